/*
 * Shows a book-sharing bottom sheet and carries out the chosen share action. Builder inflates the
 * layout, binds its views, applies the light or dark look, fills in the book and wraps the view in
 * an XShare dialog. XShare then uses that view as its content when its window is configured. The
 * three share handlers pass a link from buildShareUri, which packs the book fields into one Base64
 * query parameter, to a share dialog or a send intent; copyLink puts a plain page URL on the
 * clipboard. Facebook and WhatsApp shares are also reported to the server, with the result
 * ignored.
 */
package com.teltavik.manga.page.share;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.landerel.lite.R;
import com.teltavik.manga.page.novel.bean.BookDetailsBean;
import app.account.ApiClient;

import java.util.Objects;

import app.network.ApiManager;
import net.AppConfig;
import app.network.io.IoScheduler;

import tools.ClipboardHelper;
import app.util.ImageLoader;
import tools.StringHelper;
import app.util.ToastUtils;

import app.network.transformer.ResponseTransformer;

import app.config.ApiConstants;

import common.ui.base.dialog.view.BaseDialog;
import common.util.app.support.AppHelper;

/**
 * Bottom-sheet dialog whose whole content is the view held in shareView. configureWindow passes
 * that view to setContentView, so a view must be attached first; build does this right after
 * construction.
 */
public class XShare extends BaseDialog {
    public View shareView;

    public XShare(Context context) {
        super(context);
    }

    /**
     * Static counterpart of setShareView, used by build to hand the inflated layout to a new
     * dialog.
     */
    public static void attachView(XShare share, View view) {
        share.setShareView(view);
    }

    @Override
    public void configureWindow(Bundle savedInstanceState, Window window) {
        // Anchored to the bottom edge so that, with the full-width layout set below, the dialog
        // appears as a sheet along the bottom of the screen.
        window.setGravity(Gravity.BOTTOM);
        //点击屏幕空白处，隐藏对话框
        setCanceledOnTouchOutside(true);
        //设置显示的动画
        window.setWindowAnimations(R.style.bottom_dialog_anim_style);
        //宽度填满屏幕，高度自适应内容
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setContentView(shareView);
    }

    public final void setShareView(View shareView) {
        this.shareView = shareView;
    }

    /**
     * Holds the activity, book and theme, and receives the click callbacks. The dialog field is
     * assigned only in build, so every handler that dismisses expects build to have run.
     */
    @SuppressLint("NonConstantResourceId")
    public static class Builder implements ApiClient {
        @BindView(R.id.tv_name)
        public TextView mBookName;

        @BindView(R.id.tv_type)
        public TextView mBookType;

        @BindView(R.id.tv_status)
        public TextView mBookStatus;

        @BindView(R.id.iv_image)
        public ImageView mBookImage;

        @BindView(R.id.tv_facebook)
        public TextView mFacebook;

        @BindView(R.id.tv_instagram)
        public TextView mInstagram;

        @BindView(R.id.tv_whatsapp)
        public TextView mWhatsApp;

        @BindView(R.id.tv_copy_link)
        public TextView mCopyLink;

        @BindView(R.id.iv_close)
        public ImageView mClose;

        @BindView(R.id.v_content_background)
        public View mContentBackground;

        public final Activity activity;

        /**
         * May stay null; every reader falls back to empty strings or the default share text in
         * that case.
         */
        public BookDetailsBean book;
        /**
         * Read only in build, so calling setNightMode after build has no visible effect.
         */
        public boolean darkTheme;

        public XShare dialog;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        @OnClick(R.id.tv_facebook)
        public void shareFacebook() {
            // With no book the quote is empty, but the link is still built from empty fields.
            ShareLinkContent content = new ShareLinkContent.Builder()
                    .setContentUrl(buildShareUri())
                    .setQuote(book == null ? "" : book.getBookName())
            .build();
            ShareDialog dialog1 = new ShareDialog(this.activity);
            dialog1.show(content);
            // The share sheet closes as soon as the external share dialog is shown, and only then
            // is the share reported.
            dialog.dismiss();
            recordShare(TYPE_FACEBOOK);
        }

        @OnClick(R.id.tv_instagram)
        public void shareInstagram(){
            try {
                Intent instagramIntent = new Intent();
                instagramIntent.setAction(Intent.ACTION_SEND);
                instagramIntent.setPackage("com.instagram.android");
                instagramIntent.setType("text/plain");
                instagramIntent.putExtra(Intent.EXTRA_TEXT, buildShareUri().toString());
                // The intent is built before this check; when the app is missing, only a toast is
                // shown and the sheet stays open.
                if (!AppHelper.isAppInstalled("com.instagram.android")) {
                    ToastUtils.showShort("Instagram is not installed");
                    return;
                }
                if (activity != null) {
                    activity.startActivity(instagramIntent);
                }
                dialog.dismiss();
            } catch (Exception e) {
                AppHelper.openAppMarket("com.instagram.android");
                dialog.dismiss();
            }
        }

        @OnClick(R.id.tv_whatsapp)
        public void shareWhatsApp(){
            Intent whatsAppIntent = new Intent();
            whatsAppIntent.setAction(Intent.ACTION_SEND);
            whatsAppIntent.setPackage("com.whatsapp");
            whatsAppIntent.setType("text/plain");
            whatsAppIntent.putExtra(Intent.EXTRA_TEXT, buildShareUri().toString());
            // resolveActivity returns null when no activity in that package handles a text send;
            // the sheet then stays open and nothing is reported.
            if (whatsAppIntent.resolveActivity(activity.getPackageManager()) == null) {
                ToastUtils.showText("WhatsApp is not installed");
                return;
            }
            // Reported before launching, so a launch that throws has still been counted.
            recordShare(TYPE_WHATSAPP);
            activity.startActivity(whatsAppIntent);
            dialog.dismiss();
        }

        @OnClick(R.id.tv_copy_link)
        public void copyLink() {
            String bookId = "";
            if (book != null) {
                // Appending to the empty string turns the id into text; with no book, the link
                // ends in an empty bookId.
                bookId = bookId +  book.getBookId();
            }
            Objects.requireNonNull(AppConfig.getInstance());
            // Unlike buildShareUri, this link points at the web page route directly and carries a
            // readable bookId instead of a Base64 payload.
            String copyUrl = ApiConstants.H5_BASE_URL + "#/bookShare?bookId=" + bookId + "&xAppInfo=" + "2.8.0" + "/" + "bluefinch" + "/" + "android";
            Uri link = Uri.parse(copyUrl);
            ClipboardHelper.copyText(activity, null, link.toString());
            ToastUtils.showTextRes(R.string.oliAlIZISO);
            dialog.dismiss();
        }

        @OnClick(R.id.iv_close)
        public void close() {
            dialog.dismiss();
        }

        public final Uri buildShareUri() {
            // Throws NullPointerException when AppConfig has no instance; the instance itself is
            // not used further.
            Objects.requireNonNull(AppConfig.getInstance());
            String xAppInfo = "2.8.0" + "/" + "bluefinch" + "/" + "android";
            String bookId = "";
            if (book != null) {
                bookId = bookId +  book.getBookId();
            }

            String cover = "";
            if (book != null) {
                cover = book.getCover();
            }

            String bookName = "";
            if (book != null) {
                bookName = book.getBookName();
            }

            String desc = getShareDescription();

            // Ampersands are stripped from the name and the description so they cannot start extra
            // fields; the cover is not stripped. Example: bookId 42 and name "A&B" give
            // "bookId=42&bookName=AB&cover=...".
            String content = "bookId=" + bookId + "&bookName=" + bookName.replaceAll("&", "") + "&cover=" + cover + "&decs=" + desc.replaceAll("&", "") + "&xAppInfo=" + xAppInfo;

            // NO_WRAP keeps the Base64 text on one line so it fits in the query string; the bytes
            // come from the platform default charset.
            String b64Content = Base64.encodeToString(content.getBytes(), Base64.NO_WRAP);
            return Uri.parse(ApiConstants.BASE_URL + "admin/fbshare" + "?bookInfo=" + b64Content);
        }

        private static final int TYPE_FACEBOOK = 1;
        private static final int TYPE_WHATSAPP = 2;

        /**
         * Fire-and-forget report on the IO schedulers: success is discarded and errors are only
         * printed, so a failed report never affects the share.
         */
        public final void recordShare(int type){
            ApiManager.getInstance().getService()
                    .reportShare()
                    .compose(IoScheduler.getInstance().applySchedulers())
                    .compose(ResponseTransformer.handleResult())
                    .subscribe(recordResBean -> {}, Throwable::printStackTrace);
        }

        public final void applyTheme(boolean darkTheme) {
            // Only the name colour follows the theme; the type and status text keep their layout
            // colours.
            mBookName.setTextColor(Color.parseColor(darkTheme ? "#ffffff" : "#000000"));

            // Requires ButterKnife.bind to have filled these fields; otherwise each call throws
            // NullPointerException.
            mClose.setImageResource(darkTheme ? R.drawable.lite_icon_share_close_dark : R.drawable.lite_icon_share_close);
            // The icon goes in the top slot of the compound drawables, above the label, and zero
            // leaves the other three sides empty.
            mFacebook.setCompoundDrawablesWithIntrinsicBounds(0, darkTheme ? R.drawable.lite_icon_facebook_dark : R.drawable.lite_icon_facebook, 0, 0);
            mInstagram.setCompoundDrawablesWithIntrinsicBounds(0, darkTheme ? R.drawable.lite_icon_instagram_dark : R.drawable.lite_icon_instagram, 0, 0);
            mWhatsApp.setCompoundDrawablesWithIntrinsicBounds(0, darkTheme ? R.drawable.lite_icon_whatsapp_dark : R.drawable.lite_icon_whatsapp, 0, 0);
            mCopyLink.setCompoundDrawablesWithIntrinsicBounds(0, darkTheme ? R.drawable.lite_icon_copy_link_dark : R.drawable.lite_icon_copy_link, 0, 0);
            mContentBackground.setBackgroundResource(darkTheme ? R.drawable.lite_bg_share_dialog_dark : R.drawable.lite_bg_share_dialog);
        }

        /**
         * Fills the views only when the builder already holds a book; the shown values come from
         * the argument. build passes the builder's own book, so the two match.
         */
        public final void bindBook(BookDetailsBean book) {
            if (this.book != null) {
                ImageLoader.loadRoundImage(activity, mBookImage, book.getCover(), 7);
                mBookName.setText(book.getBookName());
                mBookStatus.setText(book.getStateName());
                mBookType.setText(StringHelper.join(book.getTypes(), ' '));
            }
        }

        public final String getShareDescription() {
            // No book gives the default text; a book with an empty intro gives its name, a space
            // and the default text.
            if (book == null) {
                return AppHelper.getDefaultShareText();
            } else if (TextUtils.isEmpty(book.getIntro())){
                return book.getBookName() + " " + AppHelper.getDefaultShareText();
            }
            // Only intros longer than 100 characters are cut: the first 99 are kept and then
            // trimmed back to the last space. Example: a 150-character intro whose last space
            // among those 99 is at index 90 returns characters 0 to 89 plus "..."; a 100-character
            // intro is returned whole.
            if (book.getIntro().length() > 100) {
                String str = book.getIntro().substring(0, 99);
                // 在最后一个空格处截断，没有空格时保留整段
                int end = str.lastIndexOf(" ");
                return (end < 0 ? str : str.substring(0, end)) + "...";
            }
            return book.getIntro();
        }

        /**
         * Setters only store values and return the builder for chaining; nothing is shown until
         * build.
         */
        public Builder setNightMode(boolean darkTheme) {
            this.darkTheme = darkTheme;
            return this;
        }

        public Builder setBook(BookDetailsBean book) {
            this.book = book;
            return this;
        }

        public XShare build() {
            View view = View.inflate(activity, R.layout.lite_dialog_share, null);
            // Binding must come before applyTheme and bindBook, which dereference the bound
            // fields; the Unbinder returned here is not kept.
            ButterKnife.bind(this, view);

            applyTheme(darkTheme);
            bindBook(book);

            // The dialog is created only after its view is ready and is attached before return, so
            // configureWindow has content when the window is set up.
            dialog = new XShare(activity);
            attachView(dialog, view);
            return dialog;
        }
    }
}
