/*
 * Declares no fields or overrides; the binding component and root go unchanged to
 * RootOnlyBindingImpl, whose code decides all behaviour.
 */
package app.databinding.layout;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds dialog_order_verify_fail. No code reads its views yet.
 */
public class DialogOrderVerifyFailBindingImpl extends RootOnlyBindingImpl {

    public DialogOrderVerifyFailBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
