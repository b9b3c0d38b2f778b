/*
 * Offers one coin product in a small dialog over the game. onCreate builds the TopUpPresenter, and
 * onCreateView wires the buttons and asks it for products. setProductData picks one item and
 * bindProductView fills the texts. Buy starts a Google Play purchase; onGooglePaySuccess calls the
 * PaySuccessListener set by the full-screen dialog and then closes this one.
 */
package com.teltavik.manga.page.rewards.dialog;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.teltavik.manga.base.billing.GooglePayManager;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.kotlin.ui.mine.dialog.BaseDialogFragment;
import com.teltavik.manga.page.mine.TopUpActivity;
import com.teltavik.manga.page.mine.bean.ProductData;
import com.teltavik.manga.page.mine.mvp.TopUpPresenter;

import app.mvp.ErrorViewHelper;
import app.util.ActivityJumper;
import app.shared.core.common.setup.FragmentSetup;
import app.shared.core.common.view.effect.ButtonEffect;
import app.databinding.layout.DialogH5GameTopUpBinding;
import common.ui.mvp.page.mine.contract.ITopUpView;

import java.util.List;
import java.util.Locale;

import me.jessyan.autosize.AutoSizeConfig;

public class H5GameTopUpDialog extends BaseDialogFragment implements ITopUpView {

    public DialogH5GameTopUpBinding binding;
    public PaySuccessListener paySuccessListener;
    public TopUpPresenter presenter;
    /**
     * Stays null until setProductData picks an item; onBuyClick ignores taps until then.
     */
    public ProductData.ItemsBean product;


    /**
     * Opens the full top-up screen and closes this dialog.
     */
    private void onTopUpClick(View view) {
        ActivityJumper.start(requireContext(), TopUpActivity.class);
        dismiss();
    }

    private void onBuyClick(View view) {
        if (product == null) {
            return;
        }
        // The purchase uses the chosen item's type, id and price; the result returns through the
        // ITopUpView callbacks.
        GooglePayManager.getInstance().purchase(requireActivity(), product.getType(), product.getProductId(),
                product.getPrice());
    }



    private void onCloseClick(View view) {
        dismiss();
    }


    public final void requestProducts() {
        // Results arrive asynchronously through setProductData.
        presenter.loadProducts(0);
    }

    public final void initClickListeners() {
        // A 1000 ms debounce drops repeat taps, so a double tap cannot start two purchases or two
        // activities.
        ClickUtils.applySingleDebouncing(binding.moreTopUpButton, 1000, this::onTopUpClick);
        ClickUtils.applySingleDebouncing(binding.buyButton, 1000, this::onBuyClick);
        binding.closeButton.setOnClickListener(this::onCloseClick);

        ButtonEffect.attach(binding.buyButton);
    }

    public void setPaySuccessListener(PaySuccessListener paySuccessListener) {
        this.paySuccessListener = paySuccessListener;
    }

    /**
     * Requires product to be non-null; it is only called from setProductData after assignment.
     * Extra-coin and bonus rows show only when the value is non-empty and not "0"; for example
     * "50" is shown as "+50".
     */
    public final void bindProductView() {
        binding.coinsText.setStroke(Color.parseColor("#BD0000"), SizeUtils.dp2px(4));
        binding.priceText.setStroke(Color.parseColor("#146500"), SizeUtils.dp2px(6));
        binding.coinsText.setText(String.valueOf(product.getBaseCoins()));
        binding.priceText.setText(String.format("$%s", product.getPrice()));
        if (!TextUtils.isEmpty(product.getHandselCoins())
                && !"0".equals(product.getHandselCoins())) {
            binding.handselLayout.setVisibility(View.VISIBLE);
            binding.handselText.setText(String.format("+%s", product.getHandselCoins()));
        } else {
            binding.handselLayout.setVisibility(View.GONE);
        }
        if (!(TextUtils.isEmpty(product.getBonusValue()) || "0".equals(product.getBonusValue()))) {
            binding.bonusLayout.setVisibility(View.VISIBLE);
            binding.bonusText.setText(String.format(Locale.getDefault(), "+%s", product.getBonusValue()));
        } else {
            binding.bonusLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String deviceInfo = "onCreate: " + ScreenUtils.getScreenHeight() + " " + ScreenUtils.getScreenWidth();
        // In landscape the auto-size screen dimensions follow the rotated screen
        if (ScreenUtils.isLandscape()) {
            // Setting the width and height to the current rotated screen keeps AutoSize scaling
            // consistent while the game is in landscape.
            AutoSizeConfig.getInstance().setScreenWidth(ScreenUtils.getScreenWidth());
            AutoSizeConfig.getInstance().setScreenHeight(ScreenUtils.getScreenHeight());
        }
        FragmentSetup.apply(this);
        presenter = new TopUpPresenter(this);
        presenter.bindLifecycle(this);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // In landscape the status bar is also hidden to match the full-screen game; portrait only
        // darkens the status bar font.
        if (ScreenUtils.isLandscape()) {
            ImmersionBar immersionBar = ImmersionBar.with(this);
            immersionBar.statusBarDarkFont(true, 0.2f);
            immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR);
            immersionBar.init();
        } else {
            ImmersionBar immersionBar = ImmersionBar.with(this);
            immersionBar.statusBarDarkFont(true, 0.2f);
            immersionBar.init();
        }
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setDimAmount(0f);
        }
        binding = DialogH5GameTopUpBinding.inflate(inflater, container, false);
        initClickListeners();

        requestProducts();
        return binding.getRoot();

    }

    @Override
    public void onGooglePaySuccess(String type, String orderId) {
        // The listener runs before dismiss, so the game page is refreshed while this dialog is
        // still attached.
        if (paySuccessListener != null) {
            paySuccessListener.onSuccess();
        }
        dismiss();
    }

    @Override
    public void onGooglePayCancel() {

    }

    @Override
    public void setProductData(ProductData data) {
        // A null or empty list returns early, leaving product null and the views unfilled.
        List<ProductData.ItemsBean> itemsBeans = data.getItems();
        if (CollectionUtils.isEmpty(itemsBeans)) {
            return;
        }
        // Pick the third-from-last product when there are more than three
        if (itemsBeans.size() > 3) {
            // With 5 items this picks index 2; with 3 items it picks the last (index 2); with 1
            // item it picks index 0.
            product = itemsBeans.get(itemsBeans.size() - 3);
        } else {
            product = itemsBeans.get(itemsBeans.size() - 1);
        }
        bindProductView();
    }

    @Override
    public void onOrderId(String oid) {

    }

    @Override
    public EmptyErrorView getErrorView() {
        return ErrorViewHelper.getErrorView(this);
    }

    @Override
    public void hideEmptyErrorView() {
        ErrorViewHelper.hideErrorView(this);
    }

    @Override
    public void hideLoadingDialog() {
        ErrorViewHelper.setErrorViewGone(this);
    }

    @Override
    public void showEmptyErrorView(String message, String code) {
        ErrorViewHelper.showEmptyError(this, message, code);
    }

    @Override
    public void showLoadingDialog() {
        ErrorViewHelper.showDefaultEmptyError(this);
    }

    @Override
    public void showMessage(String message, int code) {
        ErrorViewHelper.showErrorToast(this, message, code);
    }

    @Override
    public void showMessage(String message) {
        ErrorViewHelper.showToast(this, message);
    }

    @Override
    public void showMessage(int messageStringId) {
        ErrorViewHelper.showToastCode(this, messageStringId);
    }

    /**
     * Invoked once per successful purchase, just before the dialog dismisses itself.
     */
    public interface PaySuccessListener {
        void onSuccess();
    }

}
