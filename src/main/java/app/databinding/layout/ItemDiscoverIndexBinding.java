/*
 * Holds the title bar, a RecyclerView and one text view of the item_discover_index layout. It
 * inflates that layout through ViewDataBinding.inflateInternal with R.layout.item_discover_index.
 * Of the five views the constructor receives, layoutTitleBar becomes rootLayout, recyclerView
 * stays recyclerView and tvTitle becomes moreView. ivMore and tvMore are accepted but not stored.
 */
package app.databinding.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.landerel.lite.R;

public abstract class ItemDiscoverIndexBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final TextView moreView;
    /**
     * Arguments are positional, so a subclass must pass them in exactly this order.
     * localFieldCount goes unchanged to ViewDataBinding.
     */
    public ItemDiscoverIndexBinding(Object bindingComponent, View root, int localFieldCount, ImageView ivMore, ConstraintLayout layoutTitleBar, RecyclerView recyclerView, TextView tvMore, TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = layoutTitleBar;
        this.recyclerView = recyclerView;
        this.moreView = tvTitle;
    }

    @NonNull
    public static ItemDiscoverIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attach) {
        // Passes DataBindingUtil.getDefaultComponent() as the binding component to the overload below.
        return inflate(inflater, root, attach, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemDiscoverIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attach, @Nullable Object bindingComponent) {
        return (ItemDiscoverIndexBinding) inflateInternal(inflater, R.layout.item_discover_index, root, attach, bindingComponent);
    }
}
