/*
 * Holds the views of the dialog_h5_game_top_up layout that callers use. These are a close icon,
 * the bonus and handsel rows, a buy button, the coin, bonus, handsel and price texts, and a
 * more-top-up text. The constructor receives every listed view in a long fixed order but keeps
 * nine of them. It drops the guidelines, the two price and coin-count constraint layouts, the pay
 * icons and the name labels. Both inflate overloads end in ViewDataBinding.inflateInternal with
 * R.layout.dialog_h5_game_top_up, and the result is cast to this type.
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
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landerel.lite.R;
import com.teltavik.manga.page.rewards.widget.StrokeTextView;

public abstract class DialogH5GameTopUpBinding extends ViewDataBinding {

    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final ConstraintLayout bonusLayout;
    @NonNull
    public final ConstraintLayout handselLayout;
    @NonNull
    public final ConstraintLayout buyButton;
    @NonNull
    public final TextView bonusText;
    @NonNull
    public final StrokeTextView coinsText;
    @NonNull
    public final TextView moreTopUpButton;
    @NonNull
    public final TextView handselText;
    @NonNull
    public final StrokeTextView priceText;

    /**
     * Views are passed positionally, so this order is the contract with callers. llPercent becomes
     * handselLayout and llPurchase becomes buyButton, while tvCoinsCount and tvPurchase, both
     * StrokeTextView, become coinsText and priceText. headerNum is forwarded to ViewDataBinding as
     * its local field count.
     */
    public DialogH5GameTopUpBinding(Object bindingComponent, View root, int headerNum, ConstraintLayout consCoinsCount, ConstraintLayout consPrice, Guideline guidelineBonus, Guideline guidelineBonusName, Guideline guidelineCloseHorizontal, Guideline guidelineCloseVertical, Guideline guidelineCoinsCount, Guideline guidelineCoinsName, Guideline guidelineConsPrice, Guideline guidelinePayExtra, Guideline guidelinePercent, Guideline guidelinePercentName, Guideline guidelinePurchase, ImageView ivClose, ImageView ivPayBonus, ImageView ivPayExtra, ConstraintLayout llBonus, ConstraintLayout llPercent, ConstraintLayout llPurchase, TextView tvBonus, TextView tvBonusName, StrokeTextView tvCoinsCount, TextView tvCoinsName, TextView tvMoreTopUp, TextView tvPercent, TextView tvPercentName, StrokeTextView tvPurchase) {
        super(bindingComponent, root, headerNum);
        this.closeButton = ivClose;
        this.bonusLayout = llBonus;
        this.handselLayout = llPercent;
        this.buyButton = llPurchase;
        this.bonusText = tvBonus;
        this.coinsText = tvCoinsCount;
        this.moreTopUpButton = tvMoreTopUp;
        this.handselText = tvPercent;
        this.priceText = tvPurchase;
    }

    @NonNull
    public static DialogH5GameTopUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attach) {
        // Passes DataBindingUtil.getDefaultComponent() as the binding component to the overload below.
        return inflate(inflater, root, attach, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogH5GameTopUpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attach, @Nullable Object bindingComponent) {
        return (DialogH5GameTopUpBinding) ViewDataBinding.inflateInternal(inflater, R.layout.dialog_h5_game_top_up, root, attach, bindingComponent);
    }
}
