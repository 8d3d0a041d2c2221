/*
 * Wraps the dialog_adventrue_add_role layout, eleven typed fields under a RelativeLayout root.
 * These are a background and two other images, a close icon, a confirm text, two LinearLayout
 * groups, a ConstraintLayout main_ll, a RecyclerView and two empty-state tips. Both inflate
 * overloads funnel into bind, which resolves every id in a fixed order before constructing the
 * binding. Each field is therefore non-null once a binding exists.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnolio.fj.R;

public final class DialogAdventrueAddRoleBinding implements ViewBinding {
  /**
   * Top view of the layout, typed RelativeLayout to match the cast in bind; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final ImageView close;

  /**
   * One of two separate empty-state views next to roleEmptyTip; bind requires both to exist even
   * if a layout only shows one at a time.
   */
  @NonNull
  public final LinearLayout emptyLl;

  @NonNull
  public final TextView emptyTip;

  @NonNull
  public final ImageView friendIv;

  @NonNull
  public final LinearLayout infoLl;

  /**
   * Despite the name it is typed ConstraintLayout here, so the layout must declare main_ll as one;
   * if its type does not match, assigning the lookup result throws ClassCastException.
   */
  @NonNull
  public final ConstraintLayout mainLl;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView roleEmptyTip;

  @NonNull
  public final ImageView roleIv;

  private DialogAdventrueAddRoleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bgIv,
      @NonNull TextView btnConfirm, @NonNull ImageView close, @NonNull LinearLayout emptyLl,
      @NonNull TextView emptyTip, @NonNull ImageView friendIv, @NonNull LinearLayout infoLl,
      @NonNull ConstraintLayout mainLl, @NonNull RecyclerView recyclerView,
      @NonNull TextView roleEmptyTip, @NonNull ImageView roleIv) {
    this.rootView = rootView;
    this.bgIv = bgIv;
    this.btnConfirm = btnConfirm;
    this.close = close;
    this.emptyLl = emptyLl;
    this.emptyTip = emptyTip;
    this.friendIv = friendIv;
    this.infoLl = infoLl;
    this.mainLl = mainLl;
    this.recyclerView = recyclerView;
    this.roleEmptyTip = roleEmptyTip;
    this.roleIv = roleIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAdventrueAddRoleBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives no parent, so the root is detached and lacks parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAdventrueAddRoleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here so inflate returns the layout's own root rather than parent,
    // which bind needs to search. When attachToParent is true, parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.dialog_adventrue_add_role, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAdventrueAddRoleBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Eleven lookups run in this order, and each failure jumps past the constructor with id set to
    // the id that failed.
    missingId: {
      id = R.id.bg_iv;
      ImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = ViewBindings.findChildViewById(rootView, id);
      if (close == null) {
        break missingId;
      }

      id = R.id.empty_ll;
      LinearLayout emptyLl = ViewBindings.findChildViewById(rootView, id);
      if (emptyLl == null) {
        break missingId;
      }

      id = R.id.emptyTip;
      TextView emptyTip = ViewBindings.findChildViewById(rootView, id);
      if (emptyTip == null) {
        break missingId;
      }

      id = R.id.friend_iv;
      ImageView friendIv = ViewBindings.findChildViewById(rootView, id);
      if (friendIv == null) {
        break missingId;
      }

      id = R.id.info_ll;
      LinearLayout infoLl = ViewBindings.findChildViewById(rootView, id);
      if (infoLl == null) {
        break missingId;
      }

      id = R.id.main_ll;
      ConstraintLayout mainLl = ViewBindings.findChildViewById(rootView, id);
      if (mainLl == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.roleEmptyTip;
      TextView roleEmptyTip = ViewBindings.findChildViewById(rootView, id);
      if (roleEmptyTip == null) {
        break missingId;
      }

      id = R.id.role_iv;
      ImageView roleIv = ViewBindings.findChildViewById(rootView, id);
      if (roleIv == null) {
        break missingId;
      }

      // Reached only after all eleven lookups succeed; the cast throws ClassCastException if the
      // top view is not a RelativeLayout.
      return new DialogAdventrueAddRoleBinding((RelativeLayout) rootView, bgIv, btnConfirm, close,
          emptyLl, emptyTip, friendIv, infoLl, mainLl, recyclerView, roleEmptyTip, roleIv);
    }
    // Because lookups stop at the first miss, a layout lacking both close and role_iv produces a
    // message naming close only. Restoring close would then surface role_iv on the next bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
