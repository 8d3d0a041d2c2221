/*
 * Maps the adventure screen layout to typed view fields. inflate builds the tree from
 * R.layout.activity_adventure and hands the root to bind. bind resolves fifteen children by ID:
 * image views, text views, relative layouts and three RecyclerViews. If any is absent, it throws
 * instead of returning a partial binding. getRoot returns the RelativeLayout root that the fields
 * were found under.
 */
package com.garnolio.fj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnolio.fj.R;

/**
 * Holds only view references, each set once in the private constructor. Nothing here reads or
 * changes what the views display.
 */
public final class ActivityAdventureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView bgImage;

  @NonNull
  public final RelativeLayout bottomContainer;

  @NonNull
  public final RelativeLayout btnStartAdventure;

  @NonNull
  public final ImageView ivRewardBackground;

  @NonNull
  public final ImageView ivStartAdventure;

  @NonNull
  public final ImageView ivWaiting;

  @NonNull
  public final RelativeLayout llRule;

  @NonNull
  public final RecyclerView roleHeadImg;

  @NonNull
  public final ImageView roleImage;

  @NonNull
  public final TextView rule;

  @NonNull
  public final RecyclerView rvRewards;

  @NonNull
  public final RecyclerView rvRoles;

  @NonNull
  public final ImageView titleImage;

  @NonNull
  public final TextView tvCountdown;

  /**
   * Only stores the references. The argument order must stay in step with the single call in bind,
   * since several neighbouring parameters share a type and a swap would still compile.
   */
  private ActivityAdventureBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull ImageView bgImage, @NonNull RelativeLayout bottomContainer,
      @NonNull RelativeLayout btnStartAdventure, @NonNull ImageView ivRewardBackground,
      @NonNull ImageView ivStartAdventure, @NonNull ImageView ivWaiting,
      @NonNull RelativeLayout llRule, @NonNull RecyclerView roleHeadImg,
      @NonNull ImageView roleImage, @NonNull TextView rule, @NonNull RecyclerView rvRewards,
      @NonNull RecyclerView rvRoles, @NonNull ImageView titleImage, @NonNull TextView tvCountdown) {
    this.rootView = rootView;
    this.back = back;
    this.bgImage = bgImage;
    this.bottomContainer = bottomContainer;
    this.btnStartAdventure = btnStartAdventure;
    this.ivRewardBackground = ivRewardBackground;
    this.ivStartAdventure = ivStartAdventure;
    this.ivWaiting = ivWaiting;
    this.llRule = llRule;
    this.roleHeadImg = roleHeadImg;
    this.roleImage = roleImage;
    this.rule = rule;
    this.rvRewards = rvRewards;
    this.rvRoles = rvRoles;
    this.titleImage = titleImage;
    this.tvCountdown = tvCountdown;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdventureBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the binding's root starts detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdventureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. parent only informs the root's layout params, and the
    // explicit addView below does any attaching.
    View root = inflater.inflate(R.layout.activity_adventure, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdventureBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and is reported by ID.
    int id;
    // A break from this labeled block skips the return and lands on the throw below. id still
    // holds the ID whose lookup failed.
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // Example: if back is found but bgImage is not, id is R.id.bgImage when the break fires. The
      // exception names that ID, and none of the later IDs are tried.
      id = R.id.bgImage;
      ImageView bgImage = ViewBindings.findChildViewById(rootView, id);
      if (bgImage == null) {
        break missingId;
      }

      id = R.id.bottomContainer;
      RelativeLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.btnStartAdventure;
      RelativeLayout btnStartAdventure = ViewBindings.findChildViewById(rootView, id);
      if (btnStartAdventure == null) {
        break missingId;
      }

      id = R.id.ivRewardBackground;
      ImageView ivRewardBackground = ViewBindings.findChildViewById(rootView, id);
      if (ivRewardBackground == null) {
        break missingId;
      }

      id = R.id.ivStartAdventure;
      ImageView ivStartAdventure = ViewBindings.findChildViewById(rootView, id);
      if (ivStartAdventure == null) {
        break missingId;
      }

      id = R.id.ivWaiting;
      ImageView ivWaiting = ViewBindings.findChildViewById(rootView, id);
      if (ivWaiting == null) {
        break missingId;
      }

      id = R.id.llRule;
      RelativeLayout llRule = ViewBindings.findChildViewById(rootView, id);
      if (llRule == null) {
        break missingId;
      }

      id = R.id.roleHeadImg;
      // findChildViewById is generic, so the requested type comes from this variable. A view with
      // this ID but another class fails with a ClassCastException here rather than returning null.
      RecyclerView roleHeadImg = ViewBindings.findChildViewById(rootView, id);
      if (roleHeadImg == null) {
        break missingId;
      }

      id = R.id.roleImage;
      ImageView roleImage = ViewBindings.findChildViewById(rootView, id);
      if (roleImage == null) {
        break missingId;
      }

      id = R.id.rule;
      TextView rule = ViewBindings.findChildViewById(rootView, id);
      if (rule == null) {
        break missingId;
      }

      id = R.id.rvRewards;
      RecyclerView rvRewards = ViewBindings.findChildViewById(rootView, id);
      if (rvRewards == null) {
        break missingId;
      }

      id = R.id.rvRoles;
      RecyclerView rvRoles = ViewBindings.findChildViewById(rootView, id);
      if (rvRoles == null) {
        break missingId;
      }

      id = R.id.titleImage;
      ImageView titleImage = ViewBindings.findChildViewById(rootView, id);
      if (titleImage == null) {
        break missingId;
      }

      id = R.id.tvCountdown;
      TextView tvCountdown = ViewBindings.findChildViewById(rootView, id);
      if (tvCountdown == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeeded. The cast requires rootView to be a
      // RelativeLayout.
      return new ActivityAdventureBinding((RelativeLayout) rootView, back, bgImage, bottomContainer,
          btnStartAdventure, ivRewardBackground, ivStartAdventure, ivWaiting, llRule, roleHeadImg,
          roleImage, rule, rvRewards, rvRoles, titleImage, tvCountdown);
    }
    // Converts the numeric ID into its resource name so the message shows which layout entry is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so a layout that doesn't match this binding fails right away,
    // at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
