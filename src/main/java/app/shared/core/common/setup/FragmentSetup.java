/*
 * Sets a dialog fragment's style to the app's full-screen dialog theme, without a title.
 */
package app.shared.core.common.setup;

import androidx.fragment.app.DialogFragment;

import com.teltavik.manga.R;

/**
 * Gives a dialog fragment the app's full-screen dialog style: no title, no frame of its own, a
 * transparent window.
 */
public final class FragmentSetup {

    public static void apply(DialogFragment fragment) {
        // setStyle only takes effect before the fragment creates its dialog.
        fragment.setStyle(DialogFragment.STYLE_NO_TITLE, R.style.FullScreenDialog);
    }
}
