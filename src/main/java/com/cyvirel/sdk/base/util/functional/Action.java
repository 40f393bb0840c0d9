/*
 * Runs an action that takes no input and returns no result.
 */
package com.cyvirel.sdk.base.util.functional;

public interface Action {
    void run();
}
