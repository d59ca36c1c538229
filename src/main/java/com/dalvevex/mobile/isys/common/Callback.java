/*
 * Base callback whose execute does nothing until overridden; the returning variant calls execute
 * and always yields null.
 */
package com.dalvevex.mobile.isys.common;

public class Callback<T> {
    public void execute(T data) {
    }

    public T executeWithReturnValue(T data) {
        execute(data);
        return null;
    }
}
