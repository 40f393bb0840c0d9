/*
 * Nests two JSONException subclasses, JsonValueException and JsonParseException, each built from a
 * detail message; the interface declares no methods.
 */
package com.cyvirel.sdk.base.util2;

import org.json.JSONException;

public interface JsonExceptions<T> {

    final class JsonValueException extends JSONException {
        public JsonValueException(String detailMessage) {
            super(detailMessage);
        }
    }
    final class JsonParseException extends JSONException {
        public JsonParseException(String detailMessage) {
            super(detailMessage);
        }
    }
}
