/*
 * Holds a title bar, a horizontal HRecyclerView and a text view from the
 * item_discover_classify_tag layout. It inflates that layout via ViewDataBinding.inflateInternal
 * with R.layout.item_discover_classify_tag. The constructor takes five views but keeps three:
 * layoutTitleBar is stored as rootLayout, recyclerView as recyclerView and tvTitle as moreView.
 * ivMore and tvMore are not stored.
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

import com.landerel.lite.R;
import com.teltavik.manga.page.discover.widget.HRecyclerView;

public abstract class ItemDiscoverClassifyTagBinding extends ViewDataBinding {

    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final HRecyclerView recyclerView;
    @NonNull
    public final TextView moreView;
    /**
     * Callers pass the views positionally in this order. Here rootLayout is the title bar, not the
     * inflated root, which ItemDiscoverClassifyTagBindingImpl keeps separately.
     */
    public ItemDiscoverClassifyTagBinding(Object bindingComponent, View root, int localFieldCount
        , ImageView ivMore
        , ConstraintLayout layoutTitleBar
        , HRecyclerView recyclerView
        , TextView tvMore
        , TextView tvTitle
        ) {
            super(bindingComponent, root, localFieldCount);
        this.rootLayout = layoutTitleBar;
        this.recyclerView = recyclerView;
        this.moreView= tvTitle;
    }

    @NonNull
    public static ItemDiscoverClassifyTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attach) {
        // Passes DataBindingUtil.getDefaultComponent() as the binding component to the overload below.
        return inflate(inflater, root, attach, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ItemDiscoverClassifyTagBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attach, @Nullable Object bindingComponent) {
        return (ItemDiscoverClassifyTagBinding)inflateInternal(inflater, R.layout.item_discover_classify_tag, root, attach, bindingComponent);
    }
}
