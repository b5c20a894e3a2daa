package androidx.viewpager.widget;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for androidx's PagerAdapter: supplies the pages
 * that a ViewPager shows.
 */
public abstract class PagerAdapter {
    public abstract int getCount();

    /** Whether view is the page view of an object that instantiateItem returned. */
    public abstract boolean isViewFromObject(View view, Object object);

    /** Creates the page at position, adds its view to container and returns a key for it. */
    public abstract Object instantiateItem(ViewGroup container, int position);

    /** Removes the page that instantiateItem returned as object from container. */
    public abstract void destroyItem(ViewGroup container, int position, Object object);
}
