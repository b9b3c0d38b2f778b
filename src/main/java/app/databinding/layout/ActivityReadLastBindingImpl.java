/*
 * Builds the end-of-book binding: mapBindings fills six slots from the view tree by id, then the
 * constructor casts slots 1 to 5 into the base fields and keeps slot 0 as the root. The layout
 * binds no variables, so dirtyFlags is only a pending marker; invalidateAll sets it to 1 during
 * construction, executeBindings clears it, and hasPendingBindings reads it.
 */
package app.databinding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;

/**
 * Binds activity_read_last. The LinearLayout root in slot 0 stays here.
 */
public class ActivityReadLastBindingImpl extends ActivityReadLastBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots: iv_back 1, tv_book_name 2, tv_finish_tip 3, tv_add_library 4, rv_recommend 5. Each
     * must match the bindings index cast in the private constructor.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final LinearLayout rootLayout;
    /**
     * Starts at -1, but the constructor sets it to 1 before anything reads it.
     */
    public long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.iv_back, 1);
        sViewsWithIds.put(R.id.tv_book_name, 2);
        sViewsWithIds.put(R.id.tv_finish_tip, 3);
        sViewsWithIds.put(R.id.tv_add_library, 4);
        sViewsWithIds.put(R.id.rv_recommend, 5);
    }

    public ActivityReadLastBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Six slots: the root plus five ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityReadLastBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots 2, 3 and 4 are all TextViews, so a wrong index here compiles and runs but shows
        // text in the wrong view.
        super(bindingComponent, root, 0
                , (ImageView) bindings[1]
                , (TextView) bindings[2]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
                , (RecyclerView) bindings[5]
        );
        this.rootLayout = (LinearLayout) bindings[0];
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
        // Returns true for any id without storing anything, since the binding holds no variables.
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
