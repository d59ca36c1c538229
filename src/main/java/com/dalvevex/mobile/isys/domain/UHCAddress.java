/*
 * Serializable holder for one preformatted address string. Other code can build it only through
 * the one-argument constructor, and a null string is stored as given.
 */
package com.dalvevex.mobile.isys.domain;

import com.dalvevex.mobile.isys.common.UnknownCaller;

import java.io.Serializable;

/**
 * Address.
 */
public class UHCAddress implements Serializable {

    private String formatted;

    @UnknownCaller
    private UHCAddress() {
    }

    public UHCAddress(String formattedAddress) {
        formatted = formattedAddress;
    }

    public String getFormattedAddress() {
        return formatted;
    }
}
