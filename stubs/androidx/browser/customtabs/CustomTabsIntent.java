package androidx.browser.customtabs;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

/**
 * Stand-in for androidx.browser's CustomTabsIntent: a VIEW intent with the extras that ask a
 * browser to open the page in a Custom Tab.
 */
public class CustomTabsIntent {

    public static final String EXTRA_SESSION = "android.support.customtabs.extra.SESSION";
    public static final String EXTRA_TOOLBAR_COLOR = "android.support.customtabs.extra.TOOLBAR_COLOR";
    public static final String EXTRA_COLOR_SCHEME = "androidx.browser.customtabs.extra.COLOR_SCHEME";

    public final Intent intent;

    public CustomTabsIntent(Intent intent) {
        this.intent = intent;
    }

    public void launchUrl(Context context, Uri url) {
        intent.setData(url);
        context.startActivity(intent);
    }

    public static class Builder {
        public final Intent intent = new Intent(Intent.ACTION_VIEW);

        public Builder() {
            // A session extra, even an empty one, is what marks the intent as a Custom Tab.
            Bundle bundle = new Bundle();
            bundle.putBinder(EXTRA_SESSION, null);
            intent.putExtras(bundle);
        }

        public Builder setToolbarColor(int color) {
            intent.putExtra(EXTRA_TOOLBAR_COLOR, color);
            return this;
        }

        /**
         * The colour scheme of the tab: 0 follows the system.
         */
        public Builder setDisplayMode(int mode) {
            intent.putExtra(EXTRA_COLOR_SCHEME, mode);
            return this;
        }

        public CustomTabsIntent build() {
            return new CustomTabsIntent(intent);
        }
    }
}
