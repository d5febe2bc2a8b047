/*
 * Callback that receives a minimum and a maximum Number value whenever they change.
 */
package com.vn.melnetra.camera.kk.interfaces;

public interface Lapse_OnRangeSeekbarChangeListener {
    void valueChanged(Number minValue, Number maxValue);
}
