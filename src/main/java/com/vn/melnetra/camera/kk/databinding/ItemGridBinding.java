/*
 * Binds a grid item layout whose RelativeLayout root holds three AppCompatImageViews and one
 * TextView as typed, non-null fields. inflate inflates the layout, attaches it by hand when
 * attachToParent is true, and then calls bind. bind searches the root for each id in turn and
 * throws as soon as one is absent, so callers either get all four views or an exception naming the
 * one that is missing.
 */
package com.vn.melnetra.camera.kk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.vn.melnetra.camera.kk.R;

public final class ItemGridBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView checkedLayer;

  @NonNull
  public final AppCompatImageView gifLayer;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextView savedLayer;

  private ItemGridBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView checkedLayer, @NonNull AppCompatImageView gifLayer,
      @NonNull AppCompatImageView image, @NonNull TextView savedLayer) {
    this.rootView = rootView;
    this.checkedLayer = checkedLayer;
    this.gifLayer = gifLayer;
    this.image = image;
    this.savedLayer = savedLayer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGridBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so bind gets the new item root and not the parent.
    View root = inflater.inflate(R.layout.item_grid, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGridBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search, so after a break it names the first missing view and no later
    // lookups run.
    missingId: {
      id = R.id.checkedLayer;
      AppCompatImageView checkedLayer = rootView.findViewById(id);
      if (checkedLayer == null) {
        break missingId;
      }

      id = R.id.gifLayer;
      AppCompatImageView gifLayer = rootView.findViewById(id);
      if (gifLayer == null) {
        break missingId;
      }

      id = R.id.image;
      // findViewById also matches the root itself, so if the root carried this id it would be
      // returned here; the assignment then fails with a ClassCastException unless that view is an
      // AppCompatImageView.
      AppCompatImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.savedLayer;
      TextView savedLayer = rootView.findViewById(id);
      if (savedLayer == null) {
        break missingId;
      }

      // The cast requires the item's root element to be a RelativeLayout.
      return new ItemGridBinding((RelativeLayout) rootView, checkedLayer, gifLayer, image,
          savedLayer);
    }
    // This line is reached only by a break, and it turns the failed id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
