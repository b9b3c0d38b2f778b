/*
 * Panel shown in place of a locked chapter, with a fading preview of the text, the chapter title,
 * coin and bonus balances, a video unlock button with a count, an account unlock button, an
 * auto-unlock toggle and a pass-card bar. bind copies the chapter's ids and costs into fields and
 * reads the balances and the per-book auto-unlock flag from SpUtils. It then lets getUnlockType
 * choose how the account button unlocks, and applyTheme recolours everything for the reader
 * background. Taps are debounced and routed through onClick to a ChapterUnlockListener, carrying
 * the chapter index, the chosen unlockType and the toggle state. updatePassCard runs separately
 * from bind and sets up the pass-card bar.
 */
package com.teltavik.manga.page.novel.widget;

import static com.teltavik.manga.page.novel.bean.BookBackgroundBean.BookBackgroundType.BACKGROUND_IMAGE;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.Utils;
import com.makeramen.roundedimageview.RoundedImageView;
import com.teltavik.manga.R;
import com.teltavik.manga.kotlin.ui.mine.dialog.PassCardTipsDialog;
import com.teltavik.manga.page.novel.bean.BookBackgroundBean;
import com.teltavik.manga.page.novel.bean.BookBackgroundBean.BackgroundColor;
import com.teltavik.manga.page.novel.bean.BookBackgroundBean.BackgroundImage;
import com.teltavik.manga.page.novel.bean.BookBackgroundBean.PageStyleType;
import com.teltavik.manga.page.novel.bean.PassCard;

import app.config.ApiConstants;
import app.analytics.EventTracker;
import app.util.ActivityJumper;
import app.util.SpUtils;
import app.novel.core.base.util.ViewUtils;
import app.novel.reader.page.novel.cache.ChapterInfo;
import com.teltavik.manga.page.novel.setting.ReadPrefs;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.SizeUtils;

import java.util.Locale;

public class ChapterUnlockView extends ConstraintLayout {

    /**
     * Static, so the value is shared by every instance and by getUnlockType. Changing it through
     * one view changes the rule for all of them.
     */
    public static Boolean useBonusUnlock = true;

    public View vDivider;
    public TextView tvChapterName;

    public ImageView ivAutoUnlock;
    public TextView tvAutoUnlock;
    public ImageView ivNoAds;
    public TextView tvBalance;
    public TextView tvCoinBalance;
    public TextView tvCoins;
    public TextView tvBonusBalance;
    public TextView tvBonus;
    public ImageView ivCoinsTips;

    public ConstraintLayout btnVideoUnlock;
    public TextView tvUnlockNum;
    public TextView btnAccountUnlock;
    public View llAutoUnlock;
    public View llBalance;
    public TextView tvGetBonusTips;
    public TextView tvPreviewContent;
    public View vPassCardBar;
    public ConstraintLayout consUseCard;
    public TextView tvPassCardBalance;
    public TextView tvUnlockPassCardCount;
    public TextView tvSpecialPassCount;
    public ImageView ivUsePassCard;
    public ImageView ivPassCardTip;
    public RoundedImageView ivUseCardBg;
    public TextView tvUseCard;

    /**
     * Copied from the ChapterInfo in bind and read by onClick and updateUnlockButton; they stay 0
     * until bind runs, so a tap before that reports chapter 0 and writes the auto-unlock key for
     * book 0.
     */
    public int bookId;
    public int chapterIndex;
    public int coinCost;
    public int bonusCost;

    //点击按钮的类型，0：金币，1：奖励，3：优先金币，4：跳转购买
    public int unlockType = 4;

    /**
     * May be null; every callback site checks it before calling.
     */
    public ChapterUnlockListener chapterUnlockListener;

    public ChapterUnlockView(Context context) {
        super(context);
        initView(context);
    }

    public ChapterUnlockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ChapterUnlockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Chooses the payment path by trying coins alone first, then coins topped up with bonus, then
     * bonus alone, and otherwise purchase. Examples: coins 30 and cost 30 give 0; coins 10, bonus
     * 25 and coin cost 30 give 3, because 35 ≥ 30; coins 0, bonus 50 and bonus cost 40 give 1,
     * because the mixed path needs at least one coin; coins 0, bonus 10 and bonus cost 40 give 4.
     * With useBonusUnlock false, only 0 or 4 can come out.
     */
    public static int getUnlockType(int coinBalance, int bonusBalance, int coinCost, int bonusCost) {
        String message = "getUnlockType() called with: coins = [" + coinBalance + "], bonus = [" + bonusBalance + "], coinCost = [" + coinCost + "], bonusCost = [" + bonusCost + "]  isUseBonusUnlock = " + useBonusUnlock;
        if (coinBalance >= coinCost) { // coin
            return 0;
        } else {
            // The mixed path compares against coinCost, not bonusCost, so bonus fills the coin
            // shortfall one for one.
            if (coinBalance > 0 && coinBalance + bonusBalance >= coinCost && useBonusUnlock) {// coin over bonus
                return 3;
            } else if (bonusBalance >= bonusCost && useBonusUnlock) {// bonus
                return 1;
            }
            return 4;
        }
    }

    /**
     * Must run before taps are handled, since it sets the ids and the cost fields that onClick and
     * the button label use. The two counts fill tvUnlockNum, e.g. 2 and 5 show "(2/5)" and keep
     * the video button visible, while 5 of 5 or a total of 0 hides it.
     */
    public void bind(ChapterInfo chapterInfo, boolean canUnlockByVideo, int unlockedCount, int totalCount) {
        this.bookId = chapterInfo.getBookId();
        this.chapterIndex = chapterInfo.getChapter();
        this.coinCost = chapterInfo.getCoinCost();
        this.bonusCost = chapterInfo.getBonusCost();
        tvChapterName.setText(chapterInfo.getTitle());
        // The auto-unlock flag is stored per book, under the key the
        // presenter writes from the server's unlock info and the toggle writes when clicked.
        boolean isAutoUnlock = SpUtils.getBoolean("is_auto_unlock_" + bookId, false);
        ivAutoUnlock.setSelected(isAutoUnlock);
        tvPreviewContent.setText(chapterInfo.getPreviewContent());
        // The gradient fades the preview text from a dark colour at the top to fully transparent
        // 190dp down. applyTheme, called below, replaces this shader with one in the background's
        // text colour.
        tvPreviewContent.getPaint().setShader(new LinearGradient(0, 0, 0, SizeUtils.dp2px(190.0F), Color.parseColor("#CC000000"), 0, Shader.TileMode.CLAMP));
        // Missing balances read as 0, which gives type 4 unless the chapter's coin cost is also 0;
        // in that case 0 ≥ 0 yields type 0.
        int coinBalance = SpUtils.getInt("balance_coin", 0);
        int bonusBalance = SpUtils.getInt("balance_bonus", 0);
        tvCoinBalance.setText(String.valueOf(coinBalance));
        tvBonusBalance.setText(String.valueOf(bonusBalance));
        tvUnlockNum.setText(String.format(Locale.getDefault(), "(%d/%d)", unlockedCount, totalCount));
        // The bonus tip and the video button never show together: the tip appears only when the
        // video button is hidden, and never when config_vest is set.
        btnVideoUnlock.setVisibility(totalCount > 0 && unlockedCount < totalCount ? VISIBLE : GONE);
        if (SpUtils.getBoolean("config_vest", false)) {
            tvGetBonusTips.setVisibility(GONE);
        } else {
            tvGetBonusTips.setVisibility(totalCount > 0 && unlockedCount < totalCount ? GONE : VISIBLE);
        }

        // The balances read above are passed in, so the button and the shown balances come from
        // the same reads.
        updateUnlockButton(chapterInfo, coinBalance, bonusBalance);

        // Runs after the button update and overrides the preview shader set earlier in this
        // method.
        applyTheme(ReadPrefs.getInstance().isNightMode());

        // Page mode 2 is the only mode that shows the divider.
        if (ReadPrefs.getInstance().getPageMode() == 2) {
            vDivider.setVisibility(VISIBLE);
        } else {
            vDivider.setVisibility(GONE);
        }
    }


    /**
     * True when the event lies inside any of six interactive areas; the preview, title and other
     * labels are not counted, so a caller can tell a tap on a control from a tap elsewhere on the
     * panel.
     */
    public boolean isTouchInside(MotionEvent ev) {
        return ViewUtils.isTouchInView(btnVideoUnlock, ev) || ViewUtils.isTouchInView(btnAccountUnlock, ev) ||
                ViewUtils.isTouchInView(llAutoUnlock, ev) || ViewUtils.isTouchInView(llBalance, ev) ||
                ViewUtils.isTouchInView(tvGetBonusTips, ev) || ViewUtils.isTouchInView(vPassCardBar, ev);
    }

    /**
     * A null card counts as zero of each kind. The use-card area is enabled, fully opaque and
     * bordered in the theme colour when either count is positive. It is dimmed to 30% alpha and
     * disabled only when both counts are zero. The special icon shows whenever at least one
     * special card exists, e.g. general 0 and special 1 show the special icon and enable the area.
     */
    public void updatePassCard(PassCard passCard) {
        int general = 0;
        int special = 0;
        if (passCard != null) {
            general = passCard.getGeneral();
            special = passCard.getSpecial();
        }
        if (general > 0 || special > 0) {
            ivUseCardBg.setBorderColor(getResources().getColor(R.color.theme_color));
            ivUseCardBg.setImageDrawable(new ColorDrawable(getResources().getColor(R.color.theme_color_1a)));
            tvUseCard.setTextColor(getResources().getColor(R.color.theme_color));
            ivUsePassCard.setAlpha(1f);
            consUseCard.setEnabled(true);
        } else {
            ivUseCardBg.setBorderColor(getResources().getColor(R.color.theme_color_30));
            ivUseCardBg.setImageDrawable(new ColorDrawable(getResources().getColor(R.color.theme_color_1a)));
            tvUseCard.setTextColor(getResources().getColor(R.color.theme_color_30));
            ivUsePassCard.setAlpha(0.3f);
            consUseCard.setEnabled(false);
        }
        if (special > 0) {
            ivUsePassCard.setImageResource(R.drawable.ic_pass_card_special);
        } else {
            ivUsePassCard.setImageResource(R.drawable.ic_pass_card_normol);
        }
        tvUnlockPassCardCount.setText(String.valueOf(general));
        tvSpecialPassCount.setText(String.valueOf(special));
    }

    /**
     * Night mode only decides the button alpha, the toggle icon, the pass-card bar background and
     * the tip colour; the text colours further down always follow the book background, in night
     * mode too.
     */
    public void applyTheme(boolean isNightTheme) {

        if (isNightTheme) {
            btnVideoUnlock.setAlpha((float) 0.8);
            btnAccountUnlock.setAlpha((float) 0.8);
            ivAutoUnlock.setImageResource(R.drawable.btn_auto_unlock_selector_night);
            vPassCardBar.setBackgroundResource(R.drawable.shape_unlock_pass_card_bg_night);
            tvGetBonusTips.setTextColor(Color.parseColor("#33FFFFFF"));
        } else {
            btnVideoUnlock.setAlpha(1f);
            btnAccountUnlock.setAlpha(1f);
            ivAutoUnlock.setImageResource(R.drawable.btn_auto_unlock_selector);
            tvGetBonusTips.setTextColor(Color.parseColor("#3300000A"));
            BookBackgroundBean bookBackgroundBean = ReadPrefs.getInstance().getBookBackground();
            // In day mode the pass-card bar follows the background: image backgrounds and BG_0 use
            // the standard shape, BG_1 to BG_4 use the transparency shape, and any other style
            // keeps whatever background the bar already had.
            if (bookBackgroundBean.getBackgroundType() == BACKGROUND_IMAGE) {
                vPassCardBar.setBackgroundResource(R.drawable.shape_unlock_pass_card_bg);
            } else {
                BackgroundColor backgroundColor = bookBackgroundBean.getBackgroundColor();
                PageStyleType pageStyleType = backgroundColor.getPageStyleType();
                switch (pageStyleType) {
                    case BG_0:
                        vPassCardBar.setBackgroundResource(R.drawable.shape_unlock_pass_card_bg);
                        break;
                    case BG_1:
                    case BG_2:
                    case BG_3:
                    case BG_4:
                        vPassCardBar.setBackgroundResource(R.drawable.shape_unlock_pass_card_transparency_bg);
                        break;
                }
            }

        }

        BookBackgroundBean bookBackgroundBean = ReadPrefs.getInstance().getBookBackground();
        if (bookBackgroundBean.getBackgroundType() == BACKGROUND_IMAGE) {
            BackgroundImage backgroundImage = bookBackgroundBean.getBackgroundImage();
            // The image background stores its text colour as a string, and Color.parseColor throws
            // IllegalArgumentException if the string cannot be parsed, so every label below
            // depends on it being a valid colour.
            tvChapterName.setTextColor(Color.parseColor(backgroundImage.getBgTextColor()));
            tvAutoUnlock.setTextColor(Color.parseColor(backgroundImage.getBgTextColor()));
            tvBalance.setTextColor(Color.parseColor(backgroundImage.getBgTextColor()));
            tvCoinBalance.setTextColor(Color.parseColor(backgroundImage.getBgTextColor()));
            tvCoins.setTextColor(Color.parseColor(backgroundImage.getBgTextColor()));
            tvBonusBalance.setTextColor(Color.parseColor(backgroundImage.getBgTextColor()));
            tvBonus.setTextColor(Color.parseColor(backgroundImage.getBgTextColor()));
            tvPreviewContent.getPaint().setShader(new LinearGradient(0, 0, 0, SizeUtils.dp2px(190.0F), Color.parseColor(backgroundImage.getBgTextColor()), 0, Shader.TileMode.CLAMP));
            tvPassCardBalance.setTextColor(Color.parseColor(backgroundImage.getBgTextColor()));
            tvUnlockPassCardCount.setTextColor(Color.parseColor(backgroundImage.getBgTextColor()));
            tvSpecialPassCount.setTextColor(Color.parseColor(backgroundImage.getBgTextColor()));
        } else {
            BackgroundColor backgroundColor = bookBackgroundBean.getBackgroundColor();
            // Here the colour is a resource id, resolved against the application context.
            tvChapterName.setTextColor(ContextCompat.getColor(Utils.getApp(), backgroundColor.getTextColor()));
            tvAutoUnlock.setTextColor(ContextCompat.getColor(Utils.getApp(), backgroundColor.getTextColor()));
            tvBalance.setTextColor(ContextCompat.getColor(Utils.getApp(), backgroundColor.getTextColor()));
            tvCoinBalance.setTextColor(ContextCompat.getColor(Utils.getApp(), backgroundColor.getTextColor()));
            tvCoins.setTextColor(ContextCompat.getColor(Utils.getApp(), backgroundColor.getTextColor()));
            tvBonusBalance.setTextColor(ContextCompat.getColor(Utils.getApp(), backgroundColor.getTextColor()));
            tvBonus.setTextColor(ContextCompat.getColor(Utils.getApp(), backgroundColor.getTextColor()));
            tvPreviewContent.getPaint().setShader(new LinearGradient(0, 0, 0, SizeUtils.dp2px(190.0F),
                    ContextCompat.getColor(Utils.getApp(), backgroundColor.getTextColor()),
                    0, Shader.TileMode.CLAMP));
            tvPassCardBalance.setTextColor(ContextCompat.getColor(Utils.getApp(), backgroundColor.getTextColor()));
            tvUnlockPassCardCount.setTextColor(ContextCompat.getColor(Utils.getApp(), backgroundColor.getTextColor()));
            tvSpecialPassCount.setTextColor(ContextCompat.getColor(Utils.getApp(), backgroundColor.getTextColor()));
        }


    }

    /**
     * Sets unlockType, which onClick reads, so the label and the tap action match after each call.
     * Labels for types 0 and 1 use the costs stored by bind. Type 3 shows the coins spent and the
     * bonus that covers the rest, e.g. balance 10 and cost 30 shows 10 and 20. The auto-unlock row
     * is hidden only for type 4.
     */
    public final void updateUnlockButton(ChapterInfo chapterInfo, int coinBalance, int bonusBalance) {
        int coinCost = chapterInfo.getCoinCost();
        int bonusCost = chapterInfo.getBonusCost();
        unlockType = getUnlockType(coinBalance, bonusBalance, coinCost, bonusCost);
        switch (unlockType) {
            case 4://点击跳转到购买映币页面
                btnAccountUnlock.setText(getResources().getString(R.string.purchase_coins_to_read));
                ivNoAds.setVisibility(GONE);
                llAutoUnlock.setVisibility(GONE);
                break;
            case 0://点击显示花费金币弹窗
                btnAccountUnlock.setText(getResources().getString(R.string.n_coins_unlock, this.coinCost));
                llAutoUnlock.setVisibility(VISIBLE);
                ivNoAds.setVisibility(GONE);
                break;
            case 1://点击显示花费奖励弹窗
                btnAccountUnlock.setText(getResources().getString(R.string.n_bonus_unlock, this.bonusCost));
                llAutoUnlock.setVisibility(VISIBLE);
                ivNoAds.setVisibility(GONE);
                break;
            case 3://点击显示花费映币和奖励
                btnAccountUnlock.setText(getResources().getString(R.string.n_coins_bonus_unlock, coinBalance, coinCost - coinBalance));
                llAutoUnlock.setVisibility(VISIBLE);
                ivNoAds.setVisibility(GONE);
                break;
        }
    }

    /**
     * Inflating with this as parent attaches the layout here and returns this view, so lookups on
     * root and on this find the same children.
     */
    public final void initView(Context context) {
        View root = LayoutInflater.from(context).inflate(R.layout.layout_chapter_unlock, this);
        vDivider = root.findViewById(R.id.v_divider);
        tvChapterName = root.findViewById(R.id.tv_chapter_name);
        ivAutoUnlock = root.findViewById(R.id.iv_auto_unlock);
        tvAutoUnlock = root.findViewById(R.id.tv_auto_unlock);
        ivNoAds = root.findViewById(R.id.iv_no_ads);
        tvBalance = root.findViewById(R.id.tv_balance);
        tvCoinBalance = root.findViewById(R.id.tv_coin_balance);
        tvCoins = root.findViewById(R.id.tv_coins);
        tvBonusBalance = root.findViewById(R.id.tv_bonus_balance);
        tvBonus = root.findViewById(R.id.tv_bonus);
        ivCoinsTips = root.findViewById(R.id.iv_coins_tips);
        btnVideoUnlock = root.findViewById(R.id.btn_video_unlock);
        tvUnlockNum = root.findViewById(R.id.tv_unlock_num);
        btnAccountUnlock = root.findViewById(R.id.btn_account_unlock);
        llAutoUnlock = root.findViewById(R.id.ll_auto_unlock);
        llBalance = root.findViewById(R.id.ll_balance);
        tvGetBonusTips = findViewById(R.id.tv_get_bonus_tips);
        tvPreviewContent = root.findViewById(R.id.tv_preview_content);
        vPassCardBar = root.findViewById(R.id.v_pass_card_bar);
        consUseCard = root.findViewById(R.id.cons_use_card);
        tvPassCardBalance = root.findViewById(R.id.tv_pass_card_balance);
        tvUnlockPassCardCount = root.findViewById(R.id.tv_unlock_pass_card_count);
        tvSpecialPassCount = root.findViewById(R.id.tv_special_pass_count);
        ivUsePassCard = root.findViewById(R.id.iv_use_pass_card);
        ivPassCardTip = root.findViewById(R.id.iv_pass_card_tip);
        ivUseCardBg = root.findViewById(R.id.iv_use_card_bg);
        tvUseCard = root.findViewById(R.id.tv_use_card);
        ImageView ivSpecialPass = root.findViewById(R.id.iv_special_pass);
        // The eight listed views share one debounced listener, which drops quick repeat taps so a
        // single tap does not request an unlock twice.
        ClickUtils.applySingleDebouncing(new View[]{btnVideoUnlock, btnAccountUnlock, ivCoinsTips, llAutoUnlock, llBalance, tvGetBonusTips, ivPassCardTip, consUseCard}, this::onClick);
    }

    /**
     * Routes each debounced tap by view id; every listener call is skipped while no listener is
     * set.
     */
    @SuppressLint("NonConstantResourceId")
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_video_unlock:
                if (chapterUnlockListener != null) {
                    chapterUnlockListener.onVideoUnlock(chapterIndex);
                }
                break;
            case R.id.btn_account_unlock:
                if (chapterUnlockListener != null) {
                    // Type 4 means the balances cannot pay, so the purchase callback runs;
                    // otherwise onUnlock gets the payment type and whether auto-unlock is ticked.
                    if (unlockType == 4) {
                        chapterUnlockListener.onAccountUnlock(chapterIndex);
                    } else {
                        chapterUnlockListener.onUnlock(chapterIndex, unlockType, ivAutoUnlock.isSelected());
                    }
                }
                break;
            case R.id.iv_coins_tips:
                if (chapterUnlockListener != null) {
                    chapterUnlockListener.onCoinsTipsClick();
                }
                break;
            case R.id.ll_auto_unlock:
                // The next value is the inverse of the icon's selected state, which bind loads
                // from the stored flag.
                boolean isAutoUnlock = !ivAutoUnlock.isSelected();
                // Writes the flipped value under the same per-book key that bind reads.
                SpUtils.putBoolean("is_auto_unlock_" + bookId, isAutoUnlock);
                if (chapterUnlockListener != null) {
                    chapterUnlockListener.onAutoUnlockToggle(chapterIndex, unlockType);
                }
                break;
            case R.id.tv_get_bonus_tips:
                // When a jump is blocked the tap does nothing, and the tracking event below is
                // skipped too.
                if (ActivityJumper.isJumpBlocked()) {
                    return;
                }
                String url = ApiConstants.webBaseUrl + "#/welfarePage?hideNav=1";
                ActivityJumper.openWeb(getContext(), url);
                EventTracker.trackEvent("me_click", "earn_bonus_click");
                break;
            case R.id.iv_pass_card_tip:
                // The cast requires this view to be created with a FragmentActivity context; any
                // other context throws ClassCastException here.
                new PassCardTipsDialog().show(((FragmentActivity) getContext()).getSupportFragmentManager());
                break;
            case R.id.cons_use_card:
                if (chapterUnlockListener != null) {
                    // The pass-card button always reports type 4 to onUnlock, whatever unlockType
                    // the account button holds.
                    chapterUnlockListener.onUnlock(chapterIndex, 4, ivAutoUnlock.isSelected());
                }
                break;
        }
    }

    /**
     * Replaces any earlier listener; passing null turns all callbacks off.
     */
    public void setChapterUnLockAction(ChapterUnlockListener chapterUnLockAction) {
        chapterUnlockListener = chapterUnLockAction;
    }

    /**
     * Writes the shared static, so the rule changes for every panel and every later getUnlockType
     * call.
     */
    public void setUseBonusUnlock(Boolean isUseBonusUnlockState) {
        String message = "setUseBonusUnlock() called with: isUseBonusUnlockState = [" + isUseBonusUnlockState + "]";
        useBonusUnlock = isUseBonusUnlockState;
    }

    /**
     * Callbacks raised from onClick on the main thread; chapterIndex is the value stored by the
     * last bind.
     */
    public interface ChapterUnlockListener {
        void onVideoUnlock(int chapterIndex);

        void onAccountUnlock(int chapterIndex);

        void onUnlock(int chapterIndex, int unlockType, boolean isAutoUnlock);

        void onAutoUnlockToggle(int chapterIndex, int unlockType);

        void onCoinsTipsClick();
    }
}
