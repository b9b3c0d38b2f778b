/*
 * Draws text twice when a stroke width above 0 is set: first the outline, using the view's own
 * paint in stroke style with the chosen colour and width, then the normal text on top. Until
 * setStroke is called, the width is 0 and the view draws as a plain text view.
 */
package com.teltavik.manga.page.rewards.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.Layout;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A text view whose text has an outline of its own colour and width.
 */
public class StrokeTextView extends AppCompatTextView {

    private int strokeColor;
    private int strokeWidth;

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStroke(int color, int width) {
        this.strokeColor = color;
        this.strokeWidth = width;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (strokeWidth > 0 && layout != null) {
            // The outline is drawn first; super.onDraw then draws the text over it in its own
            // colour.
            Paint paint = getPaint();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            // The layout draws from its own origin, so the canvas is moved by the padding to line
            // the outline up with the text super.onDraw draws.
            canvas.save();
            canvas.translate(getTotalPaddingLeft(), getTotalPaddingTop());
            layout.draw(canvas);
            canvas.restore();
            // Only the style is put back; super.onDraw sets the text colour again before it draws.
            paint.setStyle(Paint.Style.FILL);
        }
        super.onDraw(canvas);
    }
}
