/*
 * Receives Firebase Cloud Messaging data messages, turns each into a NotiDataModel, adds it to the
 * front of the stored message list and, when the user's preference allows, posts a system
 * notification. onMessageReceived first picks the listener from the tracked current activity and
 * works out the next id from the newest stored message. It then calls getTitleMsg, which fills the
 * shared notiDataModel field that saveToDataBase and sendNotification both read, so that order
 * matters. Any exception during parsing, saving or notifying is logged, and the message goes no
 * further.
 */
package dalterix.firststar;

import Model.NotiDataModel;
import Model.PointDataModel;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Map;

import utilities.FirstStarApplication;
import utilities.PreferencesHelper;

public class MyFirebaseMessagingService extends FirebaseMessagingService{

    private static final String TAG = "MyFirebaseMsgService";
    /**
     * Chosen again on every message; it is called only when a notification is actually posted.
     */
    private setOnNotiRecivedListener listener;
    /**
     * Starts at 0 and keeps its last value when the stored list is empty.
     */
    private int          id                         = 0;
    private NotiDataModel notiDataModel;

    public MyFirebaseMessagingService(){
        Log.v(TAG, "MyFirebaseMessagingService ");
    }

    /**
     * Called when message is received.
     *
     * @param remoteMessage Object representing the message received from Firebase Cloud Messaging.
     */

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Log.v(TAG, "From: " + remoteMessage.getFrom());
        Log.v(TAG, "Data Message Body: " + remoteMessage.getData());

        // Only an activity that implements the listener interface gets the callback; otherwise the
        // field is cleared so an activity picked up by an earlier message is not called.
        if (FirstStarApplication.currentActivity instanceof setOnNotiRecivedListener) {
            listener = (setOnNotiRecivedListener) FirstStarApplication.currentActivity;
        } else {
            listener = null;
        }

        // The newest message sits at index 0 because saveToDataBase prepends, so its id plus one
        // gives the new id; for example, a head id of 7 yields 8.
        if(PreferencesHelper.getInstance().getMessages().size() != 0){
            id = PreferencesHelper.getInstance().getMessages().get(0).getId();
            id++;
        }

        try {
            // Must run before saving and notifying, since both read the notiDataModel field this
            // sets.
            getTitleMsg(remoteMessage.getData());
            saveToDataBase(notiDataModel);

            // When showing is turned off, the message is still saved, but no notification is
            // posted and the listener is not called.
            if (PreferencesHelper.getInstance().getShowNoti()){
                sendNotification(notiDataModel.getBody(), notiDataModel.getTitle());
            }

        } catch (Exception e) {
            Log.e(TAG, "onMessageReceived: " + e.toString());
        }

    }

    /**
     * Reads the keys data (JSON parsed into PointDataModel), body, type (an integer string) and
     * title; a missing or non-numeric type throws NumberFormatException, which the caller logs.
     */
    private void getTitleMsg(Map<String, String> data){
        Gson gson = new Gson();
        String pointData = data.get("data");
        PointDataModel  pointDataModel = gson.fromJson(pointData, PointDataModel.class);

        notiDataModel = new NotiDataModel(id,
                data.get("body"), pointDataModel,
                Integer.valueOf(data.get("type")),
                data.get("title"),
                0);

    }

    /**
     * Create and show a simple notification containing the received FCM message.
     *
     * @param messageBody FCM message body received.
     */
    private void sendNotification(String messageBody,String title) {
        Log.v(TAG, "sendNotification: ");
        Uri defaultSoundUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationBuilder = new NotificationCompat.Builder(this)
                .setSmallIcon(R.drawable.noti_icon)
                .setContentTitle(title)
                .setContentText(messageBody)
                .setAutoCancel(true)
                .setSound(defaultSoundUri);

        Intent intent;

        // A tracked current activity sends the tap to NotiActivity; with none, the app starts from
        // SplashActivity.
        if ( FirstStarApplication.currentActivity != null ){
            intent = new Intent(this, NotiActivity.class);
        }else {
            intent = new Intent(this, SplashActivity.class);
        }
        if (listener != null){
            listener.onNotiRecivedListener();
        }
        // NotiActivity checks for "from" equal to "noti" before reading the newest stored message.
        intent.putExtra("from","noti");
        intent.putExtra("data",notiDataModel);
        intent.putExtra("id",id);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0 /* Request code */, intent,
                PendingIntent.FLAG_ONE_SHOT);

        notificationBuilder.setContentIntent(pendingIntent);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        // The fixed id 0 means each new notification replaces the one already shown.
        notificationManager.notify(0 /* ID of notification */, notificationBuilder.build());
    }

    private void saveToDataBase(NotiDataModel notiDataModel){
        Log.v(TAG, "saveToDataBase: ");
        ArrayList<NotiDataModel> arrayNDM = PreferencesHelper.getInstance().getMessages();
        Log.v(TAG, "saveToDataBase: " + arrayNDM.size());
        // Inserting at index 0 keeps the list newest-first, which the id calculation and
        // NotiActivity both depend on.
        arrayNDM.add(0, notiDataModel);
        PreferencesHelper.getInstance().addMessages(arrayNDM);
        Log.v(TAG, "saveToDataBase: " + PreferencesHelper.getInstance().getMessages().size());
    }

    /**
     * Implemented by activities that want a callback when a notification is posted.
     */
    public interface setOnNotiRecivedListener{
        void onNotiRecivedListener();
    }
}
