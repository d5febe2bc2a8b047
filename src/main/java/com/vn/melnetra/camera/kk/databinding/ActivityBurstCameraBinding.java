/*
 * Gives callers typed references to the views of the activity_burst_camera layout, so they do not
 * have to look each view up themselves. Control runs from inflate to bind to the private
 * constructor. inflate builds the view tree, bind resolves every required id under the root, and
 * the constructor only stores what bind found. No lookups happen after construction, so the fields
 * hold the views that existed when bind ran. If the layout lacks any required id, bind fails at
 * once with a NullPointerException that names that id, instead of failing later when the view is
 * first used.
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
import com.vn.melnetra.camera.kk.burst_camera.FocusRectangle;
import com.vn.melnetra.camera.kk.burst_camera.RotateImageView;
import com.vn.melnetra.camera.kk.burst_camera.util.CameraSurface;
import com.vn.melnetra.camera.kk.burst_camera.util.ProgressWheel;
import com.vn.melnetra.camera.kk.burst_camera.util.VerticalSeekBar;

/**
 * All fields are final and set once in the constructor, so a binding instance never changes which
 * views it points at. It keeps its views strongly referenced for as long as the binding itself is
 * reachable.
 */
public final class ActivityBurstCameraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView btnAutosave;

  @NonNull
  public final AppCompatImageView btnCameraType;

  @NonNull
  public final AppCompatImageView btnConshot;

  @NonNull
  public final AppCompatImageView btnFlash;

  @NonNull
  public final AppCompatImageView btnSave;

  @NonNull
  public final AppCompatImageView btnShare;

  @NonNull
  public final AppCompatImageView btnTimer;

  /**
   * Each public field is assigned from bind's lookup only after that lookup passed its null check,
   * so callers can use any field without a null test.
   */
  @NonNull
  public final CameraSurface cameraPreview;

  @NonNull
  public final RelativeLayout controls;

  @NonNull
  public final FocusRectangle focusRectangle;

  @NonNull
  public final RelativeLayout frame;

  @NonNull
  public final AppCompatImageView imageViewPreview;

  @NonNull
  public final AppCompatImageView iv1;

  @NonNull
  public final AppCompatImageView ivZoom;

  @NonNull
  public final RelativeLayout layoutControlPic;

  @NonNull
  public final RelativeLayout layoutControlPre;

  @NonNull
  public final RelativeLayout layoutIntetval;

  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final ProgressWheel pbLoading;

  @NonNull
  public final RotateImageView reviewThumbnail;

  @NonNull
  public final VerticalSeekBar sbExposure;

  @NonNull
  public final SeekBar sbInterval;

  @NonNull
  public final VerticalSeekBar sbZoom;

  @NonNull
  public final AppCompatImageView shutterButton;

  @NonNull
  public final TextView tvInterval;

  @NonNull
  public final TextView tvTimer;

  /**
   * Private so that bind is the only way in, which guarantees every argument has already been
   * found and checked for null.
   */
  private ActivityBurstCameraBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView btnAutosave, @NonNull AppCompatImageView btnCameraType,
      @NonNull AppCompatImageView btnConshot, @NonNull AppCompatImageView btnFlash,
      @NonNull AppCompatImageView btnSave, @NonNull AppCompatImageView btnShare,
      @NonNull AppCompatImageView btnTimer, @NonNull CameraSurface cameraPreview,
      @NonNull RelativeLayout controls, @NonNull FocusRectangle focusRectangle,
      @NonNull RelativeLayout frame, @NonNull AppCompatImageView imageViewPreview,
      @NonNull AppCompatImageView iv1, @NonNull AppCompatImageView ivZoom,
      @NonNull RelativeLayout layoutControlPic, @NonNull RelativeLayout layoutControlPre,
      @NonNull RelativeLayout layoutIntetval, @NonNull LinearLayout layoutLoading,
      @NonNull ProgressWheel pbLoading, @NonNull RotateImageView reviewThumbnail,
      @NonNull VerticalSeekBar sbExposure, @NonNull SeekBar sbInterval,
      @NonNull VerticalSeekBar sbZoom, @NonNull AppCompatImageView shutterButton,
      @NonNull TextView tvInterval, @NonNull TextView tvTimer) {
    this.rootView = rootView;
    this.btnAutosave = btnAutosave;
    this.btnCameraType = btnCameraType;
    this.btnConshot = btnConshot;
    this.btnFlash = btnFlash;
    this.btnSave = btnSave;
    this.btnShare = btnShare;
    this.btnTimer = btnTimer;
    this.cameraPreview = cameraPreview;
    this.controls = controls;
    this.focusRectangle = focusRectangle;
    this.frame = frame;
    this.imageViewPreview = imageViewPreview;
    this.iv1 = iv1;
    this.ivZoom = ivZoom;
    this.layoutControlPic = layoutControlPic;
    this.layoutControlPre = layoutControlPre;
    this.layoutIntetval = layoutIntetval;
    this.layoutLoading = layoutLoading;
    this.pbLoading = pbLoading;
    this.reviewThumbnail = reviewThumbnail;
    this.sbExposure = sbExposure;
    this.sbInterval = sbInterval;
    this.sbZoom = sbZoom;
    this.shutterButton = shutterButton;
    this.tvInterval = tvInterval;
    this.tvTimer = tvTimer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The return type is narrowed from View to RelativeLayout, so callers can use layout-specific
    // methods on the root without a cast.
    return rootView;
  }

  @NonNull
  public static ActivityBurstCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is not attached
    // anywhere. This suits handing getRoot() straight to an activity's setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBurstCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed but attachToRoot is false, so the parent only supplies layout params
    // for the root. With attachToRoot true, LayoutInflater would return the parent instead of the
    // layout root, and bind would then search the wrong view.
    View root = inflater.inflate(R.layout.activity_burst_camera, parent, false);
    if (attachToParent) {
      // Precondition: when attachToParent is true, parent must be non-null, because this call is
      // made on it directly. If it is null, a NullPointerException is thrown before bind is ever
      // reached.
      parent.addView(root);
    }
    // Whether or not the root was attached above, bind resolves the child views from the layout
    // root itself.
    return bind(root);
  }

  @NonNull
  public static ActivityBurstCameraBinding bind(@NonNull View rootView) {
    // Always holds the id most recently looked up, so after a break it identifies exactly the view
    // that was not found.
    int id;
    // A labeled block used as an early exit. Each failed lookup breaks to the throw below, and the
    // return inside is reached only when every lookup succeeded. Lookup order decides which id is
    // reported when several are missing. For example, if both btn_flash and tv_timer are absent,
    // the message names btn_flash, because the break happens there and tv_timer is never looked
    // up.
    missingId: {
      id = R.id.btn_autosave;
      AppCompatImageView btnAutosave = rootView.findViewById(id);
      if (btnAutosave == null) {
        break missingId;
      }

      id = R.id.btn_camera_type;
      AppCompatImageView btnCameraType = rootView.findViewById(id);
      if (btnCameraType == null) {
        break missingId;
      }

      id = R.id.btn_conshot;
      AppCompatImageView btnConshot = rootView.findViewById(id);
      if (btnConshot == null) {
        break missingId;
      }

      id = R.id.btn_flash;
      AppCompatImageView btnFlash = rootView.findViewById(id);
      if (btnFlash == null) {
        break missingId;
      }

      id = R.id.btn_save;
      AppCompatImageView btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.btn_share;
      AppCompatImageView btnShare = rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.btn_timer;
      AppCompatImageView btnTimer = rootView.findViewById(id);
      if (btnTimer == null) {
        break missingId;
      }

      id = R.id.camera_preview;
      // findViewById searches the root and all of its descendants and casts the result to the
      // declared type. A view with this id but a different class makes this assignment throw
      // ClassCastException instead of taking the missing-id path.
      CameraSurface cameraPreview = rootView.findViewById(id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.controls;
      RelativeLayout controls = rootView.findViewById(id);
      if (controls == null) {
        break missingId;
      }

      id = R.id.focus_rectangle;
      FocusRectangle focusRectangle = rootView.findViewById(id);
      if (focusRectangle == null) {
        break missingId;
      }

      id = R.id.frame;
      RelativeLayout frame = rootView.findViewById(id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.imageViewPreview;
      AppCompatImageView imageViewPreview = rootView.findViewById(id);
      if (imageViewPreview == null) {
        break missingId;
      }

      id = R.id.iv1;
      AppCompatImageView iv1 = rootView.findViewById(id);
      if (iv1 == null) {
        break missingId;
      }

      id = R.id.iv_zoom;
      AppCompatImageView ivZoom = rootView.findViewById(id);
      if (ivZoom == null) {
        break missingId;
      }

      id = R.id.layout_control_pic;
      RelativeLayout layoutControlPic = rootView.findViewById(id);
      if (layoutControlPic == null) {
        break missingId;
      }

      id = R.id.layout_control_pre;
      RelativeLayout layoutControlPre = rootView.findViewById(id);
      if (layoutControlPre == null) {
        break missingId;
      }

      id = R.id.layout_intetval;
      RelativeLayout layoutIntetval = rootView.findViewById(id);
      if (layoutIntetval == null) {
        break missingId;
      }

      id = R.id.layout_loading;
      LinearLayout layoutLoading = rootView.findViewById(id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressWheel pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.review_thumbnail;
      RotateImageView reviewThumbnail = rootView.findViewById(id);
      if (reviewThumbnail == null) {
        break missingId;
      }

      id = R.id.sb_exposure;
      VerticalSeekBar sbExposure = rootView.findViewById(id);
      if (sbExposure == null) {
        break missingId;
      }

      id = R.id.sb_interval;
      SeekBar sbInterval = rootView.findViewById(id);
      if (sbInterval == null) {
        break missingId;
      }

      id = R.id.sb_zoom;
      VerticalSeekBar sbZoom = rootView.findViewById(id);
      if (sbZoom == null) {
        break missingId;
      }

      id = R.id.shutter_button;
      AppCompatImageView shutterButton = rootView.findViewById(id);
      if (shutterButton == null) {
        break missingId;
      }

      id = R.id.tv_interval;
      TextView tvInterval = rootView.findViewById(id);
      if (tvInterval == null) {
        break missingId;
      }

      id = R.id.tv_timer;
      TextView tvTimer = rootView.findViewById(id);
      if (tvTimer == null) {
        break missingId;
      }

      // The cast requires the layout's top-level view to be a RelativeLayout. Any other root type
      // throws ClassCastException here, even after all child lookups succeeded.
      return new ActivityBurstCameraBinding((RelativeLayout) rootView, btnAutosave, btnCameraType,
          btnConshot, btnFlash, btnSave, btnShare, btnTimer, cameraPreview, controls, focusRectangle,
          frame, imageViewPreview, iv1, ivZoom, layoutControlPic, layoutControlPre, layoutIntetval,
          layoutLoading, pbLoading, reviewThumbnail, sbExposure, sbInterval, sbZoom, shutterButton,
          tvInterval, tvTimer);
    }
    // Turns the numeric id left in id into its package:type/name form, so the message names the
    // view readably instead of giving a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
