/*
 * Single-settlement promise: resolve or reject takes effect only while pending, then fires the
 * registered callbacks and settles chained promises with the same value or error. Callbacks
 * registered after settlement fire at once, because then and always also call the dispatcher. Each
 * callback runs at most once and is cleared after running.
 */
package com.dalvevex.mobile.isys.common;

import java.util.ArrayList;
import java.util.List;

public class Promise<V, E> {
    private Callback<V> onFulfilledCallback, alwaysCallback;
    private Callback<E> onRejectedCallback;
    private boolean isFulfilled = false, isRejected = false;
    private V value;
    private E error;
    private List<Promise<V, E>> chainedPromises = new ArrayList<>();

    public enum State {PENDING, FULFILLED, REJECTED}

    public boolean isRejected() {
        return getState() == State.REJECTED;
    }

    public boolean isFulfilled() {
        return getState() == State.FULFILLED;
    }

    public State getState() {
        return isFulfilled ? State.FULFILLED : isRejected ? State.REJECTED : State.PENDING;
    }

    public void resolve(V value) {
        if (getState() == State.PENDING) {
            this.value = value;
            isFulfilled = true;
            call();
        }
    }

    public void reject(E error) {
        if (getState() == State.PENDING) {
            this.error = error;
            isRejected = true;
            call();
        }
    }

    /**
     * A second call replaces both callbacks. The returned promise is a fresh instance of the
     * runtime class, so subclasses need a public no-argument constructor. It settles with this
     * promise's value, not with a callback result.
     */
    public <T extends Promise<V, E>> T then(Callback<V> onFulfilledCallback, Callback<E> onRejectedCallback) {
        this.onFulfilledCallback = onFulfilledCallback;
        this.onRejectedCallback = onRejectedCallback;

        T chainedPromise = null;

        try {
            chainedPromise = (T) getClass().newInstance();
        } catch (InstantiationException | IllegalAccessException ignored) {
        }

        chainedPromises.add(chainedPromise);

        call();

        return chainedPromise;
    }

    public void always(Callback<V> alwaysCallback) {
        this.alwaysCallback = alwaysCallback;

        call();
    }

    private void call() {
        if (getState() != State.PENDING) {
            if (getState() == State.FULFILLED) {
                if (onFulfilledCallback != null) {
                    onFulfilledCallback.execute(value);
                    onFulfilledCallback = null;
                }
                // Each dispatch settles every chained promise again, which has no effect on those
                // already settled, since resolve ignores them.
                for (Promise<V, E> chainedPromise : chainedPromises) {
                    chainedPromise.resolve(value);
                }
            }

            if (getState() == State.REJECTED) {
                if (onRejectedCallback != null) {
                    onRejectedCallback.execute(error);
                    onRejectedCallback = null;
                }
                for (Promise<V, E> chainedPromise : chainedPromises) {
                    chainedPromise.reject(error);
                }
            }

            if (alwaysCallback != null) {
                // Receives value even on rejection, where it is null because only resolve sets it.
                alwaysCallback.execute(value);
                alwaysCallback = null;
            }
        }
    }
}
