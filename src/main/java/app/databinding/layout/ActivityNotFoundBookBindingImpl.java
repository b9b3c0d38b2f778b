/*
 * Maps the inflated activity_not_found_book tree into a four-slot array, casts slots 1 to 3 into
 * the base class's typed fields, and keeps slot 0 as the root. With no variables or expressions,
 * dirtyFlags only records whether a rebind is pending: the constructor marks it dirty,
 * executeBindings clears it, and hasPendingBindings reports it.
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
import com.teltavik.manga.base.widgets.SimpleTitleView;

/**
 * Binds activity_not_found_book: the LinearLayout root in slot 0, then the views with ids.
 */
public class ActivityNotFoundBookBindingImpl extends ActivityNotFoundBookBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Id-to-slot table read by mapBindings; every slot number must stay below the count of 4
     * passed in the constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final LinearLayout rootLayout;
    public long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.title_view, 1);
        sViewsWithIds.put(R.id.tv_recommend_title, 2);
        sViewsWithIds.put(R.id.rv_recommend, 3);
    }

    public ActivityNotFoundBookBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Four slots: the root plus three ids. Adding an id to sViewsWithIds means raising this
        // count.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private ActivityNotFoundBookBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (SimpleTitleView) bindings[1], (TextView) bindings[2], (RecyclerView) bindings[3]);
        this.rootLayout = (LinearLayout) bindings[0];
        // Clears the plain tag on the root view; setRootTag then attaches this binding to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Any non-zero value means a rebind is pending; bit 0x1 is the only one this class
            // sets.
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
            return dirtyFlags != 0;
        }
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
