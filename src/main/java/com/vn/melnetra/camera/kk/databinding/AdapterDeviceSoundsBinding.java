/*
 * Binds the adapter_device_sounds layout. inflate creates it, and bind finds its required children
 * by ID, throwing with the resource name of the first one missing. The root is a LinearLayout that
 * appears in two fields, since layoutItem is the root itself rather than a child found by ID.
 */
package com.vn.melnetra.camera.kk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.vn.melnetra.camera.kk.R;

public final class AdapterDeviceSoundsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cbSelect;

  @NonNull
  public final AppCompatImageView imgPlayPause;

  /**
   * Same object as the private root. It is never looked up, so it can never be the cause of a
   * missing-ID failure.
   */
  @NonNull
  public final LinearLayout layoutItem;

  @NonNull
  public final LinearLayout llUse;

  @NonNull
  public final TextView txtSoundName;

  private AdapterDeviceSoundsBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cbSelect,
      @NonNull AppCompatImageView imgPlayPause, @NonNull LinearLayout layoutItem,
      @NonNull LinearLayout llUse, @NonNull TextView txtSoundName) {
    this.rootView = rootView;
    this.cbSelect = cbSelect;
    this.imgPlayPause = imgPlayPause;
    this.layoutItem = layoutItem;
    this.llUse = llUse;
    this.txtSoundName = txtSoundName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterDeviceSoundsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterDeviceSoundsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent, because attaching is done by addView rather
    // than by the inflater.
    View root = inflater.inflate(R.layout.adapter_device_sounds, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterDeviceSoundsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cbSelect;
      CheckBox cbSelect = (CheckBox) rootView.findViewById(id);
      if (cbSelect == null) {
        break missingId;
      }

      id = R.id.img_play_pause;
      AppCompatImageView imgPlayPause = (AppCompatImageView) rootView.findViewById(id);
      if (imgPlayPause == null) {
        break missingId;
      }

      // The root view itself is the item layout
      LinearLayout layoutItem = (LinearLayout) rootView;

      // Because id is set before each lookup, it holds ll_use's ID if this view is absent, and
      // that is what the error path reports.
      id = R.id.ll_use;
      LinearLayout llUse = (LinearLayout) rootView.findViewById(id);
      if (llUse == null) {
        break missingId;
      }

      id = R.id.txt_sound_name;
      TextView txtSoundName = (TextView) rootView.findViewById(id);
      if (txtSoundName == null) {
        break missingId;
      }

      return new AdapterDeviceSoundsBinding((LinearLayout) rootView, cbSelect, imgPlayPause,
          layoutItem, llUse, txtSoundName);
    }
    // The resource name in the NullPointerException tells which ID was missing. A root that is not
    // a LinearLayout instead fails the cast into layoutItem with ClassCastException, once the
    // first two lookups have succeeded.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
