/*
 * A tappable layout that opens the phone dialer for a configured number, optionally running a
 * caller-supplied task first. Every constructor calls init, which installs the click listener. The
 * listener reads phoneNumberURI and beforePhoneCallRunnable at tap time, so either can be set or
 * changed after construction.
 */
package com.dalvevex.mobile.isys.ui;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.dalvevex.mobile.isys.common.UnknownCaller;

public class ContactUsButton extends RelativeLayout {

    private Uri phoneNumberURI;
    private Runnable beforePhoneCallRunnable;

    @UnknownCaller
    public ContactUsButton(Context context) {
        super(context);
        init();
    }

    @UnknownCaller
    public ContactUsButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @UnknownCaller
    public ContactUsButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The runnable runs on every tap, even when no number has been set.
                if (beforePhoneCallRunnable != null) {
                    beforePhoneCallRunnable.run();
                }
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call. With no URI set, the tap does nothing further.
                if(phoneNumberURI != null) getContext().startActivity(new Intent(Intent.ACTION_DIAL, phoneNumberURI));
            }
        });
    }

    public void setPhoneNumberURI(Uri uri){
        this.phoneNumberURI = uri;
    }

    /**
     * Sets a runnable that is executed before the dialer is opened.
     */
    public void beforePhoneCall(Runnable runnable) {
        this.beforePhoneCallRunnable = runnable;
    }
}
