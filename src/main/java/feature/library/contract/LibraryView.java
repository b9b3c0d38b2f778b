/*
 * Callbacks for the library page: its loaded data, a finished removal, and the daily sign-in task
 * to show.
 */
package feature.library.contract;

import com.teltavik.manga.page.library.bean.DailySignTaskInfo;
import com.teltavik.manga.page.library.bean.LibraryData;

import app.mvp.ErrorMvpView;

/**
 * What LibraryPresenter calls on the library page.
 */
public interface LibraryView extends ErrorMvpView {
    void onLoadSuccess(LibraryData libraryData);

    void onRemoveSuccess();

    void showDailySign(DailySignTaskInfo signTaskInfo);
}
