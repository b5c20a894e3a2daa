package com.google.android.gms.tasks;

/**
 * Stand-in for Google Play services' Task, as returned by the review flow: the task is already
 * complete, so a listener runs at once.
 */
public class Task<TResult> {

    private final boolean successful;
    private final TResult result;

    public Task(boolean successful, TResult result) {
        this.successful = successful;
        this.result = result;
    }

    public boolean isSuccessful() {
        return successful;
    }

    public TResult getResult() {
        return result;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        // Runs the listener at once on the caller's thread, not later on the main thread as in
        // Play services.
        listener.onComplete(this);
        return this;
    }
}
