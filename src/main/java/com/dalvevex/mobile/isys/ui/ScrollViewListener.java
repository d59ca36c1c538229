package com.dalvevex.mobile.isys.ui;

/**
 * This interface is used to provide an adapter to be able to use
 * this custom ScrollView element.
 */
public interface ScrollViewListener {

    /**
     * x and y are the new scroll position; oldx and oldy are the previous one.
     */
    void onScrollChanged(ObservableScrollView scrollView,
                         int x, int y, int oldx, int oldy);
}
