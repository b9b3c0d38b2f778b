/*
 * Declares no fields or overrides; the binding component and root go unchanged to
 * RootOnlyBindingImpl, whose code decides all behaviour.
 */
package app.databinding.layout;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds item_rdpreference_head. No code reads its views yet.
 */
public class ItemRdpreferenceHeadBindingImpl extends RootOnlyBindingImpl {

    public ItemRdpreferenceHeadBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
