/*
 * Binds dialog_h5_game_top_up. mapBindings gathers 28 slots: slot 0 holds the root
 * ConstraintLayout and slots 1 to 27 hold the ids listed in the static block. The second
 * constructor casts each slot to its view type and passes them to DialogH5GameTopUpBinding. The
 * root is kept in its own field, untagged and registered as the binding root, before invalidateAll
 * requests a rebind. The one-bit dirtyFlags, guarded by synchronized(this), is the only mutable
 * state, and executeBindings just clears it because the layout has no variables or observed
 * fields.
 */
package app.databinding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landerel.lite.R;
import com.teltavik.manga.page.rewards.widget.StrokeTextView;

public class DialogH5GameTopUpBindingImpl extends DialogH5GameTopUpBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Gives each view id its slot. The number stored for an id is the index the constructor must
     * read, and adding an id means raising the 28 passed to mapBindings.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * Root of the inflated layout, taken from slot 0. It is kept apart from the nine views the
     * superclass stores.
     */
    @NonNull
    public final ConstraintLayout rootLayout;
    /**
     * -1 has every bit set, so hasPendingBindings() reports pending work before the first invalidateAll.
     */
    public long dirtyFlags = -1;

    static {
        sViewsWithIds.put(R.id.guideline_coins_count, 1);
        sViewsWithIds.put(R.id.cons_coins_count, 2);
        sViewsWithIds.put(R.id.tv_coins_count, 3);
        sViewsWithIds.put(R.id.guideline_coins_name, 4);
        sViewsWithIds.put(R.id.tv_coins_name, 5);
        sViewsWithIds.put(R.id.guideline_pay_extra, 6);
        sViewsWithIds.put(R.id.guideline_cons_price, 7);
        sViewsWithIds.put(R.id.cons_price, 8);
        sViewsWithIds.put(R.id.ll_percent, 9);
        sViewsWithIds.put(R.id.iv_pay_extra, 10);
        sViewsWithIds.put(R.id.tv_percent, 11);
        sViewsWithIds.put(R.id.guideline_percent, 12);
        sViewsWithIds.put(R.id.tv_percent_name, 13);
        sViewsWithIds.put(R.id.guideline_percent_name, 14);
        sViewsWithIds.put(R.id.ll_bonus, 15);
        sViewsWithIds.put(R.id.iv_pay_bonus, 16);
        sViewsWithIds.put(R.id.tv_bonus, 17);
        sViewsWithIds.put(R.id.guideline_bonus, 18);
        sViewsWithIds.put(R.id.tv_bonus_name, 19);
        sViewsWithIds.put(R.id.guideline_bonus_name, 20);
        sViewsWithIds.put(R.id.guideline_purchase, 21);
        sViewsWithIds.put(R.id.ll_purchase, 22);
        sViewsWithIds.put(R.id.tv_purchase, 23);
        sViewsWithIds.put(R.id.tv_more_top_up, 24);
        sViewsWithIds.put(R.id.guideline_close_vertical, 25);
        sViewsWithIds.put(R.id.guideline_close_horizontal, 26);
        sViewsWithIds.put(R.id.iv_close, 27);
    }

    public DialogH5GameTopUpBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The count 28 covers the root slot plus the 27 ids in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 28, sIncludes, sViewsWithIds));
    }

    public DialogH5GameTopUpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must agree with sViewsWithIds. R.id.ll_purchase is 22, so bindings[22] is the
        // ConstraintLayout that becomes buyButton, and R.id.tv_purchase is 23, giving the
        // StrokeTextView stored as priceText. A slot whose view has a different type throws
        // ClassCastException here.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[2], (ConstraintLayout) bindings[8], (Guideline) bindings[18], (Guideline) bindings[20], (Guideline) bindings[26], (Guideline) bindings[25], (Guideline) bindings[1], (Guideline) bindings[4], (Guideline) bindings[7], (Guideline) bindings[6], (Guideline) bindings[12], (Guideline) bindings[14], (Guideline) bindings[21], (ImageView) bindings[27], (ImageView) bindings[16], (ImageView) bindings[10], (ConstraintLayout) bindings[15], (ConstraintLayout) bindings[9], (ConstraintLayout) bindings[22], (TextView) bindings[17], (TextView) bindings[19], (StrokeTextView) bindings[3], (TextView) bindings[5], (TextView) bindings[24], (TextView) bindings[11], (TextView) bindings[13], (StrokeTextView) bindings[23]);
        this.rootLayout = (ConstraintLayout) bindings[0];
        // The root's tag is cleared before setRootTag records this binding on it.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flag under the lock, then calls requestRebind() once the lock is released.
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
