/*
 * Binds the single launch button of R.layout.widget_layout, found under widget_launch_open_camera,
 * to a typed field under a LinearLayout root. Both inflate overloads delegate to bind, which
 * throws a NullPointerException naming the id when the button is absent.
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

public final class WidgetLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button widgetLaunchOpenCamera;

  private WidgetLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull Button widgetLaunchOpenCamera) {
    this.rootView = rootView;
    this.widgetLaunchOpenCamera = widgetLaunchOpenCamera;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WidgetLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WidgetLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and adds the root afterwards only when asked; passing
    // attachToParent true with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.widget_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WidgetLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The id is stored before the lookup, so after the break it names the button that was not
    // found.
    missingId: {
      id = R.id.widget_launch_open_camera;
      Button widgetLaunchOpenCamera = rootView.findViewById(id);
      if (widgetLaunchOpenCamera == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException instead of the missing-id error.
      return new WidgetLayoutBinding((LinearLayout) rootView, widgetLaunchOpenCamera);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
