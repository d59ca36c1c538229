/*
 * Checks Promise settlement through callbacks that append "name:data" to a shared log. The order
 * of entries in that log is what the assertions compare. A promise settles once, and later resolve
 * or reject calls are ignored. On settling it runs its own callbacks first, then promises chained
 * with then, then always callbacks. Callbacks added after settling run at once.
 */
package com.dalvevex.mobile.isys.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

/** The settlement rules every request of the app rests on. */
public class PromiseTest {

    /**
     * New for each test instance, so the order recorded here is only that of the test's own calls.
     */
    private final List<String> log = new ArrayList<>();

    private Callback<String> record(final String name) {
        return new Callback<String>() {
            @Override
            public void execute(String data) {
                log.add(name + ":" + data);
            }
        };
    }

    @Test
    public void settlesOnceWithTheFirstOutcome() {
        Promise<String, String> resolved = new Promise<>();
        resolved.then(record("ok"), record("failed"));
        // Only "first" is delivered; the second resolve and the late reject leave no entry in the
        // log.
        resolved.resolve("first");
        resolved.resolve("second");
        resolved.reject("late");

        Promise<String, String> rejected = new Promise<>();
        rejected.then(record("ok"), record("failed"));
        rejected.reject("error");
        rejected.resolve("late");

        assertTrue(resolved.isFulfilled());
        assertTrue(rejected.isRejected());
        assertEquals(Arrays.asList("ok:first", "failed:error"), log);
    }

    @Test
    public void ownCallbackThenChainedPromisesThenAlways() {
        Promise<String, String> promise = new Promise<>();
        // then returns a new promise that stays PENDING until the original settles, as the next
        // assertion checks.
        Promise<String, String> chained = promise.then(record("then"), record("failed"));
        chained.then(record("chained"), record("chained failed"));
        promise.always(record("always"));
        assertEquals(Promise.State.PENDING, chained.getState());

        promise.resolve("v");
        // Order on resolve: the promise's own then callback, then the chained promise's, then
        // always, even though always was added after the chain.
        assertEquals(Arrays.asList("then:v", "chained:v", "always:v"), log);

        log.clear();
        Promise<String, String> failing = new Promise<>();
        failing.then(record("then"), record("failed")).then(record("chained"), record("chained failed"));
        failing.always(record("always"));
        failing.reject("e");
        // On rejection the failure passes down the chain, and always still runs but receives null
        // instead of the rejection value.
        assertEquals(Arrays.asList("failed:e", "chained failed:e", "always:null"), log);
    }

    @Test
    public void callbacksOnASettledPromiseRunAtOnce() {
        Promise<String, String> promise = new Promise<>();
        promise.resolve("done");

        // then on a promise that has already resolved runs its callback at once and returns an
        // already fulfilled promise. always runs at once as well.
        Promise<String, String> chained = promise.then(record("then"), record("failed"));
        promise.always(record("always"));

        assertTrue(chained.isFulfilled());
        chained.then(record("chained"), record("chained failed"));
        // The chained callback runs when it is added, after the earlier two, so the log follows
        // the order of the calls.
        assertEquals(Arrays.asList("then:done", "always:done", "chained:done"), log);
    }
}
