/*
 * Gives typed access to the views of the activity_viewer layout. inflate loads the layout and
 * passes the root to bind, which finds eight required children by ID and stores them in final
 * fields through the private constructor. bind stops at the first absent view and throws with that
 * view's resource name. On success, getRoot returns the same RelativeLayout that bind was given.
 */
package com.vn.melnetra.camera.kk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.vn.melnetra.camera.kk.R;

public final class ActivityViewerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView btnDel;

  @NonNull
  public final AppCompatImageView btnShare;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final ViewPager myimagepager;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final LinearLayout relIcon;

  @NonNull
  public final RelativeLayout relTop;

  @NonNull
  public final TextView txtNoImages;

  private ActivityViewerBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView btnDel, @NonNull AppCompatImageView btnShare,
      @NonNull AppCompatImageView ivBack, @NonNull ViewPager myimagepager,
      @NonNull ProgressBar pbLoading, @NonNull LinearLayout relIcon, @NonNull RelativeLayout relTop,
      @NonNull TextView txtNoImages) {
    this.rootView = rootView;
    this.btnDel = btnDel;
    this.btnShare = btnShare;
    this.ivBack = ivBack;
    this.myimagepager = myimagepager;
    this.pbLoading = pbLoading;
    this.relIcon = relIcon;
    this.relTop = relTop;
    this.txtNoImages = txtNoImages;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself. The parent only supplies layout parameters, and addView
    // below does the attaching, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityViewerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_del;
      AppCompatImageView btnDel = (AppCompatImageView) rootView.findViewById(id);
      if (btnDel == null) {
        break missingId;
      }

      id = R.id.btn_share;
      AppCompatImageView btnShare = (AppCompatImageView) rootView.findViewById(id);
      if (btnShare == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = (AppCompatImageView) rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.myimagepager;
      ViewPager myimagepager = (ViewPager) rootView.findViewById(id);
      if (myimagepager == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      ProgressBar pbLoading = (ProgressBar) rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.rel_icon;
      LinearLayout relIcon = (LinearLayout) rootView.findViewById(id);
      if (relIcon == null) {
        break missingId;
      }

      id = R.id.rel_top;
      RelativeLayout relTop = (RelativeLayout) rootView.findViewById(id);
      if (relTop == null) {
        break missingId;
      }

      id = R.id.txt_no_images;
      TextView txtNoImages = (TextView) rootView.findViewById(id);
      if (txtNoImages == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The root itself must be a RelativeLayout for
      // this cast to hold.
      return new ActivityViewerBinding((RelativeLayout) rootView, btnDel, btnShare, ivBack,
          myimagepager, pbLoading, relIcon, relTop, txtNoImages);
    }
    // getResourceName turns the numeric ID into its resource name, so the NullPointerException
    // message says which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
