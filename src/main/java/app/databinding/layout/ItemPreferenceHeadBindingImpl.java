/*
 * Adds nothing beyond RootOnlyBindingImpl: the constructor hands over the binding component and
 * root view unchanged.
 */
package app.databinding.layout;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds item_preference_head. No code reads its views yet.
 */
public class ItemPreferenceHeadBindingImpl extends RootOnlyBindingImpl {

    public ItemPreferenceHeadBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
