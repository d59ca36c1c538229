/*
 * A Promise whose second type parameter is fixed to ApiError.
 */
package com.dalvevex.mobile.isys.api;

import com.dalvevex.mobile.isys.common.Promise;

public class ApiPromise<V> extends Promise<V, ApiError> {
}
