/*
 * Holds the views of the item_discover_section_hot layout that callers use. These are a rounded
 * cover image, the section's ConstraintLayout, a tag row, a horizontal HRecyclerView, two text
 * views and a divider. The constructor receives nine views and stores seven. The plain ImageView
 * parameter named coverImage and tvTitle are not kept, and the coverImage field is filled from
 * coverImageView instead. Both inflate overloads go through ViewDataBinding.inflateInternal with
 * R.layout.item_discover_section_hot and cast the result to this type.
 */
package app.databinding.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landerel.lite.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.teltavik.manga.page.discover.widget.HRecyclerView;

public abstract class ItemDiscoverSectionHotBinding extends ViewDataBinding {

    @NonNull
    public final RoundedImageView coverImage;
    @NonNull
    public final ConstraintLayout rootLayout;
    @NonNull
    public final LinearLayout tagLayout;
    @NonNull
    public final HRecyclerView recyclerView;
    @NonNull
    public final TextView titleView;
    @NonNull
    public final TextView moreView;
    @NonNull
    public final View divider;

    /**
     * The parameter coverImage shadows the field of the same name. The field's type is
     * RoundedImageView, so its value comes from coverImageView. Views are positional and must
     * arrive in this order.
     */
    public ItemDiscoverSectionHotBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView coverImage
            , RoundedImageView coverImageView
            , ConstraintLayout rootLayout
            , LinearLayout tagLayout
            , HRecyclerView recyclerView
            , TextView titleView
            , TextView moreView
            , TextView tvTitle
            , View divider
    ) {
        super(bindingComponent, root, localFieldCount);
        this.coverImage = coverImageView;
        this.rootLayout = rootLayout;
        this.tagLayout = tagLayout;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.moreView = moreView;
        this.divider = divider;
    }

    @NonNull
    public static ItemDiscoverSectionHotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attach) {
        // Passes DataBindingUtil.getDefaultComponent() as the binding component to the overload below.
        return inflate(inflater, root, attach, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ItemDiscoverSectionHotBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attach, @Nullable Object bindingComponent) {
        return (ItemDiscoverSectionHotBinding) inflateInternal(inflater, R.layout.item_discover_section_hot, root, attach, bindingComponent);
    }
}
