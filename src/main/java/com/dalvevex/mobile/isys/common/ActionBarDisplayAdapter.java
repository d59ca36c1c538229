/*
 * Wraps a support ActionBar for fragments; the title is written into a TextView in the bar's
 * custom view, not into the bar's own title.
 */
package com.dalvevex.mobile.isys.common;

import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.TextView;

import com.dalvevex.mobile.isys.R;

public class ActionBarDisplayAdapter {
    private ActionBar wrappedActionBar;

    public ActionBarDisplayAdapter(ActionBar wrappedActionBar) {
        this.wrappedActionBar = wrappedActionBar;
    }

    public void setTitle(CharSequence title) {
        View customView = wrappedActionBar.getCustomView();
        // Needs a custom view with a TextView of id title to be set on the bar before this is
        // called.
        TextView titleText = (TextView) customView.findViewById(R.id.title);
        titleText.setText(title);
    }

    public void setDisplayHomeAsUpEnabled(boolean b) {
        wrappedActionBar.setDisplayHomeAsUpEnabled(b);

    }

    public void setDisplayShowTitleEnabled(boolean b) {
        // Shows or hides that custom view, so false also hides the title text.
        wrappedActionBar.setDisplayShowCustomEnabled(b);
    }

    public void hide() {
        wrappedActionBar.hide();
    }

    public void show() {
        wrappedActionBar.show();
    }
}
