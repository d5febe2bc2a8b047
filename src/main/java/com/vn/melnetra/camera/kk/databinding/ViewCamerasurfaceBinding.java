/*
 * Binds the view_camerasurface resource: a LinearLayout root with a SurfaceView found by id
 * camera_surfaceview and a FrameLayout found by id frame. inflate creates the tree and passes it
 * to bind. bind looks up both children in that order and throws a NullPointerException naming the
 * first one missing. The root is cast to LinearLayout only after both children are found.
 */
package com.vn.melnetra.camera.kk.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vn.melnetra.camera.kk.R;

public final class ViewCamerasurfaceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SurfaceView cameraSurfaceview;

  @NonNull
  public final FrameLayout frame;

  private ViewCamerasurfaceBinding(@NonNull LinearLayout rootView,
      @NonNull SurfaceView cameraSurfaceview, @NonNull FrameLayout frame) {
    this.rootView = rootView;
    this.cameraSurfaceview = cameraSurfaceview;
    this.frame = frame;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCamerasurfaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCamerasurfaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given for layout params only; addView attaches the root when attachToParent is
    // true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.view_camerasurface, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCamerasurfaceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.camera_surfaceview;
      // A view with this id that is not a SurfaceView makes this assignment throw
      // ClassCastException instead of the missing-view error.
      SurfaceView cameraSurfaceview = rootView.findViewById(id);
      if (cameraSurfaceview == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = rootView.findViewById(id);
      if (frame == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both children were
      // found.
      return new ViewCamerasurfaceBinding((LinearLayout) rootView, cameraSurfaceview, frame);
    }
    // When camera_surfaceview is absent the frame lookup never runs, so the message names
    // camera_surfaceview even if frame is also missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
