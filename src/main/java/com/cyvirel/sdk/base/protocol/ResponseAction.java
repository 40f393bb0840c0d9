package com.cyvirel.sdk.base.protocol;

import android.content.Context;

import com.cyvirel.sdk.base.crypto.HybridEncryptor;
import com.cyvirel.sdk.base.protocol.model.BaseResponse;
import com.cyvirel.sdk.base.protocol.model.ProtocolRequest;
import com.cyvirel.sdk.payment.PaymentConfig;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.Scanner;
import java.util.UUID;

/**
 * Sends one request to the payment server: the JSON is encrypted with a fresh AES key wrapped by
 * the server's RSA key (HybridEncryptor), POSTed to the request's URL, and the reply is decrypted
 * with the same AES key and parsed as a {@link BaseResponse}.
 */
public class ResponseAction {
    /**
     * Applied to both connect and read, so one exchange can wait about 60 seconds in all.
     */
    private static final int TIMEOUT_MS = 30000;

    public enum ErrorType {
        /**
         * No reply: the server could not be reached or the exchange failed.
         */
        NETWORK,
        /**
         * A reply that could not be read.
         */
        INVALID_RESPONSE,
        /**
         * The server answered with a non-zero status code.
         */
        SERVER
    }

    public static final class Outcome {
        private final boolean successful;

        Outcome(boolean successful) {
            this.successful = successful;
        }

        public boolean isSuccessful() {
            return successful;
        }
    }

    private final ProtocolRequest request;
    /**
     * The last response received, null when none could be read.
     */
    protected BaseResponse response;
    /**
     * Set at the end of execute. A retry from handleResponse sets it before the outer call returns
     * it.
     */
    private Outcome outcome;

    protected ResponseAction(ProtocolRequest request) {
        this.request = request;
    }

    public static ResponseAction from(ProtocolRequest request) {
        return new ResponseAction(request);
    }

    /**
     * Sends the request and reports to the listener on the calling thread. It blocks on the
     * network, so it must not run on the main thread. When the listener sends the request again
     * from handleResponse, the outcome is that of the retry.
     */
    @SuppressWarnings("unchecked")
    public <T> Outcome execute(Context context, ResultListener<T> listener) {
        // Called on the sending thread, once per send, so again for every retry.
        listener.onStart();
        // A new track id for every send, retries included. It goes out as X-Track-Id and is handed
        // to the listener.
        String trackId = UUID.randomUUID().toString();
        ErrorType error = null;
        try {
            // A reply that fails to decrypt throws and counts as NETWORK; only a null from parse
            // counts as INVALID_RESPONSE.
            response = BaseResponse.parse(exchange(context, trackId));
            if (response == null) {
                error = ErrorType.INVALID_RESPONSE;
            }
        } catch (Exception e) {
            response = null;
            error = ErrorType.NETWORK;
        }
        // T is erased, so this cast checks nothing, and handleResponse receives the BaseResponse
        // as whatever T it declares.
        if (response != null
                && listener.handleResponse(context, new PaymentConfig(), (T) response, this, listener)) {
            // After a retry this is the retry's outcome. If handleResponse returns true without
            // retrying, it is the previous outcome, which is null on the first send.
            return outcome;
        }
        // response can be null here only when error is already set, so getStatusCode is never
        // called on null.
        if (error == null && response.getStatusCode() != 0) {
            error = ErrorType.SERVER;
        }
        if (error == null) {
            listener.onSuccess(trackId, response);
        } else {
            listener.onError(error, trackId, response);
        }
        // Success means a parsed reply with status 0.
        outcome = new Outcome(error == null);
        return outcome;
    }

    public <T> Outcome retry(Context context, ResultListener<T> listener) {
        listener.reset();
        return execute(context, listener);
    }

    private String exchange(Context context, String trackId) throws Exception {
        HybridEncryptor encryptor = HybridEncryptor.getInstance(context);
        // A fresh AES key for each request; the reply is decrypted with the same key.
        byte[] key = encryptor.generateKey();
        byte[] body = encryptor.encrypt(request.toJsonString(), key).getBytes("UTF-8");
        HttpURLConnection connection = (HttpURLConnection) request.getUrl(context).openConnection();
        try {
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setRequestMethod("POST");
            // With setDoOutput and POST, the body is sent with the request.
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "text/plain; charset=UTF-8");
            connection.setRequestProperty("X-Track-Id", trackId);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            // Closing the stream ends the body before the reply is read.
            out.close();
            // "\\A" makes the Scanner return the whole stream as one token. An empty reply throws
            // NoSuchElementException, and a non-2xx status makes getInputStream throw; both count
            // as NETWORK.
            String reply = new Scanner(connection.getInputStream(), "UTF-8").useDelimiter("\\A").next();
            return encryptor.decrypt(reply, key);
        } finally {
            // Runs on failure too, releasing the connection.
            connection.disconnect();
        }
    }
}
