// Stands in for Play services' com.google.android.gms.tasks.Task (not served here): a finished
// task that succeeded when it holds a result.
package com.google.android.gms.tasks;

public class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public boolean isSuccessful() {
        return result != null;
    }

    /**
     * Null on failure; Play services throws.
     */
    public T getResult() {
        return result;
    }
}
