/*
 * Gives typed access to the views of the activity_role_center layout. inflate builds the view tree
 * from that layout and hands its root to bind. bind looks up 43 child views by id, one after
 * another, and only when all are found passes them with the root to the private constructor. The
 * resulting object holds the root, returned by getRoot, plus one final public field per view, so
 * callers need no lookups of their own. A missing view ends bind with a NullPointerException
 * naming the id, so no half-filled binding is built, and each successful bind returns a new
 * object.
 */
package com.garnolio.fj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnolio.fj.R;

/**
 * Implementing ViewBinding lets code that handles any binding reach the layout root through
 * getRoot without knowing this class.
 */
public final class ActivityRoleCenterBinding implements ViewBinding {
  /**
   * Root of the inflated layout. bind casts it to RelativeLayout, so a root of any other class
   * fails there with a ClassCastException before this field is set.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Every public view field is final and set once by the constructor. bind calls the constructor
   * only after every lookup returned non-null, so none of these fields is null on a built binding.
   */
  @NonNull
  public final TextView addHarem;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView bgImg;

  @NonNull
  public final TextView changeName;

  @NonNull
  public final TextView currentIntimacy;

  /**
   * Looked up by the id frame, an id name the search layout's binding also uses. Each binding
   * searches only under its own root, so the two do not collide.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView gender;

  /**
   * The four indicator fields are typed as plain View, so any view class placed under these ids
   * binds without a cast failure.
   */
  @NonNull
  public final View indicatorTabAlbum;

  @NonNull
  public final View indicatorTabFriend;

  @NonNull
  public final View indicatorTabInfo;

  @NonNull
  public final View indicatorTabIntimacy;

  @NonNull
  public final RelativeLayout infoLayout;

  @NonNull
  public final ImageView intimacyExplanation;

  @NonNull
  public final ProgressBar intimacyProgressBar;

  /**
   * Eight intimacyType labels are bound, numbered 1 to 8, while the progress labels run 1 to 7.
   * Each number maps to its own id, so adding a label means a new field, constructor parameter,
   * lookup and constructor argument.
   */
  @NonNull
  public final TextView intimacyType1;

  @NonNull
  public final TextView intimacyType2;

  @NonNull
  public final TextView intimacyType3;

  @NonNull
  public final TextView intimacyType4;

  @NonNull
  public final TextView intimacyType5;

  @NonNull
  public final TextView intimacyType6;

  @NonNull
  public final TextView intimacyType7;

  @NonNull
  public final TextView intimacyType8;

  @NonNull
  public final ImageView more;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView nextIntimacy;

  @NonNull
  public final TextView progress1;

  @NonNull
  public final TextView progress2;

  @NonNull
  public final TextView progress3;

  @NonNull
  public final TextView progress4;

  @NonNull
  public final TextView progress5;

  @NonNull
  public final TextView progress6;

  @NonNull
  public final TextView progress7;

  @NonNull
  public final TextView startChat;

  /**
   * Each of the four tabs is bound as a row, an indicator and a label sharing one suffix.
   */
  @NonNull
  public final LinearLayout tabAlbum;

  @NonNull
  public final LinearLayout tabFriend;

  @NonNull
  public final LinearLayout tabInfo;

  @NonNull
  public final LinearLayout tabIntimacy;

  /**
   * tabLayout is bound separately from the four tab rows. bind looks it up on its own id and does
   * not check that the rows sit inside it.
   */
  @NonNull
  public final LinearLayout tabLayout;

  @NonNull
  public final TextView tvDaysMet;

  @NonNull
  public final TextView tvTabAlbum;

  @NonNull
  public final TextView tvTabFriend;

  @NonNull
  public final TextView tvTabInfo;

  @NonNull
  public final TextView tvTabIntimacy;

  /**
   * Private, so instances come only from bind, which guarantees every argument is non-null. The
   * parameter order must match the argument order in bind's return statement, because many
   * parameters share a type and a swap would still compile.
   */
  private ActivityRoleCenterBinding(@NonNull RelativeLayout rootView, @NonNull TextView addHarem,
      @NonNull ImageView back, @NonNull ImageView bgImg, @NonNull TextView changeName,
      @NonNull TextView currentIntimacy, @NonNull FrameLayout frame, @NonNull ImageView gender,
      @NonNull View indicatorTabAlbum, @NonNull View indicatorTabFriend,
      @NonNull View indicatorTabInfo, @NonNull View indicatorTabIntimacy,
      @NonNull RelativeLayout infoLayout, @NonNull ImageView intimacyExplanation,
      @NonNull ProgressBar intimacyProgressBar, @NonNull TextView intimacyType1,
      @NonNull TextView intimacyType2, @NonNull TextView intimacyType3,
      @NonNull TextView intimacyType4, @NonNull TextView intimacyType5,
      @NonNull TextView intimacyType6, @NonNull TextView intimacyType7,
      @NonNull TextView intimacyType8, @NonNull ImageView more, @NonNull TextView name,
      @NonNull TextView nextIntimacy, @NonNull TextView progress1, @NonNull TextView progress2,
      @NonNull TextView progress3, @NonNull TextView progress4, @NonNull TextView progress5,
      @NonNull TextView progress6, @NonNull TextView progress7, @NonNull TextView startChat,
      @NonNull LinearLayout tabAlbum, @NonNull LinearLayout tabFriend, @NonNull LinearLayout tabInfo,
      @NonNull LinearLayout tabIntimacy, @NonNull LinearLayout tabLayout,
      @NonNull TextView tvDaysMet, @NonNull TextView tvTabAlbum, @NonNull TextView tvTabFriend,
      @NonNull TextView tvTabInfo, @NonNull TextView tvTabIntimacy) {
    this.rootView = rootView;
    this.addHarem = addHarem;
    this.back = back;
    this.bgImg = bgImg;
    this.changeName = changeName;
    this.currentIntimacy = currentIntimacy;
    this.frame = frame;
    this.gender = gender;
    this.indicatorTabAlbum = indicatorTabAlbum;
    this.indicatorTabFriend = indicatorTabFriend;
    this.indicatorTabInfo = indicatorTabInfo;
    this.indicatorTabIntimacy = indicatorTabIntimacy;
    this.infoLayout = infoLayout;
    this.intimacyExplanation = intimacyExplanation;
    this.intimacyProgressBar = intimacyProgressBar;
    this.intimacyType1 = intimacyType1;
    this.intimacyType2 = intimacyType2;
    this.intimacyType3 = intimacyType3;
    this.intimacyType4 = intimacyType4;
    this.intimacyType5 = intimacyType5;
    this.intimacyType6 = intimacyType6;
    this.intimacyType7 = intimacyType7;
    this.intimacyType8 = intimacyType8;
    this.more = more;
    this.name = name;
    this.nextIntimacy = nextIntimacy;
    this.progress1 = progress1;
    this.progress2 = progress2;
    this.progress3 = progress3;
    this.progress4 = progress4;
    this.progress5 = progress5;
    this.progress6 = progress6;
    this.progress7 = progress7;
    this.startChat = startChat;
    this.tabAlbum = tabAlbum;
    this.tabFriend = tabFriend;
    this.tabInfo = tabInfo;
    this.tabIntimacy = tabIntimacy;
    this.tabLayout = tabLayout;
    this.tvDaysMet = tvDaysMet;
    this.tvTabAlbum = tvTabAlbum;
    this.tvTabFriend = tvTabFriend;
    this.tvTabInfo = tvTabInfo;
    this.tvTabIntimacy = tvTabIntimacy;
  }

  /**
   * Returns the same root instance that was passed to bind, so the views held in the fields all
   * lie below this root.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root gets no layout params from a container.
   * The caller must add getRoot() to a container or set it as content itself.
   */
  @NonNull
  public static ActivityRoleCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoleCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching. parent then only supplies layout
    // params, and the returned View is the layout root rather than parent. Adding it by hand
    // afterwards keeps bind working on the layout's own root.
    View root = inflater.inflate(R.layout.activity_role_center, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the add, so if a view is missing, the exception is thrown with root
    // already inside parent.
    return bind(root);
  }

  /**
   * Walks the ids in the alphabetical order of the field names, and the first null result ends the
   * labeled block, skipping every later lookup and the constructor call. Example: if both bg_img
   * and name were missing, addHarem and back are found, id is set to R.id.bg_img, that lookup
   * returns null, and the break reports bg_img only.
   */
  @NonNull
  public static ActivityRoleCenterBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.addHarem;
      // findChildViewById is generic, so the declared local type decides the cast. A view carrying
      // this id but of another class throws ClassCastException here rather than being reported as
      // missing.
      TextView addHarem = ViewBindings.findChildViewById(rootView, id);
      if (addHarem == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // Ids use layout-style names such as bg_img while the fields use the camel-case form bgImg.
      // Ids like addHarem are already camel case and keep the same spelling.
      id = R.id.bg_img;
      ImageView bgImg = ViewBindings.findChildViewById(rootView, id);
      if (bgImg == null) {
        break missingId;
      }

      id = R.id.changeName;
      TextView changeName = ViewBindings.findChildViewById(rootView, id);
      if (changeName == null) {
        break missingId;
      }

      id = R.id.currentIntimacy;
      TextView currentIntimacy = ViewBindings.findChildViewById(rootView, id);
      if (currentIntimacy == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.gender;
      ImageView gender = ViewBindings.findChildViewById(rootView, id);
      if (gender == null) {
        break missingId;
      }

      id = R.id.indicator_tab_album;
      View indicatorTabAlbum = ViewBindings.findChildViewById(rootView, id);
      if (indicatorTabAlbum == null) {
        break missingId;
      }

      id = R.id.indicator_tab_friend;
      View indicatorTabFriend = ViewBindings.findChildViewById(rootView, id);
      if (indicatorTabFriend == null) {
        break missingId;
      }

      id = R.id.indicator_tab_info;
      View indicatorTabInfo = ViewBindings.findChildViewById(rootView, id);
      if (indicatorTabInfo == null) {
        break missingId;
      }

      id = R.id.indicator_tab_intimacy;
      View indicatorTabIntimacy = ViewBindings.findChildViewById(rootView, id);
      if (indicatorTabIntimacy == null) {
        break missingId;
      }

      id = R.id.info_layout;
      RelativeLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.intimacyExplanation;
      ImageView intimacyExplanation = ViewBindings.findChildViewById(rootView, id);
      if (intimacyExplanation == null) {
        break missingId;
      }

      id = R.id.intimacyProgressBar;
      ProgressBar intimacyProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (intimacyProgressBar == null) {
        break missingId;
      }

      id = R.id.intimacyType1;
      TextView intimacyType1 = ViewBindings.findChildViewById(rootView, id);
      if (intimacyType1 == null) {
        break missingId;
      }

      id = R.id.intimacyType2;
      TextView intimacyType2 = ViewBindings.findChildViewById(rootView, id);
      if (intimacyType2 == null) {
        break missingId;
      }

      id = R.id.intimacyType3;
      TextView intimacyType3 = ViewBindings.findChildViewById(rootView, id);
      if (intimacyType3 == null) {
        break missingId;
      }

      id = R.id.intimacyType4;
      TextView intimacyType4 = ViewBindings.findChildViewById(rootView, id);
      if (intimacyType4 == null) {
        break missingId;
      }

      id = R.id.intimacyType5;
      TextView intimacyType5 = ViewBindings.findChildViewById(rootView, id);
      if (intimacyType5 == null) {
        break missingId;
      }

      id = R.id.intimacyType6;
      TextView intimacyType6 = ViewBindings.findChildViewById(rootView, id);
      if (intimacyType6 == null) {
        break missingId;
      }

      id = R.id.intimacyType7;
      TextView intimacyType7 = ViewBindings.findChildViewById(rootView, id);
      if (intimacyType7 == null) {
        break missingId;
      }

      id = R.id.intimacyType8;
      TextView intimacyType8 = ViewBindings.findChildViewById(rootView, id);
      if (intimacyType8 == null) {
        break missingId;
      }

      id = R.id.more;
      ImageView more = ViewBindings.findChildViewById(rootView, id);
      if (more == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.nextIntimacy;
      TextView nextIntimacy = ViewBindings.findChildViewById(rootView, id);
      if (nextIntimacy == null) {
        break missingId;
      }

      // progress1 through progress7 are looked up as TextViews, so a ProgressBar placed under one
      // of these ids would fail the cast. The only ProgressBar bound is intimacyProgressBar.
      id = R.id.progress1;
      TextView progress1 = ViewBindings.findChildViewById(rootView, id);
      if (progress1 == null) {
        break missingId;
      }

      id = R.id.progress2;
      TextView progress2 = ViewBindings.findChildViewById(rootView, id);
      if (progress2 == null) {
        break missingId;
      }

      id = R.id.progress3;
      TextView progress3 = ViewBindings.findChildViewById(rootView, id);
      if (progress3 == null) {
        break missingId;
      }

      id = R.id.progress4;
      TextView progress4 = ViewBindings.findChildViewById(rootView, id);
      if (progress4 == null) {
        break missingId;
      }

      id = R.id.progress5;
      TextView progress5 = ViewBindings.findChildViewById(rootView, id);
      if (progress5 == null) {
        break missingId;
      }

      id = R.id.progress6;
      TextView progress6 = ViewBindings.findChildViewById(rootView, id);
      if (progress6 == null) {
        break missingId;
      }

      id = R.id.progress7;
      TextView progress7 = ViewBindings.findChildViewById(rootView, id);
      if (progress7 == null) {
        break missingId;
      }

      id = R.id.startChat;
      TextView startChat = ViewBindings.findChildViewById(rootView, id);
      if (startChat == null) {
        break missingId;
      }

      id = R.id.tab_album;
      LinearLayout tabAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tabAlbum == null) {
        break missingId;
      }

      id = R.id.tab_friend;
      LinearLayout tabFriend = ViewBindings.findChildViewById(rootView, id);
      if (tabFriend == null) {
        break missingId;
      }

      id = R.id.tab_info;
      LinearLayout tabInfo = ViewBindings.findChildViewById(rootView, id);
      if (tabInfo == null) {
        break missingId;
      }

      id = R.id.tab_intimacy;
      LinearLayout tabIntimacy = ViewBindings.findChildViewById(rootView, id);
      if (tabIntimacy == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      LinearLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_days_met;
      TextView tvDaysMet = ViewBindings.findChildViewById(rootView, id);
      if (tvDaysMet == null) {
        break missingId;
      }

      id = R.id.tv_tab_album;
      TextView tvTabAlbum = ViewBindings.findChildViewById(rootView, id);
      if (tvTabAlbum == null) {
        break missingId;
      }

      id = R.id.tv_tab_friend;
      TextView tvTabFriend = ViewBindings.findChildViewById(rootView, id);
      if (tvTabFriend == null) {
        break missingId;
      }

      id = R.id.tv_tab_info;
      TextView tvTabInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvTabInfo == null) {
        break missingId;
      }

      id = R.id.tv_tab_intimacy;
      TextView tvTabIntimacy = ViewBindings.findChildViewById(rootView, id);
      if (tvTabIntimacy == null) {
        break missingId;
      }

      // Reached only when all 43 lookups succeeded. Arguments go in the constructor's parameter
      // order, and the cast of rootView to RelativeLayout happens here, after the lookups.
      return new ActivityRoleCenterBinding((RelativeLayout) rootView, addHarem, back, bgImg,
          changeName, currentIntimacy, frame, gender, indicatorTabAlbum, indicatorTabFriend,
          indicatorTabInfo, indicatorTabIntimacy, infoLayout, intimacyExplanation,
          intimacyProgressBar, intimacyType1, intimacyType2, intimacyType3, intimacyType4,
          intimacyType5, intimacyType6, intimacyType7, intimacyType8, more, name, nextIntimacy,
          progress1, progress2, progress3, progress4, progress5, progress6, progress7, startChat,
          tabAlbum, tabFriend, tabInfo, tabIntimacy, tabLayout, tvDaysMet, tvTabAlbum, tvTabFriend,
          tvTabInfo, tvTabIntimacy);
    }
    // id still holds the last id assigned, which is the one that failed. getResourceName gives the
    // full package:type/entry form, e.g. "com.garnolio.fj:id/bg_img" for R.id.bg_img.
    String missingId = rootView.getResources().getResourceName(id);
    // bind throws a NullPointerException instead of returning null, so inflate and bind never
    // return an incomplete binding, and callers that want to recover must catch it. The message
    // reads like "Missing required view with ID: com.garnolio.fj:id/bg_img".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
