package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;


import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for androidx's ViewPager: shows one page of its adapter at a time (no scroll
 * animation). A horizontal fling moves to the next or previous page.
 */
public class ViewPager extends FrameLayout {
    private final List<OnPageChangeListener> listeners = new ArrayList<>();
    private final GestureDetector flingDetector;
    private PagerAdapter adapter;
    private int currentItem;
    private Object currentPage;

    public ViewPager(Context context) {
        this(context, null);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        flingDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                int target = currentItem + (velocityX < 0 ? 1 : -1);
                if (adapter == null || Math.abs(velocityX) <= Math.abs(velocityY)
                        || target < 0 || target >= adapter.getCount()) {
                    return false;
                }
                setCurrentItem(target);
                return true;
            }
        });
    }

    /** Shows page 0 of adapter, replacing any page of a previous adapter. */
    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null && currentPage != null) {
            this.adapter.destroyItem(this, currentItem, currentPage);
        }
        this.adapter = adapter;
        currentItem = 0;
        currentPage = adapter.getCount() > 0 ? adapter.instantiateItem(this, 0) : null;
    }

    /** Shows page item (kept within the adapter's pages) and tells every listener. */
    public void setCurrentItem(int item) {
        // With no adapter set this throws; androidx returns without effect when there is no
        // adapter or no page.
        item = Math.max(0, Math.min(item, adapter.getCount() - 1));
        if (item == currentItem) {
            return;
        }
        if (currentPage != null) {
            adapter.destroyItem(this, currentItem, currentPage);
        }
        currentItem = item;
        currentPage = adapter.instantiateItem(this, item);
        for (OnPageChangeListener listener : new ArrayList<>(listeners)) {
            // Only onPageSelected is ever called here; androidx also reports onPageScrolled and
            // onPageScrollStateChanged while pages move.
            listener.onPageSelected(item);
        }
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void addOnPageChangeListener(OnPageChangeListener listener) {
        listeners.add(listener);
    }

    /**
     * Watches touches meant for the page's views too; takes the gesture over (the child gets a
     * cancel, so no click) only when it was a page-changing fling.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return flingDetector.onTouchEvent(event);
    }

    /** Touches no child took: keeps receiving the gesture so a fling anywhere counts. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        flingDetector.onTouchEvent(event);
        return true;
    }

    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }
}
