/*
 * Declares no views or overrides of its own; the constructor passes the binding component and
 * inflated root straight to RootOnlyBindingImpl.
 */
package app.databinding.layout;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds item_discover_section_special. No code reads its views yet.
 */
public class ItemDiscoverSectionSpecialBindingImpl extends RootOnlyBindingImpl {

    public ItemDiscoverSectionSpecialBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
