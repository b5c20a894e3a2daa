package androidx.appcompat.app;

import android.app.Activity;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.widget.Toolbar;

/**
 * Stand-in for the part of androidx's AppCompatActivity that the app uses: the support action
 * bar, a Toolbar as the action bar, and the Back dispatcher.
 */
public class AppCompatActivity extends Activity {

    public final OnBackPressedDispatcher backPressedDispatcher = new OnBackPressedDispatcher();

    /**
     * The window's action bar, or null when the theme and layout give none.
     */
    public ActionBar getSupportActionBar() {
        android.app.ActionBar actionBar = getActionBar();
        // A new wrapper is made on every call; androidx returns the same ActionBar each time.
        return actionBar == null ? null : new ActionBar(actionBar);
    }

    public void setSupportActionBar(Toolbar toolbar) {
        setActionBar(toolbar);
    }

    public OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return backPressedDispatcher;
    }

    @Override
    public void onBackPressed() {
        if (!backPressedDispatcher.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
