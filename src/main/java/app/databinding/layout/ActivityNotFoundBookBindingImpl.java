package app.databinding.layout;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds activity_not_found_book. No code reads its views yet.
 */
public class ActivityNotFoundBookBindingImpl extends RootOnlyBindingImpl {

    public ActivityNotFoundBookBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
