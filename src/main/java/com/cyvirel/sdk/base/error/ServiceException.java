/*
 * Marker subtype of SdkException with no fields or constructors of its own.
 */
package com.cyvirel.sdk.base.error;

public class ServiceException extends SdkException {
}
