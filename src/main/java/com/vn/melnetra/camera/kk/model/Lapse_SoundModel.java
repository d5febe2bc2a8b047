package com.vn.melnetra.camera.kk.model;

import android.net.Uri;

/**
 * A sound the editor can lay under the video: its shown name, its file name and uri, and its row
 * state in the sound list.
 */
public class Lapse_SoundModel {
    private String sound_name;
    private String ori_sound_name;
    private Uri sound_path;
    private int whichSound;
    private boolean selected;
    private boolean playing;

    public String getSound_name() {
        return sound_name;
    }

    public void setSound_name(String sound_name) {
        this.sound_name = sound_name;
    }

    public String getOri_sound_name() {
        return ori_sound_name;
    }

    public void setOri_sound_name(String ori_sound_name) {
        this.ori_sound_name = ori_sound_name;
    }

    public Uri getSound_path() {
        return sound_path;
    }

    public void setSound_path(Uri sound_path) {
        this.sound_path = sound_path;
    }

    /** 2 marks a sound from the device. */
    public void setWhichSound(int whichSound) {
        this.whichSound = whichSound;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setPlaying(boolean playing) {
        this.playing = playing;
    }
}
