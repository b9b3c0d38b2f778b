/*
 * Lets code outside a layout manager switch that manager's scrolling on and off.
 */
package com.app.ui.page.library.widget.nestrecycler.manager;

/**
 * A layout manager whose scrolling can be switched off, for a list nested in another list.
 */
public interface ScrollControl {
    void setScrollEnabled(boolean scrollEnabled);
}
