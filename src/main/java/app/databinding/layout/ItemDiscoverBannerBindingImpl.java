package app.databinding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

import com.landerel.lite.R;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.DrawableIndicator;

/**
 * Binds the banner item. Its FrameLayout root sits in slot 0 and stays here, beside the two
 * inherited views.
 */
public class ItemDiscoverBannerBindingImpl extends ItemDiscoverBannerBinding {

    public static final ViewDataBinding.e_2 sIncludes = null;
    /**
     * The banner takes slot 1 and the indicator slot 2, leaving slot 0 for the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public final FrameLayout rootLayout;
    /**
     * -1 has every bit set, so w() stays true until l() clears it.
     */
    public long dirtyFlags = -1;
    static {
        sViewsWithIds.put(R.id.banner, 1);
        sViewsWithIds.put(R.id.banner_indicator, 2);
    }

    public ItemDiscoverBannerBindingImpl(c.n.e_2 bindingComponent, View root) {
        // Three slots: the root plus two ids. This count must stay one above the highest slot.
        this(bindingComponent, root, ViewDataBinding.A(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemDiscoverBannerBindingImpl(c.n.e_2 bindingComponent, View root, Object[] bindings) {
        // Slot 1 must hold the pager and slot 2 the indicator, matching sViewsWithIds.
        super(bindingComponent, root, 0
            , (BannerViewPager) bindings[1]
            , (DrawableIndicator) bindings[2]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        G(root);
        markDirty();
    }

    /**
     * Sets the flag under the lock, then calls D() outside it.
     */
    public void markDirty() {
        synchronized(this) {
            dirtyFlags = 0x1L;
        }
        D();
    }

    @Override
    public void l() {
        synchronized(this) {
            dirtyFlags = 0x0;
        }
    }

    @Override
    public boolean w() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
}
