/*
 * Adds nothing beyond RootOnlyBindingImpl: the constructor hands over the binding component and
 * root view unchanged.
 */
package app.databinding.layout;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds dialog_pass_card_tips_night. No code reads its views yet.
 */
public class DialogPassCardTipsNightBindingImpl extends RootOnlyBindingImpl {

    public DialogPassCardTipsNightBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
