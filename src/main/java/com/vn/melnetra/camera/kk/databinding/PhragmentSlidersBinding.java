/*
 * Binds the phragment_sliders resource, whose LinearLayout root holds four SeekBars, six
 * LinearLayouts and ten TextViews, all reached through typed public fields. inflate builds the
 * tree under an optional parent and hands it to bind, and bind may also be called directly on a
 * view inflated elsewhere. bind looks the twenty children up by id in field order, casting the
 * root to LinearLayout partway through. It throws a NullPointerException naming the first absent
 * id, so a binding is only returned with every field non-null.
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

public final class PhragmentSlidersBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found by R.id.FinalMovie; each looked-up field name matches its id exactly, including the
   * leading capital here and in ShootingSession.
   */
  @NonNull
  public final LinearLayout FinalMovie;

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

  /**
   * Only a reference to the view; bind sets no range, progress or listener on any of the four
   * SeekBars.
   */
  @NonNull
  public final SeekBar sbFMDuration;

  @NonNull
  public final SeekBar sbFMfps;

  @NonNull
  public final SeekBar sbSSDuration;

  @NonNull
  public final SeekBar sbSSInterval;

  /**
   * Not looked up by id: bind assigns the root view itself, so sliders and getRoot() return the
   * same object.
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
   * Takes the views in the order bind obtains them, with rootView first and sliders at the point
   * of its cast; all arguments are non-null when bind calls it.
   */
  private PhragmentSlidersBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout FinalMovie,
      @NonNull LinearLayout ShootingSession, @NonNull LinearLayout llFMDuration,
      @NonNull LinearLayout llFMfps, @NonNull LinearLayout llSSDuration,
      @NonNull LinearLayout llSSInterval, @NonNull SeekBar sbFMDuration, @NonNull SeekBar sbFMfps,
      @NonNull SeekBar sbSSDuration, @NonNull SeekBar sbSSInterval, @NonNull LinearLayout sliders,
      @NonNull TextView tvFMDurationT, @NonNull TextView tvFMDurationV, @NonNull TextView tvFMfpsT,
      @NonNull TextView tvFMfpsV, @NonNull TextView tvFinalMovie, @NonNull TextView tvSSDurationT,
      @NonNull TextView tvSSDurationV, @NonNull TextView tvSSIntervalT,
      @NonNull TextView tvSSIntervalV, @NonNull TextView tvShootingSession) {
    this.rootView = rootView;
    this.FinalMovie = FinalMovie;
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
    this.tvSSDurationT = tvSSDurationT;
    this.tvSSDurationV = tvSSDurationV;
    this.tvSSIntervalT = tvSSIntervalT;
    this.tvSSIntervalV = tvSSIntervalV;
    this.tvShootingSession = tvShootingSession;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Typed as LinearLayout rather than View, so callers can use LinearLayout methods without
    // casting.
    return rootView;
  }

  @NonNull
  public static PhragmentSlidersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhragmentSlidersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach false lets the root's layout attributes resolve against
    // the parent, and addView then attaches it only when asked; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.phragment_sliders, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhragmentSlidersBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Each lookup overwrites id before searching, so after a break id is the one that failed; a
      // layout lacking both llSSDuration and tvFMfpsT stops at llSSDuration, the fifth lookup, and
      // never checks tvFMfpsT.
      id = R.id.FinalMovie;
      LinearLayout FinalMovie = rootView.findViewById(id);
      if (FinalMovie == null) {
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

      id = R.id.sbFMDuration;
      // findViewById returns a generic type, so a view with this id that is not a SeekBar throws
      // ClassCastException at this assignment rather than the missing-view exception.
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

      // The cast sits between the SeekBar and TextView lookups, so a root that is not a
      // LinearLayout throws ClassCastException only after the first ten lookups pass.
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

      // This cast repeats the earlier one on the same object, so it cannot fail once sliders has
      // been assigned.
      return new PhragmentSlidersBinding((LinearLayout) rootView, FinalMovie, ShootingSession,
          llFMDuration, llFMfps, llSSDuration, llSSInterval, sbFMDuration, sbFMfps, sbSSDuration,
          sbSSInterval, sliders, tvFMDurationT, tvFMDurationV, tvFMfpsT, tvFMfpsV, tvFinalMovie,
          tvSSDurationT, tvSSDurationV, tvSSIntervalT, tvSSIntervalV, tvShootingSession);
    }
    // getResourceName yields the full package:type/entry form of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
