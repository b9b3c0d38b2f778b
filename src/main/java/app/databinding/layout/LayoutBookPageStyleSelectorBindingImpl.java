/*
 * Adds nothing beyond RootOnlyBindingImpl: the constructor hands over the binding component and
 * the inflated root view unchanged.
 */
package app.databinding.layout;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds layout_book_page_style_selector. No code reads its views yet.
 */
public class LayoutBookPageStyleSelectorBindingImpl extends RootOnlyBindingImpl {

    public LayoutBookPageStyleSelectorBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
