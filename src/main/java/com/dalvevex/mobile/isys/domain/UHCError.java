/*
 * Error details made of a message, a summary, acknowledgment text, a list of actions and a link
 * map, created by a message-only constructor or by Builder. Nothing is copied: getActions and
 * getLinks return the same list and map that were passed in.
 */
package com.dalvevex.mobile.isys.domain;

import com.dalvevex.mobile.isys.common.UnknownCaller;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Error object.
 */
public class UHCError {

    private String message;
    private String summary;
    private String acknowledgmentText;
    /**
     * Defaults to an empty list, so the message-only constructor gives an empty action list, not
     * null.
     */
    private List<UHCAction> actions = new ArrayList<UHCAction>();
    /**
     * Null for the message-only constructor, and null for built errors unless links() was given a
     * map.
     */
    private Map<String, String> links;

    @UnknownCaller
    private UHCError() {
    }

    private UHCError(Builder builder) {
        message = builder.message;
        summary = builder.summary;
        acknowledgmentText = builder.acknowledgmentText;
        actions = builder.actions;
        links = builder.links;
    }

    public UHCError(String message) {
        this.message = message;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getMessage() {
        return message;
    }

    public String getSummary() {
        return summary;
    }

    public String getAcknowledgmentText() {
        return acknowledgmentText;
    }

    public List<UHCAction> getActions() {
        return actions;
    }

    public Map<String, String> getLinks() { return links; }

    public static final class Builder {
        private String message;
        private String summary;
        private String acknowledgmentText;
        /**
         * Starts as an empty list. Calling actions(null) replaces it, and the built error then
         * returns null from getActions.
         */
        private List<UHCAction> actions = new ArrayList<UHCAction>();
        private Map<String, String> links;

        private Builder() {
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder summary(String summary) {
            this.summary = summary;
            return this;
        }

        public Builder acknowledgmentText(String acknowledgmentText) {
            this.acknowledgmentText = acknowledgmentText;
            return this;
        }

        public Builder actions(List<UHCAction> actions) {
            this.actions = actions;
            return this;
        }

        /**
         * All errors built from one builder share its default action list until actions() is
         * called with another list.
         */
        public UHCError build() {
            return new UHCError(this);
        }

        public Builder links(Map<String, String> links) {
            this.links = links;
            return this;
        }
    }

}
