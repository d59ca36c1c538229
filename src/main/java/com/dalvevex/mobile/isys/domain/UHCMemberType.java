/*
 * Member kinds; HomeFragment shows its extra portal prompt and button only for COMBO.
 */
package com.dalvevex.mobile.isys.domain;

public enum UHCMemberType {
    COMBO, SHIP
}
