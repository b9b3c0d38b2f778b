/*
 * Holds one inbox message's five typed views and inflates layout_inbox_event_item into a binding.
 * The data binding mapper picks the concrete subclass, whose constructor fills these final fields
 * from its mapped view array.
 */
package app.databinding.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teltavik.manga.R;

/**
 * Abstract binding for one inbox message: its pick mark, title, text, time and unread dot.
 */
public abstract class LayoutInboxEventItemBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivCheck;
    @NonNull
    public final TextView tvTitle;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final View vUnread;

    /**
     * Parameters come in a fixed order (check, content, time, title, unread) that differs from the
     * field order. Three are TextViews, so swapped arguments compile but bind the wrong text.
     */
    public LayoutInboxEventItemBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView ivCheck
        , TextView tvContent
        , TextView tvTime
        , TextView tvTitle
        , View vUnread
        ) {
            super(bindingComponent, root, localFieldCount);
        this.ivCheck = ivCheck;
        this.tvContent = tvContent;
        this.tvTime = tvTime;
        this.tvTitle = tvTitle;
        this.vUnread = vUnread;
    }

    @NonNull
    public static LayoutInboxEventItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attach) {
        // The cast relies on the mapper returning a subclass of this type for
        // layout_inbox_event_item; with attach true the new view is added to root.
        return (LayoutInboxEventItemBinding) inflateInternal(inflater, R.layout.layout_inbox_event_item, root, attach,
                DataBindingUtil.getDefaultComponent());
    }
}
