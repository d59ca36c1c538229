package com.dalvevex.mobile.isys.ui;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that keeps the header row of the section at the top pinned there while the section
 * scrolls. Section headers are the rows whose view type the adapter reports as pinned; the next
 * header pushes the pinned one up as it arrives.
 *
 * The pinned row is a copy drawn over the list, so it does not take touches.
 */
public class PinnedSectionListView extends ListView {

    /**
     * Implemented by the adapter given to setAdapter. Any other adapter pins nothing.
     */
    public interface PinnedSectionListAdapter extends ListAdapter {
        boolean isItemViewTypePinned(int viewType);
    }

    private PinnedSectionListAdapter pinnedSectionListAdapter;
    private OnScrollListener delegateOnScrollListener;

    /**
     * The copy of the pinned header row, its list position and view type, and how far it is pushed
     * up by the next header (zero or negative).
     */
    private View pinnedView;
    private int pinnedPosition = INVALID_POSITION;
    private int pinnedViewType;
    private int pinnedOffset;

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            // Rows may have changed, so the copy is rebuilt on the next scroll report.
            clearPinnedView();
        }

        @Override
        public void onInvalidated() {
            clearPinnedView();
        }
    };

    private final OnScrollListener pinningOnScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (delegateOnScrollListener != null) {
                delegateOnScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // ListView also reports here after every layout, so data changes are picked up too.
            updatePinnedView(firstVisibleItem);

            if (delegateOnScrollListener != null) {
                delegateOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    };

    public PinnedSectionListView(Context context) {
        super(context);
        super.setOnScrollListener(pinningOnScrollListener);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnScrollListener(pinningOnScrollListener);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setOnScrollListener(pinningOnScrollListener);
    }

    /**
     * The list keeps its own scroll listener for pinning; the one given here hears every event
     * after it.
     */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        delegateOnScrollListener = listener;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (pinnedSectionListAdapter != null) {
            pinnedSectionListAdapter.unregisterDataSetObserver(dataSetObserver);
        }
        pinnedSectionListAdapter = adapter instanceof PinnedSectionListAdapter ? (PinnedSectionListAdapter) adapter : null;
        if (pinnedSectionListAdapter != null) {
            pinnedSectionListAdapter.registerDataSetObserver(dataSetObserver);
        }

        clearPinnedView();
        super.setAdapter(adapter);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The copy was measured for the old width.
        clearPinnedView();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (pinnedView != null) {
            canvas.save();
            canvas.clipRect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(), getHeight() - getPaddingBottom());
            canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedOffset);
            pinnedView.draw(canvas);
            canvas.restore();
        }
    }

    private void clearPinnedView() {
        if (pinnedView != null) {
            // Redraws the list without the copy.
            invalidate();
        }
        pinnedView = null;
        pinnedPosition = INVALID_POSITION;
        pinnedOffset = 0;
    }

    /**
     * Pins the nearest header at or above firstVisibleItem, or nothing when there is none (for
     * example while a list header added with addHeaderView is first).
     */
    private void updatePinnedView(int firstVisibleItem) {
        // getAdapter includes any list headers and footers, so its positions match the list's.
        ListAdapter adapter = getAdapter();
        if (pinnedSectionListAdapter == null || adapter == null || getChildCount() == 0 || getWidth() == 0) {
            clearPinnedView();
            return;
        }

        int sectionPosition = INVALID_POSITION;
        for (int position = Math.min(firstVisibleItem, adapter.getCount() - 1); position >= 0; position--) {
            if (isPinnedPosition(adapter, position)) {
                sectionPosition = position;
                break;
            }
        }
        if (sectionPosition == INVALID_POSITION) {
            clearPinnedView();
            return;
        }

        if (pinnedView == null || sectionPosition != pinnedPosition) {
            createPinnedView(adapter, sectionPosition);
        }

        // The next visible header pushes the pinned one up once it reaches its bottom edge.
        pinnedOffset = 0;
        int pinnedBottom = getPaddingTop() + pinnedView.getHeight();
        for (int i = 1; i < getChildCount(); i++) {
            int position = firstVisibleItem + i;
            if (position > sectionPosition && position < adapter.getCount() && isPinnedPosition(adapter, position)) {
                int nextHeaderTop = getChildAt(i).getTop();
                if (nextHeaderTop < pinnedBottom) {
                    pinnedOffset = nextHeaderTop - pinnedBottom;
                }
                break;
            }
        }
        invalidate();
    }

    private boolean isPinnedPosition(ListAdapter adapter, int position) {
        int viewType = adapter.getItemViewType(position);
        // List headers and footers report a negative type and are never pinned.
        return viewType >= 0 && pinnedSectionListAdapter.isItemViewTypePinned(viewType);
    }

    /**
     * Gets the header row from the adapter, reusing the previous copy when the type matches, and
     * lays it out at the list's content width.
     */
    private void createPinnedView(ListAdapter adapter, int position) {
        int viewType = adapter.getItemViewType(position);
        View convertView = (pinnedView != null && viewType == pinnedViewType) ? pinnedView : null;
        View view = adapter.getView(position, convertView, this);
        // The copy is never added to the list, so it may have no layout params of its own.
        if (view.getLayoutParams() == null) {
            view.setLayoutParams(generateDefaultLayoutParams());
        }

        int widthSpec = MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        int heightSpec = (layoutParams != null && layoutParams.height > 0)
                ? MeasureSpec.makeMeasureSpec(layoutParams.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        view.measure(widthSpec, heightSpec);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        pinnedView = view;
        pinnedPosition = position;
        pinnedViewType = viewType;
    }
}
