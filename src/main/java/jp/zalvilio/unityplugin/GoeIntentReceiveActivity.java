/*
 * Records the host of the launching intent's URI in the app's private shared preferences, then
 * switches to another activity. The `CustomUrlScheme` entry is a comma-separated list; a new host
 * is prepended only if it is not already present. `onCreate` stores a weak reference in a static
 * field, so the static handler can start the target activity, loaded by class name, and then
 * finish this one.
 */
package jp.zalvilio.unityplugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import java.lang.ref.WeakReference;

public class GoeIntentReceiveActivity extends Activity{
	
	private static WeakReference<Activity> mThisActivity;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

   		//スキームのチェック
		checkLunchAppFromHost();
	
		
		mThisActivity = new WeakReference<Activity>(this);
		//Activity の移動
		mMoveActivityHandler.sendEmptyMessageDelayed(0, 10);

	}
	
	@Override
	public void onBackPressed() {
	}
   	
	
	private static Handler mMoveActivityHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {

			Class<?> c = null;
			try {
				c = Class.forName("jp.zalvilio.bm.OverrideUnityPlayerActivity");
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}

			// If the activity has already been collected, nothing is started.
			if( mThisActivity.get() != null ){
				Intent i = new Intent( mThisActivity.get().getApplication(), c);
				mThisActivity.get().startActivity(i);
				mThisActivity.get().finish();
			}
		}
	};
	
	
	private void checkLunchAppFromHost(){
		 try{ 
			 	 Context context = this.getApplicationContext();
		    	 this.getResources();
			     SharedPreferences sharedPrefs = context.getSharedPreferences(context.getPackageName(), Activity.MODE_PRIVATE); 
			     SharedPreferences.Editor editor = sharedPrefs.edit();
			     
				
				//自分のActivityのでスキーム判定
			    Uri uri = getIntent().getData();
			    
			    String str_value = sharedPrefs.getString("CustomUrlScheme", "");
			    // With limit 0, trailing empty parts are dropped. For example, `"a,b,"` gives
			    // `["a","b"]`.
			    String[] str_arr = str_value.split(",", 0);

			    boolean bSave = true;
			    for( String str : str_arr ){
			    	// A launch with no URI throws a `NullPointerException` here; the catch below
			    	// handles it, so nothing is saved.
			    	if( str.equals( uri.getHost() )){
			    		bSave = false;
			    		break;
			    	}
			    }

			    if( bSave ){
			    	// For example, host `"x"` with stored `"a,b"` becomes `"x,a,b"`; the first
			    	// save, from `""`, gives `"x,"`.
			    	str_value = uri.getHost() + "," + str_value;
			    	editor.putString("CustomUrlScheme", str_value );
			    	editor.commit();
			    }
		    
		 } catch (Exception e) { 
			 Log.e("GoeIntentReceiveActivity", e.getMessage()); 
		}
	}
	
	
}
