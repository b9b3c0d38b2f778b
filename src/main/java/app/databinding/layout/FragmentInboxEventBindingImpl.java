package app.databinding.layout;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds fragment_inbox_event. No code reads its views yet.
 */
public class FragmentInboxEventBindingImpl extends RootOnlyBindingImpl {

    public FragmentInboxEventBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
