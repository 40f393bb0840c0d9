package com.cyvirel.sdk.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the SDK's screens: an AppCompat activity, so the SDK themes and its support fragments
 * apply.
 */
public abstract class BaseActivity extends AppCompatActivity {
}
