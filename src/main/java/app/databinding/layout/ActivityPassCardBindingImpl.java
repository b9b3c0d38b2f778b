/*
 * Adds nothing beyond RootOnlyBindingImpl: the constructor hands over the binding component and
 * root view unchanged.
 */
package app.databinding.layout;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds activity_pass_card. No code reads its views yet.
 */
public class ActivityPassCardBindingImpl extends RootOnlyBindingImpl {

    public ActivityPassCardBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
