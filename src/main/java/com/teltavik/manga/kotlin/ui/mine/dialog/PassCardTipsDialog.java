/*
 * Only inflates one of two layouts; nothing is bound or handled here.
 */
package com.teltavik.manga.kotlin.ui.mine.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.teltavik.manga.R;
import com.teltavik.manga.page.novel.setting.ReadPrefs;

/**
 * Tells what pass cards are, from the paywall's pass-card tip, in the reader's day or night look.
 */
public class PassCardTipsDialog extends BaseDialogFragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is chosen once, when the view is made, so switching night mode while the
        // dialog is open does not change it.
        return inflater.inflate(ReadPrefs.getInstance().isNightMode() ? R.layout.dialog_pass_card_tips_night : R.layout.dialog_pass_card_tips, container, false);
    }
}
