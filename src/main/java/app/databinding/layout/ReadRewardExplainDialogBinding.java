/*
 * Holds the explain dialog's seven typed views under descriptive names and inflates
 * dialog_read_reward_explain into a binding. The concrete subclass fills the fields through the
 * constructor from its mapped view array, and both inflate paths end in inflateInternal, where the
 * data binding mapper picks that subclass.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teltavik.manga.R;

/**
 * Abstract binding for the reading-reward explain dialog (dialog_read_reward_explain): the card
 * with its title, explain text, task progress rows, welfare entry and the close and ok buttons.
 */
public abstract class ReadRewardExplainDialogBinding extends ViewDataBinding {

    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout progressContainer;
    @NonNull
    public final TextView explainText;
    @NonNull
    public final TextView okButton;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView welfareEntry;

    /**
     * Parameters arrive in the layout's id-name order and map to renamed fields: ivClose to
     * closeButton, llContent to contentLayout, llProgress to progressContainer, tvExplain to
     * explainText, tvOk to okButton, tvTitle to titleText and tvWelfare to welfareEntry.
     */
    public ReadRewardExplainDialogBinding(Object bindingComponent, View root, int localFieldCount
            , ImageView ivClose
            , LinearLayout llContent
            , LinearLayout llProgress
            , TextView tvExplain
            , TextView tvOk
            , TextView tvTitle
            , TextView tvWelfare
    ) {
        super(bindingComponent, root, localFieldCount);
        this.closeButton = ivClose;
        this.contentLayout = llContent;
        this.progressContainer = llProgress;
        this.explainText = tvExplain;
        this.okButton = tvOk;
        this.titleText = tvTitle;
        this.welfareEntry = tvWelfare;
    }

    @NonNull
    public static ReadRewardExplainDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attach) {
        // Delegates with the app-wide default component from DataBindingUtil.
        return inflate(inflater, root, attach, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ReadRewardExplainDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attach, @Nullable Object bindingComponent) {
        // The cast holds only if the mapper returns a subclass of this type for this layout id.
        return (ReadRewardExplainDialogBinding) inflateInternal(inflater, R.layout.dialog_read_reward_explain, root, attach, bindingComponent);
    }
}
