package app.databinding.layout;

import android.view.View;

import androidx.databinding.DataBindingComponent;

/**
 * Binds layout_inbox_event_item. No code reads its views yet.
 */
public class LayoutInboxEventItemBindingImpl extends RootOnlyBindingImpl {

    public LayoutInboxEventItemBindingImpl(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}
