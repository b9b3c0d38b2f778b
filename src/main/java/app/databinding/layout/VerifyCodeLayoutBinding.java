/*
 * Binds a layout extending VerifyCodeLayoutBaseBinding. Its views are a status bar view, a back
 * icon, an LCardView, an EditText and four text views. mapBindings fills nine slots, with the root
 * ConstraintLayout in slot 0 and eight ids in slots 1 to 8. The constructor passes those eight
 * views to the superclass and keeps the root as rootLayout. After tagging the root, it calls
 * invalidateAll, which sets the synchronized dirty flag and requests a rebind. executeBindings
 * only clears the flag, since the layout binds no variables.
 */
package app.databinding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landerel.lite.R;

import www.linwg.org.lib.LCardView;

public class VerifyCodeLayoutBinding extends VerifyCodeLayoutBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final ConstraintLayout rootLayout;
    /**
     * Starts with every bit set, so pending bindings are reported until executeBindings resets the
     * value. The constructor's invalidateAll lowers it to 1 first.
     */
    public long dirtyFlags = -1;
    static {
        sViewsWithIds.put(R.id.status_bar_view, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.v_code_input, 3);
        sViewsWithIds.put(R.id.et_code, 4);
        sViewsWithIds.put(R.id.tv_code_error, 5);
        sViewsWithIds.put(R.id.tv_redeem, 6);
        sViewsWithIds.put(R.id.tv_tips, 7);
        sViewsWithIds.put(R.id.tv_fb_enter, 8);
    }

    public VerifyCodeLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // The count 9 is the root slot plus the eight ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    public VerifyCodeLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order follows the superclass's parameters. For example, R.id.et_code is 4, so
        // bindings[4] is cast to EditText and passed first, and the LCardView from slot 3 comes
        // last.
        super(bindingComponent, root, 0
            , (EditText) bindings[4]
            , (ImageView) bindings[2]
            , (View) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (LCardView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flag under the lock, then calls requestRebind() after releasing it.
     */
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            dirtyFlags = 0x0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
