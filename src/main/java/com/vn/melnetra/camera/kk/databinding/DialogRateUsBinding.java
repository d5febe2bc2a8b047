/*
 * Wraps the inflated rate-us dialog layout and exposes its animation view, two buttons, three
 * RelativeLayout containers and two text views as typed, non-null fields. Callers get an instance
 * through inflate, which inflates the layout resource and hands the new root to bind. They can
 * also call bind directly on a view tree that was inflated elsewhere. bind looks up every child by
 * id and either returns a fully populated binding or throws, so a constructed instance never holds
 * a missing view.
 */
package com.vn.melnetra.camera.kk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.airbnb.lottie.LottieAnimationView;
import com.vn.melnetra.camera.kk.R;

public final class DialogRateUsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LottieAnimationView dialogRateAnimationView;

  @NonNull
  public final AppCompatButton dialogRateBtnCancel;

  @NonNull
  public final AppCompatButton dialogRateBtnContinue;

  @NonNull
  public final RelativeLayout dialogRateRelButtons;

  @NonNull
  public final RelativeLayout dialogRateRelHeader;

  @NonNull
  public final RelativeLayout dialogRateRelMessage;

  @NonNull
  public final TextView dialogRateTxtHeader;

  @NonNull
  public final TextView dialogRateTxtMessage;

  /**
   * The constructor is private, so the only way to get an instance is through bind, which has
   * already checked every argument against null.
   */
  private DialogRateUsBinding(@NonNull RelativeLayout rootView,
      @NonNull LottieAnimationView dialogRateAnimationView,
      @NonNull AppCompatButton dialogRateBtnCancel, @NonNull AppCompatButton dialogRateBtnContinue,
      @NonNull RelativeLayout dialogRateRelButtons, @NonNull RelativeLayout dialogRateRelHeader,
      @NonNull RelativeLayout dialogRateRelMessage, @NonNull TextView dialogRateTxtHeader,
      @NonNull TextView dialogRateTxtMessage) {
    this.rootView = rootView;
    this.dialogRateAnimationView = dialogRateAnimationView;
    this.dialogRateBtnCancel = dialogRateBtnCancel;
    this.dialogRateBtnContinue = dialogRateBtnContinue;
    this.dialogRateRelButtons = dialogRateRelButtons;
    this.dialogRateRelHeader = dialogRateRelHeader;
    this.dialogRateRelMessage = dialogRateRelMessage;
    this.dialogRateTxtHeader = dialogRateTxtHeader;
    this.dialogRateTxtMessage = dialogRateTxtMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRateUsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to build layout params from, so the root's
    // layout attributes from the XML are not applied as layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRateUsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, even when attachToParent is true. The parent only
    // supplies layout params here, and the attach is done by hand below. This way bind receives
    // the new root; an attaching inflate would have returned the parent instead.
    View root = inflater.inflate(R.layout.dialog_rate_us, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws a NullPointerException, so
      // callers that attach must pass a container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRateUsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup stores its id in id before searching. A break out of this labeled block
    // therefore leaves id set to the first view that was not found, and no later lookups run.
    missingId: {
      id = R.id.dialog_rate_animation_view;
      LottieAnimationView dialogRateAnimationView = rootView.findViewById(id);
      if (dialogRateAnimationView == null) {
        break missingId;
      }

      id = R.id.dialog_rate_btn_cancel;
      AppCompatButton dialogRateBtnCancel = rootView.findViewById(id);
      if (dialogRateBtnCancel == null) {
        break missingId;
      }

      id = R.id.dialog_rate_btn_continue;
      AppCompatButton dialogRateBtnContinue = rootView.findViewById(id);
      if (dialogRateBtnContinue == null) {
        break missingId;
      }

      id = R.id.dialog_rate_rel_buttons;
      RelativeLayout dialogRateRelButtons = rootView.findViewById(id);
      if (dialogRateRelButtons == null) {
        break missingId;
      }

      id = R.id.dialog_rate_rel_header;
      RelativeLayout dialogRateRelHeader = rootView.findViewById(id);
      if (dialogRateRelHeader == null) {
        break missingId;
      }

      id = R.id.dialog_rate_rel_message;
      RelativeLayout dialogRateRelMessage = rootView.findViewById(id);
      if (dialogRateRelMessage == null) {
        break missingId;
      }

      id = R.id.dialog_rate_txt_header;
      TextView dialogRateTxtHeader = rootView.findViewById(id);
      if (dialogRateTxtHeader == null) {
        break missingId;
      }

      id = R.id.dialog_rate_txt_message;
      TextView dialogRateTxtMessage = rootView.findViewById(id);
      if (dialogRateTxtMessage == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout. A view tree with
      // another root type reaches this line after every lookup succeeds and then fails with a
      // ClassCastException.
      return new DialogRateUsBinding((RelativeLayout) rootView, dialogRateAnimationView,
          dialogRateBtnCancel, dialogRateBtnContinue, dialogRateRelButtons, dialogRateRelHeader,
          dialogRateRelMessage, dialogRateTxtHeader, dialogRateTxtMessage);
    }
    // This line is reached only through a break. The id is turned into its resource name, so the
    // exception message names the missing view instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
