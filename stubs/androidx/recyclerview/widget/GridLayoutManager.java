package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.ScrollView;

/**
 * Stand-in for androidx's GridLayoutManager (vertical): rows fill a GridLayout of spanCount
 * equal-width columns, left to right, inside a ScrollView.
 */
public class GridLayoutManager extends RecyclerView.LayoutManager {
    private final int spanCount;

    public GridLayoutManager(Context context, int spanCount) {
        // There is no check here; androidx throws IllegalArgumentException for a span count below
        // 1.
        this.spanCount = spanCount;
    }

    @Override
    ViewGroup createContainer(Context context) {
        GridLayout rows = new GridLayout(context);
        rows.setColumnCount(spanCount);
        ScrollView scroller = new ScrollView(context);
        scroller.addView(rows, new ScrollView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return scroller;
    }

    /** Keeps the row's height and margins; its width becomes an equal share of the grid width. */
    @Override
    void addRow(ViewGroup rows, View row) {
        ViewGroup.LayoutParams params = row.getLayoutParams();
        GridLayout.LayoutParams cell = params instanceof ViewGroup.MarginLayoutParams
                ? new GridLayout.LayoutParams((ViewGroup.MarginLayoutParams) params) : new GridLayout.LayoutParams();
        cell.width = 0;
        cell.columnSpec = GridLayout.spec(GridLayout.UNDEFINED, GridLayout.FILL, 1f);
        rows.addView(row, cell);
    }
}
