/*
 * Binds the activity_bracketing_camera layout to typed fields. inflate builds the view tree and
 * passes it to bind. bind looks up all twelve required child views by id and builds the binding
 * only if every one is found. Otherwise it throws a NullPointerException naming the first id it
 * could not find. The root view must be a RelativeLayout.
 */
package com.vn.melnetra.camera.kk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.vn.melnetra.camera.kk.R;
import com.vn.melnetra.camera.kk.bracketing_camera.PreviewSurface;
import com.vn.melnetra.camera.kk.views.CircularProgressView;

public final class ActivityBracketingCameraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLeftContainer;

  @NonNull
  public final TextView cameraInfoText;

  @NonNull
  public final AppCompatImageView cameraSwitchButton;

  @NonNull
  public final View captureButton;

  @NonNull
  public final CircularProgressView circleProgress;

  @NonNull
  public final RelativeLayout controlContainer;

  @NonNull
  public final PreviewSurface previewSurface;

  @NonNull
  public final AppCompatImageView recentsButton;

  @NonNull
  public final SeekBar seekBarBuffer;

  @NonNull
  public final TextView settingsTitle;

  @NonNull
  public final TextView textViewBuffer1;

  @NonNull
  public final TextView textViewBuffer2;

  /**
   * Private constructor; instances are created only through bind.
   */
  private ActivityBracketingCameraBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLeftContainer, @NonNull TextView cameraInfoText,
      @NonNull AppCompatImageView cameraSwitchButton, @NonNull View captureButton,
      @NonNull CircularProgressView circleProgress, @NonNull RelativeLayout controlContainer,
      @NonNull PreviewSurface previewSurface, @NonNull AppCompatImageView recentsButton,
      @NonNull SeekBar seekBarBuffer, @NonNull TextView settingsTitle,
      @NonNull TextView textViewBuffer1, @NonNull TextView textViewBuffer2) {
    this.rootView = rootView;
    this.bottomLeftContainer = bottomLeftContainer;
    this.cameraInfoText = cameraInfoText;
    this.cameraSwitchButton = cameraSwitchButton;
    this.captureButton = captureButton;
    this.circleProgress = circleProgress;
    this.controlContainer = controlContainer;
    this.previewSurface = previewSurface;
    this.recentsButton = recentsButton;
    this.seekBarBuffer = seekBarBuffer;
    this.settingsTitle = settingsTitle;
    this.textViewBuffer1 = textViewBuffer1;
    this.textViewBuffer2 = textViewBuffer2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBracketingCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBracketingCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when attaching, so the parent supplies layout params
    // and the returned view stays the layout's own root.
    View root = inflater.inflate(R.layout.activity_bracketing_camera, parent, false);
    // Passing true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBracketingCameraBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so the error path can name the view that was not found.
    int id;
    // A break from this labelled block skips the return and goes to the exception below; the views
    // are checked in order and the first missing one stops the search.
    missingId: {
      id = R.id.bottomLeftContainer;
      LinearLayout bottomLeftContainer = rootView.findViewById(id);
      if (bottomLeftContainer == null) {
        break missingId;
      }

      id = R.id.cameraInfoText;
      TextView cameraInfoText = rootView.findViewById(id);
      if (cameraInfoText == null) {
        break missingId;
      }

      id = R.id.cameraSwitchButton;
      AppCompatImageView cameraSwitchButton = rootView.findViewById(id);
      if (cameraSwitchButton == null) {
        break missingId;
      }

      id = R.id.captureButton;
      View captureButton = rootView.findViewById(id);
      if (captureButton == null) {
        break missingId;
      }

      id = R.id.circleProgress;
      CircularProgressView circleProgress = rootView.findViewById(id);
      if (circleProgress == null) {
        break missingId;
      }

      id = R.id.controlContainer;
      RelativeLayout controlContainer = rootView.findViewById(id);
      if (controlContainer == null) {
        break missingId;
      }

      id = R.id.previewSurface;
      PreviewSurface previewSurface = rootView.findViewById(id);
      if (previewSurface == null) {
        break missingId;
      }

      id = R.id.recentsButton;
      AppCompatImageView recentsButton = rootView.findViewById(id);
      if (recentsButton == null) {
        break missingId;
      }

      id = R.id.seekBarBuffer;
      SeekBar seekBarBuffer = rootView.findViewById(id);
      if (seekBarBuffer == null) {
        break missingId;
      }

      id = R.id.settingsTitle;
      TextView settingsTitle = rootView.findViewById(id);
      if (settingsTitle == null) {
        break missingId;
      }

      id = R.id.textViewBuffer1;
      TextView textViewBuffer1 = rootView.findViewById(id);
      if (textViewBuffer1 == null) {
        break missingId;
      }

      id = R.id.textViewBuffer2;
      TextView textViewBuffer2 = rootView.findViewById(id);
      if (textViewBuffer2 == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a root of any other type throws ClassCastException.
      return new ActivityBracketingCameraBinding((RelativeLayout) rootView, bottomLeftContainer,
          cameraInfoText, cameraSwitchButton, captureButton, circleProgress, controlContainer,
          previewSurface, recentsButton, seekBarBuffer, settingsTitle, textViewBuffer1,
          textViewBuffer2);
    }
    // Turns the numeric id into its package:type/entry resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
