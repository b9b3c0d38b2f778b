/*
 * Binds item_discover_index. mapBindings returns six slots, with the root LinearLayout at 0 and
 * the ids of sViewsWithIds at 1 to 5, and the constructor reorders them into the superclass's
 * parameter list. The root is stored as rootLayout3, and its tag is cleared and then replaced by
 * setRootTag. invalidateAll sets the one-bit dirty flag and requests a rebind. Every method
 * touching dirtyFlags locks on this, and executeBindings only resets the flag because the layout
 * has no variables or observed fields.
 */
package app.databinding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landerel.lite.R;

public class ItemDiscoverIndexBindingImpl extends ItemDiscoverIndexBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final LinearLayout rootLayout3;
    /**
     * -1 has every bit set, so hasPendingBindings() is true before the first invalidateAll.
     */
    public long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.layout_title_bar, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_more, 3);
        sViewsWithIds.put(R.id.iv_more, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
    }

    public ItemDiscoverIndexBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 6 is the root slot plus the five ids above.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    public ItemDiscoverIndexBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // For example, R.id.tv_title maps to 2, so bindings[2] is the last argument and ends up as
        // moreView. bindings[5], the RecyclerView, becomes recyclerView.
        super(bindingComponent, root, 0, (ImageView) bindings[4], (ConstraintLayout) bindings[1], (RecyclerView) bindings[5], (TextView) bindings[3], (TextView) bindings[2]);
        this.rootLayout3 = (LinearLayout) bindings[0];
        this.rootLayout3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flag under the lock, then calls requestRebind() after releasing it.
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
