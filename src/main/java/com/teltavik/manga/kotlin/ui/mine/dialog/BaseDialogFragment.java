package com.teltavik.manga.kotlin.ui.mine.dialog;

import androidx.fragment.app.DialogFragment;

/**
 * Base of the app's dialog fragments.
 */
public class BaseDialogFragment extends DialogFragment {
}
