/*
 * Holds the reading-preference screen's views as final fields and gives static inflate entry
 * points. A concrete subclass finds the views and passes them to the constructor, which stores
 * them after the base class is set up. The three-argument inflate takes DataBindingUtil's default
 * component and delegates to the four-argument form. That form inflates the layout through
 * inflateInternal and casts the result to this type.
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
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.R;

/**
 * Abstract binding for the reading-preference screen (activity_reading_preference). It holds the
 * back button, the tag list, the status bar spacer, the completed button and the hint.
 */
public abstract class TagsLayoutBaseBinding extends ViewDataBinding {

    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final RecyclerView recyclerTags;
    @NonNull
    public final View statusBarView;
    @NonNull
    public final TextView tvCompleted;
    @NonNull
    public final TextView tvHint;

    public TagsLayoutBaseBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView ivBack
            , RecyclerView recyclerTags
            , View statusBarView
            , TextView tvCompleted
            , TextView tvHint
    ) {
        // localFieldCount goes to ViewDataBinding first, which sizes its table of observed fields;
        // the views are stored only after that.
        super(bindingComponent, root, localFieldCount);
        this.ivBack = ivBack;
        this.recyclerTags = recyclerTags;
        this.statusBarView = statusBarView;
        this.tvCompleted = tvCompleted;
        this.tvHint = tvHint;
    }

    @NonNull
    public static TagsLayoutBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attach) {
        // Without an explicit component, the default one set on DataBindingUtil is used, or null
        // if none was set.
        return inflate(inflater, root, attach, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static TagsLayoutBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attach, @Nullable Object bindingComponent) {
        // The cast succeeds only when the binding registered for this layout extends this class;
        // otherwise a ClassCastException is thrown here.
        return (TagsLayoutBaseBinding) inflateInternal(inflater, R.layout.activity_reading_preference, root, attach, bindingComponent);
    }
}
