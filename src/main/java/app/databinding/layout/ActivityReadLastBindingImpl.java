package app.databinding.layout;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds activity_read_last. No code reads its views yet.
 */
public class ActivityReadLastBindingImpl extends RootOnlyBindingImpl {

    public ActivityReadLastBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
