/*
 * Holds typed references to the views of the dialog_force_login layout and inflates that layout
 * into a binding. Both static inflate overloads end in ViewDataBinding.inflateInternal with
 * R.layout.dialog_force_login, and the result is cast to this type. That cast succeeds only when
 * the layout resolves to a subclass such as DialogForceLoginBindingImpl. The subclass constructor
 * passes in views it has already located; six of them become public final fields, and the title
 * TextView is taken but not kept.
 */
package app.databinding.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landerel.lite.R;

public abstract class DialogForceLoginBinding extends ViewDataBinding {
    @NonNull
    public final Button emailLoginButton;
    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final ImageView dismissIcon;
    @NonNull
    public final ImageButton facebookButton;
    @NonNull
    public final ImageButton googleButton;
    @NonNull
    public final ImageView loadingImage;

    /**
     * Views arrive in this fixed parameter order and are stored as given. localFieldCount goes
     * unchanged to ViewDataBinding, and tvTitle is not stored in any field.
     */
    public DialogForceLoginBinding(Object bindingComponent, View root, int localFieldCount, Button btnEmailLogin, FrameLayout flRootLayout, ImageView ivDismiss, ImageButton ivFacebook, ImageButton ivGoogle, ImageView ivLoading, TextView tvTitle) {
        super(bindingComponent, root, localFieldCount);
        this.emailLoginButton = btnEmailLogin;
        this.rootLayout = flRootLayout;
        this.dismissIcon = ivDismiss;
        this.facebookButton = ivFacebook;
        this.googleButton = ivGoogle;
        this.loadingImage = ivLoading;
    }

    @NonNull
    public static DialogForceLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attach) {
        // Passes DataBindingUtil.getDefaultComponent() as the binding component to the overload below.
        return inflate(inflater, root, attach, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogForceLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attach, @Nullable Object bindingComponent) {
        // A null root inflates the layout with no parent, and attach only takes effect when root
        // is non-null.
        return (DialogForceLoginBinding) inflateInternal(inflater, R.layout.dialog_force_login, root, attach, bindingComponent);
    }
}
