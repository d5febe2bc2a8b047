/*
 * Binds the take-photo button of R.layout.widget_layout_take_photo, found under widget_take_photo,
 * to a typed field under a LinearLayout root. Both inflate overloads route through bind, which
 * fails with a NullPointerException naming the id when the button is missing.
 */
package com.vn.melnetra.camera.kk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vn.melnetra.camera.kk.R;

public final class WidgetLayoutTakePhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button widgetTakePhoto;

  private WidgetLayoutTakePhotoBinding(@NonNull LinearLayout rootView,
      @NonNull Button widgetTakePhoto) {
    this.rootView = rootView;
    this.widgetTakePhoto = widgetTakePhoto;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLayoutTakePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLayoutTakePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation; the view is attached afterwards,
    // and only when attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.widget_layout_take_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLayoutTakePhotoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out leaves id set to widget_take_photo, which the code after the block turns into a
    // resource name.
    missingId: {
      id = R.id.widget_take_photo;
      Button widgetTakePhoto = rootView.findViewById(id);
      if (widgetTakePhoto == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new WidgetLayoutTakePhotoBinding((LinearLayout) rootView, widgetTakePhoto);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
