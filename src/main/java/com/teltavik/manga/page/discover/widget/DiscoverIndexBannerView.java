/*
 * The constructor inflates the banner layout into this view, links the pager to its dot indicator
 * and gives it a BannerAdapter; setData then hands the banner list to the pager. BannerAdapter
 * binds each page's cover and, for a book banner, a click that opens BookDetailActivity.
 */
package com.teltavik.manga.page.discover.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.teltavik.manga.R;
import com.teltavik.manga.page.discover.bean.DiscoverBannerBean;
import com.teltavik.manga.page.novel.BookDetailActivity;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import java.util.List;

import app.databinding.layout.ItemDiscoverBannerBinding;
import app.util.ImageLoader;

/**
 * The banner header of a discover tab page: one page per banner, with a dot per page below.
 */
public class DiscoverIndexBannerView extends FrameLayout {

    /**
     * Attached at inflation (attachToParent true), so the layout's root sits inside this
     * FrameLayout.
     */
    private final ItemDiscoverBannerBinding binding;

    public DiscoverIndexBannerView(Context context) {
        super(context);
        binding = ItemDiscoverBannerBinding.inflate(LayoutInflater.from(context), this, true);
        binding.bannerIndicator.setIndicatorDrawable(R.drawable.bg_discover_indicator_normal, R.drawable.bg_discover_indicator_checked);
        // Linked in the constructor, before any setData, so the pager drives the dots for whatever
        // list it is given.
        binding.bannerPager.setIndicatorView(binding.bannerIndicator);
        binding.bannerPager.setAdapter(new BannerAdapter());
    }

    public void setData(List<DiscoverBannerBean> banners) {
        binding.bannerPager.create(banners);
    }

    /**
     * One banner page: its cover image; a banner of a book opens it.
     */
    public static class BannerAdapter extends BaseBannerAdapter<DiscoverBannerBean> {

        @Override
        protected void bindData(BaseViewHolder<DiscoverBannerBean> holder, DiscoverBannerBean data, int position, int pageSize) {
            ImageView imageView = holder.findViewById(R.id.iv_banner);
            ImageLoader.load(imageView.getContext(), imageView, data.getCover());
            // Set on every bind, to null when there is no book, so a reused page never keeps
            // another banner's click. Example: bookId 0 or -3 gives no listener, while 42 opens
            // book 42.
            imageView.setOnClickListener(data.getBookId() <= 0 ? null
                    : view -> BookDetailActivity.start(view.getContext(), data.getBookId()));
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_discover_banner_page;
        }
    }
}
