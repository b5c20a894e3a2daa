package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * Stand-in for androidx's LinearLayoutManager: rows in a LinearLayout inside a ScrollView
 * (vertical) or a HorizontalScrollView (horizontal).
 */
public class LinearLayoutManager extends RecyclerView.LayoutManager {
    private final int orientation;
    private final boolean reverseLayout;

    public LinearLayoutManager(Context context) {
        this(context, RecyclerView.VERTICAL, false);
    }

    /** orientation is RecyclerView.HORIZONTAL or VERTICAL; reverseLayout puts the last row first. */
    public LinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        // There is no check here; androidx throws IllegalArgumentException for an orientation
        // other than HORIZONTAL or VERTICAL.
        this.orientation = orientation;
        this.reverseLayout = reverseLayout;
    }

    @Override
    ViewGroup createContainer(Context context) {
        LinearLayout rows = new LinearLayout(context);
        // RecyclerView's HORIZONTAL and VERTICAL have LinearLayout's values.
        rows.setOrientation(orientation);
        FrameLayout scroller;
        int rowsWidth;
        if (orientation == RecyclerView.HORIZONTAL) {
            scroller = new HorizontalScrollView(context);
            rowsWidth = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            scroller = new ScrollView(context);
            rowsWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        }
        scroller.addView(rows, new FrameLayout.LayoutParams(rowsWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        return scroller;
    }

    @Override
    void addRow(ViewGroup rows, View row) {
        // Reversed rows still start at the top edge, where androidx anchors a reversed list to the
        // end edge.
        rows.addView(row, reverseLayout ? 0 : -1);
    }
}
