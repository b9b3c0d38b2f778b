/*
 * Adds no behaviour to MainPagerAdapter; it only gives the discover screen its own adapter type
 * and passes the fragment manager and page list straight up.
 */
package app.main.core.base.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import java.util.List;

import app.ui.MainPagerAdapter;

/**
 * One page per fragment, as on the main screen. The pages get the user-visible hint that
 * MyBaseFragment's lazy loading follows.
 */
public class DiscoverPagerAdapter extends MainPagerAdapter {

    public DiscoverPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm, fragments);
    }
}
