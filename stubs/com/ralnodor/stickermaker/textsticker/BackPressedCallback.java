package com.ralnodor.stickermaker.textsticker;

/**
 * Stand-in for androidx's OnBackPressedCallback: handles Back while it is enabled.
 */
public abstract class BackPressedCallback {

    public boolean enabled;

    public BackPressedCallback(boolean enabled) {
        this.enabled = enabled;
    }

    public abstract void handleOnBackPressed();
}
