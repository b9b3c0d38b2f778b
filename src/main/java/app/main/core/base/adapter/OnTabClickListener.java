/*
 * One-method callback, so a lambda can implement it.
 */
package app.main.core.base.adapter;

import android.view.View;

/**
 * Told which tab of an indicator was tapped.
 */
public interface OnTabClickListener {
    /**
     * position is the tab's index in the indicator.
     */
    void onTabClick(View v, int position);
}
