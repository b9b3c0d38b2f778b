/*
 * Full-screen overlay that changes the reader's settings in ReadPrefs and ReaderStyle and reports
 * each change to one MenuAction, which does the real work. refresh copies every stored value into
 * the controls; it runs on construction, on showMenu, and after night or page mode changes.
 * Showing and hiding also toggle the system bars through an optional ImmersionBar.
 */
package com.teltavik.manga.page.novel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.bean.BatchUnlockButton;
import com.teltavik.manga.page.novel.reader.ReaderStyle;
import com.teltavik.manga.page.novel.setting.ReadPrefs;

/**
 * The reader's menu over the page: the top bar (back, title, more, batch unlock) and the bottom
 * panel (catalogue, day or night, auto-read, add to library, font size, line spacing, page mode,
 * brightness). A tap on the page around them hides it.
 */
public class BookPageMenu extends FrameLayout {

    /**
     * Bounds the steppers clamp to: at 30, a bigger tap still reports 30.
     */
    private static final int MIN_FONT_SIZE = 12;
    private static final int MAX_FONT_SIZE = 30;
    private static final int MAX_LINE_SPACING = 10;

    private final BookTopMenu topMenu;
    private final TextView tvNight;
    private final TextView tvAddLibrary;
    private final TextView tvFontSize;
    private final TextView tvLineSpacing;
    private final TextView tvModeFlip;
    private final TextView tvModeScroll;
    private final SeekBar sbBrightness;
    private ImmersionBar immersionBar;
    private MenuAction menuAction;

    public BookPageMenu(Context context) {
        this(context, null);
    }

    public BookPageMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_book_page_menu, this);
        topMenu = findViewById(R.id.book_top_menu);
        tvNight = findViewById(R.id.tv_menu_night);
        tvAddLibrary = findViewById(R.id.tv_menu_add_library);
        tvFontSize = findViewById(R.id.tv_font_size);
        tvLineSpacing = findViewById(R.id.tv_line_spacing);
        tvModeFlip = findViewById(R.id.tv_mode_flip);
        tvModeScroll = findViewById(R.id.tv_mode_scroll);
        sbBrightness = findViewById(R.id.sb_brightness);
        // Starts hidden; a tap on the overlay itself, outside its panels, hides it.
        setVisibility(GONE);
        setOnClickListener(v -> hideMenu());
        // The empty listener makes the bottom panel consume its taps, so a tap between its buttons
        // does not fall through to the overlay and hide the menu.
        findViewById(R.id.ll_menu_bottom).setOnClickListener(v -> { });
        // The top bar's taps are forwarded: "more" asks for the unlock sheet, download asks for a
        // batch unlock, and back is passed on as it is.
        topMenu.setTopMenuAction(new BookTopMenu.TopMenuAction() {
            @Override
            public void goBack() {
                if (menuAction != null) menuAction.goBack();
            }

            @Override
            public void onMoreClick() {
                if (menuAction != null) menuAction.onUnlockDialogRequested();
            }

            @Override
            public void onDownloadClick() {
                if (menuAction != null) menuAction.onBatchUnlockClick();
            }
        });
        // act runs the lambda only when menuAction is set, so these lambdas call it directly;
        // while none is set, the taps are dropped.
        findViewById(R.id.tv_menu_catalog).setOnClickListener(v -> act(() -> {
            hideMenu();
            menuAction.onCatalogClick();
        }));
        tvNight.setOnClickListener(v -> act(() -> {
            // The flag is saved and the menu recoloured before the listener hears of the change,
            // so the listener can read the new mode from ReadPrefs.
            boolean night = !ReadPrefs.getInstance().isNightMode();
            ReadPrefs.getInstance().setNightMode(night);
            refresh();
            if (night) {
                menuAction.onNightModeSelected();
            } else {
                menuAction.onDayModeSelected();
            }
        }));
        findViewById(R.id.tv_menu_auto_read).setOnClickListener(v -> act(() -> {
            hideMenu();
            menuAction.onAutoReadClick();
        }));
        // Unlike catalogue and auto-read, this tap leaves the menu open.
        tvAddLibrary.setOnClickListener(v -> act(() -> menuAction.onAddBookClick()));
        findViewById(R.id.tv_font_smaller).setOnClickListener(v -> changeFontSize(-1));
        findViewById(R.id.tv_font_bigger).setOnClickListener(v -> changeFontSize(1));
        findViewById(R.id.tv_spacing_less).setOnClickListener(v -> changeLineSpacing(-1));
        findViewById(R.id.tv_spacing_more).setOnClickListener(v -> changeLineSpacing(1));
        tvModeFlip.setOnClickListener(v -> changePageMode(1));
        tvModeScroll.setOnClickListener(v -> changePageMode(2));
        sbBrightness.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && menuAction != null) {
                    // Only user drags are sent, as a fraction: progress 46 becomes 0.46. refresh's
                    // own setProgress is not forwarded.
                    menuAction.onBrightnessChanged(progress / 100f);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        refresh();
    }

    public void setTopPadding(int top) {
        topMenu.setTopPadding(top);
    }

    public void setImmersionBar(ImmersionBar immersionBar) {
        this.immersionBar = immersionBar;
    }

    public void setMenuAction(MenuAction menuAction) {
        this.menuAction = menuAction;
    }

    public void showMenu() {
        refresh();
        setVisibility(VISIBLE);
        if (immersionBar != null) {
            // FLAG_SHOW_BAR brings the system bars back while the menu is up; hideMenu hides the
            // status bar again.
            immersionBar.hideBar(BarHide.FLAG_SHOW_BAR).init();
        }
    }

    public void hideMenu() {
        setVisibility(GONE);
        if (immersionBar != null) {
            immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
        }
    }

    public void toggleMenu() {
        if (getVisibility() == VISIBLE) {
            hideMenu();
        } else {
            showMenu();
        }
    }

    public void setTopMenuTitle(String title) {
        topMenu.setTitle(title);
    }

    public void setBatchUnlockButton(BatchUnlockButton button) {
        topMenu.setBatchUnlockButton(button);
    }

    public void setDownloadState(boolean downloading) {
        topMenu.setDownloadState(downloading);
    }

    /** The book went on the shelf. */
    public void setAddToLibrary(boolean added) {
        // Forwards to setBookshelfState, so passing false makes the button active again.
        setBookshelfState(added);
    }

    public void setBookshelfState(boolean onBookshelf) {
        // Once the book is on the shelf the button is disabled and relabelled, so it cannot add
        // the book twice.
        tvAddLibrary.setEnabled(!onBookshelf);
        tvAddLibrary.setText(onBookshelf ? R.string.menu_in_library : R.string.menu_add_library);
    }

    private void act(Runnable action) {
        if (menuAction != null) {
            action.run();
        }
    }

    private void changeFontSize(int step) {
        // Steps from the stored size, not from the label, and does not save the result. The
        // listener must store it through ReaderStyle, or repeated taps keep starting from the old
        // value. A stored 18 and a bigger tap give 19.
        int size = Math.max(MIN_FONT_SIZE, Math.min(MAX_FONT_SIZE, ReaderStyle.getInstance().getFontSize() + step));
        tvFontSize.setText(String.valueOf(size));
        if (menuAction != null) menuAction.onFontSizeChanged(size);
    }

    private void changeLineSpacing(int step) {
        // Same scheme as font size, clamped to 0..10.
        int spacing = Math.max(0, Math.min(MAX_LINE_SPACING, ReaderStyle.getInstance().getLineSpacing() + step));
        tvLineSpacing.setText(String.valueOf(spacing));
        if (menuAction != null) menuAction.onLineSpacingChanged(spacing);
    }

    private void changePageMode(int pageMode) {
        // Tapping the mode already in use does nothing and calls no listener.
        if (ReadPrefs.getInstance().getPageMode() == pageMode) {
            return;
        }
        ReadPrefs.getInstance().setPageMode(pageMode);
        refresh();
        // Saved and shown before the listener is told; this menu only offers modes 1 and 2.
        if (menuAction != null) menuAction.onPageModeChanged(pageMode);
    }

    private void refresh() {
        boolean night = ReadPrefs.getInstance().isNightMode();
        tvNight.setText(night ? R.string.menu_day : R.string.menu_night);
        findViewById(R.id.ll_menu_bottom).setBackgroundResource(night ? R.color.book_page_bg_night : R.color.white);
        tvFontSize.setText(String.valueOf(ReaderStyle.getInstance().getFontSize()));
        tvLineSpacing.setText(String.valueOf(ReaderStyle.getInstance().getLineSpacing()));
        // Flip is marked for every mode except 2, so a saved mode 0 shows as flip.
        tvModeFlip.setSelected(ReadPrefs.getInstance().getPageMode() != 2);
        tvModeScroll.setSelected(ReadPrefs.getInstance().getPageMode() == 2);
        float brightness = ReaderStyle.getInstance().getBrightness();
        // While brightness follows the system (a negative stored value), the slider sits at 50,
        // and the stored value is left unchanged.
        sbBrightness.setProgress(brightness < 0 ? 50 : Math.round(brightness * 100));
    }

    /**
     * Callbacks for everything the menu cannot do itself; each is called from a view listener on
     * the main thread.
     */
    public interface MenuAction {
        void onCatalogClick();

        void onUnlockDialogRequested();

        void goBack();

        void onAutoReadClick();

        void onPageModeChanged(int pageMode);

        void onNightModeSelected();

        void onDayModeSelected();

        void onBrightnessChanged(float value);

        void onFontSizeChanged(int fontSize);

        void onLineSpacingChanged(int progress);

        void onBatchUnlockClick();

        void onAddBookClick();
    }
}
