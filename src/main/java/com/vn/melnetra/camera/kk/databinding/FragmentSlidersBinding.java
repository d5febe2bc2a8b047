/*
 * Holds typed references into the sliders fragment layout: eight LinearLayout containers, four
 * SeekBar controls and eleven TextViews, all non-null. inflate inflates the layout without
 * attaching it, optionally adds it to a parent, and then delegates to bind. bind resolves the
 * children by id in a fixed order and stops at the first one it cannot find, throwing an exception
 * that names that id. One field is the root itself rather than a looked-up child, so it and
 * getRoot return the same LinearLayout.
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

public final class FragmentSlidersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout FinalMovie;

  @NonNull
  public final LinearLayout NumPic;

  @NonNull
  public final LinearLayout ShootingSession;

  @NonNull
  public final LinearLayout llFMDuration;

  @NonNull
  public final LinearLayout llFMfps;

  @NonNull
  public final LinearLayout llSSDuration;

  @NonNull
  public final LinearLayout llSSInterval;

  @NonNull
  public final SeekBar sbFMDuration;

  @NonNull
  public final SeekBar sbFMfps;

  @NonNull
  public final SeekBar sbSSDuration;

  @NonNull
  public final SeekBar sbSSInterval;

  /**
   * This field is the same object as rootView, not a separate child view.
   */
  @NonNull
  public final LinearLayout sliders;

  @NonNull
  public final TextView tvFMDurationT;

  @NonNull
  public final TextView tvFMDurationV;

  @NonNull
  public final TextView tvFMfpsT;

  @NonNull
  public final TextView tvFMfpsV;

  @NonNull
  public final TextView tvFinalMovie;

  @NonNull
  public final TextView tvNumpic;

  @NonNull
  public final TextView tvSSDurationT;

  @NonNull
  public final TextView tvSSDurationV;

  @NonNull
  public final TextView tvSSIntervalT;

  @NonNull
  public final TextView tvSSIntervalV;

  @NonNull
  public final TextView tvShootingSession;

  /**
   * The constructor is private; bind is the only caller, and it has already checked each view
   * argument against null.
   */
  private FragmentSlidersBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout FinalMovie,
      @NonNull LinearLayout NumPic, @NonNull LinearLayout ShootingSession,
      @NonNull LinearLayout llFMDuration, @NonNull LinearLayout llFMfps,
      @NonNull LinearLayout llSSDuration, @NonNull LinearLayout llSSInterval,
      @NonNull SeekBar sbFMDuration, @NonNull SeekBar sbFMfps, @NonNull SeekBar sbSSDuration,
      @NonNull SeekBar sbSSInterval, @NonNull LinearLayout sliders, @NonNull TextView tvFMDurationT,
      @NonNull TextView tvFMDurationV, @NonNull TextView tvFMfpsT, @NonNull TextView tvFMfpsV,
      @NonNull TextView tvFinalMovie, @NonNull TextView tvNumpic, @NonNull TextView tvSSDurationT,
      @NonNull TextView tvSSDurationV, @NonNull TextView tvSSIntervalT,
      @NonNull TextView tvSSIntervalV, @NonNull TextView tvShootingSession) {
    this.rootView = rootView;
    this.FinalMovie = FinalMovie;
    this.NumPic = NumPic;
    this.ShootingSession = ShootingSession;
    this.llFMDuration = llFMDuration;
    this.llFMfps = llFMfps;
    this.llSSDuration = llSSDuration;
    this.llSSInterval = llSSInterval;
    this.sbFMDuration = sbFMDuration;
    this.sbFMfps = sbFMfps;
    this.sbSSDuration = sbSSDuration;
    this.sbSSInterval = sbSSInterval;
    this.sliders = sliders;
    this.tvFMDurationT = tvFMDurationT;
    this.tvFMDurationV = tvFMDurationV;
    this.tvFMfpsT = tvFMfpsT;
    this.tvFMfpsV = tvFMfpsV;
    this.tvFinalMovie = tvFinalMovie;
    this.tvNumpic = tvNumpic;
    this.tvSSDurationT = tvSSDurationT;
    this.tvSSDurationV = tvSSDurationV;
    this.tvSSIntervalT = tvSSIntervalT;
    this.tvSSIntervalV = tvSSIntervalV;
    this.tvShootingSession = tvShootingSession;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSlidersBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes from the XML are not turned into layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSlidersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so bind receives the new root rather than the parent.
    // When attachToParent is true, the attach happens on the next lines instead.
    View root = inflater.inflate(R.layout.fragment_sliders, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSlidersBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup writes its id into id before searching, so a break leaves id pointing at the
    // first missing view and later lookups are skipped.
    missingId: {
      id = R.id.FinalMovie;
      LinearLayout FinalMovie = rootView.findViewById(id);
      if (FinalMovie == null) {
        break missingId;
      }

      id = R.id.NumPic;
      LinearLayout NumPic = rootView.findViewById(id);
      if (NumPic == null) {
        break missingId;
      }

      id = R.id.ShootingSession;
      LinearLayout ShootingSession = rootView.findViewById(id);
      if (ShootingSession == null) {
        break missingId;
      }

      id = R.id.llFMDuration;
      LinearLayout llFMDuration = rootView.findViewById(id);
      if (llFMDuration == null) {
        break missingId;
      }

      id = R.id.llFMfps;
      LinearLayout llFMfps = rootView.findViewById(id);
      if (llFMfps == null) {
        break missingId;
      }

      id = R.id.llSSDuration;
      LinearLayout llSSDuration = rootView.findViewById(id);
      if (llSSDuration == null) {
        break missingId;
      }

      id = R.id.llSSInterval;
      LinearLayout llSSInterval = rootView.findViewById(id);
      if (llSSInterval == null) {
        break missingId;
      }

      // findViewById returns a generic View subtype. If a view with this id exists but is not a
      // SeekBar, the assignment fails with a ClassCastException rather than the missing-id
      // exception below.
      id = R.id.sbFMDuration;
      SeekBar sbFMDuration = rootView.findViewById(id);
      if (sbFMDuration == null) {
        break missingId;
      }

      id = R.id.sbFMfps;
      SeekBar sbFMfps = rootView.findViewById(id);
      if (sbFMfps == null) {
        break missingId;
      }

      id = R.id.sbSSDuration;
      SeekBar sbSSDuration = rootView.findViewById(id);
      if (sbSSDuration == null) {
        break missingId;
      }

      id = R.id.sbSSInterval;
      SeekBar sbSSInterval = rootView.findViewById(id);
      if (sbSSInterval == null) {
        break missingId;
      }

      // The root is not looked up; it is cast directly. id still holds the previous lookup's
      // value, which does no harm because this step cannot break. If the layout's root element is
      // not a LinearLayout, the failure happens here, before any TextView lookup runs.
      LinearLayout sliders = (LinearLayout) rootView;

      id = R.id.tvFMDurationT;
      TextView tvFMDurationT = rootView.findViewById(id);
      if (tvFMDurationT == null) {
        break missingId;
      }

      id = R.id.tvFMDurationV;
      TextView tvFMDurationV = rootView.findViewById(id);
      if (tvFMDurationV == null) {
        break missingId;
      }

      id = R.id.tvFMfpsT;
      TextView tvFMfpsT = rootView.findViewById(id);
      if (tvFMfpsT == null) {
        break missingId;
      }

      id = R.id.tvFMfpsV;
      TextView tvFMfpsV = rootView.findViewById(id);
      if (tvFMfpsV == null) {
        break missingId;
      }

      id = R.id.tvFinalMovie;
      TextView tvFinalMovie = rootView.findViewById(id);
      if (tvFinalMovie == null) {
        break missingId;
      }

      id = R.id.tvNumpic;
      TextView tvNumpic = rootView.findViewById(id);
      if (tvNumpic == null) {
        break missingId;
      }

      id = R.id.tvSSDurationT;
      TextView tvSSDurationT = rootView.findViewById(id);
      if (tvSSDurationT == null) {
        break missingId;
      }

      id = R.id.tvSSDurationV;
      TextView tvSSDurationV = rootView.findViewById(id);
      if (tvSSDurationV == null) {
        break missingId;
      }

      id = R.id.tvSSIntervalT;
      TextView tvSSIntervalT = rootView.findViewById(id);
      if (tvSSIntervalT == null) {
        break missingId;
      }

      id = R.id.tvSSIntervalV;
      TextView tvSSIntervalV = rootView.findViewById(id);
      if (tvSSIntervalV == null) {
        break missingId;
      }

      id = R.id.tvShootingSession;
      TextView tvShootingSession = rootView.findViewById(id);
      if (tvShootingSession == null) {
        break missingId;
      }

      // The root is cast again for rootView. That cast already succeeded at the sliders step, so
      // it cannot fail at this point.
      return new FragmentSlidersBinding((LinearLayout) rootView, FinalMovie, NumPic,
          ShootingSession, llFMDuration, llFMfps, llSSDuration, llSSInterval, sbFMDuration, sbFMfps,
          sbSSDuration, sbSSInterval, sliders, tvFMDurationT, tvFMDurationV, tvFMfpsT, tvFMfpsV,
          tvFinalMovie, tvNumpic, tvSSDurationT, tvSSDurationV, tvSSIntervalT, tvSSIntervalV,
          tvShootingSession);
    }
    // This line is reached only by a break. The integer id is turned into its resource name, so
    // the message identifies which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
