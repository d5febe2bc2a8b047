/*
 * Binds the activity_inter_imageview layout. Both inflate overloads delegate to bind, which finds
 * eight required descendants of a RelativeLayout root in a fixed order and stores them in final
 * fields. The first id not found ends the search and is reported by its resource name in a
 * NullPointerException. A root of another type fails with ClassCastException, but only after all
 * lookups pass.
 */
package com.vn.melnetra.camera.kk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.vn.melnetra.camera.kk.R;

public final class ActivityInterImageviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomLl;

  @NonNull
  public final Button exitViewImageButton;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final LinearLayout llG;

  @NonNull
  public final LinearLayout llR;

  @NonNull
  public final RelativeLayout relTop;

  @NonNull
  public final Button shareImageButton;

  /**
   * Reached only from bind, which checks each argument for null first. bottomLl, llG and llR share
   * a type, as do the two Buttons and the two image views, so the argument order must match.
   */
  private ActivityInterImageviewBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomLl, @NonNull Button exitViewImageButton,
      @NonNull AppCompatImageView imageView, @NonNull AppCompatImageView ivBack,
      @NonNull LinearLayout llG, @NonNull LinearLayout llR, @NonNull RelativeLayout relTop,
      @NonNull Button shareImageButton) {
    this.rootView = rootView;
    this.bottomLl = bottomLl;
    this.exitViewImageButton = exitViewImageButton;
    this.imageView = imageView;
    this.ivBack = ivBack;
    this.llG = llG;
    this.llR = llR;
    this.relTop = relTop;
    this.shareImageButton = shareImageButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInterImageviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since addView is called on it. Binding happens
   * after attaching, so a failed bind leaves the root in parent.
   */
  @NonNull
  public static ActivityInterImageviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_inter_imageview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInterImageviewBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the exception.
    int id;
    // The return inside this block is the only path that skips the exception below.
    missingId: {
      id = R.id.bottom_ll;
      LinearLayout bottomLl = rootView.findViewById(id);
      if (bottomLl == null) {
        break missingId;
      }

      id = R.id.exitViewImageButton;
      Button exitViewImageButton = rootView.findViewById(id);
      if (exitViewImageButton == null) {
        break missingId;
      }

      id = R.id.imageView;
      AppCompatImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.llG;
      LinearLayout llG = rootView.findViewById(id);
      if (llG == null) {
        break missingId;
      }

      id = R.id.llR;
      LinearLayout llR = rootView.findViewById(id);
      if (llR == null) {
        break missingId;
      }

      id = R.id.rel_top;
      RelativeLayout relTop = rootView.findViewById(id);
      if (relTop == null) {
        break missingId;
      }

      id = R.id.shareImageButton;
      Button shareImageButton = rootView.findViewById(id);
      if (shareImageButton == null) {
        break missingId;
      }

      return new ActivityInterImageviewBinding((RelativeLayout) rootView, bottomLl,
          exitViewImageButton, imageView, ivBack, llG, llR, relTop, shareImageButton);
    }
    // For example, if llR is absent, bottom_ll through llG are found, id is R.id.llR at the break,
    // and rel_top and shareImageButton are never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
