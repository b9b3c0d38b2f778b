/*
 * Adds one show overload that tags the fragment with its simple class name, so all instances of a
 * class share that tag.
 */
package com.teltavik.manga.kotlin.ui.mine.dialog;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

/**
 * Base of the app's dialog fragments.
 */
public class BaseDialogFragment extends DialogFragment {

    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }
}
