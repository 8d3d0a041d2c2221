/*
 * Holds typed references to the views of the activity_main_chat layout, so callers reach each
 * child without repeated id lookups. Both inflate paths build the view tree from that layout
 * resource and hand its root to bind. bind resolves every child by resource id in a fixed order,
 * stops at the first one that is absent, and throws with that id's resource name. Only bind calls
 * the private constructor, and only after every lookup has succeeded, so each public field is
 * non-null and final once a binding exists. The root must be a RelativeLayout, and each id must
 * name a view of its field's declared type.
 */
package com.garnolio.fj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.exoplayer2.ui.PlayerView;
import com.garnolio.fj.R;
import com.garnolio.fj.ui.view.GuideMaskView;
import com.garnolio.fj.ui.widget.DraggableFloatingLayout;

/**
 * Fields are set once and never reassigned. The binding keeps strong references to every bound
 * view, so holding a binding keeps the whole inflated tree alive.
 */
public final class ActivityMainChatBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed through getRoot; bind casts the view it
   * receives to RelativeLayout before storing it here.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView addHarem;

  @NonNull
  public final LinearLayout addHaremBottom;

  @NonNull
  public final ImageView album;

  @NonNull
  public final LinearLayout albumBottom;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout bottomInputLayout;

  @NonNull
  public final LinearLayout bottomMenu;

  @NonNull
  public final LinearLayout changeClothesBottom;

  @NonNull
  public final ImageView changeModel2;

  @NonNull
  public final ImageView exclusiveIdentity;

  @NonNull
  public final ImageView exitYoung2;

  @NonNull
  public final LinearLayout friendBottom;

  @NonNull
  public final ImageView gender;

  @NonNull
  public final ImageView groupPhoto;

  @NonNull
  public final LinearLayout groupPhotoBottom;

  @NonNull
  public final FrameLayout guideLayout;

  /**
   * Typed as the app's own GuideMaskView, so the view carrying R.id.guideMask must be that class
   * or a subclass; any other class makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final GuideMaskView guideMask;

  @NonNull
  public final TextView guideText;

  @NonNull
  public final LinearLayout guideTip;

  @NonNull
  public final ImageView headImg;

  @NonNull
  public final CardView headImgCard;

  @NonNull
  public final RelativeLayout headMenu;

  @NonNull
  public final TextView hotNum;

  @NonNull
  public final ImageView img;

  @NonNull
  public final ImageView inspiration;

  @NonNull
  public final LinearLayout inspirationLayout;

  @NonNull
  public final ProgressBar inspirationLoading;

  /**
   * One of two RecyclerViews in this binding, the other being recyclerView. Neither gets an
   * adapter or layout manager here, so callers must set both before any items are laid out.
   */
  @NonNull
  public final RecyclerView inspirationRecyclerView;

  @NonNull
  public final LinearLayout intimacyLayout;

  @NonNull
  public final ProgressBar intimacyProgressBar;

  @NonNull
  public final ImageView intimacyScene;

  @NonNull
  public final TextView intimacyTv;

  @NonNull
  public final ImageView ivChatSetting;

  @NonNull
  public final ImageView ivGift;

  @NonNull
  public final ImageView lookAds;

  @NonNull
  public final ImageView loveRecord;

  @NonNull
  public final ImageView menu;

  /**
   * The only EditText in the binding; nothing here reads, clears or listens to its text.
   */
  @NonNull
  public final EditText messageInput;

  @NonNull
  public final ImageView moreMenu;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Typed as the app's DraggableFloatingLayout rather than a framework layout, and bound from
   * R.id.progressBar_ll.
   */
  @NonNull
  public final DraggableFloatingLayout progressBarLl;

  @NonNull
  public final TextView progressBarTv;

  @NonNull
  public final ImageView punishmentGame;

  @NonNull
  public final LinearLayout punishmentGameBottom;

  @NonNull
  public final ImageView ranking;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final LinearLayout reportBottom;

  @NonNull
  public final LinearLayout shareBottom;

  @NonNull
  public final LinearLayout topIntimacy;

  @NonNull
  public final ConstraintLayout topLayout;

  @NonNull
  public final LinearLayout topMenu;

  @NonNull
  public final LinearLayout transferBottom;

  @NonNull
  public final TextView tvAiTip;

  /**
   * Despite its name, this is an ExoPlayer PlayerView, not android.widget.VideoView, so code that
   * uses it works through the ExoPlayer Player API (for example setPlayer) rather than VideoView
   * methods.
   */
  @NonNull
  public final PlayerView videoView;

  @NonNull
  public final ImageView wechatMoments;

  @NonNull
  public final ImageView xin;

  /**
   * Last in the lookup order, so bind checks it only after every other child has been found.
   */
  @NonNull
  public final RelativeLayout youngGuideLayer;

  /**
   * Private, so a binding can only come from bind. The parameter order must match the argument
   * order in bind's return statement. Many parameters share a type (ImageView, LinearLayout), so a
   * swap would still compile but point fields at the wrong views.
   */
  private ActivityMainChatBinding(@NonNull RelativeLayout rootView, @NonNull ImageView addHarem,
      @NonNull LinearLayout addHaremBottom, @NonNull ImageView album,
      @NonNull LinearLayout albumBottom, @NonNull ImageView back,
      @NonNull LinearLayout bottomInputLayout, @NonNull LinearLayout bottomMenu,
      @NonNull LinearLayout changeClothesBottom, @NonNull ImageView changeModel2,
      @NonNull ImageView exclusiveIdentity, @NonNull ImageView exitYoung2,
      @NonNull LinearLayout friendBottom, @NonNull ImageView gender,
      @NonNull ImageView groupPhoto, @NonNull LinearLayout groupPhotoBottom,
      @NonNull FrameLayout guideLayout, @NonNull GuideMaskView guideMask,
      @NonNull TextView guideText, @NonNull LinearLayout guideTip, @NonNull ImageView headImg,
      @NonNull CardView headImgCard, @NonNull RelativeLayout headMenu, @NonNull TextView hotNum,
      @NonNull ImageView img, @NonNull ImageView inspiration,
      @NonNull LinearLayout inspirationLayout, @NonNull ProgressBar inspirationLoading,
      @NonNull RecyclerView inspirationRecyclerView, @NonNull LinearLayout intimacyLayout,
      @NonNull ProgressBar intimacyProgressBar, @NonNull ImageView intimacyScene,
      @NonNull TextView intimacyTv, @NonNull ImageView ivChatSetting, @NonNull ImageView ivGift,
      @NonNull ImageView lookAds, @NonNull ImageView loveRecord, @NonNull ImageView menu,
      @NonNull EditText messageInput, @NonNull ImageView moreMenu, @NonNull TextView name,
      @NonNull LinearLayout nameLayout, @NonNull ProgressBar progressBar,
      @NonNull DraggableFloatingLayout progressBarLl, @NonNull TextView progressBarTv,
      @NonNull ImageView punishmentGame, @NonNull LinearLayout punishmentGameBottom,
      @NonNull ImageView ranking, @NonNull RecyclerView recyclerView,
      @NonNull LinearLayout reportBottom, @NonNull LinearLayout shareBottom,
      @NonNull LinearLayout topIntimacy, @NonNull ConstraintLayout topLayout,
      @NonNull LinearLayout topMenu, @NonNull LinearLayout transferBottom,
      @NonNull TextView tvAiTip, @NonNull PlayerView videoView, @NonNull ImageView wechatMoments,
      @NonNull ImageView xin, @NonNull RelativeLayout youngGuideLayer) {
    // Plain assignments with no null checks. The @NonNull annotations are only hints; non-nullness
    // rests on bind breaking out to its throw for any absent view before this constructor is ever
    // reached.
    this.rootView = rootView;
    this.addHarem = addHarem;
    this.addHaremBottom = addHaremBottom;
    this.album = album;
    this.albumBottom = albumBottom;
    this.back = back;
    this.bottomInputLayout = bottomInputLayout;
    this.bottomMenu = bottomMenu;
    this.changeClothesBottom = changeClothesBottom;
    this.changeModel2 = changeModel2;
    this.exclusiveIdentity = exclusiveIdentity;
    this.exitYoung2 = exitYoung2;
    this.friendBottom = friendBottom;
    this.gender = gender;
    this.groupPhoto = groupPhoto;
    this.groupPhotoBottom = groupPhotoBottom;
    this.guideLayout = guideLayout;
    this.guideMask = guideMask;
    this.guideText = guideText;
    this.guideTip = guideTip;
    this.headImg = headImg;
    this.headImgCard = headImgCard;
    this.headMenu = headMenu;
    this.hotNum = hotNum;
    this.img = img;
    this.inspiration = inspiration;
    this.inspirationLayout = inspirationLayout;
    this.inspirationLoading = inspirationLoading;
    this.inspirationRecyclerView = inspirationRecyclerView;
    this.intimacyLayout = intimacyLayout;
    this.intimacyProgressBar = intimacyProgressBar;
    this.intimacyScene = intimacyScene;
    this.intimacyTv = intimacyTv;
    this.ivChatSetting = ivChatSetting;
    this.ivGift = ivGift;
    this.lookAds = lookAds;
    this.loveRecord = loveRecord;
    this.menu = menu;
    this.messageInput = messageInput;
    this.moreMenu = moreMenu;
    this.name = name;
    this.nameLayout = nameLayout;
    this.progressBar = progressBar;
    this.progressBarLl = progressBarLl;
    this.progressBarTv = progressBarTv;
    this.punishmentGame = punishmentGame;
    this.punishmentGameBottom = punishmentGameBottom;
    this.ranking = ranking;
    this.recyclerView = recyclerView;
    this.reportBottom = reportBottom;
    this.shareBottom = shareBottom;
    this.topIntimacy = topIntimacy;
    this.topLayout = topLayout;
    this.topMenu = topMenu;
    this.transferBottom = transferBottom;
    this.tvAiTip = tvAiTip;
    this.videoView = videoView;
    this.wechatMoments = wechatMoments;
    this.xin = xin;
    this.youngGuideLayer = youngGuideLayer;
  }

  /**
   * Narrows ViewBinding's View return type to RelativeLayout through a covariant override, so
   * callers can use RelativeLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's own layout_* attributes have no parent to build
   * LayoutParams from and are dropped; the returned root is not attached anywhere.
   */
  @NonNull
  public static ActivityMainChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must be non-null, or parent.addView throws
   * NullPointerException.
   */
  @NonNull
  public static ActivityMainChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attachToRoot even when attaching, because with true inflate would return
    // parent instead of the new root, and bind would then search and cast the wrong view. A
    // non-null parent is still passed so the root gets LayoutParams generated by that parent.
    View root = inflater.inflate(R.layout.activity_main_chat, parent, false);
    if (attachToParent) {
      // Attaching happens before bind runs. If a required child turns out to be missing, the
      // exception is thrown with the root already added to parent.
      parent.addView(root);
    }
    // A child missing from the inflated layout surfaces here as the NullPointerException thrown by
    // bind.
    return bind(root);
  }

  /**
   * Also usable on a tree that was inflated elsewhere. rootView must be the layout's own root,
   * itself a RelativeLayout, because every lookup searches beneath it and the final cast applies
   * to it.
   */
  @NonNull
  public static ActivityMainChatBinding bind(@NonNull View rootView) {
    // Looks up every required child view; the first one missing ends the lookup with its id.
    int id;
    // The labeled block lets each failed lookup jump straight to the throw below with break. The
    // block ends in a return, so reaching the code after it always means a view was missing.
    missingId: {
      // id is assigned before each lookup rather than passed inline, so after a break it still
      // holds the id that failed. For example, if addHarem is found but addHaremBottom is not, id
      // equals R.id.addHaremBottom when the throw runs.
      id = R.id.addHarem;
      // findChildViewById is generic, so the ImageView type here is only an unchecked cast at the
      // call site. A view with this id but of another type throws ClassCastException instead of
      // taking the missing-view path.
      ImageView addHarem = ViewBindings.findChildViewById(rootView, id);
      // Only null counts as missing; a view that is present but GONE or INVISIBLE still binds
      // normally.
      if (addHarem == null) {
        break missingId;
      }

      id = R.id.addHaremBottom;
      LinearLayout addHaremBottom = ViewBindings.findChildViewById(rootView, id);
      if (addHaremBottom == null) {
        break missingId;
      }

      id = R.id.album;
      ImageView album = ViewBindings.findChildViewById(rootView, id);
      if (album == null) {
        break missingId;
      }

      id = R.id.albumBottom;
      LinearLayout albumBottom = ViewBindings.findChildViewById(rootView, id);
      if (albumBottom == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // Layout ids may be snake_case while fields are camelCase, so this lookup pairs
      // R.id.bottom_input_layout with bottomInputLayout. Renaming an id in the layout means
      // changing the R.id reference here as well.
      id = R.id.bottom_input_layout;
      LinearLayout bottomInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomInputLayout == null) {
        break missingId;
      }

      id = R.id.bottom_menu;
      LinearLayout bottomMenu = ViewBindings.findChildViewById(rootView, id);
      if (bottomMenu == null) {
        break missingId;
      }

      id = R.id.changeClothesBottom;
      LinearLayout changeClothesBottom = ViewBindings.findChildViewById(rootView, id);
      if (changeClothesBottom == null) {
        break missingId;
      }

      id = R.id.change_model2;
      ImageView changeModel2 = ViewBindings.findChildViewById(rootView, id);
      if (changeModel2 == null) {
        break missingId;
      }

      id = R.id.exclusive_identity;
      ImageView exclusiveIdentity = ViewBindings.findChildViewById(rootView, id);
      if (exclusiveIdentity == null) {
        break missingId;
      }

      id = R.id.exit_young2;
      ImageView exitYoung2 = ViewBindings.findChildViewById(rootView, id);
      if (exitYoung2 == null) {
        break missingId;
      }

      id = R.id.friendBottom;
      LinearLayout friendBottom = ViewBindings.findChildViewById(rootView, id);
      if (friendBottom == null) {
        break missingId;
      }

      id = R.id.gender;
      ImageView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.groupPhoto;
      ImageView groupPhoto = ViewBindings.findChildViewById(rootView, id);
      if (groupPhoto == null) {
        break missingId;
      }

      id = R.id.groupPhotoBottom;
      LinearLayout groupPhotoBottom = ViewBindings.findChildViewById(rootView, id);
      if (groupPhotoBottom == null) {
        break missingId;
      }

      id = R.id.guideLayout;
      FrameLayout guideLayout = ViewBindings.findChildViewById(rootView, id);
      if (guideLayout == null) {
        break missingId;
      }

      id = R.id.guideMask;
      GuideMaskView guideMask = ViewBindings.findChildViewById(rootView, id);
      if (guideMask == null) {
        break missingId;
      }

      id = R.id.guideText;
      TextView guideText = ViewBindings.findChildViewById(rootView, id);
      if (guideText == null) {
        break missingId;
      }

      id = R.id.guide_tip;
      LinearLayout guideTip = ViewBindings.findChildViewById(rootView, id);
      if (guideTip == null) {
        break missingId;
      }

      id = R.id.headImg;
      ImageView headImg = ViewBindings.findChildViewById(rootView, id);
      if (headImg == null) {
        break missingId;
      }

      // Mixed-case ids such as headImg_card map to headImgCard; the id reference must match the
      // layout exactly, including case, or the code does not compile.
      id = R.id.headImg_card;
      CardView headImgCard = ViewBindings.findChildViewById(rootView, id);
      if (headImgCard == null) {
        break missingId;
      }

      id = R.id.headMenu;
      RelativeLayout headMenu = ViewBindings.findChildViewById(rootView, id);
      if (headMenu == null) {
        break missingId;
      }

      id = R.id.hotNum;
      TextView hotNum = ViewBindings.findChildViewById(rootView, id);
      if (hotNum == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.inspiration;
      ImageView inspiration = ViewBindings.findChildViewById(rootView, id);
      if (inspiration == null) {
        break missingId;
      }

      id = R.id.inspiration_layout;
      LinearLayout inspirationLayout = ViewBindings.findChildViewById(rootView, id);
      if (inspirationLayout == null) {
        break missingId;
      }

      id = R.id.inspirationLoading;
      ProgressBar inspirationLoading = ViewBindings.findChildViewById(rootView, id);
      if (inspirationLoading == null) {
        break missingId;
      }

      id = R.id.inspirationRecyclerView;
      RecyclerView inspirationRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (inspirationRecyclerView == null) {
        break missingId;
      }

      id = R.id.intimacy_layout;
      LinearLayout intimacyLayout = ViewBindings.findChildViewById(rootView, id);
      if (intimacyLayout == null) {
        break missingId;
      }

      id = R.id.intimacyProgressBar;
      ProgressBar intimacyProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (intimacyProgressBar == null) {
        break missingId;
      }

      id = R.id.intimacyScene;
      ImageView intimacyScene = ViewBindings.findChildViewById(rootView, id);
      if (intimacyScene == null) {
        break missingId;
      }

      id = R.id.intimacyTv;
      TextView intimacyTv = ViewBindings.findChildViewById(rootView, id);
      if (intimacyTv == null) {
        break missingId;
      }

      id = R.id.iv_chat_setting;
      ImageView ivChatSetting = ViewBindings.findChildViewById(rootView, id);
      if (ivChatSetting == null) {
        break missingId;
      }

      id = R.id.iv_gift;
      ImageView ivGift = ViewBindings.findChildViewById(rootView, id);
      if (ivGift == null) {
        break missingId;
      }

      id = R.id.lookAds;
      ImageView lookAds = ViewBindings.findChildViewById(rootView, id);
      if (lookAds == null) {
        break missingId;
      }

      id = R.id.loveRecord;
      ImageView loveRecord = ViewBindings.findChildViewById(rootView, id);
      if (loveRecord == null) {
        break missingId;
      }

      id = R.id.menu;
      ImageView menu = ViewBindings.findChildViewById(rootView, id);
      if (menu == null) {
        break missingId;
      }

      id = R.id.message_input;
      EditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.moreMenu;
      ImageView moreMenu = ViewBindings.findChildViewById(rootView, id);
      if (moreMenu == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.name_layout;
      LinearLayout nameLayout = ViewBindings.findChildViewById(rootView, id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressBar_ll;
      DraggableFloatingLayout progressBarLl = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLl == null) {
        break missingId;
      }

      id = R.id.progressBar_tv;
      TextView progressBarTv = ViewBindings.findChildViewById(rootView, id);
      if (progressBarTv == null) {
        break missingId;
      }

      id = R.id.punishmentGame;
      ImageView punishmentGame = ViewBindings.findChildViewById(rootView, id);
      if (punishmentGame == null) {
        break missingId;
      }

      id = R.id.punishmentGameBottom;
      LinearLayout punishmentGameBottom = ViewBindings.findChildViewById(rootView, id);
      if (punishmentGameBottom == null) {
        break missingId;
      }

      id = R.id.ranking;
      ImageView ranking = ViewBindings.findChildViewById(rootView, id);
      if (ranking == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.reportBottom;
      LinearLayout reportBottom = ViewBindings.findChildViewById(rootView, id);
      if (reportBottom == null) {
        break missingId;
      }

      id = R.id.shareBottom;
      LinearLayout shareBottom = ViewBindings.findChildViewById(rootView, id);
      if (shareBottom == null) {
        break missingId;
      }

      id = R.id.top_intimacy;
      LinearLayout topIntimacy = ViewBindings.findChildViewById(rootView, id);
      if (topIntimacy == null) {
        break missingId;
      }

      id = R.id.top_layout;
      ConstraintLayout topLayout = ViewBindings.findChildViewById(rootView, id);
      if (topLayout == null) {
        break missingId;
      }

      id = R.id.top_menu;
      LinearLayout topMenu = ViewBindings.findChildViewById(rootView, id);
      if (topMenu == null) {
        break missingId;
      }

      id = R.id.transferBottom;
      LinearLayout transferBottom = ViewBindings.findChildViewById(rootView, id);
      if (transferBottom == null) {
        break missingId;
      }

      id = R.id.tv_ai_tip;
      TextView tvAiTip = ViewBindings.findChildViewById(rootView, id);
      if (tvAiTip == null) {
        break missingId;
      }

      id = R.id.videoView;
      PlayerView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.wechatMoments;
      ImageView wechatMoments = ViewBindings.findChildViewById(rootView, id);
      if (wechatMoments == null) {
        break missingId;
      }

      id = R.id.xin;
      ImageView xin = ViewBindings.findChildViewById(rootView, id);
      if (xin == null) {
        break missingId;
      }

      // Lookups run in alphabetical order of field name, and the first absent view ends them. A
      // layout missing several views therefore reports only the earliest: if both back and xin are
      // absent, the message names back.
      id = R.id.young_guide_layer;
      RelativeLayout youngGuideLayer = ViewBindings.findChildViewById(rootView, id);
      if (youngGuideLayer == null) {
        break missingId;
      }

      // Reached only when all 59 child lookups have succeeded. The cast of rootView to
      // RelativeLayout happens only here, so a root of another type fails with ClassCastException
      // after every child has been resolved, not at the start of bind.
      return new ActivityMainChatBinding((RelativeLayout) rootView, addHarem, addHaremBottom, album,
          albumBottom, back, bottomInputLayout, bottomMenu, changeClothesBottom, changeModel2,
          exclusiveIdentity, exitYoung2, friendBottom, gender, groupPhoto, groupPhotoBottom,
          guideLayout, guideMask, guideText, guideTip, headImg, headImgCard, headMenu, hotNum, img,
          inspiration, inspirationLayout, inspirationLoading, inspirationRecyclerView,
          intimacyLayout, intimacyProgressBar, intimacyScene, intimacyTv, ivChatSetting, ivGift,
          lookAds, loveRecord, menu, messageInput, moreMenu, name, nameLayout, progressBar,
          progressBarLl, progressBarTv, punishmentGame, punishmentGameBottom, ranking, recyclerView,
          reportBottom, shareBottom, topIntimacy, topLayout, topMenu, transferBottom, tvAiTip,
          videoView, wechatMoments, xin, youngGuideLayer);
    }
    // getResourceName gives the full package:type/entry form, so for the case traced above the
    // text ends in id/addHaremBottom instead of showing a bare integer. It throws
    // Resources.NotFoundException if rootView's resources do not contain the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps bind's @NonNull result true in every case. Callers
    // that want to tolerate a missing view must catch this exception themselves.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
