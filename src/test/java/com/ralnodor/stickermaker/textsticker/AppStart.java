/*
 * Launches the app, then keeps waiting up to five seconds for the next intent and starts it,
 * printing each screen's class and title. The loop ends once five seconds pass with no new screen,
 * and the last screen printed is the one waiting for input.
 */
package com.ralnodor.stickermaker.textsticker;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The start (README): runs the app in its host. Prints each screen the app opens by itself, from
 * the launcher activity until a screen waits for the user. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        // Started before launch so the app's config fetch at start finds a server that answers.
        AppHost.server();
        AppHost.online();
        Activity screen = AppHost.launch();
        print(screen);
        Intent next;
        while ((next = AppHost.nextStarted(5000)) != null) {
            // An intent without a component, such as one sent to another app, is printed and
            // skipped, since AppHost.start needs a class name.
            if (next.getComponent() == null) {
                System.out.println("Opened outside the app: " + next);
                continue;
            }
            screen = AppHost.start(next);
            print(screen);
        }
        System.out.println("Waiting for the user on " + screen.getClass().getSimpleName());
    }

    private static void print(Activity screen) {
        System.out.println("Screen: " + screen.getClass().getName() + " - " + screen.getTitle());
    }
}
