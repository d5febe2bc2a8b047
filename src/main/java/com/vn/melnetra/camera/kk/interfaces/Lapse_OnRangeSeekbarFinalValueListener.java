/*
 * Callback that receives a final minimum and maximum Number pair.
 */
package com.vn.melnetra.camera.kk.interfaces;

public interface Lapse_OnRangeSeekbarFinalValueListener {
    void finalValue(Number minValue, Number maxValue);
}
