package com.cyvirel.sdk.base.util.functional;

/**
 * Takes one input and returns nothing.
 */
public interface Consumer<I> {
    void accept(I input);
}
