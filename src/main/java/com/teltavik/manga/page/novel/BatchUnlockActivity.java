/*
 * Reads the book id and start chapter from the intent, asks the presenter for the batch prices and
 * keeps them in items. selected points at the chosen row. The inner adapter draws items and moves
 * selected on a tap. The unlock button sends the selected row's unlockType and discount, and the
 * screen closes on batchUnlockSuccess. The auto-unlock checkbox starts from the saved per-book
 * flag and reports each change to the presenter.
 */
package com.teltavik.manga.page.novel;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpActivity;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.novel.bean.UnlockConsume;
import com.teltavik.manga.page.novel.mvp.BatchUnlockPresenterImpl;

import java.util.ArrayList;
import java.util.List;

import app.ui.reader.novel.mvp.contract.BatchUnlockView;
import app.util.SpUtils;

/**
 * Unlocks several chapters at once from the reader's chapter on (extras
 * "BatchUnlockActivity.booId" and "BatchUnlockActivity.startChapter", as the reader writes them):
 * the price of each batch (book/batchUnlockConsume), the chosen one unlocked (book/V2/batchUnlock)
 * and its chapters downloaded, and the book's auto-unlock switch.
 */
public class BatchUnlockActivity extends BaseMvpActivity<BatchUnlockPresenterImpl> implements BatchUnlockView {
    private int bookId;
    private int startChapter;
    private EmptyErrorView emptyErrorView;
    private final List<UnlockConsume> items = new ArrayList<>();
    /**
     * Index into items; it is reset to 0 on every load, so the first batch starts out chosen.
     */
    private int selected;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_batch_unlock);
    }

    @Override
    public BatchUnlockPresenterImpl createPresenter() {
        // Missing extras give book id -1 and start chapter 1; the key spelling has to match what
        // the reader writes.
        bookId = getIntent().getIntExtra("BatchUnlockActivity.booId", -1);
        startChapter = getIntent().getIntExtra("BatchUnlockActivity.startChapter", 1);
        return new BatchUnlockPresenterImpl(this);
    }

    @Override
    public void initView() {
        emptyErrorView = findViewById(R.id.il_empty_error);
        // The error view's retry runs the same load as the first one, loading dialog included.
        emptyErrorView.getBtnAction().setOnClickListener(v -> loadList());
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_start_chapter)).setText(getString(R.string.batch_unlock_from, startChapter));
        ((TextView) findViewById(R.id.tv_balance)).setText(getString(R.string.batch_unlock_balance,
                SpUtils.getInt("balance_coin", 0), SpUtils.getInt("balance_bonus", 0)));
        CheckBox cbAutoUnlock = findViewById(R.id.cb_auto_unlock);
        // The flag is saved per book; for example, book 42 reads "is_auto_unlock_42".
        cbAutoUnlock.setChecked(SpUtils.getBoolean("is_auto_unlock_" + bookId, false));
        // The listener is attached after the saved state is restored, so restoring it does not
        // call the presenter.
        cbAutoUnlock.setOnCheckedChangeListener((button, checked) -> mPresenter.setAutoUnlock(bookId, checked));
        RecyclerView rvUnlock = findViewById(R.id.rv_unlock_list);
        rvUnlock.setLayoutManager(new LinearLayoutManager(this));
        rvUnlock.setAdapter(new ConsumeAdapter());
        findViewById(R.id.tv_unlock).setOnClickListener(v -> {
            // With an empty list, selected 0 fails this check and the tap does nothing.
            if (selected < items.size()) {
                UnlockConsume item = items.get(selected);
                mPresenter.loadBatchUnlock(bookId, startChapter, item.unlockType, item.discount);
            }
        });
    }

    @Override
    public void initData() {
        loadList();
    }

    private void loadList() {
        showLoadingDialog();
        mPresenter.loadBatchUnlockList(bookId, startChapter);
    }

    @Override
    public EmptyErrorView getErrorView() {
        return emptyErrorView;
    }

    @Override
    public void showBatchUnlockList(List batchUnlockList) {
        items.clear();
        // The list arrives untyped; every element is cast, and anything that is not an
        // UnlockConsume throws ClassCastException.
        for (Object item : batchUnlockList) {
            items.add((UnlockConsume) item);
        }
        selected = 0;
        ((RecyclerView) findViewById(R.id.rv_unlock_list)).getAdapter().notifyDataSetChanged();
    }

    @Override
    public void batchUnlockSuccess() {
        finish();
    }

    private class ConsumeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_batch_unlock, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            UnlockConsume item = items.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_unlock_desc)).setText(item.getUnlockTypeDes());
            ((TextView) holder.itemView.findViewById(R.id.tv_unlock_price)).setText(getString(R.string.batch_unlock_price, item.coinConsume));
            TextView tvDiscount = holder.itemView.findViewById(R.id.tv_unlock_discount);
            // The discount label shows only for a discount above 0.
            tvDiscount.setVisibility(item.discount > 0 ? View.VISIBLE : View.GONE);
            tvDiscount.setText(getString(R.string.batch_unlock_discount, item.discount));
            holder.itemView.setSelected(position == selected);
            holder.itemView.setOnClickListener(v -> {
                // Reads the holder's current position, since the bound position can be stale.
                selected = holder.getAdapterPosition();
                // Redraws every row so the old row is deselected and the new one selected.
                notifyDataSetChanged();
            });
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
