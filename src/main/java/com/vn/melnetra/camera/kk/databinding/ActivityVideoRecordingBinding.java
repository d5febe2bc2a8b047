/*
 * Gives typed access to the views of the activity_video_recording layout. inflate loads the layout
 * and hands its root to bind, which looks up each required child by ID, checks that it is present,
 * and passes all of them to the private constructor. The fields then hold those views for as long
 * as the binding lives. A caller either inflates through this class or calls bind on a root it
 * already has, and getRoot returns that root so it can be set as content or added to a parent. The
 * root must be a RelativeLayout, because bind casts it to one.
 */
package com.vn.melnetra.camera.kk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;

import com.vn.melnetra.camera.kk.R;

/**
 * Each public field is final and set once in the constructor, so a binding keeps pointing at the
 * views found when it was built. If the layout is inflated again, a new binding is needed to reach
 * the new views.
 */
public final class ActivityVideoRecordingBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy, kept private and exposed only through getRoot. Every other field
   * is a view found by ID under it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbMin;

  @NonNull
  public final CheckBox cbSec;

  @NonNull
  public final AppCompatImageView imgC;

  @NonNull
  public final AppCompatImageView imgCapture;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final AppCompatImageView imgDelete;

  @NonNull
  public final AppCompatImageView imgDone;

  @NonNull
  public final AppCompatImageView imgDuration;

  @NonNull
  public final AppCompatImageView imgFlip;

  @NonNull
  public final AppCompatImageView imgStop;

  @NonNull
  public final AppCompatImageView imgTimer;

  @NonNull
  public final AppCompatImageView ivClose;

  @NonNull
  public final RelativeLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutDuration;

  @NonNull
  public final RelativeLayout layoutOpacity;

  @NonNull
  public final LinearLayout layoutVideoDuration;

  @NonNull
  public final LinearLayout lcb;

  @NonNull
  public final ToggleButton toggleFlash;

  @NonNull
  public final TextView txtCount;

  @NonNull
  public final EditText txtDuration;

  @NonNull
  public final TextView txtDurationOk;

  @NonNull
  public final TextView txtSec;

  @NonNull
  public final TextView txtTimer;

  @NonNull
  public final TextView txtTimerCount;

  @NonNull
  public final TextView txtTitle;

  @NonNull
  public final PreviewView viewCamera;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor itself only stores them.
   */
  private ActivityVideoRecordingBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox cbMin,
      @NonNull CheckBox cbSec, @NonNull AppCompatImageView imgC,
      @NonNull AppCompatImageView imgCapture, @NonNull AppCompatImageView imgClose,
      @NonNull AppCompatImageView imgDelete, @NonNull AppCompatImageView imgDone,
      @NonNull AppCompatImageView imgDuration, @NonNull AppCompatImageView imgFlip,
      @NonNull AppCompatImageView imgStop, @NonNull AppCompatImageView imgTimer,
      @NonNull AppCompatImageView ivClose, @NonNull RelativeLayout layoutBottom,
      @NonNull LinearLayout layoutDuration, @NonNull RelativeLayout layoutOpacity,
      @NonNull LinearLayout layoutVideoDuration, @NonNull LinearLayout lcb,
      @NonNull ToggleButton toggleFlash, @NonNull TextView txtCount, @NonNull EditText txtDuration,
      @NonNull TextView txtDurationOk, @NonNull TextView txtSec, @NonNull TextView txtTimer,
      @NonNull TextView txtTimerCount, @NonNull TextView txtTitle,
      @NonNull PreviewView viewCamera) {
    this.rootView = rootView;
    this.cbMin = cbMin;
    this.cbSec = cbSec;
    this.imgC = imgC;
    this.imgCapture = imgCapture;
    this.imgClose = imgClose;
    this.imgDelete = imgDelete;
    this.imgDone = imgDone;
    this.imgDuration = imgDuration;
    this.imgFlip = imgFlip;
    this.imgStop = imgStop;
    this.imgTimer = imgTimer;
    this.ivClose = ivClose;
    this.layoutBottom = layoutBottom;
    this.layoutDuration = layoutDuration;
    this.layoutOpacity = layoutOpacity;
    this.layoutVideoDuration = layoutVideoDuration;
    this.lcb = lcb;
    this.toggleFlash = toggleFlash;
    this.txtCount = txtCount;
    this.txtDuration = txtDuration;
    this.txtDurationOk = txtDurationOk;
    this.txtSec = txtSec;
    this.txtTimer = txtTimer;
    this.txtTimerCount = txtTimerCount;
    this.txtTitle = txtTitle;
    this.viewCamera = viewCamera;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, even when attachToParent is true. The parent is
    // passed only so that layout parameters are generated for the root, and the explicit addView
    // below does the attaching.
    View root = inflater.inflate(R.layout.activity_video_recording, parent, false);
    // When attachToParent is true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so the views found are the same ones now held by the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityVideoRecordingBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being looked up. Because it is set before each lookup, it still
    // holds the failing ID when control leaves the block.
    int id;
    // Leaving this labeled block by break skips the return and falls through to the error path.
    // Completing every lookup returns from inside the block.
    missingId: {
      id = R.id.cbMin;
      CheckBox cbMin = (CheckBox) rootView.findViewById(id);
      if (cbMin == null) {
        break missingId;
      }

      id = R.id.cbSec;
      CheckBox cbSec = (CheckBox) rootView.findViewById(id);
      if (cbSec == null) {
        break missingId;
      }

      id = R.id.imgC;
      AppCompatImageView imgC = (AppCompatImageView) rootView.findViewById(id);
      if (imgC == null) {
        break missingId;
      }

      id = R.id.imgCapture;
      AppCompatImageView imgCapture = (AppCompatImageView) rootView.findViewById(id);
      if (imgCapture == null) {
        break missingId;
      }

      id = R.id.imgClose;
      AppCompatImageView imgClose = (AppCompatImageView) rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.imgDelete;
      AppCompatImageView imgDelete = (AppCompatImageView) rootView.findViewById(id);
      if (imgDelete == null) {
        break missingId;
      }

      id = R.id.imgDone;
      AppCompatImageView imgDone = (AppCompatImageView) rootView.findViewById(id);
      if (imgDone == null) {
        break missingId;
      }

      id = R.id.imgDuration;
      AppCompatImageView imgDuration = (AppCompatImageView) rootView.findViewById(id);
      if (imgDuration == null) {
        break missingId;
      }

      id = R.id.imgFlip;
      AppCompatImageView imgFlip = (AppCompatImageView) rootView.findViewById(id);
      if (imgFlip == null) {
        break missingId;
      }

      id = R.id.imgStop;
      AppCompatImageView imgStop = (AppCompatImageView) rootView.findViewById(id);
      if (imgStop == null) {
        break missingId;
      }

      id = R.id.imgTimer;
      AppCompatImageView imgTimer = (AppCompatImageView) rootView.findViewById(id);
      if (imgTimer == null) {
        break missingId;
      }

      id = R.id.ivClose;
      AppCompatImageView ivClose = (AppCompatImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      RelativeLayout layoutBottom = (RelativeLayout) rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layoutDuration;
      LinearLayout layoutDuration = (LinearLayout) rootView.findViewById(id);
      if (layoutDuration == null) {
        break missingId;
      }

      id = R.id.layoutOpacity;
      RelativeLayout layoutOpacity = (RelativeLayout) rootView.findViewById(id);
      if (layoutOpacity == null) {
        break missingId;
      }

      id = R.id.layoutVideoDuration;
      LinearLayout layoutVideoDuration = (LinearLayout) rootView.findViewById(id);
      if (layoutVideoDuration == null) {
        break missingId;
      }

      id = R.id.lcb;
      LinearLayout lcb = (LinearLayout) rootView.findViewById(id);
      if (lcb == null) {
        break missingId;
      }

      id = R.id.toggleFlash;
      ToggleButton toggleFlash = (ToggleButton) rootView.findViewById(id);
      if (toggleFlash == null) {
        break missingId;
      }

      id = R.id.txtCount;
      TextView txtCount = (TextView) rootView.findViewById(id);
      if (txtCount == null) {
        break missingId;
      }

      id = R.id.txtDuration;
      EditText txtDuration = (EditText) rootView.findViewById(id);
      if (txtDuration == null) {
        break missingId;
      }

      id = R.id.txtDurationOk;
      TextView txtDurationOk = (TextView) rootView.findViewById(id);
      if (txtDurationOk == null) {
        break missingId;
      }

      id = R.id.txtSec;
      TextView txtSec = (TextView) rootView.findViewById(id);
      if (txtSec == null) {
        break missingId;
      }

      id = R.id.txtTimer;
      TextView txtTimer = (TextView) rootView.findViewById(id);
      if (txtTimer == null) {
        break missingId;
      }

      id = R.id.txtTimerCount;
      TextView txtTimerCount = (TextView) rootView.findViewById(id);
      if (txtTimerCount == null) {
        break missingId;
      }

      id = R.id.txtTitle;
      TextView txtTitle = (TextView) rootView.findViewById(id);
      if (txtTitle == null) {
        break missingId;
      }

      // The resource ID here is view_camera, the only lookup in this method whose ID is not
      // spelled like its field.
      id = R.id.view_camera;
      PreviewView viewCamera = (PreviewView) rootView.findViewById(id);
      if (viewCamera == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout, so a different root type throws
      // ClassCastException even though every child was found.
      return new ActivityVideoRecordingBinding((RelativeLayout) rootView, cbMin, cbSec, imgC,
          imgCapture, imgClose, imgDelete, imgDone, imgDuration, imgFlip, imgStop, imgTimer,
          ivClose, layoutBottom, layoutDuration, layoutOpacity, layoutVideoDuration, lcb,
          toggleFlash, txtCount, txtDuration, txtDurationOk, txtSec, txtTimer, txtTimerCount,
          txtTitle, viewCamera);
    }
    // Resolves the numeric ID to its resource name so the message names the view. For example, a
    // missing cbSec yields a message ending in id/cbSec.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown rather than returning null, so callers get either a fully
    // populated binding or no binding at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
