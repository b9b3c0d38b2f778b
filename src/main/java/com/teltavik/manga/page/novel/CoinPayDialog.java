package com.teltavik.manga.page.novel;

import android.content.Context;
import android.view.ViewGroup;

import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.dialog.ReaderDialog;

/**
 * The retention offer after a cancelled Google Play purchase: the other ways to pay
 * (coin_pay_types, each row's code in coin_pay_type_codes). A row hands its place in the list
 * and its pay code to the pay listener.
 */
public class CoinPayDialog extends ReaderDialog {

    public interface OnPayListener {
        void onPay(int index, String coinType);
    }

    private OnPayListener onPayListener;

    public CoinPayDialog(Context context, boolean night) {
        super(context, R.layout.dialog_coin_pay, false);
        applyNight(night);
        String[] codes = context.getResources().getStringArray(R.array.coin_pay_type_codes);
        ViewGroup rows = root.findViewById(R.id.ll_pay_types);
        for (int i = 0; i < rows.getChildCount(); i++) {
            int index = i;
            rows.getChildAt(i).setOnClickListener(v -> {
                dismiss();
                if (onPayListener != null) onPayListener.onPay(index, codes[index]);
            });
        }
        root.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    public void setOnPayListener(OnPayListener onPayListener) {
        this.onPayListener = onPayListener;
    }
}
