/*
 * Holds the redeem screen's views as final fields and gives static inflate entry points. A
 * concrete subclass finds the eight views and passes them to the constructor in a fixed order:
 * code field, back button, spacer, error text, link, redeem button, tips, card. The constructor
 * stores them after the base class is set up. inflate without a component uses DataBindingUtil's
 * default and delegates to the four-argument form, which inflates R.layout.activity_redeem and
 * casts the result.
 */
package app.databinding.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teltavik.manga.R;

import www.linwg.org.lib.LCardView;

/**
 * Abstract binding for the redeem-code screen (activity_redeem): the code input in its card, the
 * error text, the redeem button, the tips and the Facebook link.
 */
public abstract class VerifyCodeLayoutBaseBinding extends ViewDataBinding {

    @NonNull
    public final EditText etCode;
    @NonNull
    public final ImageView ivBack;
    @NonNull
    public final View statusBarView;
    @NonNull
    public final TextView tvCodeError;
    @NonNull
    public final TextView tvFbEnter;
    @NonNull
    public final TextView tvRedeem;
    @NonNull
    public final TextView tvTips;
    @NonNull
    public final LCardView vCodeInput;

    /**
     * The argument order must match the subclass's call exactly, since three TextViews sit side by
     * side and a swap would still compile.
     */
    public VerifyCodeLayoutBaseBinding(Object bindingComponent, View root, int localFieldCount
            , EditText etCode
            , ImageView ivBack
            , View statusBarView
            , TextView tvCodeError
            , TextView tvFbEnter
            , TextView tvRedeem
            , TextView tvTips
            , LCardView vCodeInput
    ) {
        // The base class is initialised with the component, root and field count before any view
        // is stored.
        super(bindingComponent, root, localFieldCount);
        this.etCode = etCode;
        this.ivBack = ivBack;
        this.statusBarView = statusBarView;
        this.tvCodeError = tvCodeError;
        this.tvFbEnter = tvFbEnter;
        this.tvRedeem = tvRedeem;
        this.tvTips = tvTips;
        this.vCodeInput = vCodeInput;
    }

    @NonNull
    public static VerifyCodeLayoutBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attach) {
        // Falls back to the component set as DataBindingUtil's default.
        return inflate(inflater, root, attach, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static VerifyCodeLayoutBaseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attach, @Nullable Object bindingComponent) {
        // inflateInternal inflates and binds in one step; the cast fails if the layout's
        // registered binding is not a subclass of this type.
        return (VerifyCodeLayoutBaseBinding) inflateInternal(inflater, R.layout.activity_redeem, root, attach, bindingComponent);
    }
}
