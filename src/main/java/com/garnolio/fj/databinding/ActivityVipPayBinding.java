/*
 * Wraps the activity_vip_pay layout so callers reach its five child views through typed final
 * fields. Both inflate overloads end in bind, which looks up every child by id and builds the
 * binding only when all are found. The top view stays private behind getRoot.
 */
package com.garnolio.fj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnolio.fj.R;

public final class ActivityVipPayBinding implements ViewBinding {
  /**
   * Top view of the layout, typed ConstraintLayout because bind casts the root to that type;
   * getRoot is its only accessor.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView payBtn;

  @NonNull
  public final RecyclerView payListRv;

  @NonNull
  public final TextView priceTv;

  @NonNull
  public final TextView titleTv;

  private ActivityVipPayBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView back,
      @NonNull TextView payBtn, @NonNull RecyclerView payListRv, @NonNull TextView priceTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.back = back;
    this.payBtn = payBtn;
    this.payListRv = payListRv;
    this.priceTv = priceTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipPayBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the returned root is detached and takes no layout
    // params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here so inflate returns the layout's own root rather than parent,
    // which bind needs to search and cast; parent is still passed so the root's layout params come
    // from it. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_vip_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipPayBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.pay_btn;
      TextView payBtn = ViewBindings.findChildViewById(rootView, id);
      if (payBtn == null) {
        break missingId;
      }

      id = R.id.pay_list_rv;
      RecyclerView payListRv = ViewBindings.findChildViewById(rootView, id);
      if (payListRv == null) {
        break missingId;
      }

      id = R.id.price_tv;
      TextView priceTv = ViewBindings.findChildViewById(rootView, id);
      if (priceTv == null) {
        break missingId;
      }

      id = R.id.title_tv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; the cast throws ClassCastException if the
      // layout's top view is not a ConstraintLayout.
      return new ActivityVipPayBinding((ConstraintLayout) rootView, back, payBtn, payListRv,
          priceTv, titleTv);
    }
    // id still holds the lookup that failed, so if back is found but pay_btn is not, the message
    // names pay_btn in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
