/*
 * A Gallery that reports each newly selected item's id to its OnSwitchListeners and turns short
 * flings into a one-item scroll. The selection listener records the position that onFling uses to
 * pick the neighbor it stores in _next.
 */
package com.vn.melnetra.camera.kk.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Gallery;

import java.util.ArrayList;

public class MXGallery extends Gallery {

    final static protected String TAG = "MXGallery";

    private final ArrayList<OnSwitchListener> _switchListener = new ArrayList<>();

    public interface OnSwitchListener {
        void onSwitch(long id);
    }

    private int _position;
    private final float _distanceCounter;
    private final int _distancePositive;
    protected int _next = -1;
    protected boolean _readyForChange = false;

    public MXGallery(Context context, AttributeSet attrs) {
        super(context, attrs);

        _distanceCounter = 0;
        _distancePositive = 0;

        setUnselectedAlpha(1);
        setFadingEdgeLength(0);
        setKeepScreenOn(true);
        setCallbackDuringFling(true);

        // Listeners run before _position is updated, so during the callback it still holds the
        // previous position; because callbacks stay on during a fling, items passed mid-fling also
        // fire.
        setOnItemSelectedListener(new OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                for (OnSwitchListener listener : _switchListener) {
                    listener.onSwitch(id);
                }

                _position = position;
            }

            public void onNothingSelected(AdapterView<?> arg0) { }
        });
    }

    public void addOnSwitchListener(OnSwitchListener listener) {
        _switchListener.add(listener);
    }

    /**
     * A drag longer than 30 pixels but shorter than half the item width plus 5 scrolls a little
     * over that distance toward the neighbor; width 200 gives hw 105 and 116 plus the item's left
     * edge. The base fling never runs.
     */
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        View v = getSelectedView();
        if (v != null) {
            int hw = v.getWidth() / 2 + 5;

            // Ignore movement that runs against the fling direction
            float x = e2.getX() - e1.getX();
            if ((velocityX >= 0 && x < 0) || (velocityX < 0 && x >= 0)) {
                x = 0;
            }

            // A rightward drag targets the previous item and scrolls by a negative distance.
            if (x > 30 && x < hw) {
                _next = _position - 1;
                _readyForChange = true;

                onScroll(e1, e2, -((int) (hw * 1.1) + 1) + v.getLeft(), 0);
            }

            if (x < -30 && x > -hw) {
                _next = _position + 1;
                _readyForChange = true;

                onScroll(e1, e2, (int) (hw * 1.1) + 1 + v.getLeft(), 0);
            }
        }

        return true;
    }

    /**
     * The empty override keeps the base long-press handling from running.
     */
    public void onLongPress(MotionEvent e) { }

}
