/*
 * Binds the task screen layout: its RelativeLayout root and 33 required descendants, namely ten
 * ImageViews, seven TextViews, five RecyclerViews, six LinearLayouts, four plain Views and one
 * AppLottieView. inflate inflates R.layout.activity_task, attaches the root to parent only when
 * asked, and hands it to bind. bind looks up each id in a fixed alphabetical order, stops at the
 * first one that is missing and throws a NullPointerException carrying that id's resource name;
 * only when all 33 are found does it call the private constructor. A built instance therefore has
 * no null fields, and its fields refer to the live views in the layout, so changes made through a
 * field show on screen.
 */
package com.garnolio.fj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnolio.fj.R;
import com.garnolio.fj.ui.view.AppLottieView;

public final class ActivityTaskBinding implements ViewBinding {
  /**
   * The view given to bind, cast to RelativeLayout; getRoot returns it, narrowing ViewBinding's
   * View return type so callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each field's declared type must match the view class in the layout: findChildViewById is
   * generic and its result is assigned to that type in bind, so a mismatch surfaces there as
   * ClassCastException rather than as the missing-view error.
   */
  @NonNull
  public final TextView adRetroactiveSign;

  @NonNull
  public final ImageView adventure;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView avatarFrame;

  @NonNull
  public final LinearLayout avatarLayout;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView bgImg;

  @NonNull
  public final TextView claimBtn;

  @NonNull
  public final TextView coinCount;

  @NonNull
  public final TextView coinRetroactiveSign;

  /**
   * AppLottieView is bound like any other child; bind checks only that a view with this id exists
   * and is assignable to AppLottieView, and starts nothing on it.
   */
  @NonNull
  public final AppLottieView creditAnim;

  @NonNull
  public final ImageView customerService;

  /**
   * The RecyclerView fields come back with no adapter or layout manager set here; a RecyclerView
   * shows no items until the caller supplies both.
   */
  @NonNull
  public final RecyclerView dailyTaskRv;

  @NonNull
  public final RecyclerView inviteTaskRv;

  @NonNull
  public final ImageView luckyWheel;

  @NonNull
  public final LinearLayout makeupBtnLayout;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final LinearLayout normalSignLayout;

  @NonNull
  public final RecyclerView normalSignRv;

  @NonNull
  public final RecyclerView oldTaskRv;

  @NonNull
  public final TextView openVipBtn;

  @NonNull
  public final ImageView redPacketRain;

  @NonNull
  public final ImageView share;

  @NonNull
  public final LinearLayout signBtnLayout;

  @NonNull
  public final ImageView taskListTitleImg;

  @NonNull
  public final LinearLayout taskTitle;

  @NonNull
  public final TextView uid;

  /**
   * Typed as plain View, so any view class at these four ids is accepted.
   */
  @NonNull
  public final View viewLeft1;

  @NonNull
  public final View viewLeft2;

  @NonNull
  public final View viewRight1;

  @NonNull
  public final View viewRight2;

  @NonNull
  public final LinearLayout vipSignLayout;

  @NonNull
  public final RecyclerView vipSignRv;

  /**
   * Called only from bind once all 33 lookups succeeded; since many parameters share a type, a
   * swap in order would still compile, so the argument list in bind must keep exactly this order.
   */
  private ActivityTaskBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView adRetroactiveSign, @NonNull ImageView adventure,
      @NonNull ImageView avatar, @NonNull ImageView avatarFrame,
      @NonNull LinearLayout avatarLayout, @NonNull ImageView back, @NonNull ImageView bgImg,
      @NonNull TextView claimBtn, @NonNull TextView coinCount,
      @NonNull TextView coinRetroactiveSign, @NonNull AppLottieView creditAnim,
      @NonNull ImageView customerService, @NonNull RecyclerView dailyTaskRv,
      @NonNull RecyclerView inviteTaskRv, @NonNull ImageView luckyWheel,
      @NonNull LinearLayout makeupBtnLayout, @NonNull TextView nickName,
      @NonNull LinearLayout normalSignLayout, @NonNull RecyclerView normalSignRv,
      @NonNull RecyclerView oldTaskRv, @NonNull TextView openVipBtn,
      @NonNull ImageView redPacketRain, @NonNull ImageView share,
      @NonNull LinearLayout signBtnLayout, @NonNull ImageView taskListTitleImg,
      @NonNull LinearLayout taskTitle, @NonNull TextView uid, @NonNull View viewLeft1,
      @NonNull View viewLeft2, @NonNull View viewRight1, @NonNull View viewRight2,
      @NonNull LinearLayout vipSignLayout, @NonNull RecyclerView vipSignRv) {
    this.rootView = rootView;
    this.adRetroactiveSign = adRetroactiveSign;
    this.adventure = adventure;
    this.avatar = avatar;
    this.avatarFrame = avatarFrame;
    this.avatarLayout = avatarLayout;
    this.back = back;
    this.bgImg = bgImg;
    this.claimBtn = claimBtn;
    this.coinCount = coinCount;
    this.coinRetroactiveSign = coinRetroactiveSign;
    this.creditAnim = creditAnim;
    this.customerService = customerService;
    this.dailyTaskRv = dailyTaskRv;
    this.inviteTaskRv = inviteTaskRv;
    this.luckyWheel = luckyWheel;
    this.makeupBtnLayout = makeupBtnLayout;
    this.nickName = nickName;
    this.normalSignLayout = normalSignLayout;
    this.normalSignRv = normalSignRv;
    this.oldTaskRv = oldTaskRv;
    this.openVipBtn = openVipBtn;
    this.redPacketRain = redPacketRain;
    this.share = share;
    this.signBtnLayout = signBtnLayout;
    this.taskListTitleImg = taskListTitleImg;
    this.taskTitle = taskTitle;
    this.uid = uid;
    this.viewLeft1 = viewLeft1;
    this.viewLeft2 = viewLeft2;
    this.viewRight1 = viewRight1;
    this.viewRight2 = viewRight2;
    this.vipSignLayout = vipSignLayout;
    this.vipSignRv = vipSignRv;
  }

  /**
   * Returns the stored root every time; no lookup or inflation happens here.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so layout params from a container are not applied and the caller
   * must attach getRoot() itself.
   */
  @NonNull
  public static ActivityTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater's return value as the layout root instead of parent; parent, when
    // non-null, only supplies layout params for that root.
    View root = inflater.inflate(R.layout.activity_task, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws NullPointerException;
    // attaching happens before bind, so a failed bind leaves the view attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose children contain these ids, not only one produced by inflate, for
   * example a layout already set as an activity's content view.
   */
  @NonNull
  public static ActivityTaskBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // Only the first missing id is reported; for example, if both avatar and share are absent,
      // avatar is checked earlier and the message names avatar, and share is reported only on a
      // later run after avatar is restored.
      id = R.id.adRetroactiveSign;
      TextView adRetroactiveSign = ViewBindings.findChildViewById(rootView, id);
      if (adRetroactiveSign == null) {
        break missingId;
      }

      id = R.id.adventure;
      ImageView adventure = ViewBindings.findChildViewById(rootView, id);
      if (adventure == null) {
        break missingId;
      }

      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatarFrame;
      ImageView avatarFrame = ViewBindings.findChildViewById(rootView, id);
      if (avatarFrame == null) {
        break missingId;
      }

      id = R.id.avatarLayout;
      LinearLayout avatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (avatarLayout == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bgImg;
      ImageView bgImg = ViewBindings.findChildViewById(rootView, id);
      if (bgImg == null) {
        break missingId;
      }

      id = R.id.claimBtn;
      TextView claimBtn = ViewBindings.findChildViewById(rootView, id);
      if (claimBtn == null) {
        break missingId;
      }

      id = R.id.coinCount;
      TextView coinCount = ViewBindings.findChildViewById(rootView, id);
      if (coinCount == null) {
        break missingId;
      }

      id = R.id.coinRetroactiveSign;
      TextView coinRetroactiveSign = ViewBindings.findChildViewById(rootView, id);
      if (coinRetroactiveSign == null) {
        break missingId;
      }

      id = R.id.creditAnim;
      AppLottieView creditAnim = ViewBindings.findChildViewById(rootView, id);
      if (creditAnim == null) {
        break missingId;
      }

      id = R.id.customerService;
      ImageView customerService = ViewBindings.findChildViewById(rootView, id);
      if (customerService == null) {
        break missingId;
      }

      id = R.id.dailyTaskRv;
      RecyclerView dailyTaskRv = ViewBindings.findChildViewById(rootView, id);
      if (dailyTaskRv == null) {
        break missingId;
      }

      id = R.id.inviteTaskRv;
      RecyclerView inviteTaskRv = ViewBindings.findChildViewById(rootView, id);
      if (inviteTaskRv == null) {
        break missingId;
      }

      id = R.id.luckyWheel;
      ImageView luckyWheel = ViewBindings.findChildViewById(rootView, id);
      if (luckyWheel == null) {
        break missingId;
      }

      id = R.id.makeupBtnLayout;
      LinearLayout makeupBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (makeupBtnLayout == null) {
        break missingId;
      }

      id = R.id.nickName;
      TextView nickName = ViewBindings.findChildViewById(rootView, id);
      if (nickName == null) {
        break missingId;
      }

      id = R.id.normalSignLayout;
      LinearLayout normalSignLayout = ViewBindings.findChildViewById(rootView, id);
      if (normalSignLayout == null) {
        break missingId;
      }

      id = R.id.normalSignRv;
      RecyclerView normalSignRv = ViewBindings.findChildViewById(rootView, id);
      if (normalSignRv == null) {
        break missingId;
      }

      id = R.id.oldTaskRv;
      RecyclerView oldTaskRv = ViewBindings.findChildViewById(rootView, id);
      if (oldTaskRv == null) {
        break missingId;
      }

      id = R.id.openVipBtn;
      TextView openVipBtn = ViewBindings.findChildViewById(rootView, id);
      if (openVipBtn == null) {
        break missingId;
      }

      id = R.id.redPacketRain;
      ImageView redPacketRain = ViewBindings.findChildViewById(rootView, id);
      if (redPacketRain == null) {
        break missingId;
      }

      id = R.id.share;
      ImageView share = ViewBindings.findChildViewById(rootView, id);
      if (share == null) {
        break missingId;
      }

      id = R.id.signBtnLayout;
      LinearLayout signBtnLayout = ViewBindings.findChildViewById(rootView, id);
      if (signBtnLayout == null) {
        break missingId;
      }

      id = R.id.taskListTitleImg;
      ImageView taskListTitleImg = ViewBindings.findChildViewById(rootView, id);
      if (taskListTitleImg == null) {
        break missingId;
      }

      id = R.id.taskTitle;
      LinearLayout taskTitle = ViewBindings.findChildViewById(rootView, id);
      if (taskTitle == null) {
        break missingId;
      }

      id = R.id.uid;
      TextView uid = ViewBindings.findChildViewById(rootView, id);
      if (uid == null) {
        break missingId;
      }

      id = R.id.viewLeft1;
      View viewLeft1 = ViewBindings.findChildViewById(rootView, id);
      if (viewLeft1 == null) {
        break missingId;
      }

      id = R.id.viewLeft2;
      View viewLeft2 = ViewBindings.findChildViewById(rootView, id);
      if (viewLeft2 == null) {
        break missingId;
      }

      id = R.id.viewRight1;
      View viewRight1 = ViewBindings.findChildViewById(rootView, id);
      if (viewRight1 == null) {
        break missingId;
      }

      id = R.id.viewRight2;
      View viewRight2 = ViewBindings.findChildViewById(rootView, id);
      if (viewRight2 == null) {
        break missingId;
      }

      id = R.id.vipSignLayout;
      LinearLayout vipSignLayout = ViewBindings.findChildViewById(rootView, id);
      if (vipSignLayout == null) {
        break missingId;
      }

      // Last lookup; passing it means every one of the 33 children was found and the constructor
      // below receives no null.
      id = R.id.vipSignRv;
      RecyclerView vipSignRv = ViewBindings.findChildViewById(rootView, id);
      if (vipSignRv == null) {
        break missingId;
      }

      // Requires rootView itself to be a RelativeLayout; otherwise ClassCastException is thrown
      // here even though every child was found.
      return new ActivityTaskBinding((RelativeLayout) rootView, adRetroactiveSign, adventure,
          avatar, avatarFrame, avatarLayout, back, bgImg, claimBtn, coinCount, coinRetroactiveSign,
          creditAnim, customerService, dailyTaskRv, inviteTaskRv, luckyWheel, makeupBtnLayout,
          nickName, normalSignLayout, normalSignRv, oldTaskRv, openVipBtn, redPacketRain, share,
          signBtnLayout, taskListTitleImg, taskTitle, uid, viewLeft1, viewLeft2, viewRight1,
          viewRight2, vipSignLayout, vipSignRv);
    }
    // id still holds the id of the failed lookup, and getResourceName expands it to the
    // package:type/entry form, which is appended to the message of the thrown
    // NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
