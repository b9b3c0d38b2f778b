/*
 * Binds the reading-reward explain dialog. mapBindings fills eight slots from the dialog's view
 * tree, and the constructor casts slots 1 to 7 into the ReadRewardExplainDialogBinding fields and
 * keeps the FrameLayout root from slot 0. With no variables or observed fields, the binding keeps
 * only a pending flag that invalidateAll raises and executeBindings clears.
 */
package app.databinding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.teltavik.manga.R;

/**
 * Binds the reading-reward explain dialog. The FrameLayout root in slot 0 stays here.
 */
public class DialogReadRewardExplainBindingImpl extends ReadRewardExplainDialogBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers follow the layout's id order, not the base constructor's parameter order, so
     * the casts below pick slots out of sequence.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final FrameLayout rootLayout;
    public long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.ll_content, 1);
        sViewsWithIds.put(R.id.iv_close, 2);
        sViewsWithIds.put(R.id.tv_title, 3);
        sViewsWithIds.put(R.id.tv_explain, 4);
        sViewsWithIds.put(R.id.ll_progress, 5);
        sViewsWithIds.put(R.id.tv_welfare, 6);
        sViewsWithIds.put(R.id.tv_ok, 7);
    }

    public DialogReadRewardExplainBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots: the root plus seven ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    /**
     * Public, so a caller that already holds a mapped array can skip mapBindings; that array needs
     * at least eight entries of the cast types.
     */
    public DialogReadRewardExplainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base order: close 2, content 1, progress 5, explain 4, ok 7, title 3, welfare 6. The
        // four TextViews share a type, so a swapped index compiles but binds the wrong text.
        super(bindingComponent, root, 0
                , (ImageView) bindings[2]
                , (LinearLayout) bindings[1]
                , (LinearLayout) bindings[5]
                , (TextView) bindings[4]
                , (TextView) bindings[7]
                , (TextView) bindings[3]
                , (TextView) bindings[6]
        );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flag under the lock, then calls requestRebind() outside it.
     */
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0x0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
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
