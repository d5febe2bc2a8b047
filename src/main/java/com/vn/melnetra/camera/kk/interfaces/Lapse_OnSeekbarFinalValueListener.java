/*
 * Callback that receives a single final Number value.
 */
package com.vn.melnetra.camera.kk.interfaces;

public interface Lapse_OnSeekbarFinalValueListener {
    void finalValue(Number value);
}
