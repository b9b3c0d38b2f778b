/*
 * Declares no fields or overrides; the binding component and root go unchanged to
 * RootOnlyBindingImpl, whose code decides all behaviour.
 */
package app.databinding.layout;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds layout_daily_item_info. No code reads its views yet.
 */
public class LayoutDailyItemInfoBindingImpl extends RootOnlyBindingImpl {

    public LayoutDailyItemInfoBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
