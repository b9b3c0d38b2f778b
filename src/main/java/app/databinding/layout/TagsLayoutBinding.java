/*
 * Binds a layout with a status bar view, a back icon, hint text, a tag RecyclerView and completed
 * text, extending TagsLayoutBaseBinding. mapBindings fills six slots from the root: slot 0 is the
 * root ConstraintLayout and slots 1 to 5 are the ids in sViewsWithIds. The constructor passes five
 * of them to the superclass and keeps the root itself. It then clears the root's tag, registers
 * this binding on it and calls invalidateAll, which sets the synchronized one-bit dirty flag and
 * requests a rebind. executeBindings only clears that flag.
 */
package app.databinding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landerel.lite.R;

public class TagsLayoutBinding extends TagsLayoutBaseBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final ConstraintLayout rootLayout;
    /**
     * -1 has every bit set, so hasPendingBindings() reports pending work before invalidateAll first runs.
     */
    public long dirtyFlags = -1;
    static {
        sViewsWithIds.put(R.id.status_bar_view, 1);
        sViewsWithIds.put(R.id.iv_back, 2);
        sViewsWithIds.put(R.id.tv_hint, 3);
        sViewsWithIds.put(R.id.recycler_tags, 4);
        sViewsWithIds.put(R.id.tv_completed, 5);
    }

    public TagsLayoutBinding(DataBindingComponent bindingComponent, View root) {
        // The count 6 is the root slot plus the five ids registered above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public TagsLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the superclass's parameter order, not slot order. bindings[2]
        // (R.id.iv_back) is passed first as an ImageView, and bindings[1] (R.id.status_bar_view)
        // is passed third as a plain View.
        super(bindingComponent, root, 0
            , (ImageView) bindings[2]
            , (RecyclerView) bindings[4]
            , (View) bindings[1]
            , (TextView) bindings[5]
            , (TextView) bindings[3]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the single flag bit under the lock, then calls requestRebind() after the lock is released.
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
