/*
 * Bottom sheet that turns the checked radio button and the trimmed text into a numbered report for
 * its listener.
 */
package com.teltavik.manga.page.novel.dialog;

import android.content.Context;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.teltavik.manga.R;

/**
 * Reports a problem with the chapter being read: a kind (its 1-based place in the list) and the
 * reader's own words.
 */
public class ChapterReportDialog extends ReaderDialog {

    public interface OnSubmitListener {
        void onSubmit(int type, String reason);
    }

    private OnSubmitListener onSubmitListener;

    public ChapterReportDialog(Context context, boolean night) {
        super(context, R.layout.dialog_chapter_report, true);
        applyNight(night);
        RadioGroup types = root.findViewById(R.id.rg_report_type);
        EditText reason = root.findViewById(R.id.et_report_reason);
        root.findViewById(R.id.tv_submit).setOnClickListener(v -> {
            // Every child of the group is counted, so the third button gives 3. With nothing
            // checked the id is -1, the lookup finds no view, and the type comes out 0.
            int type = types.indexOfChild(types.findViewById(types.getCheckedRadioButtonId())) + 1;
            // Dismissed before the callback, so the sheet closes even when no listener is set.
            dismiss();
            if (onSubmitListener != null) onSubmitListener.onSubmit(type, reason.getText().toString().trim());
        });
    }

    public void setOnSubmitListener(OnSubmitListener onSubmitListener) {
        this.onSubmitListener = onSubmitListener;
    }
}
