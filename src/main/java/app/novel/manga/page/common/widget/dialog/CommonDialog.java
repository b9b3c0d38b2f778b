/*
 * Builds a two-button dialog: the Builder collects texts and click listeners, and build() writes
 * them into the layout's four TextViews. Nothing here dismisses the dialog, so a button's listener
 * must do that itself.
 */
package app.novel.manga.page.common.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.teltavik.manga.R;

/**
 * A dialog with a title, a message and two buttons; each button runs its own listener.
 */
public class CommonDialog extends Dialog {

    public CommonDialog(@NonNull Context context) {
        super(context, R.style.CommonDialog);
        // The content view is set here so that build() can find the title, message and button
        // views right after construction.
        setContentView(R.layout.dialog_common);
    }

    /**
     * Each setter returns the Builder for chaining; a field never set stays null and reaches
     * build() as null.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String negativeText;
        private String positiveText;
        private View.OnClickListener negativeListener;
        private View.OnClickListener positiveListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setNegativeButton(String text, View.OnClickListener listener) {
            this.negativeText = text;
            this.negativeListener = listener;
            return this;
        }

        public Builder setPositiveButton(String text, View.OnClickListener listener) {
            this.positiveText = text;
            this.positiveListener = listener;
            return this;
        }

        /**
         * Each call makes a new dialog from the current fields, so one Builder can produce several
         * dialogs; the caller still has to show it.
         */
        public CommonDialog build() {
            CommonDialog dialog = new CommonDialog(context);
            ((TextView) dialog.findViewById(R.id.tv_title)).setText(title);
            ((TextView) dialog.findViewById(R.id.tv_message)).setText(message);
            TextView negative = dialog.findViewById(R.id.tv_negative);
            negative.setText(negativeText);
            // A null listener leaves the button with no click action.
            negative.setOnClickListener(negativeListener);
            TextView positive = dialog.findViewById(R.id.tv_positive);
            positive.setText(positiveText);
            positive.setOnClickListener(positiveListener);
            return dialog;
        }
    }
}
