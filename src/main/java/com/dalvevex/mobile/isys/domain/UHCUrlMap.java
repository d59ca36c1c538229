/*
 * Carries informational URLs for password assistance, about, privacy policy and license. They are
 * set once through the nested Builder and then read through getters; the class has no setters.
 */
package com.dalvevex.mobile.isys.domain;

import com.dalvevex.mobile.isys.common.UnknownCaller;

public class UHCUrlMap {
    private String passwordAssistanceURL;
    private String aboutURL;
    private String privacyPolicyURL;
    private String licenseURL;
    @UnknownCaller
    private String sessionsURL;
    private UHCUrlMap(Builder builder) {
        this.passwordAssistanceURL = builder.passwordAssistanceURL;
        this.aboutURL = builder.aboutURL;
        this.privacyPolicyURL = builder.privacyPolicyURL;
        this.licenseURL = builder.licenseURL;
    }

    @UnknownCaller
    private UHCUrlMap() {}

    /**
     * Like the other URL getters, returns null when the builder never set this value.
     */
    public String getPasswordAssistanceURL() {
        return passwordAssistanceURL;
    }

    /**
     * The only way to start construction, since both constructors are private.
     */
    public static Builder uhcUrlMapBuilder() {
        return new Builder();
    }

    public String getAboutURL() {
        return aboutURL;
    }

    public String getPrivacyPolicyURL() {
        return privacyPolicyURL;
    }

    public String getLicenseURL() {
        return licenseURL;
    }

    public String getSessionsURL() {
        return sessionsURL;
    }

    /**
     * Every setter returns this for chaining; build() may run with any URL left unset, which then
     * reads as null.
     */
    public static final class Builder {
        private String passwordAssistanceURL;
        private String aboutURL;
        private String privacyPolicyURL;
        private String licenseURL;
        private Builder() {
        }

        public Builder passwordAssistanceURL(String passwordAssistanceURL) {
            this.passwordAssistanceURL = passwordAssistanceURL;
            return this;
        }

        public Builder aboutURL(String aboutURL) {
            this.aboutURL = aboutURL;
            return this;
        }

        public Builder privacyPolicyURL(String privacyPolicyURL) {
            this.privacyPolicyURL = privacyPolicyURL;
            return this;
        }

        public Builder licenseURL(String licenseURL) {
            this.licenseURL = licenseURL;
            return this;
        }

        public UHCUrlMap build() {
            return new UHCUrlMap(this);
        }
    }
}
