package com.dalvevex.mobile.isys.api;

import dagger.internal.Binding;

import javax.inject.Provider;

/**
 * A Binding<ApiErrorFactory> implementation which satisfies
 * a Dagger dependency on ApiErrorFactory.  This class has the smarts to actually construct an
 * ApiErrorFactory while fulfilling all of ApiErrorFactory's dependencies.
 */
public final class ApiErrorFactory$$InjectAdapter
        extends Binding<ApiErrorFactory>
        implements Provider<ApiErrorFactory> {

    /**
     * No dependencies and not a singleton, so attach and getDependencies need no override.
     */
    public ApiErrorFactory$$InjectAdapter() {
        super("com.dalvevex.mobile.isys.api.ApiErrorFactory",
                "members/com.dalvevex.mobile.isys.api.ApiErrorFactory", false,
                ApiErrorFactory.class);
    }

    @Override
    public ApiErrorFactory get() {
        // A new factory on every call.
        ApiErrorFactory result = new ApiErrorFactory();
        return result;
    }

}
