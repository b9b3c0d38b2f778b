/*
 * Builds the discover hot section binding. mapBindings walks the inflated item and fills ten slots
 * by view id, then the constructor casts slots 1 to 9 to their view types and hands them to
 * ItemDiscoverSectionHotBinding. The binding has no variables, so dirtyFlags only marks a pending
 * rebind; construction ends by raising it through invalidateAll, and executeBindings lowers it
 * without touching any view.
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

import com.makeramen.roundedimageview.RoundedImageView;
import com.teltavik.manga.R;
import com.teltavik.manga.page.discover.widget.HRecyclerView;

/**
 * Binds the hot section item. The LinearLayout root in slot 0 stays here; the nine views go to the
 * base in its parameter order: the title, then the "more" text, then the description.
 */
public class ItemDiscoverSectionHotBindingImpl extends ItemDiscoverSectionHotBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slot numbers follow the layout's id order. The base constructor wants a different order, so
     * the casts below read slots out of sequence.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final LinearLayout rootLayout4;
    /**
     * Non-zero means a rebind is pending; the constructor always leaves it at 1.
     */
    public long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.layout_title_bar, 1);
        sViewsWithIds.put(R.id.tv_title, 2);
        sViewsWithIds.put(R.id.tv_more, 3);
        sViewsWithIds.put(R.id.iv_arrow, 4);
        sViewsWithIds.put(R.id.iv_cover, 5);
        sViewsWithIds.put(R.id.tv_desc, 6);
        sViewsWithIds.put(R.id.ll_tags, 7);
        sViewsWithIds.put(R.id.recycler_view, 8);
        sViewsWithIds.put(R.id.v_divider, 9);
    }

    public ItemDiscoverSectionHotBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Ten slots: the root plus nine ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    public ItemDiscoverSectionHotBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Base order: arrow 4, cover 5, title bar 1, tags 7, list 8, title 2, more 3, description
        // 6, divider 9. Slots 2, 3 and 6 are all TextViews, so swapping two of them compiles but
        // shows text in the wrong place.
        super(bindingComponent, root, 0
                , (ImageView) bindings[4]
                , (RoundedImageView) bindings[5]
                , (ConstraintLayout) bindings[1]
                , (LinearLayout) bindings[7]
                , (HRecyclerView) bindings[8]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[6]
                , (View) bindings[9]
        );
        // Slot 0 holds the root view itself, which has no entry in sViewsWithIds.
        this.rootLayout4 = (LinearLayout) bindings[0];
        this.rootLayout4.setTag(null);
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
