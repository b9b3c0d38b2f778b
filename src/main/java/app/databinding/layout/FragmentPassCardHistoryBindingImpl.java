/*
 * Declares no fields or overrides; the binding component and root go unchanged to
 * RootOnlyBindingImpl, whose code decides all behaviour.
 */
package app.databinding.layout;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds fragment_pass_card_history. No code reads its views yet.
 */
public class FragmentPassCardHistoryBindingImpl extends RootOnlyBindingImpl {

    public FragmentPassCardHistoryBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
