/*
 * Binds the activity_inter_main layout. The inflate overloads inflate the layout and hand the root
 * to bind, which looks up sixteen required descendants in a fixed order. The first missing id
 * stops the search and becomes a NullPointerException carrying its resource name. When every view
 * is found, the root is cast to RelativeLayout and all the views are stored in final fields
 * through the private constructor. The instance holds no other state.
 */
package com.vn.melnetra.camera.kk.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.vn.melnetra.camera.kk.R;

public final class ActivityInterMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as SurfaceView rather than View, so callers can reach SurfaceView methods such as
   * getHolder without a cast.
   */
  @NonNull
  public final SurfaceView cameraView;

  @NonNull
  public final Button cancelPictureButton;

  @NonNull
  public final AppCompatImageView flashButton;

  @NonNull
  public final AppCompatImageView imgClose;

  @NonNull
  public final RelativeLayout layoutBottom;

  @NonNull
  public final AppCompatImageView libraryButton;

  @NonNull
  public final AppCompatImageView numberOfPicturesButton;

  @NonNull
  public final AppCompatImageView pictureDelayButton;

  /**
   * Found by id like the other children, not taken from the root by a cast; the root itself stays
   * reachable only through getRoot.
   */
  @NonNull
  public final RelativeLayout relativeLayout;

  @NonNull
  public final AppCompatImageView shutterButton;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final AppCompatImageView switchCameraButton;

  @NonNull
  public final TextView tvDelay;

  @NonNull
  public final TextView tvFlash;

  @NonNull
  public final TextView tvNumbers;

  @NonNull
  public final View v;

  /**
   * Reached only from bind after every null check. Seven parameters are AppCompatImageView and
   * four are TextView, so the argument order in bind must match this list exactly; a swap would
   * still compile.
   */
  private ActivityInterMainBinding(@NonNull RelativeLayout rootView,
      @NonNull SurfaceView cameraView, @NonNull Button cancelPictureButton,
      @NonNull AppCompatImageView flashButton, @NonNull AppCompatImageView imgClose,
      @NonNull RelativeLayout layoutBottom, @NonNull AppCompatImageView libraryButton,
      @NonNull AppCompatImageView numberOfPicturesButton,
      @NonNull AppCompatImageView pictureDelayButton, @NonNull RelativeLayout relativeLayout,
      @NonNull AppCompatImageView shutterButton, @NonNull TextView statusText,
      @NonNull AppCompatImageView switchCameraButton, @NonNull TextView tvDelay,
      @NonNull TextView tvFlash, @NonNull TextView tvNumbers, @NonNull View v) {
    this.rootView = rootView;
    this.cameraView = cameraView;
    this.cancelPictureButton = cancelPictureButton;
    this.flashButton = flashButton;
    this.imgClose = imgClose;
    this.layoutBottom = layoutBottom;
    this.libraryButton = libraryButton;
    this.numberOfPicturesButton = numberOfPicturesButton;
    this.pictureDelayButton = pictureDelayButton;
    this.relativeLayout = relativeLayout;
    this.shutterButton = shutterButton;
    this.statusText = statusText;
    this.switchCameraButton = switchCameraButton;
    this.tvDelay = tvDelay;
    this.tvFlash = tvFlash;
    this.tvNumbers = tvNumbers;
    this.v = v;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInterMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have nothing to resolve against, and the
    // result is detached.
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because addView is then called on it.
   * parent is still passed to inflate so the root's layout params match that container.
   */
  @NonNull
  public static ActivityInterMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_inter_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The argument must be this layout's root and a RelativeLayout. A root of another type passes
   * every lookup and then fails at the cast in the return with ClassCastException.
   */
  @NonNull
  public static ActivityInterMainBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the exception.
    int id;
    // Each failed lookup leaves its id in id and breaks here, so later views are never searched.
    missingId: {
      id = R.id.cameraView;
      SurfaceView cameraView = rootView.findViewById(id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.cancelPictureButton;
      Button cancelPictureButton = rootView.findViewById(id);
      if (cancelPictureButton == null) {
        break missingId;
      }

      id = R.id.flashButton;
      AppCompatImageView flashButton = rootView.findViewById(id);
      if (flashButton == null) {
        break missingId;
      }

      id = R.id.img_close;
      AppCompatImageView imgClose = rootView.findViewById(id);
      if (imgClose == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      RelativeLayout layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.libraryButton;
      AppCompatImageView libraryButton = rootView.findViewById(id);
      if (libraryButton == null) {
        break missingId;
      }

      id = R.id.numberOfPicturesButton;
      AppCompatImageView numberOfPicturesButton = rootView.findViewById(id);
      if (numberOfPicturesButton == null) {
        break missingId;
      }

      id = R.id.pictureDelayButton;
      AppCompatImageView pictureDelayButton = rootView.findViewById(id);
      if (pictureDelayButton == null) {
        break missingId;
      }

      // Looked up by R.id.relativeLayout among the root's descendants; this is a separate object
      // from the root held in rootView.
      id = R.id.relativeLayout;
      RelativeLayout relativeLayout = rootView.findViewById(id);
      if (relativeLayout == null) {
        break missingId;
      }

      id = R.id.shutterButton;
      AppCompatImageView shutterButton = rootView.findViewById(id);
      if (shutterButton == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = rootView.findViewById(id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.switchCameraButton;
      AppCompatImageView switchCameraButton = rootView.findViewById(id);
      if (switchCameraButton == null) {
        break missingId;
      }

      id = R.id.tvDelay;
      TextView tvDelay = rootView.findViewById(id);
      if (tvDelay == null) {
        break missingId;
      }

      id = R.id.tvFlash;
      TextView tvFlash = rootView.findViewById(id);
      if (tvFlash == null) {
        break missingId;
      }

      id = R.id.tvNumbers;
      TextView tvNumbers = rootView.findViewById(id);
      if (tvNumbers == null) {
        break missingId;
      }

      id = R.id.v;
      View v = rootView.findViewById(id);
      if (v == null) {
        break missingId;
      }

      // All sixteen views are non-null at this point; only the root cast can still fail.
      return new ActivityInterMainBinding((RelativeLayout) rootView, cameraView,
          cancelPictureButton, flashButton, imgClose, layoutBottom, libraryButton,
          numberOfPicturesButton, pictureDelayButton, relativeLayout, shutterButton, statusText,
          switchCameraButton, tvDelay, tvFlash, tvNumbers, v);
    }
    // For example, if tvFlash is missing, the thirteen lookups before it succeed, id is
    // R.id.tvFlash at the break, tvNumbers and v are never checked, and the message ends with a
    // name of the form package:id/tvFlash.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
