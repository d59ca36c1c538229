/*
 * One error action as a pair of button title and target URL, with no setters. It is built either
 * by Jackson, which fills the fields after the private constructor, or directly with both values.
 */
package com.dalvevex.mobile.isys.domain;

import com.dalvevex.mobile.isys.common.UnknownCaller;

/**
 * An action offered with an error: a button title and the URL the button opens.
 */
public class UHCAction {

    /**
     * Both fields are filled by Jackson through JacksonMixins.UHCActionMixin, which matches them by
     * name.
     */
    private String title;
    private String url;

    /**
     * For Jackson. Leaves title and url null.
     */
    @UnknownCaller
    private UHCAction() {
    }

    public UHCAction(String title, String url) {
        this.title = title;
        this.url = url;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
