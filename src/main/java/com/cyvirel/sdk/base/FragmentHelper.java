package com.cyvirel.sdk.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

/**
 * Helpers for the support fragment manager.
 */
public final class FragmentHelper {

    /**
     * Removes every fragment the manager holds in one transaction; the manager's list may hold
     * null slots, which are skipped.
     */
    public static void removeAllFragments(FragmentManager fragmentManager) {
        // With no list there is nothing to remove, and no transaction is started.
        if (fragmentManager.getFragments() == null) {
            return;
        }
        FragmentTransaction ft = fragmentManager.beginTransaction();
        for (Fragment fragment : fragmentManager.getFragments()) {
            if (fragment != null) {
                ft.remove(fragment);
            }
        }
        // commit runs the removals later on the main thread, and it throws IllegalStateException
        // if the state has already been saved.
        ft.commit();
    }
}
