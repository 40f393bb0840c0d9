/*
 * Registers a user with a bound payment SDK service and reports success or failure to a listener.
 * start binds to the service; once the service connects, the task runs itself, calling
 * registerUser off the main thread. onPostExecute then reports the status and unbinds. A status
 * code of 0 counts as success, while a non-zero code or a missing result is reported to crash
 * logging, shown in a toast and passed on as failure.
 */
package helper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.os.AsyncTaskCompat;
import android.widget.Toast;

import com.google.firebase.crash.FirebaseCrash;
import com.cyvirel.sdk.api.IPaymentService;
import com.cyvirel.sdk.api.PaymentService;
import com.cyvirel.sdk.api.Response;

/* helper class to register user with the payment sdk service */

public class RegisterUserTask extends AsyncTask<Void,Void,Bundle>
{

	private Context mContext;
	
	private IPaymentService mService;
	
	private Bundle registerData;

	/**
	 * Static, so each call to create replaces the listener for every instance.
	 */
	private static setOnSignInCompleteListener listener;
	
	private final ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceConnected(ComponentName name, IBinder service) 
		{
			mService = IPaymentService.Stub.asInterface(service);
			// Execution starts here rather than in start, because mService is only set once the
			// connection arrives.
			AsyncTaskCompat.executeParallel(RegisterUserTask.this);		
		}

		@Override
		public void onServiceDisconnected(ComponentName name) 
		{
			mService = null;
		}
	};
	
	private RegisterUserTask(Bundle data)
	{
		this.registerData = data;
	}
	
	public static RegisterUserTask create(Bundle data, Activity activity)
	{
		// The activity must implement setOnSignInCompleteListener, or this cast throws
		// ClassCastException.
		listener=(setOnSignInCompleteListener)activity;
		return new RegisterUserTask(data);
	}

	@Override
	protected Bundle doInBackground(Void... params) 
	{
		Bundle sdkResult = null;
		try{
			// Any exception leaves sdkResult null, which onPostExecute handles the same way as a
			// missing bundle.
			sdkResult = mService.registerUser(registerData);

		}catch (Exception e){
		}
		return sdkResult;
	}
	
	@Override
	protected void onPostExecute(Bundle result)
	{		
        if(result != null)
        {
            int statusCode = result.getInt(Response.General.STATUS_CODE);
            if(statusCode==0) {
                listener.onSingInCompleteListener(true);
            } else {
                FirebaseCrash.report(new Throwable("On RegisterUserTask.java class => statusCode : " +statusCode));
                Toast.makeText(mContext, "RegisterUserTask  statusCode : " +statusCode, Toast.LENGTH_SHORT).show();
                listener.onSingInCompleteListener(false);
            }
        }else{
            FirebaseCrash.report(new Throwable("RegisterUserTask => Bundle is null"));
            Toast.makeText(mContext, "RegisterUserTask => Bundle is null", Toast.LENGTH_SHORT).show();
            listener.onSingInCompleteListener(false);
        }
		// Ends the connection that start opened; mContext is set in start, so start must come
		// before execution.
		mContext.unbindService(mServiceConnection);
	}
	
	public void start(Context context)
	{
		mContext = context;
		Intent intent = new Intent(context, PaymentService.class);
		context.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
	}

	public static interface setOnSignInCompleteListener{
		void onSingInCompleteListener(boolean success);
	}


}
