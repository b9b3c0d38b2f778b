/*
 * Declares no views or overrides of its own; the constructor passes the component and root
 * straight to RootOnlyBindingImpl.
 */
package app.databinding.layout;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds layout_daily_sign. No code reads its views yet.
 */
public class LayoutDailySignBindingImpl extends RootOnlyBindingImpl {

    public LayoutDailySignBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
