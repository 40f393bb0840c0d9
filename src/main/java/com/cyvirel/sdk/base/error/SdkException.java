/*
 * Checked base exception extended by the error types in this package; adds nothing to Exception.
 */
package com.cyvirel.sdk.base.error;

public class SdkException extends Exception {
}
