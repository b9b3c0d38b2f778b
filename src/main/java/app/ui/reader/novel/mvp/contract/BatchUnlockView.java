/*
 * Results the batch-unlock presenter pushes back: the unlockable list, typed only as a raw List,
 * and a signal that an unlock went through.
 */
package app.ui.reader.novel.mvp.contract;

import java.util.List;

import app.mvp.ErrorMvpView;

/**
 * What BatchUnlockPresenterImpl calls on the batch-unlock screen.
 */
public interface BatchUnlockView extends ErrorMvpView {
    void showBatchUnlockList(List batchUnlockList);

    void batchUnlockSuccess();
}
