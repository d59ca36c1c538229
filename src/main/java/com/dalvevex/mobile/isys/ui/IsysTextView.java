/*
 * Lets layouts use a TextView whose look comes from IsysTextPresenter. Each constructor runs the
 * matching TextView constructor first and then styles the view from the same attributes. The
 * code-only constructor passes null attributes, so no layout values are available to the
 * presenter.
 */
package com.dalvevex.mobile.isys.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.dalvevex.mobile.isys.common.UnknownCaller;

/**
 * TextView for the layouts: IsysTextPresenter applies the isys font, size and colour from its
 * attributes (app:textStyleName, app:typefaceName).
 */
public class IsysTextView extends TextView {

    @UnknownCaller
    public IsysTextView(Context context) {
        super(context);
        new IsysTextPresenter(this).style(null);
    }

    @UnknownCaller
    public IsysTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new IsysTextPresenter(this).style(attrs);
    }

    @UnknownCaller
    public IsysTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new IsysTextPresenter(this).style(attrs);
    }
}
