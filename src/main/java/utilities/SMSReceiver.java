/*
 * Listens for incoming SMS broadcasts and, while the SMS login flag in PreferencesHelper is false,
 * hands a four-character code from a message by one fixed sender to the current activity if it
 * implements OnSmsReceivedListener. Only the first PDU of a broadcast is read, so only its part of
 * a longer message is seen.
 */
package utilities;

import Model.BaseModel;

import Network.RetroAdapter;
import Network.RetroInterface;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;
import android.util.Log;

public class SMSReceiver extends BroadcastReceiver {

    private final static String SMS_RECEIVED = "android.provider.Telephony.SMS_RECEIVED";
    private Context context;

    BaseModel mobileNumberModel = new BaseModel();
    private String TAG = "SMSReceiver";
    RetroAdapter retroAdapter = new RetroAdapter();
    RetroInterface retroInterface = retroAdapter.getTService();

    private OnSmsReceivedListener listener = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        Log.d(TAG, "onReceive: start");
        // Only a current activity that implements OnSmsReceivedListener gets the code; under any
        // other screen the message is ignored.
        listener = FirstStarApplication.currentActivity instanceof OnSmsReceivedListener
                ? (OnSmsReceivedListener) FirstStarApplication.currentActivity : null;

        // getSmsLogin runs init, which needs FirstStarApplication.applicationContext; once the
        // flag is true every broadcast is ignored.
        if (!PreferencesHelper.getInstance().getSmsLogin()) {
            Log.d(TAG, "onReceive: after getSmsLogin");
            if (intent.getAction().equals(SMS_RECEIVED)) {
                Log.d(TAG, "onReceive: after if of Intent");

                Bundle bundle = intent.getExtras();
                if (bundle != null) {
                    Log.d(TAG, "onReceive: after if of Bundle");

                    Object[] pdus = (Object[]) bundle.get("pdus");

                    // A broadcast without PDUs carries nothing to read.
                    if (pdus == null || pdus.length == 0) {
                        return;
                    } else {

                        Log.d(TAG, "onReceive: after if of size of pdus ");
                        SmsMessage sms = SmsMessage.createFromPdu((byte[])
                                pdus[0]);
                        // Sender and body can be null, which the check below allows for.
                        String senderTel = sms.getOriginatingAddress();
                        String messageBody = sms.getMessageBody();

                        Log.d("SMSReceiver", "onReceive: " + senderTel);

                        if (messageBody != null && !messageBody.equals("")
                                && senderTel != null && senderTel.equals("+9840004")) {
                            // The code sits at characters 36 to 39: a 40-character body yields its
                            // last four characters, a shorter body yields nothing.
                            if (listener != null && messageBody.length() >= 40) {
                                listener.onSmsReceived(messageBody.substring(36, 40));
                            }
                        }
                    }
                }
            }
        }

    }

    public void setOnSmsReceivedListener(Context context) {
        this.context = context;
    }

    /**
     * Implemented by an activity to receive the extracted code.
     */
    public interface OnSmsReceivedListener {
        void onSmsReceived(String message);
    }

}
