/*
 * Declares no views or overrides of its own; the constructor passes the component and inflated
 * root straight to RootOnlyBindingImpl.
 */
package app.databinding.layout;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds item_view_library_head. No code reads its views yet.
 */
public class ItemViewLibraryHeadBindingImpl extends RootOnlyBindingImpl {

    public ItemViewLibraryHeadBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
