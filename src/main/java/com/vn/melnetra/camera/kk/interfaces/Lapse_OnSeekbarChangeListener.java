/*
 * Callback that receives a single changed Number value.
 */
package com.vn.melnetra.camera.kk.interfaces;

public interface Lapse_OnSeekbarChangeListener {
    void valueChanged(Number value);
}
