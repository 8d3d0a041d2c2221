/*
 * Wraps the dialog_agin_unlock layout, exposing a back icon, a background image, a content text, a
 * ConstraintLayout main_ll, a FrameLayout nativeAdView and a LinearLayout sure as typed final
 * fields. The inflate overloads inflate the layout detached, attach it if asked, and pass the root
 * to bind. bind builds the binding only when all six ids are found under a RelativeLayout root.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnolio.fj.R;

public final class DialogAginUnlockBinding implements ViewBinding {
  /**
   * Top view of the layout, typed RelativeLayout because bind casts the root to it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView bgIv;

  @NonNull
  public final TextView content;

  @NonNull
  public final ConstraintLayout mainLl;

  /**
   * Held as a FrameLayout, so the layout's nativeAdView must be a FrameLayout or a subclass; any
   * other type makes the lookup assignment throw ClassCastException.
   */
  @NonNull
  public final FrameLayout nativeAdView;

  /**
   * Typed LinearLayout rather than a text or button view, so the layout declares sure as a
   * container.
   */
  @NonNull
  public final LinearLayout sure;

  private DialogAginUnlockBinding(@NonNull RelativeLayout rootView, @NonNull ImageView back,
      @NonNull ImageView bgIv, @NonNull TextView content, @NonNull ConstraintLayout mainLl,
      @NonNull FrameLayout nativeAdView, @NonNull LinearLayout sure) {
    this.rootView = rootView;
    this.back = back;
    this.bgIv = bgIv;
    this.content = content;
    this.mainLl = mainLl;
    this.nativeAdView = nativeAdView;
    this.sure = sure;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAginUnlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a root with no parent and no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAginUnlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here so inflate hands back this layout's root, not parent, for
    // bind to search and cast. Passing true for attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_agin_unlock, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAginUnlockBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bg_iv;
      ImageView bgIv = ViewBindings.findChildViewById(rootView, id);
      if (bgIv == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.main_ll;
      ConstraintLayout mainLl = ViewBindings.findChildViewById(rootView, id);
      if (mainLl == null) {
        break missingId;
      }

      id = R.id.nativeAdView;
      FrameLayout nativeAdView = ViewBindings.findChildViewById(rootView, id);
      if (nativeAdView == null) {
        break missingId;
      }

      id = R.id.sure;
      LinearLayout sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      // Runs only once all six views were found; a top view that is not a RelativeLayout makes the
      // cast throw ClassCastException.
      return new DialogAginUnlockBinding((RelativeLayout) rootView, back, bgIv, content, mainLl,
          nativeAdView, sure);
    }
    // id still holds the failed lookup: with back, bg_iv, content and main_ll present but
    // nativeAdView missing, the message names nativeAdView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
