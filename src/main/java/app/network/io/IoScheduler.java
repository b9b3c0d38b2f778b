/*
 * Supplies RxJava schedulers and one thread-switching transformer. Every transformer method ends
 * in applySchedulers, which builds a new lambda on each call. The two Scheduler methods both
 * return Schedulers.io().
 */
package app.network.io;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a request on the io threads and hands its result to the main thread, where the handlers
 * touch views. Callers reach the same transformer under several names.
 */
public class IoScheduler {

    /**
     * All members are static, so this single instance holds no state.
     */
    private static final IoScheduler instance = new IoScheduler();

    public static IoScheduler getInstance() {
        return instance;
    }

    /** subscribeOn(io), observeOn(main). */
    public static <T> ObservableTransformer<T, T> applySchedulers() {
        // subscribeOn chooses where subscription and upstream work run, while observeOn moves only
        // downstream events to the main thread. If the source already has a subscribeOn, the one
        // closer to the source wins.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static <T> ObservableTransformer<T, T> getScheduler() {
        return applySchedulers();
    }

    public static <T> ObservableTransformer<T, T> transformer() {
        return applySchedulers();
    }

    public static <T> ObservableTransformer<T, T> getIoScheduler() {
        return applySchedulers();
    }

    public static <T> ObservableTransformer<T, T> ioToMain() {
        return applySchedulers();
    }

    public static <T> ObservableTransformer<T, T> ioMain() {
        return applySchedulers();
    }

    /** The io scheduler itself, for work that stays off the main thread. */
    public static Scheduler getWorkScheduler() {
        // Returns the scheduler itself, not a transformer, so results stay on io threads.
        return Schedulers.io();
    }

    public static Scheduler io() {
        return Schedulers.io();
    }
}
