/*
 * Binds item_discover_classify_tag. mapBindings fills six slots, with the root LinearLayout in
 * slot 0 and the five ids in slots 1 to 5. The constructor passes slots 4, 1, 5, 3 and 2 to
 * ItemDiscoverClassifyTagBinding in its parameter order. The root is kept as rootLayout2 and
 * tagged with this binding. invalidateAll then sets the synchronized dirty flag and asks for a
 * rebind, which only clears the flag because the layout has no variables.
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

import com.landerel.lite.R;
import com.teltavik.manga.page.discover.widget.HRecyclerView;

public class ItemDiscoverClassifyTagBindingImpl extends ItemDiscoverClassifyTagBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final LinearLayout rootLayout2;
    /**
     * All bits are set at first, so pending bindings are reported until the constructor's
     * invalidateAll sets the value to 1 and executeBindings later clears it.
     */
    public long dirtyFlags = -1;
    static {
        sViewsWithIds.put(R.id.layout_title_bar, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_more, 3);
        sViewsWithIds.put(R.id.iv_more, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
    }

    public ItemDiscoverClassifyTagBindingImpl(DataBindingComponent bindingComponent,View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    public ItemDiscoverClassifyTagBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot numbers come from sViewsWithIds. For example, R.id.recycler_view is 5, so
        // bindings[5] is cast to HRecyclerView.
        super(bindingComponent, root, 0, (ImageView) bindings[4], (ConstraintLayout) bindings[1], (HRecyclerView) bindings[5], (TextView) bindings[3], (TextView) bindings[2]);
        // rootLayout2 holds the inflated root, which is distinct from the superclass's rootLayout,
        // the title bar.
        this.rootLayout2 = (LinearLayout) bindings[0];
        this.rootLayout2.setTag(null);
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
