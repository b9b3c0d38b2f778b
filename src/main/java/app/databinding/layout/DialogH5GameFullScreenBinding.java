/*
 * Holds the three views of the dialog_h5_game_full_screen layout: a root FrameLayout, a
 * ContentLoadingProgressBar and a WebView. It also inflates that layout into a binding. The
 * inflate overloads resolve R.layout.dialog_h5_game_full_screen through
 * ViewDataBinding.inflateInternal and cast the result, which works only while that layout maps to
 * a subclass of this type.
 */
package app.databinding.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.landerel.lite.R;

public abstract class DialogH5GameFullScreenBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout rootLayout;
    @NonNull
    public final ContentLoadingProgressBar progressBar;
    @NonNull
    public final WebView webView;

    /**
     * Each view parameter is stored in the field of the same name, and localFieldCount goes
     * unchanged to ViewDataBinding. The order is root, progress bar, then web view, so callers
     * must pass them positionally in that order.
     */
    public DialogH5GameFullScreenBinding(Object bindingComponent, View root, int localFieldCount, FrameLayout rootLayout, ContentLoadingProgressBar progressBar, WebView webView) {
        super(bindingComponent, root, localFieldCount);
        this.rootLayout = rootLayout;
        this.progressBar = progressBar;
        this.webView = webView;
    }

    @NonNull
    public static DialogH5GameFullScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attach) {
        // Passes DataBindingUtil.getDefaultComponent() as the binding component to the overload below.
        return inflate(inflater, root, attach, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static DialogH5GameFullScreenBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attach, @Nullable Object bindingComponent) {
        return (DialogH5GameFullScreenBinding) inflateInternal(inflater, R.layout.dialog_h5_game_full_screen, root, attach, bindingComponent);
    }
}
