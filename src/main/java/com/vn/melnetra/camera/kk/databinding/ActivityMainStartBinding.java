/*
 * Wraps the inflated main start screen so callers get typed view fields instead of repeated
 * findViewById calls. inflate always inflates without attaching, adds the root to the parent
 * itself when asked, and then passes the root to bind. bind looks up the required ids one at a
 * time and stops at the first one that is absent. It then throws with that view's resource name.
 * The root has to be a RelativeLayout because bind casts it.
 */
package com.vn.melnetra.camera.kk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.vn.melnetra.camera.kk.R;

/**
 * Holds the views of R.layout.activity_main_start: the header with the info and ad-free icons and
 * the five camera-mode tiles. All of them are non-null once bind returns.
 */
public final class ActivityMainStartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout appMainLayout;

  @NonNull
  public final ConstraintLayout appRelHeader;

  /**
   * appRelMain is not looked up by id. It is the root layout itself, so it is the same object as
   * rootView and getRoot().
   */
  @NonNull
  public final RelativeLayout appRelMain;

  @NonNull
  public final AppCompatImageView ivAds;

  @NonNull
  public final AppCompatImageView ivInfo;

  @NonNull
  public final LinearLayout layoutMultiShot;

  @NonNull
  public final LinearLayout layoutVideoBracketing;

  @NonNull
  public final LinearLayout layoutVideoBurst;

  @NonNull
  public final LinearLayout layoutVideoInterval;

  @NonNull
  public final LinearLayout layoutVideoLapse;

  /**
   * Private, so the only way to get an instance is through bind, after every lookup has succeeded.
   */
  private ActivityMainStartBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout appMainLayout, @NonNull ConstraintLayout appRelHeader,
      @NonNull RelativeLayout appRelMain, @NonNull AppCompatImageView ivAds,
      @NonNull AppCompatImageView ivInfo, @NonNull LinearLayout layoutMultiShot,
      @NonNull LinearLayout layoutVideoBracketing, @NonNull LinearLayout layoutVideoBurst,
      @NonNull LinearLayout layoutVideoInterval, @NonNull LinearLayout layoutVideoLapse) {
    this.rootView = rootView;
    this.appMainLayout = appMainLayout;
    this.appRelHeader = appRelHeader;
    this.appRelMain = appRelMain;
    this.ivAds = ivAds;
    this.ivInfo = ivInfo;
    this.layoutMultiShot = layoutMultiShot;
    this.layoutVideoBracketing = layoutVideoBracketing;
    this.layoutVideoBurst = layoutVideoBurst;
    this.layoutVideoInterval = layoutVideoInterval;
    this.layoutVideoLapse = layoutVideoLapse;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // The inflated root, and the view to hand to setContentView.
    return rootView;
  }

  @NonNull
  public static ActivityMainStartBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_* attributes of the layout's root element have nothing to resolve
    // against, and the root is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always left false here and done by hand below, so bind gets the same root
    // either way. Passing attachToParent as true requires a non-null parent, or addView is called
    // on null.
    View root = inflater.inflate(R.layout.activity_main_start, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainStartBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    // Any break skips the return and falls through to the throw below, with id still holding the
    // lookup that failed. When several views are absent, the order of these lookups decides which
    // one is reported.
    missingId: {
      id = R.id.app_main_layout;
      ConstraintLayout appMainLayout = rootView.findViewById(id);
      if (appMainLayout == null) {
        break missingId;
      }

      id = R.id.app_rel_header;
      ConstraintLayout appRelHeader = rootView.findViewById(id);
      if (appRelHeader == null) {
        break missingId;
      }

      // A root of any other type throws ClassCastException here, before the remaining lookups run.
      RelativeLayout appRelMain = (RelativeLayout) rootView;

      id = R.id.iv_ads;
      AppCompatImageView ivAds = rootView.findViewById(id);
      if (ivAds == null) {
        break missingId;
      }

      id = R.id.iv_info;
      AppCompatImageView ivInfo = rootView.findViewById(id);
      if (ivInfo == null) {
        break missingId;
      }

      id = R.id.layoutMultiShot;
      LinearLayout layoutMultiShot = rootView.findViewById(id);
      if (layoutMultiShot == null) {
        break missingId;
      }

      id = R.id.layoutVideoBracketing;
      LinearLayout layoutVideoBracketing = rootView.findViewById(id);
      if (layoutVideoBracketing == null) {
        break missingId;
      }

      id = R.id.layoutVideoBurst;
      LinearLayout layoutVideoBurst = rootView.findViewById(id);
      if (layoutVideoBurst == null) {
        break missingId;
      }

      id = R.id.layoutVideoInterval;
      LinearLayout layoutVideoInterval = rootView.findViewById(id);
      if (layoutVideoInterval == null) {
        break missingId;
      }

      id = R.id.layoutVideoLapse;
      LinearLayout layoutVideoLapse = rootView.findViewById(id);
      if (layoutVideoLapse == null) {
        break missingId;
      }

      return new ActivityMainStartBinding((RelativeLayout) rootView, appMainLayout, appRelHeader,
          appRelMain, ivAds, ivInfo, layoutMultiShot, layoutVideoBracketing, layoutVideoBurst,
          layoutVideoInterval, layoutVideoLapse);
    }
    // getResourceName gives the full "package:id/entry" form, so the message names the exact view
    // that the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
