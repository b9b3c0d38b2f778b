/*
 * One text line with its top position as a float and a flag marking title lines.
 */
package com.landerel.lite.model;

public class TextLine {
    private String text;
    private float lineTop;
    private boolean isTitle;

    /**
     * Delegates to the three-argument constructor with isTitle set to false, so callers creating
     * ordinary lines need not pass the flag.
     */
    public TextLine(String text, float lineTop) {
        this(text, lineTop, false);
    }

    public TextLine(String text, float lineTop, boolean isTitle) {
        this.lineTop = lineTop;
        this.isTitle = isTitle;
        this.text = text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public float getLineTop() {
        return lineTop;
    }

    public void setLineTop(float lineTop) {
        this.lineTop = lineTop;
    }

    public boolean isTitle() {
        return isTitle;
    }

    public void setTitle(boolean title) {
        isTitle = title;
    }
}
