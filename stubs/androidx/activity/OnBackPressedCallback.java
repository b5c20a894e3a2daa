package androidx.activity;

/**
 * Stand-in for androidx's OnBackPressedCallback: handles Back while it is enabled.
 */
public abstract class OnBackPressedCallback {

    /**
     * Unlike androidx, which keeps this behind isEnabled and setEnabled, it is a public field.
     */
    public boolean enabled;

    public OnBackPressedCallback(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract void handleOnBackPressed();
}
