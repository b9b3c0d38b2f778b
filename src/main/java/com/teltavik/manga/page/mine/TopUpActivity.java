/*
 * Loads the products through the presenter and the balance straight from the account api on start.
 * Tapping buy passes the chosen product to payProduct. When the presenter answers with an order
 * id, the product chosen at that moment goes to GooglePayManager. The presenter's later success or
 * cancel callback shows a message, and a success also reloads the balance. The adapter's chosen
 * index is the state that the list, buy and onOrderId share.
 */
package com.teltavik.manga.page.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.teltavik.manga.R;
import com.teltavik.manga.base.billing.GooglePayManager;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.mine.bean.AccountBean;
import com.teltavik.manga.page.mine.bean.ProductData;
import com.teltavik.manga.page.mine.mvp.TopUpPresenter;

import app.network.ApiManager;
import app.network.io.IoScheduler;
import app.network.transformer.ResponseTransformer;
import common.ui.mvp.page.mine.contract.ITopUpView;

/**
 * The coin top-up screen: the balance, the products of account/product, and buying the chosen one:
 * an order from pay/getOrder, then Google Play Billing, whose result the presenter hands back.
 */
public class TopUpActivity extends BaseMvpActivity<TopUpPresenter> implements ITopUpView {

    public TextView tvBalance;
    public EmptyErrorView emptyErrorView;
    public final ProductAdapter adapter = new ProductAdapter();

    @Override
    public TopUpPresenter createPresenter() {
        return new TopUpPresenter(this);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_top_up);
    }

    @Override
    public void initView() {
        tvBalance = findViewById(R.id.tv_balance);
        emptyErrorView = findViewById(R.id.empty_error_view);
        RecyclerView products = findViewById(R.id.rv_products);
        products.setLayoutManager(new LinearLayoutManager(this));
        products.setAdapter(adapter);
        // A tap only moves the choice; buying waits for the buy button.
        adapter.setOnItemClickListener((a, view, position) -> adapter.choose(position));
        findViewById(R.id.tv_buy).setOnClickListener(v -> buy());
    }

    @Override
    public void initData() {
        mPresenter.loadProducts(0);
        loadBalance();
    }

    private void buy() {
        ProductData.ItemsBean product = adapter.chosen();
        // chosen() is null while the list is empty or the index is past its end, and then the tap
        // does nothing.
        if (product != null) {
            mPresenter.payProduct(product, 0);
        }
    }

    /** The order is open: the chosen product goes to Google Play. */
    @Override
    public void onOrderId(String oid) {
        ProductData.ItemsBean product = adapter.chosen();
        // An empty order id starts no purchase, and no message is shown.
        if (product != null && !TextUtils.isEmpty(oid)) {
            GooglePayManager.getInstance().purchase(this, product.getType(), product.getProductId(), product.getPrice());
        }
    }

    @Override
    public void setProductData(ProductData data) {
        // Replacing the list keeps the chosen index, so a shorter list can leave it out of range.
        adapter.setList(data.getItems());
    }

    @Override
    public void onGooglePaySuccess(String type, String orderId) {
        showMessage(getString(R.string.top_up_success));
        loadBalance();
    }

    @Override
    public void onGooglePayCancel() {
        showMessage(getString(R.string.top_up_cancelled));
    }

    private void loadBalance() {
        // The request runs on the io scheduler and its result comes back on the main thread.
        // handleResult unwraps the response. On error the trace is printed and the balance label
        // keeps its old text.
        ApiManager.getInstance().getApi().getAccountInfo()
                .compose(IoScheduler.ioToMain())
                .compose(ResponseTransformer.handleResult())
                .subscribe(this::showBalance, Throwable::printStackTrace);
    }

    private void showBalance(AccountBean account) {
        // The balance text is filled with the coin and bonus values of the account.
        tvBalance.setText(getString(R.string.top_up_balance, account.getCoin(), account.getBonus()));
    }

    @Override
    public void showEmptyErrorView(String content, String type) {
        ITopUpView.super.showEmptyErrorView(content, type);
        // The retry button reloads only the products; the balance is not fetched again.
        emptyErrorView.getBtnAction().setOnClickListener(v -> mPresenter.loadProducts(0));
    }

    @Override
    public EmptyErrorView getErrorView() {
        return emptyErrorView;
    }

    /** The products; a tap chooses one, the first is chosen to begin with. */
    public static class ProductAdapter extends BaseQuickAdapter<ProductData.ItemsBean, BaseViewHolder> {
        /**
         * Index into getData(), 0 by default, so the first product is the chosen one.
         */
        private int chosen;

        public ProductAdapter() {
            super(R.layout.item_top_up_product);
        }

        void choose(int position) {
            chosen = position;
            // The whole list is redrawn so that the old row loses the highlight and the new row
            // gains it.
            notifyDataSetChanged();
        }

        ProductData.ItemsBean chosen() {
            // For example, with 3 products and chosen at 3, the result is null, not an exception.
            return chosen < getData().size() ? getData().get(chosen) : null;
        }

        @Override
        protected void convert(BaseViewHolder holder, ProductData.ItemsBean item) {
            // A gift line shows only for a non-empty value other than "0": "50" shows it, while
            // "0" or null gives an empty line.
            boolean gift = !TextUtils.isEmpty(item.getHandselCoins()) && !"0".equals(item.getHandselCoins());
            holder.setText(R.id.tv_coins, getContext().getString(R.string.top_up_coins, item.getBaseCoins()))
                    .setText(R.id.tv_gift, gift ? getContext().getString(R.string.top_up_gift, item.getHandselCoins()) : "")
                    .setText(R.id.tv_price, getContext().getString(R.string.top_up_price, item.getPrice()))
                    .setBackgroundColor(R.id.ll_product, getItemPosition(item) == chosen ? 0xFFFFE082 : 0xFFEEEEEE);
        }
    }
}
