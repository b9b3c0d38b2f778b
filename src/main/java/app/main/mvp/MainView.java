/*
 * Adds two callbacks to the shared error view: the pop-up items and the welcome-back value. A
 * third, for message lists, defaults to doing nothing.
 */
package app.main.mvp;

import com.teltavik.manga.page.main.datasource.PopBean;

import java.net.MalformedURLException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import app.mvp.ErrorMvpView;

/**
 * The main screen as its presenter sees it.
 */
public interface MainView extends ErrorMvpView {

    /**
     * Declares checked URL and digest exceptions, so every caller must catch or rethrow them.
     */
    void setPopWindow(List<PopBean.ItemsBean> list) throws MalformedURLException, NoSuchAlgorithmException;

    void showWelcomeBack(int value);

    /**
     * The stored messages of one push type; the main screen lists none.
     */
    default void onMessageList(List list, String title) {
    }
}
