/*
 * Declares no views or overrides of its own; the constructor passes the component and root
 * straight to RootOnlyBindingImpl.
 */
package app.databinding.layout;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds dialog_pass_card_tips. No code reads its views yet.
 */
public class DialogPassCardTipsBindingImpl extends RootOnlyBindingImpl {

    public DialogPassCardTipsBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
