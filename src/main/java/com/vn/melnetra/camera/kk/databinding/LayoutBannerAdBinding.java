/*
 * Binds a banner-ad container layout whose only exposed view is its RelativeLayout root, so bind
 * does no id lookups and cannot fail on a missing child. inflate inflates the layout, attaches it
 * by hand if asked, then calls bind.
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

public final class LayoutBannerAdBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout adLayout;

  private LayoutBannerAdBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout adLayout) {
    this.rootView = rootView;
    this.adLayout = adLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBannerAdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBannerAdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_banner_ad, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBannerAdBinding bind(@NonNull View rootView) {
    // Unlike the other bindings here, bind rejects a null argument explicitly, and the exception
    // message is the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // adLayout is the root itself, so it and getRoot return the same object. A root that is not a
    // RelativeLayout fails here with a ClassCastException.
    RelativeLayout adLayout = (RelativeLayout) rootView;

    return new LayoutBannerAdBinding((RelativeLayout) rootView, adLayout);
  }
}
