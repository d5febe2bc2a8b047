/*
 * Binds the arrayseekbarpreference layout, which pairs a SeekBar with a TextView under a
 * LinearLayout root. inflate builds the layout and hands the root to bind, which requires both
 * children and throws a NullPointerException naming the first missing ID. The private constructor
 * only stores what bind found.
 */
package com.vn.melnetra.camera.kk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vn.melnetra.camera.kk.R;

public final class ArrayseekbarpreferenceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar arrayseekbarpreferenceSeekbar;

  @NonNull
  public final TextView arrayseekbarpreferenceValue;

  private ArrayseekbarpreferenceBinding(@NonNull LinearLayout rootView,
      @NonNull SeekBar arrayseekbarpreferenceSeekbar, @NonNull TextView arrayseekbarpreferenceValue) {
    this.rootView = rootView;
    this.arrayseekbarpreferenceSeekbar = arrayseekbarpreferenceSeekbar;
    this.arrayseekbarpreferenceValue = arrayseekbarpreferenceValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArrayseekbarpreferenceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArrayseekbarpreferenceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach; the parent, if given, only supplies layout parameters.
    // A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.arrayseekbarpreference, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArrayseekbarpreferenceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.arrayseekbarpreference_seekbar;
      SeekBar arrayseekbarpreferenceSeekbar = (SeekBar) rootView.findViewById(id);
      if (arrayseekbarpreferenceSeekbar == null) {
        break missingId;
      }

      id = R.id.arrayseekbarpreference_value;
      TextView arrayseekbarpreferenceValue = (TextView) rootView.findViewById(id);
      if (arrayseekbarpreferenceValue == null) {
        break missingId;
      }

      // Both children were found, but the root must still be a LinearLayout or this cast throws
      // ClassCastException.
      return new ArrayseekbarpreferenceBinding((LinearLayout) rootView,
          arrayseekbarpreferenceSeekbar, arrayseekbarpreferenceValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
