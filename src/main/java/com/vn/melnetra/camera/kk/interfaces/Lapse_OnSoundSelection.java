/*
 * Sound model callbacks: selection with a play/pause flag, and a play request carrying an int
 * action code.
 */
package com.vn.melnetra.camera.kk.interfaces;

import com.vn.melnetra.camera.kk.model.Lapse_SoundModel;

public interface Lapse_OnSoundSelection {

    void onSoundSelect(Lapse_SoundModel object, boolean playPause);
    void onPlaySelect(Lapse_SoundModel object, int actions);
}
