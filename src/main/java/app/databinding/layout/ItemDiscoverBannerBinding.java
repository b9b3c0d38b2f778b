/*
 * Holds the BannerViewPager and its DrawableIndicator from the item_discover_banner layout and
 * inflates that layout into a binding. Both inflate overloads resolve
 * R.layout.item_discover_banner through ViewDataBinding.inflateInternal and cast the result to
 * this type. The cast works when the layout maps to a subclass such as
 * ItemDiscoverBannerBindingImpl, which supplies the two views to the constructor.
 */
package app.databinding.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landerel.lite.R;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.indicator.DrawableIndicator;

public abstract class ItemDiscoverBannerBinding extends ViewDataBinding {

    @NonNull
    public final BannerViewPager bannerPager;
    @NonNull
    public final DrawableIndicator bannerIndicator;
    /**
     * Stores the pager and indicator as given, and the root view is not kept here. localFieldCount
     * goes straight to ViewDataBinding.
     */
    public ItemDiscoverBannerBinding(Object bindingComponent, View root, int localFieldCount
        , BannerViewPager bannerPager
        , DrawableIndicator bannerIndicator
        ) {
            super(bindingComponent, root, localFieldCount);
        this.bannerPager = bannerPager;
        this.bannerIndicator = bannerIndicator;
    }

    @NonNull
    public static ItemDiscoverBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attach) {
        // Passes DataBindingUtil.getDefaultComponent() as the binding component to the four-argument overload.
        return inflate(inflater, root, attach, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemDiscoverBannerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attach, @Nullable Object bindingComponent) {
        return (ItemDiscoverBannerBinding)inflateInternal(inflater, R.layout.item_discover_banner, root, attach, bindingComponent);
    }
}
