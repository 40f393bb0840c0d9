package com.cyvirel.sdk.base.util.functional;

/**
 * Maps one input to one result.
 */
public interface Function<I, R> {
    R apply(I input);
}
