/*
 * Keeps a copy of the current section header drawn over the top of the list. Every constructor
 * installs the list's own scroll listener, and each scroll or layout report runs updatePinnedView.
 * That method finds the nearest pinned-type row at or above the first visible one, builds and lays
 * out a detached copy when the section changes, and works out how far the next visible header
 * pushes it up. dispatchDraw paints the copy after the children, so it lies on top. A listener set
 * by callers is chained behind the internal one.
 */
package com.dalvevex.mobile.isys.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView that keeps the header row of the section at the top pinned there while the section
 * scrolls. Section headers are the rows whose view type the adapter reports as pinned; the next
 * header takes its place as it reaches the top.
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

    private OnScrollListener delegateOnScrollListener;

    /**
     * The copy of the pinned header row, its list position, and how far the next header pushes it
     * up (zero or less).
     */
    private View pinnedView;
    /**
     * INVALID_POSITION while nothing is pinned. It is compared with the newly found position so
     * that the copy is rebuilt only when the section changes.
     */
    private int pinnedPosition = INVALID_POSITION;
    private int pinnedViewOffset;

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
            updatePinnedView(firstVisibleItem, visibleItemCount);

            if (delegateOnScrollListener != null) {
                delegateOnScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
        }
    };

    public PinnedSectionListView(Context context) {
        super(context);
        // super is called because this class's own setOnScrollListener only stores a delegate and
        // would never install the pinning listener.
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
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);

        if (pinnedView != null) {
            canvas.save();
            // Padding is added because the copy was laid out at 0,0 with the list's inner width.
            // The offset, zero or negative, slides it up past the top edge.
            canvas.translate(getPaddingLeft(), getPaddingTop() + pinnedViewOffset);
            pinnedView.draw(canvas);
            canvas.restore();
        }
    }

    /**
     * Pins the nearest header at or above firstVisibleItem, or nothing when there is none (for
     * example while a list header added with addHeaderView is first). The next header, once it
     * comes within the copy's height of the top, pushes the copy up so that it is never covered.
     */
    private void updatePinnedView(int firstVisibleItem, int visibleItemCount) {
        // getAdapter includes any list headers and footers, so its positions match the list's.
        ListAdapter adapter = getAdapter();
        ListAdapter wrappedAdapter = adapter instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
        int sectionPosition = INVALID_POSITION;
        // A width of zero means the list has not been laid out yet; no copy is made then, since
        // the copy is measured to the list's width.
        if (wrappedAdapter instanceof PinnedSectionListAdapter && getWidth() > 0) {
            // Starting at min(firstVisibleItem, count - 1) keeps the index inside the adapter when
            // the data has shrunk. With a count of 0 the loop does not run and nothing is pinned.
            for (int position = Math.min(firstVisibleItem, adapter.getCount() - 1); position >= 0; position--) {
                if (isPinned(adapter, (PinnedSectionListAdapter) wrappedAdapter, position)) {
                    sectionPosition = position;
                    break;
                }
            }
        }

        if (sectionPosition == INVALID_POSITION) {
            pinnedView = null;
        } else if (sectionPosition != pinnedPosition || pinnedView == null) {
            // The copy is never added to the list, so it gets layout params and a layout of its own.
            View view = adapter.getView(sectionPosition, null, this);
            view.setLayoutParams(generateDefaultLayoutParams());
            view.measure(MeasureSpec.makeMeasureSpec(getWidth() - getPaddingLeft() - getPaddingRight(), MeasureSpec.EXACTLY),
                         MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            pinnedView = view;
        }
        // Recorded even when nothing is found, so the next header that is found always counts as a
        // new section and gets a fresh copy.
        pinnedPosition = sectionPosition;

        pinnedViewOffset = 0;
        // Only rows below the first visible one are checked, and only the first header among them
        // matters. Example: with a copy 48 px high and the next header's top 30 px below the
        // padding, the offset is 30 - 48 = -18 and the copy moves up 18 px. At 60 px, min with 0
        // keeps the offset at 0.
        for (int position = firstVisibleItem + 1; pinnedView != null && position < firstVisibleItem + visibleItemCount; position++) {
            if (isPinned(adapter, (PinnedSectionListAdapter) wrappedAdapter, position)) {
                // position - firstVisibleItem is the child index, because child 0 is the row at
                // firstVisibleItem.
                int top = getChildAt(position - firstVisibleItem).getTop() - getPaddingTop();
                pinnedViewOffset = Math.min(0, top - pinnedView.getHeight());
                break;
            }
        }
        // Redraws on every call, since the offset can change on each scroll even while the pinned
        // section stays the same.
        invalidate();
    }

    private static boolean isPinned(ListAdapter adapter, PinnedSectionListAdapter wrappedAdapter, int position) {
        int viewType = adapter.getItemViewType(position);
        // List headers and footers report a negative type and are never pinned.
        return viewType >= 0 && wrappedAdapter.isItemViewTypePinned(viewType);
    }
}
