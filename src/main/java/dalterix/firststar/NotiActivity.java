/*
 * Shown when the user taps a posted notification: it registers itself as the current activity,
 * takes the newest stored message and opens the dialog that matches the message type.
 */
package dalterix.firststar;

import Model.NotiDataModel;

import android.app.Activity;
import android.os.Bundle;

import ui.CustomDialog.DialogHandler;

import utilities.FirstStarApplication;
import utilities.PreferencesHelper;

public class NotiActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_noti);
        // Lets the messaging service see that an activity is on screen.
        FirstStarApplication.currentActivity = this ;
        NotiDataModel notiDataModel = null;

        // Relies on the service having saved the message at index 0 before posting the
        // notification.
        if ( getIntent().getExtras().getString("from").equals("noti")){
            notiDataModel = PreferencesHelper.getInstance().getMessages().get(0);
        }

        // type 1 is a plain notification, any other type carries points
        if ( notiDataModel.getType() == 1 ){
            DialogHandler.getInstance(this).dialogNotification(this,notiDataModel.getTitle(),
                    notiDataModel.getBody(),notiDataModel.getId());
        }else {
            // Point messages pass the parsed point fields together with the body and id.
            DialogHandler.getInstance(this).dialogPoint(this,
                    notiDataModel.getData().getOther_info(),
                    notiDataModel.getData().getPoint(),
                    notiDataModel.getData().getTotal_point(),
                    notiDataModel.getData().getDay_point(),
                    notiDataModel.getBody(),
                    notiDataModel.getId(),
                    true);
        }
    }
}
