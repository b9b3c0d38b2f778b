/*
 * Adds nothing beyond RootOnlyBindingImpl: the constructor hands over the binding component and
 * root view unchanged.
 */
package app.databinding.layout;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds dialog_redeem_success. No code reads its views yet.
 */
public class DialogRedeemSuccessBindingImpl extends RootOnlyBindingImpl {

    public DialogRedeemSuccessBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
