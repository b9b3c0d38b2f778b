/*
 * Declares no views or overrides of its own; the constructor passes the component and inflated
 * root straight to RootOnlyBindingImpl.
 */
package app.databinding.layout;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds dialog_recommend_book. No code reads its views yet.
 */
public class DialogRecommendBookBindingImpl extends RootOnlyBindingImpl {

    public DialogRecommendBookBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
