package com.vn.melnetra.camera.kk.tracking;

import android.content.Context;

import com.vn.melnetra.camera.kk.CameraApplication;
import com.vn.melnetra.camera.kk.logging.Debug;

import java.util.Map;

/**
 * Tracker for statistics and logging communication
 */

public class MyTracker {

    /**
     * Session start is only logged when tracking is enabled and isReleaseVersion() returns true;
     * either check returning early skips everything below.
     */
    private static final String TAG = "MyTracker";


    /**
     * To track event on start
     *
     * @param context The application Context
     */
    static public void trackOnStartSession(Context context){
        if(!CameraApplication.isTrackingEnabled()){
            Debug.i(TAG, "don't track session start if tracking is disabled!");
            return;
        }else if(!CameraApplication.isReleaseVersion()){
            Debug.i(TAG, "don't track session start in debug version!");
            return;
        }
        // Exceptions are logged as warnings and not rethrown, so a tracking failure never reaches
        // the activity lifecycle callback.
        try {
            Debug.i(TAG, "onStartSession()");
        }catch (Exception e){
            Debug.w(TAG, e);
        }
    }

    /**
     * To track event on end of session
     *
     * @param context The application Context
     */
    static public void trackOnEndSession(Context context){
        // Same rule as session start: logging happens only with tracking enabled and
        // isReleaseVersion() true.
        if(!CameraApplication.isTrackingEnabled()){
            Debug.i(TAG, "don't track session end if tracking is disabled!");
            return;
        }else if(!CameraApplication.isReleaseVersion()){
            Debug.i(TAG, "don't track session end in debug version!");
            return;
        }
        try {
            Debug.i(TAG, "onEndSession()");
        }catch (Exception e){
            Debug.w(TAG, e);
        }
    }

    /**
     * To track event on event capture
     *
     * @param eventName The event name
     * @param eventParams Hash map info of event
     */
    public static void trackEvent(String eventName, Map<String, String> eventParams){
        // The event and its parameters are logged before the enabled check, so they show up in the
        // log even when tracking is off.
        Debug.i(TAG, "track event: " + eventName);
        // A null parameter map is skipped; an empty map logs nothing.
        if(eventParams != null){
            for(String key : eventParams.keySet()){
                Debug.i(TAG, "track param:" + key + " value:"+ eventParams.get(key));
            }
        }
        if(!CameraApplication.isTrackingEnabled()){
            Debug.i(TAG, "don't track events if tracking is disabled!");
            return;
        }else if(!CameraApplication.isReleaseVersion()){
            Debug.i(TAG, "don't track events in debug version!");
            return;
        }
        // Exceptions from logging are kept inside this method.
        try {
            Debug.i(TAG, "track event: " + eventName);
            if(eventParams != null){
                for(String key : eventParams.keySet()){
                    Debug.i(TAG, "track param:" + key + " value:"+ eventParams.get(key));
                }
            }
        }catch (Exception e){
            Debug.w(TAG, e);
        }
    }
}
