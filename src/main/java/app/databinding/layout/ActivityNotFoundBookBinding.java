/*
 * Holds the three typed views of the not-found screen, filled once by the subclass constructor
 * from its mapped view array; the fields are final, so a binding never points at other views
 * later.
 */
package app.databinding.layout;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.teltavik.manga.base.widgets.SimpleTitleView;

/**
 * Abstract binding of activity_not_found_book: the title bar and the recommended books.
 */
public abstract class ActivityNotFoundBookBinding extends ViewDataBinding {

    @NonNull
    public final SimpleTitleView titleView;
    @NonNull
    public final TextView tvRecommendTitle;
    @NonNull
    public final RecyclerView rvRecommend;

    /**
     * localFieldCount goes to ViewDataBinding; the subclass passes 0 because it observes no
     * fields.
     */
    public ActivityNotFoundBookBinding(Object bindingComponent, View root, int localFieldCount, SimpleTitleView titleView, TextView tvRecommendTitle, RecyclerView rvRecommend) {
        super(bindingComponent, root, localFieldCount);
        this.titleView = titleView;
        this.tvRecommendTitle = tvRecommendTitle;
        this.rvRecommend = rvRecommend;
    }
}
