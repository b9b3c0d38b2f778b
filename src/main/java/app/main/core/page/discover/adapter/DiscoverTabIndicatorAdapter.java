/*
 * Feeds a CommonNavigator one SimplePagerTitleView per tab name in the list it was given. getCount
 * treats a null list as zero tabs, so no title view is requested then. getTitleView builds each
 * title with a 16sp size, the same padding on both sides, and normal and selected colours from
 * resources. Each title's click reports that title's own index to the listener.
 */
package app.main.core.page.discover.adapter;

import android.content.Context;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.teltavik.manga.R;

import java.util.List;

import app.main.core.base.adapter.OnTabClickListener;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * One text tab per discover tab name; a tap is passed to the listener with the tab's index.
 */
public class DiscoverTabIndicatorAdapter extends CommonNavigatorAdapter {

    /**
     * Kept by reference and not copied, so changes to the caller's list show up the next time the
     * navigator asks for counts or titles.
     */
    private final List<String> tabNames;
    private final OnTabClickListener listener;

    public DiscoverTabIndicatorAdapter(List<String> tabNames, OnTabClickListener listener) {
        this.tabNames = tabNames;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return tabNames == null ? 0 : tabNames.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        SimplePagerTitleView titleView = new SimplePagerTitleView(context);
        titleView.setText(tabNames.get(index));
        // COMPLEX_UNIT_SP makes the 16 follow the user's font scale.
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        // Converted to whole pixels from the dimension resource; applied left and right, with zero
        // top and bottom.
        int padding = context.getResources().getDimensionPixelSize(R.dimen.discover_tab_padding);
        titleView.setPadding(padding, 0, padding, 0);
        titleView.setNormalColor(ContextCompat.getColor(context, R.color.discover_tab_normal));
        titleView.setSelectedColor(ContextCompat.getColor(context, R.color.discover_tab_selected));
        // index is captured per view, so each title reports the position it was built for; a null
        // listener would throw on the tap.
        titleView.setOnClickListener(v -> listener.onTabClick(v, index));
        return titleView;
    }
}
