/*
 * Passes lifecycle events on to an AppOpenManager. Only an ON_START event that is not an onAny
 * dispatch calls its onStart(). When a MethodCallsLogger is given, the logger must approve the
 * "onStart" call first.
 */
package com.ralnodor.stickermaker.textsticker.ads;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AppOpenManager_LifecycleAdapter implements GeneratedAdapter {
    public final AppOpenManager appOpenManager;

    public AppOpenManager_LifecycleAdapter(AppOpenManager appOpenManager) {
        this.appOpenManager = appOpenManager;
    }

    @Override
    public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny, MethodCallsLogger logger) {
        boolean hasLogger = logger != null;

        if (!onAny) {
            if (event == Lifecycle.Event.ON_START && (!hasLogger || logger.approveCall("onStart", 1))) {
                this.appOpenManager.onStart();
                return;
            }
        }

    }
}
