/*
 * Declares no views or overrides of its own; the constructor passes the component and inflated
 * root straight to RootOnlyBindingImpl.
 */
package app.databinding.layout;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds activity_delete_account. No code reads its views yet.
 */
public class ActivityDeleteAccountBindingImpl extends RootOnlyBindingImpl {

    public ActivityDeleteAccountBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
