package com.vn.melnetra.camera.kk.tracking;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base activity for each activity which would be tracked
 */

public class TrackedActivity extends AppCompatActivity {

    /**
     * Every subclass gets session start and end tracking from onStart and onStop. The super call
     * runs first, as the framework requires.
     */
    @Override
    public void onStart() {
        super.onStart();
        MyTracker.trackOnStartSession(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        MyTracker.trackOnEndSession(this);
    }
}
