/*
 * Wraps the inflated dialog_v5_unlock layout in a holder of six typed TextViews under a
 * LinearLayout root, so dialog code can set texts and click handlers without its own id lookups.
 * The one-argument inflate delegates to the three-argument one, which inflates the layout and then
 * binds it. bind checks each id in turn and builds the holder only when every view exists.
 */
package com.garnolio.fj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnolio.fj.R;

/**
 * Holds the views of dialog_v5_unlock: the point's title and text, the coin balance, and the
 * ad, coin and cancel buttons.
 */
public final class DialogV5UnlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAd;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnCoin;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvDesc;

  @NonNull
  public final TextView tvTitle;

  private DialogV5UnlockBinding(@NonNull LinearLayout rootView, @NonNull TextView btnAd,
      @NonNull TextView btnCancel, @NonNull TextView btnCoin, @NonNull TextView tvBalance,
      @NonNull TextView tvDesc, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btnAd = btnAd;
    this.btnCancel = btnCancel;
    this.btnCoin = btnCoin;
    this.tvBalance = tvBalance;
    this.tvDesc = tvDesc;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogV5UnlockBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_* attributes are not turned into layout params until the
    // dialog places the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogV5UnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_v5_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogV5UnlockBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is btnAd, btnCancel, btnCoin, tvBalance, tvDesc, tvTitle. If btnCoin and
    // tvTitle were both absent, the exception would name btnCoin only.
    missingId: {
      id = R.id.btnAd;
      TextView btnAd = ViewBindings.findChildViewById(rootView, id);
      if (btnAd == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnCoin;
      TextView btnCoin = ViewBindings.findChildViewById(rootView, id);
      if (btnCoin == null) {
        break missingId;
      }

      id = R.id.tvBalance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views; the cast needs the layout root to be a
      // LinearLayout.
      return new DialogV5UnlockBinding((LinearLayout) rootView, btnAd, btnCancel, btnCoin,
          tvBalance, tvDesc, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces as a NullPointerException from bind, not an inflate error, and carries
    // a name such as package:id/btnCoin.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
