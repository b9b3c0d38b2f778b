/*
 * Holds the four typed views of an inbox message list, set once from the subclass's mapped view
 * array; the final fields mean a binding always refers to the views it was built with.
 */
package app.databinding.layout;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.base.widgets.EmptyErrorView;

/**
 * Abstract binding for one inbox message list: its edit and delete actions, the list and its
 * empty view.
 */
public abstract class FragmentInboxEventBinding extends ViewDataBinding {

    @NonNull
    public final TextView tvEdit;
    @NonNull
    public final TextView tvDelete;
    @NonNull
    public final RecyclerView rvMessages;
    @NonNull
    public final EmptyErrorView layoutEmptyError;

    /**
     * Parameter order (empty view, list, delete, edit) differs from the field order. tvDelete and
     * tvEdit are both TextViews, so swapping them compiles but swaps the two actions.
     */
    public FragmentInboxEventBinding(Object bindingComponent, View root, int localFieldCount
        , EmptyErrorView layoutEmptyError
        , RecyclerView rvMessages
        , TextView tvDelete
        , TextView tvEdit
        ) {
            super(bindingComponent, root, localFieldCount);
        this.layoutEmptyError = layoutEmptyError;
        this.rvMessages = rvMessages;
        this.tvDelete = tvDelete;
        this.tvEdit = tvEdit;
    }
}
