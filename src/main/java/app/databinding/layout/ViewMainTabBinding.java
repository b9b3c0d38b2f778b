/*
 * Gives the main tab bar's layout a binding type with no view fields and two static inflate
 * methods. The three-argument inflate takes DataBindingUtil's default component; the four-argument
 * form inflates view_main_tab through inflateInternal and casts the result to this type.
 */
package app.databinding.layout;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.teltavik.manga.R;

/**
 * Abstract binding for the main bottom bar (view_main_tab). Its root is a horizontal LinearLayout
 * that holds the tab items.
 */
public abstract class ViewMainTabBinding extends ViewDataBinding {

    /**
     * Only forwards to ViewDataBinding; the concrete subclass keeps the root view itself.
     */
    public ViewMainTabBinding(Object bindingComponent, View root, int localFieldCount) {
        super(bindingComponent, root, localFieldCount);
    }

    @NonNull
    public static ViewMainTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attach) {
        return inflate(inflater, root, attach, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static ViewMainTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attach, @Nullable Object bindingComponent) {
        // The cast fails if the layout's registered binding does not extend this class.
        return (ViewMainTabBinding) inflateInternal(inflater, R.layout.view_main_tab, root, attach, bindingComponent);
    }
}
