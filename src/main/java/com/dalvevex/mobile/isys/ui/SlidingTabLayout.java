/*
 * Builds a horizontally scrolling row of text tabs for a ViewPager and keeps it in step with the
 * pager. setViewPager registers an inner listener with the pager and makes one clickable TextView
 * per page, using the colours and typeface set so far. It then selects the pager's current page.
 * From then on each page selection marks one tab selected and moves the indicator, while every
 * event is also forwarded to the caller's listener. The inner TabStrip owns the colours and the
 * selected position, and draws the dividers and the indicator itself.
 */
package com.dalvevex.mobile.isys.ui;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Tab strip for a ViewPager: one text tab per page, titled by the adapter's getPageTitle. Tapping
 * a tab selects its page; the selected tab is marked selected (for its text colour) and underlined
 * by an indicator line, and dividers separate the tabs.
 *
 * Call the setters and setOnPageChangeListener before setViewPager; the strip listens to the pager
 * itself and passes every pager event on to the listener given.
 */
public class SlidingTabLayout extends HorizontalScrollView {

    /**
     * Text size is in sp and the paddings in dp; createTabView converts the paddings with the
     * display density through dipsToPixels.
     */
    private static final int TAB_TEXT_SIZE_SP = 14;
    private static final int TAB_HORIZONTAL_PADDING_DIPS = 10;
    private static final int TAB_VERTICAL_PADDING_DIPS = 12;

    /**
     * The scroll view's only child. Every tab is added to it, and a child's index equals its page
     * position.
     */
    private final TabStrip tabStrip;
    /**
     * A single instance, added to the pager in setViewPager. It is the only route by which the
     * tabs learn of page changes.
     */
    private final InternalPageChangeListener internalPageChangeListener = new InternalPageChangeListener();

    /**
     * May be null; every forward checks for it first.
     */
    private ViewPager.OnPageChangeListener pageChangeListener;
    /**
     * Stored so that tabs created later in createTabView get the same colour and typeface as the
     * tabs already present. Null keeps the TextView default.
     */
    private ColorStateList textColor;
    private Typeface typeface;

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        // Tabs share the full width when their titles fit; otherwise the user scrolls the strip.
        setFillViewport(true);

        tabStrip = new TabStrip(context);
        addView(tabStrip, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Tab i is underlined in colors[i % colors.length].
     */
    public void setSelectedIndicatorColors(int... colors) {
        tabStrip.setSelectedIndicatorColors(colors);
    }

    /**
     * The divider after tab i is drawn in colors[i % colors.length].
     */
    public void setDividerColors(int... colors) {
        tabStrip.setDividerColors(colors);
    }

    /**
     * A selector list gives the selected tab its selected-state colour.
     */
    public void setTextColor(ColorStateList textColor) {
        this.textColor = textColor;
        // Tabs already built are updated in place; tabs built later pick up the stored value.
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ((TextView) tabStrip.getChildAt(i)).setTextColor(textColor);
        }
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            ((TextView) tabStrip.getChildAt(i)).setTypeface(typeface);
        }
    }

    /**
     * The pager only knows the strip's own listener, so pass any listener here rather than to the
     * pager.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        pageChangeListener = listener;
    }

    /**
     * Builds one tab per page of the pager's current adapter. The adapter must be set first.
     */
    public void setViewPager(final ViewPager viewPager) {
        // The pager's adapter must already be set here. Its count at this moment fixes the number
        // of tabs; nothing here watches the adapter for later changes.
        viewPager.addOnPageChangeListener(internalPageChangeListener);

        PagerAdapter adapter = viewPager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tabView = createTabView(getContext());
            tabView.setText(adapter.getPageTitle(i));

            // A final copy of i for the click listener. Each tab selects its own page, and the
            // pager's onPageSelected then updates the strip.
            final int position = i;
            tabView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });

            // Equal weights spread the spare width evenly over the tabs.
            tabStrip.addView(tabView, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }

        // Selects the tab of the page already showing, so the strip is correct before any page
        // change event arrives.
        selectTab(viewPager.getCurrentItem());
    }

    private TextView createTabView(Context context) {
        TextView tabView = new TextView(context);
        tabView.setGravity(Gravity.CENTER);
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_TEXT_SIZE_SP);
        tabView.setSingleLine(true);

        // Example: at density 2.0 the tabs get 20 px of padding on each side and 24 px at top and
        // bottom.
        int horizontalPadding = dipsToPixels(TAB_HORIZONTAL_PADDING_DIPS);
        int verticalPadding = dipsToPixels(TAB_VERTICAL_PADDING_DIPS);
        tabView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        if (textColor != null) {
            tabView.setTextColor(textColor);
        }
        if (typeface != null) {
            tabView.setTypeface(typeface);
        }
        return tabView;
    }

    /**
     * Only the tab at position is selected and underlined, so only its text shows the selected
     * colour.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
        tabStrip.setSelectedPosition(position);
    }

    private int dipsToPixels(int dips) {
        // Rounds to the nearest pixel: 10 dp at density 1.5 is 15 px, and 12 dp is 18 px.
        return Math.round(dips * getResources().getDisplayMetrics().density);
    }

    /**
     * Moves the indicator to the selected page and forwards every event to the listener given
     * through setOnPageChangeListener.
     */
    private class InternalPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Scroll and scroll-state events pass through unchanged; only a selection updates the
         * strip.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // The strip is updated before the caller's listener runs, so that listener already
            // sees the new tab selected.
            selectTab(position);

            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (pageChangeListener != null) {
                pageChangeListener.onPageScrollStateChanged(state);
            }
        }
    }

    /**
     * The row of tabs. It draws the selected-tab indicator along its bottom edge and the dividers
     * between tabs.
     */
    private static class TabStrip extends LinearLayout {

        private static final int INDICATOR_THICKNESS_DIPS = 3;
        /**
         * Dividers take the middle half of the strip's height.
         */
        private static final float DIVIDER_HEIGHT_FRACTION = 0.5f;

        private final Paint indicatorPaint = new Paint();
        private final Paint dividerPaint = new Paint();
        /**
         * In pixels, computed once from the display density when the strip is made.
         */
        private final int indicatorThickness;

        // PagerFragment sets both before the tabs are drawn.
        private int[] indicatorColors;
        private int[] dividerColors;

        /**
         * Starts at 0 until setSelectedPosition runs. It is the index of the underlined child.
         */
        private int selectedPosition;

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            // LinearLayout skips onDraw by default.
            setWillNotDraw(false);

            float density = getResources().getDisplayMetrics().density;
            // Example: 3 dp at density 1.5 is 4.5, which Math.round turns into 5 px.
            indicatorThickness = Math.round(INDICATOR_THICKNESS_DIPS * density);
            // The divider stroke is one pixel per density unit and at least 1: density 0.75 rounds
            // to 1, and density 3 gives 3 px.
            dividerPaint.setStrokeWidth(Math.max(1, Math.round(density)));
        }

        void setSelectedIndicatorColors(int... colors) {
            indicatorColors = colors;
            invalidate();
        }

        void setDividerColors(int... colors) {
            dividerColors = colors;
            invalidate();
        }

        void setSelectedPosition(int position) {
            selectedPosition = position;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int childCount = getChildCount();
            int height = getHeight();

            // Dividers: a short vertical line after every tab but the last.
            int dividerHeight = (int) (height * DIVIDER_HEIGHT_FRACTION);
            // Example: a height of 48 gives dividers 24 px high, running from y 12 to y 36.
            int dividerTop = (height - dividerHeight) / 2;
            // childCount - 1 lines are drawn, so three tabs get two dividers, each at the right
            // edge of the tab to its left.
            for (int i = 0; i < childCount - 1; i++) {
                View tab = getChildAt(i);
                dividerPaint.setColor(dividerColors[i % dividerColors.length]);
                canvas.drawLine(tab.getRight(), dividerTop, tab.getRight(), dividerTop + dividerHeight, dividerPaint);
            }

            // Indicator under the selected tab.
            if (selectedPosition < childCount) {
                // The check above skips drawing while the selected position has no tab, as when
                // the position is still 0 before any tab exists.
                View selectedTab = getChildAt(selectedPosition);
                indicatorPaint.setColor(indicatorColors[selectedPosition % indicatorColors.length]);
                // The bar spans the tab's full width and fills the bottom indicatorThickness
                // pixels of the strip.
                canvas.drawRect(selectedTab.getLeft(), height - indicatorThickness, selectedTab.getRight(), height, indicatorPaint);
            }
        }
    }
}
