/*
 * Binds the item_gallery layout, whose RelativeLayout root holds a WebView, an AppCompatImageView
 * and a TextView, and exposes them as typed fields. inflate inflates the layout without attaching
 * it, attaches it by hand if asked, then calls bind. bind resolves the three views by id in order
 * and throws on the first missing one, so every returned instance is complete.
 */
package com.vn.melnetra.camera.kk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.vn.melnetra.camera.kk.R;

public final class ItemGalleryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView gifMovieView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final TextView textView;

  private ItemGalleryBinding(@NonNull RelativeLayout rootView, @NonNull WebView gifMovieView,
      @NonNull AppCompatImageView image, @NonNull TextView textView) {
    this.rootView = rootView;
    this.gifMovieView = gifMovieView;
    this.image = image;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; passing true to the inflater would return the
    // parent rather than the new root that bind needs.
    View root = inflater.inflate(R.layout.item_gallery, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemGalleryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id always holds the id being searched, so a break out of this block reports exactly the view
    // that was missing.
    missingId: {
      id = R.id.gifMovieView;
      WebView gifMovieView = rootView.findViewById(id);
      if (gifMovieView == null) {
        break missingId;
      }

      id = R.id.image;
      AppCompatImageView image = rootView.findViewById(id);
      if (image == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      // If the layout's root element is not a RelativeLayout, this cast throws a
      // ClassCastException even though all three lookups succeeded.
      return new ItemGalleryBinding((RelativeLayout) rootView, gifMovieView, image, textView);
    }
    // This line is reached only by a break, and it converts the id into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
