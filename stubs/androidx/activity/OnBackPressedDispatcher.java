package androidx.activity;

import android.app.Activity;

import java.util.ArrayList;

/**
 * Stand-in for androidx's OnBackPressedDispatcher: Back goes to the last added callback that is
 * enabled. Each activity has its own, so its callbacks go with it.
 */
public class OnBackPressedDispatcher {

    public final ArrayList<OnBackPressedCallback> callbacks = new ArrayList<>();

    public void addCallback(Activity owner, OnBackPressedCallback callback) {
        // owner is ignored, so the callback stays registered; androidx removes it when the owner
        // is destroyed.
        callbacks.add(callback);
    }

    /**
     * Returns false when no enabled callback handled Back.
     */
    public boolean onBackPressed() {
        for (int i = callbacks.size() - 1; i >= 0; i--) {
            if (callbacks.get(i).enabled) {
                callbacks.get(i).handleOnBackPressed();
                return true;
            }
        }
        return false;
    }
}
