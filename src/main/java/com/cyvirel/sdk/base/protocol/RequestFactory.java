/*
 * Single-method factory from which a ProtocolRequest is obtained.
 */
package com.cyvirel.sdk.base.protocol;

import com.cyvirel.sdk.base.protocol.model.ProtocolRequest;

public interface RequestFactory {
    ProtocolRequest newRequest();
}
