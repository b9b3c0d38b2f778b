/*
 * Builds the bottom bar's five tabs in code inside the inflated row and keeps one selected: a
 * tab's click goes through setTab, which marks only that child selected and then calls the
 * listener, so taps and setTab calls from code behave alike.
 */
package com.teltavik.manga.page.main.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.teltavik.manga.R;

import app.databinding.layout.ViewMainTabBinding;

/**
 * The main screen's bottom bar: Library, Discover, Rewards, Genres and Me, in pager order. A tap
 * or setTab selects a tab and tells the listener.
 */
public class MainTabView extends FrameLayout {

    public interface OnTabClickListener {
        void onTabClick(int position);
    }

    /**
     * TAB_TITLES and TAB_ICONS are read by the same index, so they must keep the same length and
     * order; index i is the position reported to the listener.
     */
    private static final int[] TAB_TITLES = {R.string.tab_library, R.string.tab_discover,
            R.string.tab_rewards, R.string.tab_genres, R.string.tab_me};
    private static final int[] TAB_ICONS = {R.drawable.ic_main_tab_library, R.drawable.ic_main_tab_discover,
            R.drawable.ic_main_tab_rewards, R.drawable.ic_main_tab_genres, R.drawable.ic_main_tab_me};

    private final LinearLayout tabRow;
    private OnTabClickListener onTabClickListener;

    public MainTabView(Context context) {
        this(context, null);
    }

    public MainTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attaches the inflated layout to this view and keeps its root as the row that init fills.
        tabRow = (LinearLayout) ViewMainTabBinding.inflate(LayoutInflater.from(context), this, true).getRoot();
    }

    /**
     * Holds one listener at most; a new one replaces the old, and null silences setTab's callback.
     */
    public void setOnTabClickListener(OnTabClickListener listener) {
        this.onTabClickListener = listener;
    }

    /**
     * Builds the five tabs; none is selected until setTab.
     */
    public void init() {
        for (int i = 0; i < TAB_TITLES.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(TAB_TITLES[i]);
            tab.setTextSize(11);
            tab.setTextColor(ContextCompat.getColorStateList(getContext(), R.color.main_tab_text));
            tab.setGravity(Gravity.CENTER);
            tab.setCompoundDrawablesWithIntrinsicBounds(0, TAB_ICONS[i], 0, 0);
            // Copies i into an effectively final local so each lambda keeps its own position; the
            // loop variable itself cannot be captured.
            int position = i;
            tab.setOnClickListener(v -> setTab(position));
            // Width 0 with weight 1 gives each tab an equal share of the row.
            tabRow.addView(tab, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setTab(int position) {
        // Positions outside the row's children are ignored with no callback, e.g. 5 or -1 with
        // five tabs.
        if (position < 0 || position >= tabRow.getChildCount()) {
            return;
        }
        // Selects exactly one child and clears the rest; the tab text colour comes from a colour
        // state list, so it can follow this state.
        for (int i = 0; i < tabRow.getChildCount(); i++) {
            tabRow.getChildAt(i).setSelected(i == position);
        }
        // Called even when the position was already selected.
        if (onTabClickListener != null) {
            onTabClickListener.onTabClick(position);
        }
    }
}
