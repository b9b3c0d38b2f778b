/*
 * Feeds a list of tab fragments to a ViewPager; getItem, getCount and getFragment all read the
 * same public list, so a pager position is simply a list index.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The main screen's tab fragments, in tab order.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {
    /**
     * The caller's list is kept as passed, not copied; a position outside 0 to size-1 makes get
     * throw.
     */
    public List<Fragment> fragments;

    public MainPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        // The tab fragments learn that they are shown from setUserVisibleHint.
        super(fm, BEHAVIOR_SET_USER_VISIBLE_HINT);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Does the same lookup as getItem, so it returns the list entry that getItem hands to the
     * pager.
     */
    public Fragment getFragment(int position) {
        return fragments.get(position);
    }
}
