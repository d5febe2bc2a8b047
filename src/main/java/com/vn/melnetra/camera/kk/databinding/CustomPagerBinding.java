/*
 * Binds the custom_pager layout, in which an image view and a GifView from this app's burst_camera
 * util package sit under a RelativeLayout root. inflate creates the hierarchy and calls bind,
 * which requires both children and throws, naming the first missing ID.
 */
package com.vn.melnetra.camera.kk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.vn.melnetra.camera.kk.R;
import com.vn.melnetra.camera.kk.burst_camera.util.GifView;

public final class CustomPagerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView myimage;

  /**
   * The layout must hold a GifView, or a subclass of it, under viewedGif for the cast in bind to
   * succeed.
   */
  @NonNull
  public final GifView viewedGif;

  private CustomPagerBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView myimage, @NonNull GifView viewedGif) {
    this.rootView = rootView;
    this.myimage = myimage;
    this.viewedGif = viewedGif;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomPagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomPagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here. Attaching happens through addView, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.custom_pager, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomPagerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.myimage;
      AppCompatImageView myimage = (AppCompatImageView) rootView.findViewById(id);
      if (myimage == null) {
        break missingId;
      }

      id = R.id.viewedGif;
      GifView viewedGif = (GifView) rootView.findViewById(id);
      if (viewedGif == null) {
        break missingId;
      }

      // Reached only if both views exist. A root other than RelativeLayout fails this cast.
      return new CustomPagerBinding((RelativeLayout) rootView, myimage, viewedGif);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
