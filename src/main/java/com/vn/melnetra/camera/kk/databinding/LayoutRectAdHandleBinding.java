/*
 * Binds the layout_rect_ad_handle resource: a RelativeLayout root, reachable through getRoot and
 * as adLayout, with two RelativeLayout children found by the ids rel_banner and rel_rect_banner.
 * inflate creates the tree and delegates to bind. bind checks the two ids in order and throws a
 * NullPointerException naming the first id not found, so a returned binding has all three fields
 * set.
 */
package com.vn.melnetra.camera.kk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vn.melnetra.camera.kk.R;

public final class LayoutRectAdHandleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Alias of rootView, because bind assigns the root itself here.
   */
  @NonNull
  public final RelativeLayout adLayout;

  @NonNull
  public final RelativeLayout relBanner;

  @NonNull
  public final RelativeLayout relRectBanner;

  private LayoutRectAdHandleBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout adLayout, @NonNull RelativeLayout relBanner,
      @NonNull RelativeLayout relRectBanner) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.relBanner = relBanner;
    this.relRectBanner = relRectBanner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutRectAdHandleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutRectAdHandleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params; attaching happens through addView below, which
    // needs parent to be non-null.
    View root = inflater.inflate(R.layout.layout_rect_ad_handle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutRectAdHandleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // A root that is not a RelativeLayout throws ClassCastException here, before either id is
      // searched.
      RelativeLayout adLayout = (RelativeLayout) rootView;

      id = R.id.rel_banner;
      RelativeLayout relBanner = rootView.findViewById(id);
      if (relBanner == null) {
        break missingId;
      }

      // Reached only when rel_banner was found, so if both are missing the message names
      // rel_banner, not rel_rect_banner.
      id = R.id.rel_rect_banner;
      RelativeLayout relRectBanner = rootView.findViewById(id);
      if (relRectBanner == null) {
        break missingId;
      }

      return new LayoutRectAdHandleBinding((RelativeLayout) rootView, adLayout, relBanner,
          relRectBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
