/*
 * Binds the views of the activity_camera_main layout to typed final fields so callers can reach
 * them without doing their own lookups. Callers either inflate the layout through one of the two
 * inflate methods, which hand the new view tree to bind, or call bind directly on a tree that is
 * already inflated. bind looks up all thirty-seven ids in a fixed order. It builds the binding
 * only when every one of them resolves, and otherwise throws an exception naming the first id that
 * was absent.
 */
package com.vn.melnetra.camera.kk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.ZoomControls;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.vn.melnetra.camera.kk.R;

/**
 * Every field is final and assigned only in the private constructor, so a binding points at the
 * same views for its whole lifetime; instances come only from bind.
 */
public final class ActivityCameraMainBinding implements ViewBinding {
  /**
   * The layout's top view, typed as RelativeLayout because bind casts the tree it is given to that
   * type; getRoot returns it to satisfy ViewBinding.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field below holds the view found under the matching R.id name in bind; none is
   * null, because bind throws before construction if any lookup fails.
   */
  @NonNull
  public final ImageButton audioControl;

  @NonNull
  public final ImageButton cancelPanorama;

  @NonNull
  public final RelativeLayout exposureContainer;

  @NonNull
  public final SeekBar exposureSeekbar;

  /**
   * Typed as AppCompatImageView rather than ImageView, so the view under exposure_seekbar_text
   * must be that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView exposureSeekbarText;

  @NonNull
  public final ZoomControls exposureSeekbarZoom;

  @NonNull
  public final SeekBar exposureTimeSeekbar;

  @NonNull
  public final ImageView exposureTimeSeekbarText;

  @NonNull
  public final SeekBar focusBracketingTargetSeekbar;

  @NonNull
  public final SeekBar focusSeekbar;

  @NonNull
  public final ImageButton gallery;

  @NonNull
  public final Button guiAnchor;

  @NonNull
  public final ScrollView hideContainer;

  @NonNull
  public final RelativeLayout isoButtons;

  @NonNull
  public final RelativeLayout isoContainer;

  @NonNull
  public final SeekBar isoSeekbar;

  @NonNull
  public final AppCompatImageView isoSeekbarText;

  @NonNull
  public final ImageButton krakenIcon;

  @NonNull
  public final FrameLayout locker;

  @NonNull
  public final RelativeLayout manualExposureContainer;

  @NonNull
  public final RelativeLayout manualWhiteBalanceContainer;

  @NonNull
  public final ImageButton pauseVideo;

  @NonNull
  public final AppCompatImageView popup;

  @NonNull
  public final ScrollView popupContainer;

  @NonNull
  public final FrameLayout preview;

  @NonNull
  public final ImageButton share;

  @NonNull
  public final LinearLayout slidersContainer;

  @NonNull
  public final ImageButton switchCamera;

  @NonNull
  public final ImageButton switchMultiCamera;

  @NonNull
  public final ImageButton switchVideo;

  @NonNull
  public final ImageButton takePhoto;

  @NonNull
  public final ImageButton takePhotoWhenVideoRecording;

  @NonNull
  public final ImageButton trash;

  @NonNull
  public final SeekBar whiteBalanceSeekbar;

  @NonNull
  public final ImageView whiteBalanceSeekbarText;

  @NonNull
  public final ZoomControls zoom;

  @NonNull
  public final SeekBar zoomSeekbar;

  /**
   * Private, so only bind can build an instance, and only after checking each argument is
   * non-null; because many parameters share a type such as ImageButton or SeekBar, the call in
   * bind must keep this exact order, since a swap would still compile.
   */
  private ActivityCameraMainBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageButton audioControl, @NonNull ImageButton cancelPanorama,
      @NonNull RelativeLayout exposureContainer, @NonNull SeekBar exposureSeekbar,
      @NonNull AppCompatImageView exposureSeekbarText, @NonNull ZoomControls exposureSeekbarZoom,
      @NonNull SeekBar exposureTimeSeekbar, @NonNull ImageView exposureTimeSeekbarText,
      @NonNull SeekBar focusBracketingTargetSeekbar, @NonNull SeekBar focusSeekbar,
      @NonNull ImageButton gallery, @NonNull Button guiAnchor, @NonNull ScrollView hideContainer,
      @NonNull RelativeLayout isoButtons, @NonNull RelativeLayout isoContainer,
      @NonNull SeekBar isoSeekbar, @NonNull AppCompatImageView isoSeekbarText,
      @NonNull ImageButton krakenIcon, @NonNull FrameLayout locker,
      @NonNull RelativeLayout manualExposureContainer,
      @NonNull RelativeLayout manualWhiteBalanceContainer, @NonNull ImageButton pauseVideo,
      @NonNull AppCompatImageView popup, @NonNull ScrollView popupContainer,
      @NonNull FrameLayout preview, @NonNull ImageButton share,
      @NonNull LinearLayout slidersContainer, @NonNull ImageButton switchCamera,
      @NonNull ImageButton switchMultiCamera, @NonNull ImageButton switchVideo,
      @NonNull ImageButton takePhoto, @NonNull ImageButton takePhotoWhenVideoRecording,
      @NonNull ImageButton trash, @NonNull SeekBar whiteBalanceSeekbar,
      @NonNull ImageView whiteBalanceSeekbarText, @NonNull ZoomControls zoom,
      @NonNull SeekBar zoomSeekbar) {
    // Plain assignments with no checks, so each field refers to the live view object inside the
    // tree and changes made through a field show on screen.
    this.rootView = rootView;
    this.audioControl = audioControl;
    this.cancelPanorama = cancelPanorama;
    this.exposureContainer = exposureContainer;
    this.exposureSeekbar = exposureSeekbar;
    this.exposureSeekbarText = exposureSeekbarText;
    this.exposureSeekbarZoom = exposureSeekbarZoom;
    this.exposureTimeSeekbar = exposureTimeSeekbar;
    this.exposureTimeSeekbarText = exposureTimeSeekbarText;
    this.focusBracketingTargetSeekbar = focusBracketingTargetSeekbar;
    this.focusSeekbar = focusSeekbar;
    this.gallery = gallery;
    this.guiAnchor = guiAnchor;
    this.hideContainer = hideContainer;
    this.isoButtons = isoButtons;
    this.isoContainer = isoContainer;
    this.isoSeekbar = isoSeekbar;
    this.isoSeekbarText = isoSeekbarText;
    this.krakenIcon = krakenIcon;
    this.locker = locker;
    this.manualExposureContainer = manualExposureContainer;
    this.manualWhiteBalanceContainer = manualWhiteBalanceContainer;
    this.pauseVideo = pauseVideo;
    this.popup = popup;
    this.popupContainer = popupContainer;
    this.preview = preview;
    this.share = share;
    this.slidersContainer = slidersContainer;
    this.switchCamera = switchCamera;
    this.switchMultiCamera = switchMultiCamera;
    this.switchVideo = switchVideo;
    this.takePhoto = takePhoto;
    this.takePhotoWhenVideoRecording = takePhotoWhenVideoRecording;
    this.trash = trash;
    this.whiteBalanceSeekbar = whiteBalanceSeekbar;
    this.whiteBalanceSeekbarText = whiteBalanceSeekbarText;
    this.zoom = zoom;
    this.zoomSeekbar = zoomSeekbar;
  }

  /**
   * Returns the view bind received, so adding it to a window or parent brings every field's view
   * along with it.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching; with a null parent LayoutInflater ignores the root
   * element's layout_ attributes, so the returned root has no layout params until it is placed
   * somewhere.
   */
  @NonNull
  public static ActivityCameraMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because it is dereferenced directly to
   * add the view.
   */
  @NonNull
  public static ActivityCameraMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent but always false, so the root's layout params are generated for that parent
    // while attaching stays under this method's control; with false the inflater returns the
    // layout root itself rather than parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.activity_camera_main, parent, false);
    // Attaching happens before bind runs, so if a view is missing the exception is thrown after
    // root has already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree, including one inflated elsewhere; rootView must be a RelativeLayout
   * that holds every listed id on itself or a descendant, since findViewById searches the view and
   * its whole subtree.
   */
  @NonNull
  public static ActivityCameraMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The block ends in a return, so it can never complete normally; reaching the code after it
    // means some lookup broke out, and id then holds the id that failed.
    missingId: {
      // id is set before each lookup, not after, so it already names the view when the null check
      // breaks out. For example, if audio_control is found but cancel_panorama is not, the block
      // exits with id equal to R.id.cancel_panorama and the remaining lookups never run.
      id = R.id.audio_control;
      // findViewById returns the first match in a depth-first search of the tree, so if an id is
      // duplicated in the layout, the view that comes first is bound.
      ImageButton audioControl = rootView.findViewById(id);
      if (audioControl == null) {
        break missingId;
      }

      id = R.id.cancel_panorama;
      ImageButton cancelPanorama = rootView.findViewById(id);
      if (cancelPanorama == null) {
        break missingId;
      }

      id = R.id.exposure_container;
      RelativeLayout exposureContainer = rootView.findViewById(id);
      if (exposureContainer == null) {
        break missingId;
      }

      id = R.id.exposure_seekbar;
      SeekBar exposureSeekbar = rootView.findViewById(id);
      if (exposureSeekbar == null) {
        break missingId;
      }

      id = R.id.exposure_seekbar_text;
      AppCompatImageView exposureSeekbarText = rootView.findViewById(id);
      if (exposureSeekbarText == null) {
        break missingId;
      }

      id = R.id.exposure_seekbar_zoom;
      ZoomControls exposureSeekbarZoom = rootView.findViewById(id);
      if (exposureSeekbarZoom == null) {
        break missingId;
      }

      id = R.id.exposure_time_seekbar;
      SeekBar exposureTimeSeekbar = rootView.findViewById(id);
      if (exposureTimeSeekbar == null) {
        break missingId;
      }

      id = R.id.exposure_time_seekbar_text;
      ImageView exposureTimeSeekbarText = rootView.findViewById(id);
      if (exposureTimeSeekbarText == null) {
        break missingId;
      }

      id = R.id.focus_bracketing_target_seekbar;
      SeekBar focusBracketingTargetSeekbar = rootView.findViewById(id);
      if (focusBracketingTargetSeekbar == null) {
        break missingId;
      }

      id = R.id.focus_seekbar;
      SeekBar focusSeekbar = rootView.findViewById(id);
      if (focusSeekbar == null) {
        break missingId;
      }

      id = R.id.gallery;
      ImageButton gallery = rootView.findViewById(id);
      if (gallery == null) {
        break missingId;
      }

      id = R.id.gui_anchor;
      Button guiAnchor = rootView.findViewById(id);
      if (guiAnchor == null) {
        break missingId;
      }

      id = R.id.hide_container;
      ScrollView hideContainer = rootView.findViewById(id);
      if (hideContainer == null) {
        break missingId;
      }

      id = R.id.iso_buttons;
      RelativeLayout isoButtons = rootView.findViewById(id);
      if (isoButtons == null) {
        break missingId;
      }

      id = R.id.iso_container;
      RelativeLayout isoContainer = rootView.findViewById(id);
      if (isoContainer == null) {
        break missingId;
      }

      id = R.id.iso_seekbar;
      SeekBar isoSeekbar = rootView.findViewById(id);
      if (isoSeekbar == null) {
        break missingId;
      }

      id = R.id.iso_seekbar_text;
      AppCompatImageView isoSeekbarText = rootView.findViewById(id);
      if (isoSeekbarText == null) {
        break missingId;
      }

      id = R.id.kraken_icon;
      ImageButton krakenIcon = rootView.findViewById(id);
      if (krakenIcon == null) {
        break missingId;
      }

      id = R.id.locker;
      FrameLayout locker = rootView.findViewById(id);
      if (locker == null) {
        break missingId;
      }

      id = R.id.manual_exposure_container;
      RelativeLayout manualExposureContainer = rootView.findViewById(id);
      if (manualExposureContainer == null) {
        break missingId;
      }

      id = R.id.manual_white_balance_container;
      RelativeLayout manualWhiteBalanceContainer = rootView.findViewById(id);
      if (manualWhiteBalanceContainer == null) {
        break missingId;
      }

      id = R.id.pause_video;
      ImageButton pauseVideo = rootView.findViewById(id);
      if (pauseVideo == null) {
        break missingId;
      }

      id = R.id.popup;
      AppCompatImageView popup = rootView.findViewById(id);
      if (popup == null) {
        break missingId;
      }

      id = R.id.popup_container;
      ScrollView popupContainer = rootView.findViewById(id);
      if (popupContainer == null) {
        break missingId;
      }

      id = R.id.preview;
      FrameLayout preview = rootView.findViewById(id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.share;
      ImageButton share = rootView.findViewById(id);
      if (share == null) {
        break missingId;
      }

      id = R.id.sliders_container;
      LinearLayout slidersContainer = rootView.findViewById(id);
      if (slidersContainer == null) {
        break missingId;
      }

      id = R.id.switch_camera;
      ImageButton switchCamera = rootView.findViewById(id);
      if (switchCamera == null) {
        break missingId;
      }

      id = R.id.switch_multi_camera;
      ImageButton switchMultiCamera = rootView.findViewById(id);
      if (switchMultiCamera == null) {
        break missingId;
      }

      id = R.id.switch_video;
      ImageButton switchVideo = rootView.findViewById(id);
      if (switchVideo == null) {
        break missingId;
      }

      id = R.id.take_photo;
      ImageButton takePhoto = rootView.findViewById(id);
      if (takePhoto == null) {
        break missingId;
      }

      id = R.id.take_photo_when_video_recording;
      ImageButton takePhotoWhenVideoRecording = rootView.findViewById(id);
      if (takePhotoWhenVideoRecording == null) {
        break missingId;
      }

      id = R.id.trash;
      ImageButton trash = rootView.findViewById(id);
      if (trash == null) {
        break missingId;
      }

      id = R.id.white_balance_seekbar;
      SeekBar whiteBalanceSeekbar = rootView.findViewById(id);
      if (whiteBalanceSeekbar == null) {
        break missingId;
      }

      id = R.id.white_balance_seekbar_text;
      ImageView whiteBalanceSeekbarText = rootView.findViewById(id);
      if (whiteBalanceSeekbarText == null) {
        break missingId;
      }

      id = R.id.zoom;
      ZoomControls zoom = rootView.findViewById(id);
      if (zoom == null) {
        break missingId;
      }

      id = R.id.zoom_seekbar;
      SeekBar zoomSeekbar = rootView.findViewById(id);
      if (zoomSeekbar == null) {
        break missingId;
      }

      // The cast is checked only at runtime: a root that is not a RelativeLayout throws
      // ClassCastException here, after every lookup has already succeeded.
      return new ActivityCameraMainBinding((RelativeLayout) rootView, audioControl,
          cancelPanorama, exposureContainer, exposureSeekbar, exposureSeekbarText,
          exposureSeekbarZoom, exposureTimeSeekbar, exposureTimeSeekbarText,
          focusBracketingTargetSeekbar, focusSeekbar, gallery, guiAnchor, hideContainer,
          isoButtons, isoContainer, isoSeekbar, isoSeekbarText, krakenIcon, locker,
          manualExposureContainer, manualWhiteBalanceContainer, pauseVideo, popup, popupContainer,
          preview, share, slidersContainer, switchCamera, switchMultiCamera, switchVideo, takePhoto,
          takePhotoWhenVideoRecording, trash, whiteBalanceSeekbar, whiteBalanceSeekbarText, zoom,
          zoomSeekbar);
    }
    // Turns the integer id into its full resource name, in the form package:type/entry, so the
    // message names the view rather than a number; getResourceName throws
    // Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is "Missing required view with ID: " followed by the name from the line above,
    // and no partly filled binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
