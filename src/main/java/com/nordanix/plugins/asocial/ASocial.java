/*
 * Static entry point that gates logging on a debug flag and routes Android lifecycle events to the
 * Facebook and Play Game Services helpers. Init sets DEBUG from its argument or from a marker file
 * in external storage, so Log and LogError print nothing until Init turns it on. onActivityResult
 * dispatches by request code: the two Facebook codes go to FacebookGlu, the four RC_ codes go to
 * PlayGameServicesGlu, and any other code is dropped. All state is static and shared across the
 * process.
 */
package com.nordanix.plugins.asocial;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.nordanix.plugins.asocial.facebook.FacebookGlu;
import com.nordanix.plugins.asocial.playgameservices.PlayGameServicesGlu;

import java.io.File;

/**
 * A android plugin to unify the API of the social service
 *
 */

public class ASocial {
	public static final String SHAREDPREF_NAME = "asocial";
	public final static int FACEBOOK_AUTHORIZE_ACTIVITY_RESULT_CODE = 32665;
	public final static int FACEBOOK_AUTHORIZE_ACTIVITY_RESULT_CODE_1 = 64206;
	public static boolean DEBUG = false;
	/**
	 * Holds whatever SetBundleInstance stored last; nothing in this class reads it.
	 */
	public static Bundle mSavedInstanceState = null;

	/*
	 * Request codes for external services
	 */
    public static final int RC_RESOLVE = 9001;
    public static final int RC_UNUSED = 9002;
    public static final int RC_SELECT_PLAYERS = 10000;
    public static final int RC_CHOOSE_MATCH = 10001;
    
	private static final String VERSION = "4.0.4"; 

    public static void Init(boolean debug)
    {
        // The marker path is the external storage root plus "/.gludebug"; if that file exists,
        // debug is on even when the argument is false.
        DEBUG = debug || new File(Environment.getExternalStorageDirectory().toString()+"/.gludebug").exists();
		Log("ASocial Version: " + VERSION);
    }
	
    public static void SetBundleInstance(Bundle _savedInstanceState) { 
    	mSavedInstanceState = _savedInstanceState;
    }
    
    public static void Log(String s) {
        if (ASocial.DEBUG){
        	Log.d("ASocial", s);
        }
    }

    public static void LogError(String s) {
        if (ASocial.DEBUG){
        	Log.e("ASocial", s);
        }
    }
    /*
     * on start, only log a message
     */
	public static void onStart() {
		Log("ASocial.onStart()");
	}

	/**
	 * Stop and resume go only to Play Game Services.
	 */
	public static void onStop() {
		PlayGameServicesGlu.onStop();
	}

	public static void onResume () {
		PlayGameServicesGlu.onResume();
	}


    public static void onActivityResult (int requestCode, int resultCode, Intent data)
    {
        switch (requestCode)
        {
            case ASocial.FACEBOOK_AUTHORIZE_ACTIVITY_RESULT_CODE:
            case ASocial.FACEBOOK_AUTHORIZE_ACTIVITY_RESULT_CODE_1:
                FacebookGlu.onActivityResult(requestCode, resultCode, data);
                break;
            case RC_RESOLVE:
            case RC_UNUSED:
            case RC_SELECT_PLAYERS:
            case RC_CHOOSE_MATCH:
                PlayGameServicesGlu.onActivityResult(requestCode, resultCode, data);
                break;

        } //end switch
    }

    /**
     * Only FacebookGlu receives the bundle to save; Play Game Services is not given it.
     */
    public static void onSaveInstanceState(Bundle outState) {
    	FacebookGlu.onSaveInstanceState(outState);
	}
}
