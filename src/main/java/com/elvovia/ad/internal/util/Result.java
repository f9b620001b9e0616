/*
 * Carries either a success value or an AdError. isSuccess tells which, and each static factory
 * sets the unused field to null.
 */
package com.elvovia.ad.internal.util;

import com.elvovia.ad.internal.AdError;

public final class Result<T> {
    /**
     * Check this before reading value or error. Note that success(null) also leaves value null.
     */
    public final boolean isSuccess;
    public final T value;
    public final AdError error;

    private Result(final boolean isSuccess, final T value, final AdError error) {
        this.isSuccess = isSuccess;
        this.value = value;
        this.error = error;
    }

    public static <T> Result<T> success(final T value) {
        return new Result<>(true, value, null);
    }

    public static <T> Result<T> failure(final AdError error) {
        return new Result<>(false, null, error);
    }
}
