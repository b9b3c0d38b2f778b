/*
 * A Dialog base whose onCreate calls configureWindow after the super call, so an override receives
 * the dialog's existing window and the saved state; the default does nothing.
 */
package common.ui.base.dialog.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;

/**
 * A dialog whose subclass sets up its window and content in configureWindow, when it is created.
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configureWindow(savedInstanceState, getWindow());
    }

    public void configureWindow(Bundle savedInstanceState, Window window) {
    }
}
