/*
 * Exposes the end-of-book screen's five typed views under descriptive field names, while the
 * constructor parameters keep the layout id names; the subclass supplies the views from its mapped
 * view array.
 */
package app.databinding.layout;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Abstract binding for the end-of-book screen (activity_read_last): the back button, the book's
 * name and state, the add-to-library button and the recommended books.
 */
public abstract class ActivityReadLastBinding extends ViewDataBinding {

    @NonNull
    public final ImageView backButton;
    @NonNull
    public final TextView bookNameText;
    @NonNull
    public final TextView finishTipText;
    @NonNull
    public final TextView addLibraryButton;
    @NonNull
    public final RecyclerView recommendList;

    /**
     * Parameters map in order to the fields: ivBack to backButton, tvBookName to bookNameText,
     * tvFinishTip to finishTipText, tvAddLibrary to addLibraryButton and rvRecommend to
     * recommendList. The three TextViews share a type, so passing them in the wrong order compiles
     * but binds the wrong views.
     */
    public ActivityReadLastBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView ivBack
            , TextView tvBookName
            , TextView tvFinishTip
            , TextView tvAddLibrary
            , RecyclerView rvRecommend
    ) {
        super(bindingComponent, root, localFieldCount);
        this.backButton = ivBack;
        this.bookNameText = tvBookName;
        this.finishTipText = tvFinishTip;
        this.addLibraryButton = tvAddLibrary;
        this.recommendList = rvRecommend;
    }
}
