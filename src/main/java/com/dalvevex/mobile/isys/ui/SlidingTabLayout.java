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

    private static final int TAB_TEXT_SIZE_SP = 14;
    private static final int TAB_HORIZONTAL_PADDING_DIPS = 10;
    private static final int TAB_VERTICAL_PADDING_DIPS = 12;

    private final TabStrip tabStrip;
    private final InternalPageChangeListener internalPageChangeListener = new InternalPageChangeListener();

    private ViewPager viewPager;
    private ViewPager.OnPageChangeListener pageChangeListener;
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
        // Tabs share the full width when their titles fit; otherwise the strip scrolls.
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
    public void setViewPager(ViewPager viewPager) {
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(internalPageChangeListener);
        }
        tabStrip.removeAllViews();

        this.viewPager = viewPager;
        if (viewPager != null) {
            viewPager.addOnPageChangeListener(internalPageChangeListener);
            populateTabStrip();
        }
    }

    private void populateTabStrip() {
        PagerAdapter adapter = viewPager.getAdapter();
        if (adapter == null) {
            return;
        }

        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tabView = createTabView(getContext());
            tabView.setText(adapter.getPageTitle(i));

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

        int currentItem = viewPager.getCurrentItem();
        tabStrip.onPageScrolled(currentItem, 0f);
        selectTab(currentItem);
    }

    private TextView createTabView(Context context) {
        TextView tabView = new TextView(context);
        tabView.setGravity(Gravity.CENTER);
        tabView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TAB_TEXT_SIZE_SP);
        tabView.setSingleLine(true);

        int horizontalPadding = dipsToPixels(TAB_HORIZONTAL_PADDING_DIPS);
        int verticalPadding = dipsToPixels(TAB_VERTICAL_PADDING_DIPS);
        tabView.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);

        // Touch feedback from the theme, when it has one.
        TypedValue background = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, background, true)
                && background.resourceId != 0) {
            tabView.setBackgroundResource(background.resourceId);
        }

        if (textColor != null) {
            tabView.setTextColor(textColor);
        }
        if (typeface != null) {
            tabView.setTypeface(typeface);
        }
        return tabView;
    }

    /**
     * Only the tab at position is selected, so only its text shows the selected colour.
     */
    private void selectTab(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
    }

    /**
     * Scrolls the strip so the tab at position, moved on by positionOffset of its width, stays in
     * view.
     */
    private void scrollToTab(int position, float positionOffset) {
        if (position < 0 || position >= tabStrip.getChildCount()) {
            return;
        }
        View tab = tabStrip.getChildAt(position);
        int targetScrollX = tab.getLeft() + Math.round(positionOffset * tab.getWidth());
        // Keeps part of the previous tab visible as a hint that the strip scrolls.
        if (position > 0 || positionOffset > 0) {
            targetScrollX -= dipsToPixels(TAB_HORIZONTAL_PADDING_DIPS * 2);
        }
        scrollTo(targetScrollX, 0);
    }

    private int dipsToPixels(int dips) {
        return Math.round(dips * getResources().getDisplayMetrics().density);
    }

    /**
     * Moves the indicator with the pager and forwards every event to the listener given through
     * setOnPageChangeListener.
     */
    private class InternalPageChangeListener implements ViewPager.OnPageChangeListener {
        private int scrollState = ViewPager.SCROLL_STATE_IDLE;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            tabStrip.onPageScrolled(position, positionOffset);
            scrollToTab(position, positionOffset);

            if (pageChangeListener != null) {
                pageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Without a drag (a tab tap or setCurrentItem) no scroll events may follow, so the
            // indicator is moved here.
            if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
                tabStrip.onPageScrolled(position, 0f);
                scrollToTab(position, 0f);
            }
            selectTab(position);

            if (pageChangeListener != null) {
                pageChangeListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            scrollState = state;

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
        private static final int DIVIDER_THICKNESS_DIPS = 1;
        private static final float DIVIDER_HEIGHT_FRACTION = 0.5f;
        private static final int DEFAULT_INDICATOR_COLOR = 0xFF33B5E5;
        private static final int DEFAULT_DIVIDER_COLOR = 0x20000000;

        private final Paint indicatorPaint = new Paint();
        private final Paint dividerPaint = new Paint();
        private final int indicatorThickness;

        private int[] indicatorColors = {DEFAULT_INDICATOR_COLOR};
        private int[] dividerColors = {DEFAULT_DIVIDER_COLOR};

        /**
         * The indicator sits under selectedPosition, moved selectionOffset of the way towards the
         * next tab.
         */
        private int selectedPosition;
        private float selectionOffset;

        TabStrip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            // LinearLayout skips onDraw by default.
            setWillNotDraw(false);

            float density = getResources().getDisplayMetrics().density;
            indicatorThickness = Math.round(INDICATOR_THICKNESS_DIPS * density);
            dividerPaint.setStrokeWidth(Math.max(1, Math.round(DIVIDER_THICKNESS_DIPS * density)));
        }

        void setSelectedIndicatorColors(int... colors) {
            if (colors != null && colors.length > 0) {
                indicatorColors = colors;
                invalidate();
            }
        }

        void setDividerColors(int... colors) {
            if (colors != null && colors.length > 0) {
                dividerColors = colors;
                invalidate();
            }
        }

        void onPageScrolled(int position, float positionOffset) {
            selectedPosition = position;
            selectionOffset = positionOffset;
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            int childCount = getChildCount();
            int height = getHeight();

            // Dividers: a short vertical line after every tab but the last.
            int dividerHeight = (int) (height * DIVIDER_HEIGHT_FRACTION);
            int dividerTop = (height - dividerHeight) / 2;
            for (int i = 0; i < childCount - 1; i++) {
                View tab = getChildAt(i);
                dividerPaint.setColor(dividerColors[i % dividerColors.length]);
                canvas.drawLine(tab.getRight(), dividerTop, tab.getRight(), dividerTop + dividerHeight, dividerPaint);
            }

            // Indicator under the selected tab, sliding towards the next one while the pager moves.
            if (selectedPosition >= 0 && selectedPosition < childCount) {
                View selectedTab = getChildAt(selectedPosition);
                int left = selectedTab.getLeft();
                int right = selectedTab.getRight();

                if (selectionOffset > 0f && selectedPosition < childCount - 1) {
                    View nextTab = getChildAt(selectedPosition + 1);
                    left = (int) (selectionOffset * nextTab.getLeft() + (1f - selectionOffset) * left);
                    right = (int) (selectionOffset * nextTab.getRight() + (1f - selectionOffset) * right);
                }

                indicatorPaint.setColor(indicatorColors[selectedPosition % indicatorColors.length]);
                canvas.drawRect(left, height - indicatorThickness, right, height, indicatorPaint);
            }
        }
    }
}
