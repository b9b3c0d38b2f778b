/*
 * A ReaderDialog that requests the shop's product list each time it starts and adds one tappable
 * row per pack; stopping disposes that request. A tap dismisses the dialog and then reports the
 * pack's list position and product id to the listener set through setOnPayListener, if there is
 * one.
 */
package com.teltavik.manga.page.novel;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.teltavik.manga.R;
import com.teltavik.manga.page.mine.bean.ProductData;
import com.teltavik.manga.page.novel.dialog.ReaderDialog;

import java.util.List;

import app.network.ApiManager;
import app.network.io.IoScheduler;
import app.network.transformer.ResponseTransformer;
import io.reactivex.disposables.Disposable;

/**
 * The retention offer after a cancelled Google Play purchase: the coin packs of the shop
 * (account/product), each a row; a row hands its place in the list and its product id to the pay
 * listener.
 */
public class CoinPayDialog extends ReaderDialog {

    public interface OnPayListener {
        void onPay(int index, String productId);
    }

    private OnPayListener onPayListener;
    private Disposable productsRequest;

    public CoinPayDialog(Context context, boolean night) {
        // Built from the dialog_coin_pay layout in the night or day style; cancel just dismisses.
        super(context, R.layout.dialog_coin_pay, false);
        applyNight(night);
        root.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    /** The packs are asked for when the offer shows. */
    @Override
    protected void onStart() {
        super.onStart();
        // The reply passes through IoScheduler's schedulers and ResponseTransformer.handleResult
        // before showPacks gets the items. A failure is only printed, so the dialog stays without
        // rows.
        productsRequest = ApiManager.getInstance().getApi().getProductList(0)
                .compose(IoScheduler.getInstance().applySchedulers())
                .compose(ResponseTransformer.handleResult())
                .subscribe(data -> showPacks(data.getItems()), Throwable::printStackTrace);
    }

    public void setOnPayListener(OnPayListener onPayListener) {
        this.onPayListener = onPayListener;
    }

    private void showPacks(List<ProductData.ItemsBean> packs) {
        ViewGroup rows = root.findViewById(R.id.ll_pay_types);
        // A null list adds no rows.
        if (packs == null) {
            return;
        }
        for (int i = 0; i < packs.size(); i++) {
            ProductData.ItemsBean pack = packs.get(i);
            TextView row = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_coin_pack, rows, false);
            row.setText(getContext().getString(R.string.coin_pay_pack, pack.getBaseCoins(), pack.getHandselCoins(), pack.getPrice()));
            // Copied into an effectively final local so the click lambda can capture this row's
            // position.
            int index = i;
            row.setOnClickListener(v -> {
                // The dialog closes before the listener is told; with no listener set, the tap
                // only closes it.
                dismiss();
                if (onPayListener != null) onPayListener.onPay(index, pack.getProductId());
            });
            rows.addView(row);
        }
    }

    @Override
    protected void onStop() {
        // Disposing stops a reply that arrives after the stop from reaching showPacks.
        productsRequest.dispose();
        super.onStop();
    }
}
