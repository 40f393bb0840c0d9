package com.cyvirel.sdk.base;

/**
 * Contracts between a screen and its presenter.
 */
public interface BaseContract {

    /**
     * A screen driven by a presenter of type P.
     */
    interface View<P> {
    }
}
