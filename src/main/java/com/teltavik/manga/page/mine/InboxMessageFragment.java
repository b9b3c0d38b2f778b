/*
 * Shows one push type's messages: the presenter loads and syncs them and calls back
 * onRefreshSuccess, onLoadMoreSuccess or onMessagesDeleted, which feed the adapter, the load-more
 * listener and the empty view. The push type travels in the fragment's arguments, so the presenter
 * can be rebuilt from them.
 */
package com.teltavik.manga.page.mine;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.landerel.lite.page.mine.mvp.MessagePresenter;
import com.teltavik.manga.R;
import com.teltavik.manga.base.mvp.BaseMvpFragment;
import com.teltavik.manga.base.widgets.EmptyErrorView;
import com.teltavik.manga.page.mine.adapter.InboxMessageAdapter;
import com.teltavik.manga.page.mine.bean.MessageBean;

import java.util.ArrayList;
import java.util.List;

import app.databinding.layout.FragmentInboxEventBinding;
import app.module.main.page.mine.contract.IMessagePresenter;
import app.module.main.page.mine.contract.IMessageView;
import app.util.LoadMoreScrollListener;

/**
 * One push type's messages in the inbox, 20 a page from the local message database, synced from
 * notify/list each time the list shows. Opening a message marks it read; in edit mode the picked
 * messages are deleted.
 */
public class InboxMessageFragment extends BaseMvpFragment<IMessagePresenter> implements IMessageView {

    /**
     * Set in initView and null before that, which getErrorView allows for.
     */
    public FragmentInboxEventBinding binding;
    public InboxMessageAdapter adapter;
    /** The next 20, asked for when the last message shows. */
    public final LoadMoreScrollListener loadMore = new LoadMoreScrollListener(() -> presenter.loadMore());

    /**
     * Only this factory puts push_type in the arguments; createPresenter reads them with
     * requireArguments, which throws when a fragment has none.
     */
    public static InboxMessageFragment newInstance(int pushType) {
        Bundle args = new Bundle();
        args.putInt("push_type", pushType);
        InboxMessageFragment fragment = new InboxMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public IMessagePresenter createPresenter() {
        // getInt yields 0 if the arguments exist but lack push_type.
        return new MessagePresenter(this, requireArguments().getInt("push_type"));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_inbox_event;
    }

    @Override
    public boolean shouldBindViews() {
        // Returns false; initView binds its views itself through DataBindingUtil.
        return false;
    }

    @Override
    public void initView(View root) {
        binding = DataBindingUtil.bind(root);
        // Each tapped message is passed to openMessage.
        adapter = new InboxMessageAdapter(this::openMessage);
        binding.rvMessages.setLayoutManager(new LinearLayoutManager(getContext()));
        binding.rvMessages.setAdapter(adapter);
        binding.rvMessages.addOnScrollListener(loadMore);
        // Flips the adapter's current mode; setEditing then makes the button read Done while
        // editing and Edit otherwise.
        binding.tvEdit.setOnClickListener(v -> setEditing(!adapter.editing));
        // Sends a copy of the picked ids, so the presenter's list is not the adapter's own set and
        // later selection changes do not reach it.
        binding.tvDelete.setOnClickListener(v -> presenter.deleteMessages(new ArrayList<>(adapter.selectedIds)));
    }

    @Override
    public void onStart() {
        super.onStart();
        // Forwarded on every onStart, not only the first.
        presenter.onStart();
    }

    /**
     * Keeps the adapter mode, the button text and the delete button in step; delete shows only
     * while editing.
     */
    private void setEditing(boolean editing) {
        adapter.setEditing(editing);
        binding.tvEdit.setText(editing ? R.string.done : R.string.edit);
        binding.tvDelete.setVisibility(editing ? View.VISIBLE : View.GONE);
    }

    private void openMessage(MessageBean message) {
        // Only an unread message is marked and saved; opening a read one writes nothing.
        if (!message.isRead()) {
            message.setRead(true);
            presenter.updateMessage(message);
        }
    }

    @Override
    public void onRefreshSuccess(List<MessageBean> messages, boolean hasMore) {
        // loadMore learns whether another page exists before the rows change; the second argument
        // of setMessages is false for a refresh and true for a following page.
        loadMore.onPage(hasMore);
        adapter.setMessages(messages, false);
        showEmptyIfNone();
    }

    @Override
    public void onLoadMoreSuccess(List<MessageBean> messages, boolean hasMore) {
        loadMore.onPage(hasMore);
        adapter.setMessages(messages, true);
    }

    @Override
    public void onMessagesDeleted(List<Integer> ids) {
        // After removal edit mode ends, and the empty view appears if the last messages went, e.g.
        // deleting all 3 of 3 leaves 0 rows and shows inbox_empty.
        adapter.remove(ids);
        setEditing(false);
        showEmptyIfNone();
    }

    private void showEmptyIfNone() {
        // Counts the adapter's rows after each refresh or deletion.
        if (adapter.getItemCount() == 0) {
            showEmptyErrorView(getString(R.string.inbox_empty), "0");
        } else {
            hideEmptyErrorView();
        }
    }

    @Override
    public EmptyErrorView getErrorView() {
        // Null until initView has bound the layout.
        return binding == null ? null : binding.layoutEmptyError;
    }
}
