/*
 * Turns an inflated inbox list layout into its typed binding. mapBindings fills five slots by id,
 * and the constructor casts slots 1 to 4 into the base fields in the base parameter order and
 * keeps slot 0 as the LinearLayout root. No expressions are bound, so dirtyFlags only tracks a
 * pending rebind, raised by invalidateAll and cleared by executeBindings.
 */
package app.databinding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;
import com.teltavik.manga.base.widgets.EmptyErrorView;

public class FragmentInboxEventBindingImpl extends FragmentInboxEventBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final LinearLayout rootLayout;
    public long dirtyFlags = -1;
    static {
        sViewsWithIds.put(R.id.tv_delete, 1);
        sViewsWithIds.put(R.id.tv_edit, 2);
        sViewsWithIds.put(R.id.rv_messages, 3);
        sViewsWithIds.put(R.id.layout_empty_error, 4);
    }

    public FragmentInboxEventBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Five slots: the root plus four ids. The count must exceed the largest slot in
        // sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    public FragmentInboxEventBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is tv_delete and slot 2 is tv_edit, passed in that order to match the base's
        // tvDelete then tvEdit parameters.
        super(bindingComponent, root, 0, (EmptyErrorView) bindings[4], (RecyclerView) bindings[3],
                (TextView) bindings[1], (TextView) bindings[2]);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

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
