/*
 * Binds the activity_choose layout's toolbar and RecyclerView to final fields along the same
 * inflate-then-bind path. inflate hands the new tree to bind, which looks up both ids in order and
 * either builds the binding or throws naming the first id it could not find.
 */
package com.vn.melnetra.camera.kk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.vn.melnetra.camera.kk.R;

public final class ActivityChooseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as Toolbar; bind assigns whatever view carries R.id.constraintLayout, so that view must
   * be a Toolbar or the lookup throws ClassCastException.
   */
  @NonNull
  public final Toolbar constraintLayout;

  @NonNull
  public final RecyclerView rvImage;

  private ActivityChooseBinding(@NonNull RelativeLayout rootView,
      @NonNull Toolbar constraintLayout, @NonNull RecyclerView rvImage) {
    this.rootView = rootView;
    this.constraintLayout = constraintLayout;
    this.rvImage = rvImage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the root gets layout params for it; false keeps the inflater
    // returning the layout root rather than parent.
    View root = inflater.inflate(R.layout.activity_choose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChooseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // If this lookup fails, id stays R.id.constraintLayout and rvImage is never looked up.
      id = R.id.constraintLayout;
      Toolbar constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.rvImage;
      RecyclerView rvImage = rootView.findViewById(id);
      if (rvImage == null) {
        break missingId;
      }

      // Requires the layout root to be a RelativeLayout, or the cast throws.
      return new ActivityChooseBinding((RelativeLayout) rootView, constraintLayout, rvImage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
