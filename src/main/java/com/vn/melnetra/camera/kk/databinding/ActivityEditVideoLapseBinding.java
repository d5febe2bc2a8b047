/*
 * Ties the views of the activity_edit_video_lapse layout to typed fields, so activity code can
 * reach them without doing its own lookups. Callers either use one of the inflate methods, which
 * inflate the layout and pass its root to bind, or call bind directly on a view tree they already
 * have. bind looks up every required id under the root in a fixed order and, once all are found,
 * hands them to the private constructor, which only stores them. If any id is missing, no binding
 * is built and bind throws instead, so an instance never holds a null view.
 */
package com.vn.melnetra.camera.kk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.vn.melnetra.camera.kk.R;
import com.xw.repo.BubbleSeekBar;

/**
 * Instances cannot change after they are built: every field is final and assigned once, and the
 * constructor is private, so bind is the only place here that creates one.
 */
public final class ActivityEditVideoLapseBinding implements ViewBinding {
  /**
   * The root of the layout, typed RelativeLayout because bind casts the view it receives to that
   * type; it stays private and is exposed through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BubbleSeekBar bubbleSeekbar;

  @NonNull
  public final CheckBox cbHigh;

  @NonNull
  public final CheckBox cbLow;

  @NonNull
  public final CheckBox cbMedium;

  @NonNull
  public final CheckBox cbMute;

  @NonNull
  public final CheckBox cbVeryHigh;

  @NonNull
  public final ImageView imgAudioDone;

  @NonNull
  public final ImageView imgCloseAudio;

  @NonNull
  public final ImageView imgCloseSpeed;

  @NonNull
  public final ImageView imgCloseTrim;

  @NonNull
  public final ImageView imgDone;

  @NonNull
  public final ImageView imgEditAudio;

  @NonNull
  public final ImageView imgFilter;

  @NonNull
  public final ImageView imgMusic;

  @NonNull
  public final ImageView imgPlay;

  @NonNull
  public final ImageView imgRemoveAudio;

  @NonNull
  public final ImageView imgSelectAudio;

  @NonNull
  public final ImageView imgSize;

  @NonNull
  public final ImageView imgSound;

  @NonNull
  public final ImageView imgSpeed;

  @NonNull
  public final ImageView imgSpeedDone;

  @NonNull
  public final ImageView imgTrim;

  @NonNull
  public final ImageView imgTrimDone;

  /**
   * include is a LinearLayout bound to R.id.include like any other view; the binding exposes only
   * this container, not a separate binding for its children.
   */
  @NonNull
  public final LinearLayout include;

  @NonNull
  public final AppCompatImageView ivBack;

  @NonNull
  public final LinearLayout layoutAudio;

  @NonNull
  public final RelativeLayout layoutAudioControls;

  @NonNull
  public final RelativeLayout layoutAudioList;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutChangeSpeed;

  @NonNull
  public final LinearLayout layoutEmpty;

  @NonNull
  public final RelativeLayout layoutOpacity;

  @NonNull
  public final LinearLayout layoutQuality;

  @NonNull
  public final LinearLayout layoutSize;

  @NonNull
  public final LinearLayout layoutSound;

  @NonNull
  public final LinearLayout layoutSpeed;

  @NonNull
  public final LinearLayout layoutTrim;

  @NonNull
  public final RelativeLayout layoutVideo;

  @NonNull
  public final LinearLayout llBtnFilter;

  @NonNull
  public final RecyclerView rcMusic;

  @NonNull
  public final RelativeLayout title;

  @NonNull
  public final RelativeLayout titleLayout;

  @NonNull
  public final TextView txtAdd;

  @NonNull
  public final TextView txtAudio;

  @NonNull
  public final TextView txtCurrentDuration;

  @NonNull
  public final TextView txtFilter;

  /**
   * txtMusicCancel, txtMusicOk, txtQualityCancel and txtQualityOk are declared as ImageView, not
   * TextView, matching the types bind assigns their lookups to; code must not cast them to
   * TextView.
   */
  @NonNull
  public final ImageView txtMusicCancel;

  @NonNull
  public final ImageView txtMusicOk;

  @NonNull
  public final ImageView txtQualityCancel;

  @NonNull
  public final ImageView txtQualityOk;

  @NonNull
  public final TextView txtSize;

  @NonNull
  public final TextView txtSound;

  @NonNull
  public final TextView txtSpeed;

  @NonNull
  public final TextView txtTotalDuration;

  @NonNull
  public final TextView txtTrim;

  @NonNull
  public final VideoView videoView;

  /**
   * Takes the root plus one argument per field, in field declaration order. bind passes them by
   * position, so adding or reordering a view means changing this parameter list, the assignments
   * and the call in bind together.
   */
  private ActivityEditVideoLapseBinding(@NonNull RelativeLayout rootView,
      @NonNull BubbleSeekBar bubbleSeekbar, @NonNull CheckBox cbHigh, @NonNull CheckBox cbLow,
      @NonNull CheckBox cbMedium, @NonNull CheckBox cbMute, @NonNull CheckBox cbVeryHigh,
      @NonNull ImageView imgAudioDone, @NonNull ImageView imgCloseAudio,
      @NonNull ImageView imgCloseSpeed, @NonNull ImageView imgCloseTrim, @NonNull ImageView imgDone,
      @NonNull ImageView imgEditAudio, @NonNull ImageView imgFilter, @NonNull ImageView imgMusic,
      @NonNull ImageView imgPlay, @NonNull ImageView imgRemoveAudio,
      @NonNull ImageView imgSelectAudio, @NonNull ImageView imgSize, @NonNull ImageView imgSound,
      @NonNull ImageView imgSpeed, @NonNull ImageView imgSpeedDone, @NonNull ImageView imgTrim,
      @NonNull ImageView imgTrimDone, @NonNull LinearLayout include,
      @NonNull AppCompatImageView ivBack, @NonNull LinearLayout layoutAudio,
      @NonNull RelativeLayout layoutAudioControls, @NonNull RelativeLayout layoutAudioList,
      @NonNull LinearLayout layoutBottom, @NonNull LinearLayout layoutChangeSpeed,
      @NonNull LinearLayout layoutEmpty, @NonNull RelativeLayout layoutOpacity,
      @NonNull LinearLayout layoutQuality, @NonNull LinearLayout layoutSize,
      @NonNull LinearLayout layoutSound, @NonNull LinearLayout layoutSpeed,
      @NonNull LinearLayout layoutTrim, @NonNull RelativeLayout layoutVideo,
      @NonNull LinearLayout llBtnFilter, @NonNull RecyclerView rcMusic, @NonNull RelativeLayout title,
      @NonNull RelativeLayout titleLayout, @NonNull TextView txtAdd, @NonNull TextView txtAudio,
      @NonNull TextView txtCurrentDuration, @NonNull TextView txtFilter,
      @NonNull ImageView txtMusicCancel, @NonNull ImageView txtMusicOk,
      @NonNull ImageView txtQualityCancel, @NonNull ImageView txtQualityOk,
      @NonNull TextView txtSize, @NonNull TextView txtSound, @NonNull TextView txtSpeed,
      @NonNull TextView txtTotalDuration, @NonNull TextView txtTrim, @NonNull VideoView videoView) {
    // Plain assignments with no checks of their own; the values are non-null because bind tested
    // each lookup before calling here.
    this.rootView = rootView;
    this.bubbleSeekbar = bubbleSeekbar;
    this.cbHigh = cbHigh;
    this.cbLow = cbLow;
    this.cbMedium = cbMedium;
    this.cbMute = cbMute;
    this.cbVeryHigh = cbVeryHigh;
    this.imgAudioDone = imgAudioDone;
    this.imgCloseAudio = imgCloseAudio;
    this.imgCloseSpeed = imgCloseSpeed;
    this.imgCloseTrim = imgCloseTrim;
    this.imgDone = imgDone;
    this.imgEditAudio = imgEditAudio;
    this.imgFilter = imgFilter;
    this.imgMusic = imgMusic;
    this.imgPlay = imgPlay;
    this.imgRemoveAudio = imgRemoveAudio;
    this.imgSelectAudio = imgSelectAudio;
    this.imgSize = imgSize;
    this.imgSound = imgSound;
    this.imgSpeed = imgSpeed;
    this.imgSpeedDone = imgSpeedDone;
    this.imgTrim = imgTrim;
    this.imgTrimDone = imgTrimDone;
    this.include = include;
    this.ivBack = ivBack;
    this.layoutAudio = layoutAudio;
    this.layoutAudioControls = layoutAudioControls;
    this.layoutAudioList = layoutAudioList;
    this.layoutBottom = layoutBottom;
    this.layoutChangeSpeed = layoutChangeSpeed;
    this.layoutEmpty = layoutEmpty;
    this.layoutOpacity = layoutOpacity;
    this.layoutQuality = layoutQuality;
    this.layoutSize = layoutSize;
    this.layoutSound = layoutSound;
    this.layoutSpeed = layoutSpeed;
    this.layoutTrim = layoutTrim;
    this.layoutVideo = layoutVideo;
    this.llBtnFilter = llBtnFilter;
    this.rcMusic = rcMusic;
    this.title = title;
    this.titleLayout = titleLayout;
    this.txtAdd = txtAdd;
    this.txtAudio = txtAudio;
    this.txtCurrentDuration = txtCurrentDuration;
    this.txtFilter = txtFilter;
    this.txtMusicCancel = txtMusicCancel;
    this.txtMusicOk = txtMusicOk;
    this.txtQualityCancel = txtQualityCancel;
    this.txtQualityOk = txtQualityOk;
    this.txtSize = txtSize;
    this.txtSound = txtSound;
    this.txtSpeed = txtSpeed;
    this.txtTotalDuration = txtTotalDuration;
    this.txtTrim = txtTrim;
    this.videoView = videoView;
  }

  /**
   * Returns the same object bind was given, with the narrower RelativeLayout type that a covariant
   * return allows under the ViewBinding contract.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's own layout_ attributes are not
   * turned into LayoutParams, and the root is in no view tree until the caller adds it.
   */
  @NonNull
  public static ActivityEditVideoLapseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent may be null only when attachToParent is false; with attachToParent true and a null
   * parent, parent.addView throws a NullPointerException.
   */
  @NonNull
  public static ActivityEditVideoLapseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and passes parent only so LayoutInflater can build
    // the root's LayoutParams from it. Attaching is done by hand below so that root is the
    // inflated layout itself, not the parent that inflate would return if it attached.
    View root = inflater.inflate(R.layout.activity_edit_video_lapse, parent, false);
    // Attaching happens before bind, so if bind then throws for a missing view, the root has
    // already been added to parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // All lookups and checks live in bind, so both inflate paths and direct bind calls get the
    // same validation.
    return bind(root);
  }

  /**
   * Works on any view tree whose root is a RelativeLayout holding every listed id. findViewById
   * searches rootView and all its descendants, so the views may sit at any depth.
   */
  @NonNull
  public static ActivityEditVideoLapseBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so the error below can name the missing view.
    int id;
    // The labeled block turns each failed lookup into a jump past the return. A successful run
    // leaves through the return at the end of the block, so the code after the block runs only
    // when some lookup came back null, and id still holds that lookup's id.
    missingId: {
      // findViewById is generic, so assigning to BubbleSeekBar casts the found view. A view with
      // this id but of another class throws ClassCastException here instead of producing null.
      id = R.id.bubbleSeekbar;
      BubbleSeekBar bubbleSeekbar = rootView.findViewById(id);
      if (bubbleSeekbar == null) {
        break missingId;
      }

      // Lookups run in field order and stop at the first null, so when several ids are missing the
      // error names only the earliest in this sequence. For example, if both cbHigh and videoView
      // are absent, the message reports cbHigh.
      id = R.id.cbHigh;
      CheckBox cbHigh = rootView.findViewById(id);
      if (cbHigh == null) {
        break missingId;
      }

      id = R.id.cbLow;
      CheckBox cbLow = rootView.findViewById(id);
      if (cbLow == null) {
        break missingId;
      }

      id = R.id.cbMedium;
      CheckBox cbMedium = rootView.findViewById(id);
      if (cbMedium == null) {
        break missingId;
      }

      // The resource id is cb_mute while the field is cbMute. The same holds for img_filter,
      // iv_back, ll_btn_filter, title_layout and txt_filter, so searching the layout for the field
      // name will not find these views.
      id = R.id.cb_mute;
      CheckBox cbMute = rootView.findViewById(id);
      if (cbMute == null) {
        break missingId;
      }

      id = R.id.cbVeryHigh;
      CheckBox cbVeryHigh = rootView.findViewById(id);
      if (cbVeryHigh == null) {
        break missingId;
      }

      id = R.id.imgAudioDone;
      ImageView imgAudioDone = rootView.findViewById(id);
      if (imgAudioDone == null) {
        break missingId;
      }

      id = R.id.imgCloseAudio;
      ImageView imgCloseAudio = rootView.findViewById(id);
      if (imgCloseAudio == null) {
        break missingId;
      }

      id = R.id.imgCloseSpeed;
      ImageView imgCloseSpeed = rootView.findViewById(id);
      if (imgCloseSpeed == null) {
        break missingId;
      }

      id = R.id.imgCloseTrim;
      ImageView imgCloseTrim = rootView.findViewById(id);
      if (imgCloseTrim == null) {
        break missingId;
      }

      id = R.id.imgDone;
      ImageView imgDone = rootView.findViewById(id);
      if (imgDone == null) {
        break missingId;
      }

      id = R.id.imgEditAudio;
      ImageView imgEditAudio = rootView.findViewById(id);
      if (imgEditAudio == null) {
        break missingId;
      }

      // The resource is img_filter; the field drops the underscore.
      id = R.id.img_filter;
      ImageView imgFilter = rootView.findViewById(id);
      if (imgFilter == null) {
        break missingId;
      }

      id = R.id.imgMusic;
      ImageView imgMusic = rootView.findViewById(id);
      if (imgMusic == null) {
        break missingId;
      }

      id = R.id.imgPlay;
      ImageView imgPlay = rootView.findViewById(id);
      if (imgPlay == null) {
        break missingId;
      }

      id = R.id.imgRemoveAudio;
      ImageView imgRemoveAudio = rootView.findViewById(id);
      if (imgRemoveAudio == null) {
        break missingId;
      }

      id = R.id.imgSelectAudio;
      ImageView imgSelectAudio = rootView.findViewById(id);
      if (imgSelectAudio == null) {
        break missingId;
      }

      id = R.id.imgSize;
      ImageView imgSize = rootView.findViewById(id);
      if (imgSize == null) {
        break missingId;
      }

      id = R.id.imgSound;
      ImageView imgSound = rootView.findViewById(id);
      if (imgSound == null) {
        break missingId;
      }

      id = R.id.imgSpeed;
      ImageView imgSpeed = rootView.findViewById(id);
      if (imgSpeed == null) {
        break missingId;
      }

      id = R.id.imgSpeedDone;
      ImageView imgSpeedDone = rootView.findViewById(id);
      if (imgSpeedDone == null) {
        break missingId;
      }

      id = R.id.imgTrim;
      ImageView imgTrim = rootView.findViewById(id);
      if (imgTrim == null) {
        break missingId;
      }

      id = R.id.imgTrimDone;
      ImageView imgTrimDone = rootView.findViewById(id);
      if (imgTrimDone == null) {
        break missingId;
      }

      // Looked up as a LinearLayout. If the element with this id changes to another view class,
      // the code still compiles but the cast fails at runtime.
      id = R.id.include;
      LinearLayout include = rootView.findViewById(id);
      if (include == null) {
        break missingId;
      }

      // The resource is iv_back; the field is ivBack.
      id = R.id.iv_back;
      AppCompatImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.layoutAudio;
      LinearLayout layoutAudio = rootView.findViewById(id);
      if (layoutAudio == null) {
        break missingId;
      }

      id = R.id.layoutAudioControls;
      RelativeLayout layoutAudioControls = rootView.findViewById(id);
      if (layoutAudioControls == null) {
        break missingId;
      }

      id = R.id.layoutAudioList;
      RelativeLayout layoutAudioList = rootView.findViewById(id);
      if (layoutAudioList == null) {
        break missingId;
      }

      id = R.id.layoutBottom;
      LinearLayout layoutBottom = rootView.findViewById(id);
      if (layoutBottom == null) {
        break missingId;
      }

      id = R.id.layoutChangeSpeed;
      LinearLayout layoutChangeSpeed = rootView.findViewById(id);
      if (layoutChangeSpeed == null) {
        break missingId;
      }

      id = R.id.layoutEmpty;
      LinearLayout layoutEmpty = rootView.findViewById(id);
      if (layoutEmpty == null) {
        break missingId;
      }

      id = R.id.layoutOpacity;
      RelativeLayout layoutOpacity = rootView.findViewById(id);
      if (layoutOpacity == null) {
        break missingId;
      }

      id = R.id.layoutQuality;
      LinearLayout layoutQuality = rootView.findViewById(id);
      if (layoutQuality == null) {
        break missingId;
      }

      id = R.id.layoutSize;
      LinearLayout layoutSize = rootView.findViewById(id);
      if (layoutSize == null) {
        break missingId;
      }

      id = R.id.layoutSound;
      LinearLayout layoutSound = rootView.findViewById(id);
      if (layoutSound == null) {
        break missingId;
      }

      id = R.id.layoutSpeed;
      LinearLayout layoutSpeed = rootView.findViewById(id);
      if (layoutSpeed == null) {
        break missingId;
      }

      id = R.id.layoutTrim;
      LinearLayout layoutTrim = rootView.findViewById(id);
      if (layoutTrim == null) {
        break missingId;
      }

      id = R.id.layoutVideo;
      RelativeLayout layoutVideo = rootView.findViewById(id);
      if (layoutVideo == null) {
        break missingId;
      }

      // The resource is ll_btn_filter; the field is llBtnFilter.
      id = R.id.ll_btn_filter;
      LinearLayout llBtnFilter = rootView.findViewById(id);
      if (llBtnFilter == null) {
        break missingId;
      }

      id = R.id.rcMusic;
      RecyclerView rcMusic = rootView.findViewById(id);
      if (rcMusic == null) {
        break missingId;
      }

      id = R.id.title;
      RelativeLayout title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The resource is title_layout, distinct from the title id looked up just above.
      id = R.id.title_layout;
      RelativeLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.txtAdd;
      TextView txtAdd = rootView.findViewById(id);
      if (txtAdd == null) {
        break missingId;
      }

      id = R.id.txtAudio;
      TextView txtAudio = rootView.findViewById(id);
      if (txtAudio == null) {
        break missingId;
      }

      id = R.id.txtCurrentDuration;
      TextView txtCurrentDuration = rootView.findViewById(id);
      if (txtCurrentDuration == null) {
        break missingId;
      }

      // The resource is txt_filter; the field is txtFilter.
      id = R.id.txt_filter;
      TextView txtFilter = rootView.findViewById(id);
      if (txtFilter == null) {
        break missingId;
      }

      id = R.id.txtMusicCancel;
      ImageView txtMusicCancel = rootView.findViewById(id);
      if (txtMusicCancel == null) {
        break missingId;
      }

      id = R.id.txtMusicOk;
      ImageView txtMusicOk = rootView.findViewById(id);
      if (txtMusicOk == null) {
        break missingId;
      }

      id = R.id.txtQualityCancel;
      ImageView txtQualityCancel = rootView.findViewById(id);
      if (txtQualityCancel == null) {
        break missingId;
      }

      id = R.id.txtQualityOk;
      ImageView txtQualityOk = rootView.findViewById(id);
      if (txtQualityOk == null) {
        break missingId;
      }

      id = R.id.txtSize;
      TextView txtSize = rootView.findViewById(id);
      if (txtSize == null) {
        break missingId;
      }

      id = R.id.txtSound;
      TextView txtSound = rootView.findViewById(id);
      if (txtSound == null) {
        break missingId;
      }

      id = R.id.txtSpeed;
      TextView txtSpeed = rootView.findViewById(id);
      if (txtSpeed == null) {
        break missingId;
      }

      id = R.id.txtTotalDuration;
      TextView txtTotalDuration = rootView.findViewById(id);
      if (txtTotalDuration == null) {
        break missingId;
      }

      id = R.id.txtTrim;
      TextView txtTrim = rootView.findViewById(id);
      if (txtTrim == null) {
        break missingId;
      }

      // This is the last lookup; getting past it means every field value is non-null.
      id = R.id.videoView;
      VideoView videoView = rootView.findViewById(id);
      if (videoView == null) {
        break missingId;
      }

      // The cast is the only check on the root itself. A root that is not a RelativeLayout throws
      // ClassCastException here, after all the ids were found, rather than the missing-view error.
      // Arguments follow constructor order.
      return new ActivityEditVideoLapseBinding((RelativeLayout) rootView, bubbleSeekbar, cbHigh,
          cbLow, cbMedium, cbMute, cbVeryHigh, imgAudioDone, imgCloseAudio, imgCloseSpeed,
          imgCloseTrim, imgDone, imgEditAudio, imgFilter, imgMusic, imgPlay, imgRemoveAudio,
          imgSelectAudio, imgSize, imgSound, imgSpeed, imgSpeedDone, imgTrim, imgTrimDone, include,
          ivBack, layoutAudio, layoutAudioControls, layoutAudioList, layoutBottom, layoutChangeSpeed,
          layoutEmpty, layoutOpacity, layoutQuality, layoutSize, layoutSound, layoutSpeed,
          layoutTrim, layoutVideo, llBtnFilter, rcMusic, title, titleLayout, txtAdd, txtAudio,
          txtCurrentDuration, txtFilter, txtMusicCancel, txtMusicOk, txtQualityCancel, txtQualityOk,
          txtSize, txtSound, txtSpeed, txtTotalDuration, txtTrim, videoView);
    }
    // Resources.getResourceName turns the numeric id into a name in package:type/entry form, so
    // the message shows, for example, a name ending in id/videoView rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate are not forced to handle
    // it; unless it is caught, it ends the code that is creating the binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
