/*
 * Marker annotation with no members; it declares no retention or targets.
 */
package com.dalvevex.mobile.isys.common;

public @interface UnknownCaller {
}
