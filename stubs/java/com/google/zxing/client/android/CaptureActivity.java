// Stand-in for the barcode scanner's CaptureActivity (not served by any registry here). Scanning
// needs a camera, so the text a scan would read is handed in beforehand with setScannedText; the
// next start returns it once as the "SCAN_RESULT" extra with RESULT_OK, otherwise RESULT_CANCELED.
package com.google.zxing.client.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CaptureActivity extends Activity {

    private static String scannedText;

    public static synchronized void setScannedText(String text) {
        scannedText = text;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        synchronized (CaptureActivity.class) {
            if (scannedText == null) {
                setResult(RESULT_CANCELED);
            } else {
                // Only SCAN_RESULT is set; ZXing's activity also sets SCAN_RESULT_FORMAT.
                setResult(RESULT_OK, new Intent().putExtra("SCAN_RESULT", scannedText));
                scannedText = null;
            }
        }
        finish();
    }
}
