/*
 * Binds the four required views of the activity_image_list layout. inflate inflates the layout and
 * hands its root to bind, which looks up each id under that root. It builds the binding only if
 * all four are present and otherwise throws, naming the first missing id.
 */
package com.vn.melnetra.camera.kk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.vn.melnetra.camera.kk.R;

public final class ActivityImageListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final RelativeLayout relTop;

  @NonNull
  public final TextView tvMessage;

  private ActivityImageListBinding(@NonNull RelativeLayout rootView, @NonNull GridView gridView,
      @NonNull AppCompatImageView ivBack, @NonNull RelativeLayout relTop,
      @NonNull TextView tvMessage) {
    this.rootView = rootView;
    this.gridView = gridView;
    this.ivBack = ivBack;
    this.relTop = relTop;
    this.tvMessage = tvMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; parent only supplies LayoutParams, and a null parent with
    // attachToParent true fails on addView below.
    View root = inflater.inflate(R.layout.activity_image_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageListBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    missingId: {
      id = R.id.gridView;
      GridView gridView = rootView.findViewById(id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.iv_back;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      // The resource id is rel_top while the field is relTop, so the layout must be searched for
      // rel_top.
      id = R.id.rel_top;
      RelativeLayout relTop = rootView.findViewById(id);
      if (relTop == null) {
        break missingId;
      }

      id = R.id.tvMessage;
      TextView tvMessage = rootView.findViewById(id);
      if (tvMessage == null) {
        break missingId;
      }

      // Lookup order is gridView, ivBack, relTop, tvMessage, and the error names the earliest
      // missing one. A root that is not a RelativeLayout fails here with ClassCastException.
      return new ActivityImageListBinding((RelativeLayout) rootView, gridView, ivBack, relTop,
          tvMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
