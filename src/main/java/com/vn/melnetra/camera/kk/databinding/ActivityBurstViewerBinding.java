/*
 * Gives callers typed references to the views of the activity_burst_viewer layout. inflate builds
 * the tree, bind looks up each required child id under the root, and the private constructor
 * stores the results. A missing view makes bind throw a NullPointerException naming the first
 * absent id in lookup order. The root must be a RelativeLayout.
 */
package com.vn.melnetra.camera.kk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.vn.melnetra.camera.kk.R;

/**
 * An immutable holder: its fields are final and are assigned once from bind.
 */
public final class ActivityBurstViewerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView btnSave;

  @NonNull
  public final ConstraintLayout constraintLayout;

  @NonNull
  public final Gallery grViewer;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final AppCompatImageView ivViewer;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final TextView tvCount;

  /**
   * Reachable only through bind, so every argument here is non-null.
   */
  private ActivityBurstViewerBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView btnSave, @NonNull ConstraintLayout constraintLayout,
      @NonNull Gallery grViewer, @NonNull AppCompatImageView ivBack,
      @NonNull AppCompatImageView ivViewer, @NonNull ProgressBar pbLoading,
      @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.btnSave = btnSave;
    this.constraintLayout = constraintLayout;
    this.grViewer = grViewer;
    this.ivBack = ivBack;
    this.ivViewer = ivViewer;
    this.pbLoading = pbLoading;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBurstViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBurstViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done by hand below, so that bind
    // receives the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_burst_viewer, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBurstViewerBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out to the throw. The id variable still holds the failing id, so the
    // message names that view.
    missingId: {
      id = R.id.btn_save;
      AppCompatImageView btnSave = rootView.findViewById(id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.constraintLayout;
      ConstraintLayout constraintLayout = rootView.findViewById(id);
      if (constraintLayout == null) {
        break missingId;
      }

      id = R.id.gr_viewer;
      Gallery grViewer = rootView.findViewById(id);
      if (grViewer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_viewer;
      AppCompatImageView ivViewer = rootView.findViewById(id);
      if (ivViewer == null) {
        break missingId;
      }

      id = R.id.pb_loading;
      // findViewById casts its result to ProgressBar. If the view with this id is of an unrelated
      // class, the assignment throws ClassCastException rather than reaching the missing-id throw.
      ProgressBar pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = rootView.findViewById(id);
      if (tvCount == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the inflated root is not a RelativeLayout.
      return new ActivityBurstViewerBinding((RelativeLayout) rootView, btnSave, constraintLayout,
          grViewer, ivBack, ivViewer, pbLoading, tvCount);
    }
    // Converts the failing numeric id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
