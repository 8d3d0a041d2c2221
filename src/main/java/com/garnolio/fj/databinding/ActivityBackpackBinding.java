/*
 * Maps the backpack layout to typed view fields. inflate creates the tree from
 * R.layout.activity_backpack and forwards its root to bind. bind finds ten children by ID, among
 * them a RecyclerView, the top bar and a bottom bar with detail text, price and equip views. It
 * then builds the binding, or throws naming the first ID it could not find.
 */
package com.garnolio.fj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

/**
 * Immutable once built: every field is final and set in the private constructor. The only ways to
 * obtain an instance are bind and the two inflate overloads.
 */
public final class ActivityBackpackBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomDetailBar;

  @NonNull
  public final FrameLayout btnEquip;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDetailCoin;

  @NonNull
  public final LinearLayout priceLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final TextView tvDetailName;

  @NonNull
  public final TextView tvDetailPrice;

  @NonNull
  public final TextView tvEquip;

  /**
   * Stores each reference as given. bind supplies them in the same order as the parameters, so
   * reordering either side silently mismatches same-typed views.
   */
  private ActivityBackpackBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomDetailBar, @NonNull FrameLayout btnEquip,
      @NonNull ImageView ivBack, @NonNull ImageView ivDetailCoin,
      @NonNull LinearLayout priceLayout, @NonNull RecyclerView recyclerView,
      @NonNull RelativeLayout topBar, @NonNull TextView tvDetailName,
      @NonNull TextView tvDetailPrice, @NonNull TextView tvEquip) {
    this.rootView = rootView;
    this.bottomDetailBar = bottomDetailBar;
    this.btnEquip = btnEquip;
    this.ivBack = ivBack;
    this.ivDetailCoin = ivDetailCoin;
    this.priceLayout = priceLayout;
    this.recyclerView = recyclerView;
    this.topBar = topBar;
    this.tvDetailName = tvDetailName;
    this.tvDetailPrice = tvDetailPrice;
    this.tvEquip = tvEquip;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBackpackBinding inflate(@NonNull LayoutInflater inflater) {
    // The resulting root is not attached anywhere until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBackpackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Attaching is done by hand below, so root is always the
    // layout's own root and bind can cast it.
    View root = inflater.inflate(R.layout.activity_backpack, parent, false);
    if (attachToParent) {
      // Calling with attachToParent true and a null parent throws at this line.
      parent.addView(root);
    }
    // bind runs on the inflated root whether or not it was attached.
    return bind(root);
  }

  @NonNull
  public static ActivityBackpackBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and is reported by ID.
    int id;
    // Control leaves this block either by the return at its end or by a break. A break carries the
    // current value of id to the error path.
    missingId: {
      id = R.id.bottomDetailBar;
      RelativeLayout bottomDetailBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomDetailBar == null) {
        break missingId;
      }

      id = R.id.btnEquip;
      // The lookup is typed as FrameLayout. If the layout's view with this ID has another class,
      // assigning it throws ClassCastException.
      FrameLayout btnEquip = ViewBindings.findChildViewById(rootView, id);
      if (btnEquip == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivDetailCoin;
      ImageView ivDetailCoin = ViewBindings.findChildViewById(rootView, id);
      if (ivDetailCoin == null) {
        break missingId;
      }

      id = R.id.priceLayout;
      LinearLayout priceLayout = ViewBindings.findChildViewById(rootView, id);
      if (priceLayout == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.topBar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.tvDetailName;
      TextView tvDetailName = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailName == null) {
        break missingId;
      }

      id = R.id.tvDetailPrice;
      TextView tvDetailPrice = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailPrice == null) {
        break missingId;
      }

      id = R.id.tvEquip;
      TextView tvEquip = ViewBindings.findChildViewById(rootView, id);
      if (tvEquip == null) {
        break missingId;
      }

      // All ten lookups succeeded by this point. The cast needs rootView to be a RelativeLayout.
      return new ActivityBackpackBinding((RelativeLayout) rootView, bottomDetailBar, btnEquip,
          ivBack, ivDetailCoin, priceLayout, recyclerView, topBar, tvDetailName, tvDetailPrice,
          tvEquip);
    }
    // For example, if only tvEquip were missing, id would hold R.id.tvEquip, and this name would
    // appear in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
