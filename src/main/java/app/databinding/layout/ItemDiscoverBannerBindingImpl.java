/*
 * Binds item_discover_banner. mapBindings fills three slots: the root FrameLayout in slot 0, the
 * banner in 1 and the indicator in 2. The constructor forwards slots 1 and 2 to
 * ItemDiscoverBannerBinding and keeps slot 0 as rootLayout. After tagging the root with this
 * binding, it calls invalidateAll, which sets the synchronized dirty flag and requests a rebind.
 * There are no variables or observed fields, so rebinding only clears that flag.
 */
package app.databinding.layout;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.landerel.lite.R;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.DrawableIndicator;

public class ItemDiscoverBannerBindingImpl extends ItemDiscoverBannerBinding {

    public static final ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    /**
     * The root FrameLayout from slot 0, which the superclass does not hold.
     */
    public final FrameLayout rootLayout;
    /**
     * -1 has every bit set, so hasPendingBindings() stays true until executeBindings() clears it.
     */
    public long dirtyFlags = -1;
    static {
        sViewsWithIds.put(R.id.banner, 1);
        sViewsWithIds.put(R.id.banner_indicator, 2);
    }

    public ItemDiscoverBannerBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root plus the two ids in sViewsWithIds.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    public ItemDiscoverBannerBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (BannerViewPager) bindings[1]
            , (DrawableIndicator) bindings[2]
            );
        this.rootLayout = (FrameLayout) bindings[0];
        // The root's tag is cleared first, and setRootTag then records this binding on root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets the flag under the lock, then calls requestRebind() outside it.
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
