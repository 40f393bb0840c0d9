/*
 * STAND-IN for the card-payment server, which cannot be had here. A local HTTP server on
 * localhost:18181 that answers the SDK's requests (com.cyvirel.sdk.base.protocol) the way the
 * SDK's code expects; nothing of the real server is known or copied.
 *
 * Exchange: the SDK POSTs "2#<RSA(aes key)>#<iv>#<AES-CBC(request json)>" (HybridEncryptor; the
 * RSA key is the one of src/main/assets/public_key.crt, whose private key is
 * stubs/data/payment/private_key.pem). The reply is "2#<iv>#<AES-CBC(reply json)>" under the
 * same AES key, in the keys ServerResponse parses: sc 0 = done, sc 1 = failed with st = result code
 * (1002 declined, 1102 app not registered, 1104 clock off, 1105 invalid request), tr = server
 * time, ej = the operation's data. A request that cannot be decrypted gets HTTP 400.
 *
 * Every request must carry device data ("dd") whose checksum holds and a time stamp ("ts")
 * within 10 minutes of the server's clock.
 * - op 1/2, registration / re-verification: accepted; ej {ai: new app id}.
 * The rest need the app id ("id") registered for the same device:
 * - op 3, merchant inquiry: ej {sd, tk, pi: new session ids, mc: host id, am: amount, cv: 1,
 *   sy: {syncData: []}}. The amount is "am" of the host data when that is a JSON object, else 0.
 * - op 4, payment: declined as unpaid (st 1002, ej {ut: unique tran id}) unless a test has called
 *   setApprove(true); then ej {ut, hr: host response, hs: its SHA256withRSA signature}.
 * - op 5, transaction inquiry (ep[0] = unique tran id): the payment's outcome, as op 4 gives it.
 */
package paymentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class PaymentServer {
    private static final int PORT = 18181;
    /** JVM-wide, so it reaches the server even when another class loader started it. */
    private static final String APPROVE = "paymentserver.approve";
    private static final long MAX_CLOCK_SKEW_MS = 10 * 60 * 1000;
    private static final int DECLINED = 1002, NOT_REGISTERED = 1102, CLOCK_OFF = 1104, INVALID = 1105;

    private static HttpServer server;
    private static PrivateKey privateKey;
    private static final SecureRandom random = new SecureRandom();
    /** app id -> device key */
    private static final Map<String, String> apps = new ConcurrentHashMap<>();
    /** unique tran id -> host response of a paid payment, or "" when unpaid */
    private static final Map<Long, String> payments = new ConcurrentHashMap<>();
    private static final AtomicLong lastTranId = new AtomicLong(System.currentTimeMillis());

    /**
     * Starts the server; later calls do nothing. A port already bound is taken to be this server
     * started by another class loader of the same test run.
     */
    public static synchronized void start() throws Exception {
        if (server != null) {
            return;
        }
        try (InputStream in = PaymentServer.class.getResourceAsStream("/payment/private_key.pem")) {
            String pem = new Scanner(in, "UTF-8").useDelimiter("\\A").next().replaceAll("-----[A-Z ]+-----|\\s", "");
            privateKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(b64(pem)));
        }
        try {
            server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
        } catch (BindException alreadyRunning) {
            return;
        }
        server.createContext("/", PaymentServer::handle);
        server.start();
    }

    /** Test switch: payments are declined as unpaid until a test approves them. */
    public static void setApprove(boolean approve) {
        System.setProperty(APPROVE, String.valueOf(approve));
    }

    private static void handle(HttpExchange exchange) throws IOException {
        byte[] reply;
        int status = 200;
        try {
            String[] parts = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A").next().split("#");
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, privateKey);
            SecretKeySpec key = new SecretKeySpec(rsa.doFinal(b64(parts[1])), "AES");
            JSONObject request = new JSONObject(new String(aes(Cipher.DECRYPT_MODE, key, b64(parts[2]), b64(parts[3])), StandardCharsets.UTF_8));
            byte[] iv = new byte[16];
            random.nextBytes(iv);
            byte[] answer = aes(Cipher.ENCRYPT_MODE, key, iv, answer(request).toString().getBytes(StandardCharsets.UTF_8));
            reply = ("2#" + b64(iv) + "#" + b64(answer)).getBytes(StandardCharsets.UTF_8);
        } catch (Exception unreadable) {
            status = 400;
            reply = new byte[0];
        }
        exchange.sendResponseHeaders(status, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static JSONObject answer(JSONObject request) throws Exception {
        long now = System.currentTimeMillis();
        JSONObject reply = new JSONObject().put("tr", now).put("sc", 0).put("st", 0);
        String device = deviceKey(new String(b64(request.optString("dd")), StandardCharsets.UTF_8));
        int op = request.getInt("op");
        if (device == null) {
            return failed(reply, INVALID);
        } else if (Math.abs(request.optLong("ts") - now) > MAX_CLOCK_SKEW_MS) {
            return failed(reply, CLOCK_OFF);
        } else if (op == 1 || op == 2) {
            String appId = UUID.randomUUID().toString();
            apps.put(appId, device);
            return reply.put("ej", new JSONObject().put("ai", appId));
        } else if (!device.equals(apps.get(request.optString("id")))) {
            return failed(reply, NOT_REGISTERED);
        } else if (op == 3) {
            return reply.put("ej", new JSONObject().put("sd", UUID.randomUUID().toString())
                    .put("tk", UUID.randomUUID().toString()).put("pi", UUID.randomUUID().toString())
                    .put("mc", request.optInt("hi")).put("am", amount(request)).put("cv", 1)
                    .put("sy", new JSONObject().put("syncData", new JSONArray())));
        } else if (op == 4) {
            long tranId = lastTranId.incrementAndGet();
            payments.put(tranId, Boolean.getBoolean(APPROVE) ? new JSONObject().put("ut", tranId)
                    .put("hq", request.optString("hq")).put("am", amount(request)).toString() : "");
            return outcome(reply, tranId);
        } else if (op == 5 && payments.containsKey(Long.parseLong(request.getJSONArray("ep").getString(0)))) {
            return outcome(reply, Long.parseLong(request.getJSONArray("ep").getString(0)));
        }
        return failed(reply, INVALID);
    }

    private static JSONObject outcome(JSONObject reply, long tranId) throws Exception {
        String hostResponse = payments.get(tranId);
        JSONObject data = new JSONObject().put("ut", tranId);
        reply.put("ej", data);
        if (hostResponse.isEmpty()) {
            return failed(reply, DECLINED);
        }
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(privateKey);
        signature.update(hostResponse.getBytes(StandardCharsets.UTF_8));
        data.put("hr", hostResponse).put("hs", b64(signature.sign()));
        return reply;
    }

    private static JSONObject failed(JSONObject reply, int resultCode) throws JSONException {
        return reply.put("sc", 1).put("st", resultCode);
    }

    /**
     * The device key of "key;time;checksum" (DeviceInfo.getDeviceData) when the checksum, the
     * position-weighted sum of the characters of key and time, holds; otherwise null.
     */
    private static String deviceKey(String deviceData) {
        String[] parts = deviceData.split(";");
        if (parts.length < 2) {
            return null;
        }
        String key = parts.length > 2 ? parts[0] : "";
        String signed = key + parts[parts.length - 2];
        int checksum = 0;
        for (int i = 0; i < signed.length(); i++) {
            checksum += signed.charAt(i) * i;
        }
        return String.valueOf(checksum).equals(parts[parts.length - 1]) ? key : null;
    }

    private static long amount(JSONObject request) {
        try {
            return new JSONObject(request.optString("hq")).optLong("am");
        } catch (JSONException notJson) {
            return 0;
        }
    }

    private static byte[] aes(int mode, SecretKeySpec key, byte[] iv, byte[] data) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(mode, key, new IvParameterSpec(iv));
        return cipher.doFinal(data);
    }

    private static byte[] b64(String text) {
        return Base64.getDecoder().decode(text);
    }

    private static String b64(byte[] data) {
        return Base64.getEncoder().encodeToString(data);
    }
}
