/*
 * Wraps the inflated speed video controller layout and holds its eight image views and two
 * seekbars as typed final fields. Both inflate overloads end in bind, and callers can also call
 * bind on an existing view. bind looks up each child by id and builds the instance through the
 * private constructor. If any required child is absent, bind throws a NullPointerException naming
 * that id, so a constructed binding never holds a null field.
 */
package com.vn.melnetra.camera.kk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.vn.melnetra.camera.kk.R;
import com.vn.melnetra.camera.kk.widgets.Lapse_CrystalRangeSeekbar;
import com.vn.melnetra.camera.kk.widgets.Lapse_CrystalSeekbar;

public final class ViewSpeedVideoControllerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView imageEight;

  @NonNull
  public final AppCompatImageView imageFive;

  @NonNull
  public final AppCompatImageView imageFour;

  @NonNull
  public final AppCompatImageView imageOne;

  @NonNull
  public final AppCompatImageView imageSeven;

  @NonNull
  public final AppCompatImageView imageSix;

  @NonNull
  public final AppCompatImageView imageThree;

  @NonNull
  public final AppCompatImageView imageTwo;

  @NonNull
  public final Lapse_CrystalRangeSeekbar rangeSeekBar;

  @NonNull
  public final Lapse_CrystalSeekbar seekbarController;

  /**
   * Parameters follow the alphabetical order of the field names (eight, five, four, one, seven,
   * six, three, two), not numeric order, so bind must pass the image views in this same order or
   * they land in the wrong fields.
   */
  private ViewSpeedVideoControllerBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView imageEight, @NonNull AppCompatImageView imageFive,
      @NonNull AppCompatImageView imageFour, @NonNull AppCompatImageView imageOne,
      @NonNull AppCompatImageView imageSeven, @NonNull AppCompatImageView imageSix,
      @NonNull AppCompatImageView imageThree, @NonNull AppCompatImageView imageTwo,
      @NonNull Lapse_CrystalRangeSeekbar rangeSeekBar,
      @NonNull Lapse_CrystalSeekbar seekbarController) {
    this.rootView = rootView;
    this.imageEight = imageEight;
    this.imageFive = imageFive;
    this.imageFour = imageFour;
    this.imageOne = imageOne;
    this.imageSeven = imageSeven;
    this.imageSix = imageSix;
    this.imageThree = imageThree;
    this.imageTwo = imageTwo;
    this.rangeSeekBar = rangeSeekBar;
    this.seekbarController = seekbarController;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSpeedVideoControllerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSpeedVideoControllerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and adds the view afterwards; the parent is still
    // passed so the root's layout params are built for it. When attachToParent is true, parent
    // must be non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_speed_video_controller, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSpeedVideoControllerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching, so breaking out of this block leaves the
    // id of the first missing view, in the order checked here, for the error message.
    missingId: {
      id = R.id.image_eight;
      AppCompatImageView imageEight = rootView.findViewById(id);
      if (imageEight == null) {
        break missingId;
      }

      id = R.id.image_five;
      AppCompatImageView imageFive = rootView.findViewById(id);
      if (imageFive == null) {
        break missingId;
      }

      id = R.id.image_four;
      AppCompatImageView imageFour = rootView.findViewById(id);
      if (imageFour == null) {
        break missingId;
      }

      id = R.id.image_one;
      AppCompatImageView imageOne = rootView.findViewById(id);
      if (imageOne == null) {
        break missingId;
      }

      id = R.id.image_seven;
      AppCompatImageView imageSeven = rootView.findViewById(id);
      if (imageSeven == null) {
        break missingId;
      }

      id = R.id.image_six;
      AppCompatImageView imageSix = rootView.findViewById(id);
      if (imageSix == null) {
        break missingId;
      }

      id = R.id.image_three;
      AppCompatImageView imageThree = rootView.findViewById(id);
      if (imageThree == null) {
        break missingId;
      }

      id = R.id.image_two;
      AppCompatImageView imageTwo = rootView.findViewById(id);
      if (imageTwo == null) {
        break missingId;
      }

      id = R.id.range_seek_bar;
      Lapse_CrystalRangeSeekbar rangeSeekBar = rootView.findViewById(id);
      if (rangeSeekBar == null) {
        break missingId;
      }

      id = R.id.seekbar_controller;
      Lapse_CrystalSeekbar seekbarController = rootView.findViewById(id);
      if (seekbarController == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the cast throws ClassCastException if rootView
      // is not a RelativeLayout.
      return new ViewSpeedVideoControllerBinding((RelativeLayout) rootView, imageEight, imageFive,
          imageFour, imageOne, imageSeven, imageSix, imageThree, imageTwo, rangeSeekBar,
          seekbarController);
    }
    // getResourceName returns the full package:type/entry name, so a missing range_seek_bar gives
    // a message ending in id/range_seek_bar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
