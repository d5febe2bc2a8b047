/*
 * Looks up every required child of the activity_info layout once and keeps the results in final
 * fields, so callers reach views without searching again. Both inflate overloads end in bind. bind
 * checks each id in a fixed order, stops at the first one absent and throws a NullPointerException
 * naming it; otherwise it builds the instance through the private constructor. The root must be a
 * RelativeLayout, and relMain holds that same root object rather than a separate child. Nothing is
 * reassigned after construction.
 */
package com.vn.melnetra.camera.kk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.vn.melnetra.camera.kk.R;

/**
 * Every public field is final and was checked non-null by bind before being stored, so holders of
 * an instance can use any view without a null check.
 */
public final class ActivityInfoBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object that relMain exposes, stored a second time under
   * the private name.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView infoLblHeader;

  @NonNull
  public final RelativeLayout infoRelHeader;

  /**
   * Not found by id: bind assigns the root view itself here, so relMain and getRoot() are always
   * the same object.
   */
  @NonNull
  public final RelativeLayout relMain;

  @NonNull
  public final TextView settingLblAdFree;

  @NonNull
  public final TextView settingLblPrivacy;

  @NonNull
  public final TextView settingLblRateUs;

  @NonNull
  public final TextView settingLblShareApp;

  @NonNull
  public final TextView settingLblUserConsent;

  @NonNull
  public final TextView settingLblVersion;

  @NonNull
  public final RelativeLayout settingMainLayout;

  @NonNull
  public final RelativeLayout settingOtherLayout;

  @NonNull
  public final RelativeLayout settingRelAdFree;

  @NonNull
  public final RelativeLayout settingRelPrivacy;

  @NonNull
  public final RelativeLayout settingRelRateUs;

  @NonNull
  public final RelativeLayout settingRelShareApp;

  @NonNull
  public final RelativeLayout settingRelUserConsent;

  @NonNull
  public final RelativeLayout settingRelVersion;

  @NonNull
  public final TextView settingTxtVersion;

  /**
   * The five settingView fields are typed as plain View, so only the View API is available on them
   * without a cast; they differ only by the id used to find them.
   */
  @NonNull
  public final View settingView1;

  @NonNull
  public final View settingView2;

  @NonNull
  public final View settingView3;

  @NonNull
  public final View settingView4;

  @NonNull
  public final View settingView5;

  /**
   * Private, so bind is the only way to get an instance, which keeps every stored view non-null.
   * Many parameters share a type, so the argument order in bind must match this list exactly;
   * swapping two of them would still compile but would wire the wrong views.
   */
  private ActivityInfoBinding(@NonNull RelativeLayout rootView, @NonNull TextView infoLblHeader,
      @NonNull RelativeLayout infoRelHeader, @NonNull RelativeLayout relMain,
      @NonNull TextView settingLblAdFree, @NonNull TextView settingLblPrivacy,
      @NonNull TextView settingLblRateUs, @NonNull TextView settingLblShareApp,
      @NonNull TextView settingLblUserConsent, @NonNull TextView settingLblVersion,
      @NonNull RelativeLayout settingMainLayout, @NonNull RelativeLayout settingOtherLayout,
      @NonNull RelativeLayout settingRelAdFree, @NonNull RelativeLayout settingRelPrivacy,
      @NonNull RelativeLayout settingRelRateUs, @NonNull RelativeLayout settingRelShareApp,
      @NonNull RelativeLayout settingRelUserConsent, @NonNull RelativeLayout settingRelVersion,
      @NonNull TextView settingTxtVersion, @NonNull View settingView1, @NonNull View settingView2,
      @NonNull View settingView3, @NonNull View settingView4, @NonNull View settingView5) {
    this.rootView = rootView;
    this.infoLblHeader = infoLblHeader;
    this.infoRelHeader = infoRelHeader;
    this.relMain = relMain;
    this.settingLblAdFree = settingLblAdFree;
    this.settingLblPrivacy = settingLblPrivacy;
    this.settingLblRateUs = settingLblRateUs;
    this.settingLblShareApp = settingLblShareApp;
    this.settingLblUserConsent = settingLblUserConsent;
    this.settingLblVersion = settingLblVersion;
    this.settingMainLayout = settingMainLayout;
    this.settingOtherLayout = settingOtherLayout;
    this.settingRelAdFree = settingRelAdFree;
    this.settingRelPrivacy = settingRelPrivacy;
    this.settingRelRateUs = settingRelRateUs;
    this.settingRelShareApp = settingRelShareApp;
    this.settingRelUserConsent = settingRelUserConsent;
    this.settingRelVersion = settingRelVersion;
    this.settingTxtVersion = settingTxtVersion;
    this.settingView1 = settingView1;
    this.settingView2 = settingView2;
    this.settingView3 = settingView3;
    this.settingView4 = settingView4;
    this.settingView5 = settingView5;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the layout root's layout_ attributes have no container to resolve
   * against; the returned root is detached until the caller sets it as content or adds it
   * somewhere.
   */
  @NonNull
  public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false, because addView is called on it
   * otherwise. Passing parent to inflate with false lets the root's layout params be built for
   * that container without attaching. Attachment, if requested, is a separate step.
   */
  @NonNull
  public static ActivityInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Runs after addView, so if a view is missing the exception is thrown with the root already
    // added to parent.
    return bind(root);
  }

  /**
   * Also accepts a view inflated elsewhere, but it must be this layout's root and a
   * RelativeLayout, or the casts throw ClassCastException. Lookups run in the order of the fields
   * and cover the root's descendants. Only the first missing id is reported, even when several are
   * absent.
   */
  @NonNull
  public static ActivityInfoBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which names it in the exception.
    int id;
    // The success path returns inside the block, so code after it runs only after a break, with id
    // still holding the lookup that failed.
    missingId: {
      id = R.id.info_lbl_header;
      TextView infoLblHeader = rootView.findViewById(id);
      if (infoLblHeader == null) {
        break missingId;
      }

      id = R.id.info_rel_header;
      RelativeLayout infoRelHeader = rootView.findViewById(id);
      if (infoRelHeader == null) {
        break missingId;
      }

      // No lookup happens here. The cast comes after the two header checks, so a root of the wrong
      // type that also lacks info_lbl_header reports the missing view, not the bad cast.
      RelativeLayout relMain = (RelativeLayout) rootView;

      id = R.id.setting_lbl_ad_free;
      TextView settingLblAdFree = rootView.findViewById(id);
      if (settingLblAdFree == null) {
        break missingId;
      }

      id = R.id.setting_lbl_privacy;
      TextView settingLblPrivacy = rootView.findViewById(id);
      if (settingLblPrivacy == null) {
        break missingId;
      }

      id = R.id.setting_lbl_rate_us;
      TextView settingLblRateUs = rootView.findViewById(id);
      if (settingLblRateUs == null) {
        break missingId;
      }

      id = R.id.setting_lbl_share_app;
      TextView settingLblShareApp = rootView.findViewById(id);
      if (settingLblShareApp == null) {
        break missingId;
      }

      id = R.id.setting_lbl_user_consent;
      TextView settingLblUserConsent = rootView.findViewById(id);
      if (settingLblUserConsent == null) {
        break missingId;
      }

      id = R.id.setting_lbl_version;
      TextView settingLblVersion = rootView.findViewById(id);
      if (settingLblVersion == null) {
        break missingId;
      }

      id = R.id.setting_main_layout;
      RelativeLayout settingMainLayout = rootView.findViewById(id);
      if (settingMainLayout == null) {
        break missingId;
      }

      id = R.id.setting_other_layout;
      RelativeLayout settingOtherLayout = rootView.findViewById(id);
      if (settingOtherLayout == null) {
        break missingId;
      }

      id = R.id.setting_rel_ad_free;
      RelativeLayout settingRelAdFree = rootView.findViewById(id);
      if (settingRelAdFree == null) {
        break missingId;
      }

      id = R.id.setting_rel_privacy;
      RelativeLayout settingRelPrivacy = rootView.findViewById(id);
      if (settingRelPrivacy == null) {
        break missingId;
      }

      id = R.id.setting_rel_rate_us;
      RelativeLayout settingRelRateUs = rootView.findViewById(id);
      if (settingRelRateUs == null) {
        break missingId;
      }

      id = R.id.setting_rel_share_app;
      RelativeLayout settingRelShareApp = rootView.findViewById(id);
      if (settingRelShareApp == null) {
        break missingId;
      }

      id = R.id.setting_rel_user_consent;
      RelativeLayout settingRelUserConsent = rootView.findViewById(id);
      if (settingRelUserConsent == null) {
        break missingId;
      }

      id = R.id.setting_rel_version;
      RelativeLayout settingRelVersion = rootView.findViewById(id);
      if (settingRelVersion == null) {
        break missingId;
      }

      id = R.id.setting_txt_version;
      TextView settingTxtVersion = rootView.findViewById(id);
      if (settingTxtVersion == null) {
        break missingId;
      }

      id = R.id.setting_view_1;
      View settingView1 = rootView.findViewById(id);
      if (settingView1 == null) {
        break missingId;
      }

      id = R.id.setting_view_2;
      View settingView2 = rootView.findViewById(id);
      if (settingView2 == null) {
        break missingId;
      }

      id = R.id.setting_view_3;
      View settingView3 = rootView.findViewById(id);
      if (settingView3 == null) {
        break missingId;
      }

      id = R.id.setting_view_4;
      View settingView4 = rootView.findViewById(id);
      if (settingView4 == null) {
        break missingId;
      }

      id = R.id.setting_view_5;
      View settingView5 = rootView.findViewById(id);
      if (settingView5 == null) {
        break missingId;
      }

      // The root is passed twice: cast again as rootView and already cast as relMain.
      return new ActivityInfoBinding((RelativeLayout) rootView, infoLblHeader, infoRelHeader,
          relMain, settingLblAdFree, settingLblPrivacy, settingLblRateUs, settingLblShareApp,
          settingLblUserConsent, settingLblVersion, settingMainLayout, settingOtherLayout,
          settingRelAdFree, settingRelPrivacy, settingRelRateUs, settingRelShareApp,
          settingRelUserConsent, settingRelVersion, settingTxtVersion, settingView1, settingView2,
          settingView3, settingView4, settingView5);
    }
    // For example, if setting_lbl_privacy is absent, the two header lookups, the root cast and the
    // ad-free lookup succeed. id is then R.id.setting_lbl_privacy at the break, and
    // getResourceName turns it into a full name of the form package:id/setting_lbl_privacy for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is unchecked, so it passes out of both inflate overloads to their caller
    // unless that caller catches it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
