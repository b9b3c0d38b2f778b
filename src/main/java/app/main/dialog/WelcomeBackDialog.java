/*
 * A dialog with a fixed layout whose award text is filled just before showing; the OK button only
 * dismisses it.
 */
package app.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.widget.TextView;

import com.teltavik.manga.R;

/**
 * Greets a returning user with the bonus the server granted on login.
 */
public class WelcomeBackDialog extends Dialog {
    private final TextView tvAward;

    public WelcomeBackDialog(Context context) {
        super(context, R.style.translate_no_tittle_dialog);
        setContentView(R.layout.dialog_welcome_back);
        tvAward = findViewById(R.id.tv_award);
        findViewById(R.id.tv_ok).setOnClickListener(v -> dismiss());
    }

    public void show(int award) {
        // award fills the string resource's format argument, so only show(int) sets the text;
        // plain show() keeps whatever was set before.
        tvAward.setText(getContext().getString(R.string.welcome_back_award, award));
        show();
    }
}
