package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Stand-in for androidx's RecyclerView: creates, binds and keeps one row view per adapter
 * position (no recycling). Its only child is the scroll view made by the layout manager, whose
 * only child holds the rows in adapter order.
 */
public class RecyclerView extends FrameLayout {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;

    private LayoutManager layoutManager;
    private Adapter<?> adapter;
    private ViewGroup rows;

    public RecyclerView(Context context) {
        super(context);
    }

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        removeAllViews();
        ViewGroup scroller = layoutManager.createContainer(getContext());
        addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        rows = (ViewGroup) scroller.getChildAt(0);
        rebuild();
    }

    public void setAdapter(Adapter<?> adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        // androidx also accepts null here to detach the adapter; this stub dereferences it.
        adapter.recyclerView = this;
        rebuild();
    }

    /** Changes nothing here: every row is kept, so there is no cache to size. */
    public void setItemViewCacheSize(int size) {
    }

    /** Changes nothing here: every row is kept and rebuilt on each change anyway. */
    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /** Replaces all rows once both a layout manager and an adapter are set. */
    void rebuild() {
        if (rows != null && adapter != null) {
            rows.removeAllViews();
            addRows(adapter);
        }
    }

    private <VH extends ViewHolder> void addRows(Adapter<VH> adapter) {
        for (int position = 0; position < adapter.getItemCount(); position++) {
            VH holder = adapter.onCreateViewHolder(this, adapter.getItemViewType(position));
            adapter.onBindViewHolder(holder, position);
            layoutManager.addRow(rows, holder.itemView);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        /** Makes the RecyclerView showing this adapter create and bind all its rows again. */
        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                // Rows are rebuilt at once here; androidx only marks the data stale and rebinds on
                // the next layout pass.
                recyclerView.rebuild();
            }
        }
    }

    public abstract static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }

    /** Decides how rows are arranged: it makes the scroll view that holds the row container. */
    public abstract static class LayoutManager {
        /** A scroll view whose only child is the (empty) container the rows go into. */
        abstract ViewGroup createContainer(Context context);

        /**
         * Adds a row at the end. Rows inflated with the RecyclerView as parent carry FrameLayout
         * params; addView converts them to the container's own kind, keeping size and margins.
         */
        void addRow(ViewGroup rows, View row) {
            rows.addView(row);
        }
    }
}
