/*
 * Wraps the activity_wechat_login layout, a LinearLayout tree with a logo, app name, tip text, two
 * login buttons and an agreement checkbox row, and exposes each as a typed final field. Both
 * inflate overloads inflate the layout detached and then call bind, which resolves all seven
 * children by id. A binding exists only when every child is present, so callers never see a null
 * field.
 */
package com.garnolio.fj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnolio.fj.R;

public final class ActivityWechatLoginBinding implements ViewBinding {
  /**
   * Top view of the layout, typed LinearLayout because bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up from the root rather than from agreementLayout, so it resolves wherever it sits in
   * the tree as long as its id is present.
   */
  @NonNull
  public final CheckBox agreementCheckBox;

  @NonNull
  public final LinearLayout agreementLayout;

  @NonNull
  public final TextView appName;

  @NonNull
  public final TextView loginTip;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView phoneLoginBtn;

  @NonNull
  public final TextView wechatLoginBtn;

  private ActivityWechatLoginBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox agreementCheckBox, @NonNull LinearLayout agreementLayout,
      @NonNull TextView appName, @NonNull TextView loginTip, @NonNull ImageView logo,
      @NonNull TextView phoneLoginBtn, @NonNull TextView wechatLoginBtn) {
    this.rootView = rootView;
    this.agreementCheckBox = agreementCheckBox;
    this.agreementLayout = agreementLayout;
    this.appName = appName;
    this.loginTip = loginTip;
    this.logo = logo;
    this.phoneLoginBtn = phoneLoginBtn;
    this.wechatLoginBtn = wechatLoginBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWechatLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is returned detached and without layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWechatLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is always false here so inflate returns the layout's root, not parent; bind must
    // receive that root to search and cast it. With attachToParent true, parent must be non-null
    // because addView is called on it.
    View root = inflater.inflate(R.layout.activity_wechat_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWechatLoginBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    missingId: {
      id = R.id.agreementCheckBox;
      CheckBox agreementCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (agreementCheckBox == null) {
        break missingId;
      }

      id = R.id.agreementLayout;
      LinearLayout agreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (agreementLayout == null) {
        break missingId;
      }

      id = R.id.appName;
      TextView appName = ViewBindings.findChildViewById(rootView, id);
      if (appName == null) {
        break missingId;
      }

      id = R.id.loginTip;
      TextView loginTip = ViewBindings.findChildViewById(rootView, id);
      if (loginTip == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.phoneLoginBtn;
      TextView phoneLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (phoneLoginBtn == null) {
        break missingId;
      }

      id = R.id.wechatLoginBtn;
      TextView wechatLoginBtn = ViewBindings.findChildViewById(rootView, id);
      if (wechatLoginBtn == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; a top view that is not a LinearLayout makes
      // the cast throw ClassCastException.
      return new ActivityWechatLoginBinding((LinearLayout) rootView, agreementCheckBox,
          agreementLayout, appName, loginTip, logo, phoneLoginBtn, wechatLoginBtn);
    }
    // Lookups run in a fixed order and id keeps the last one tried, so when several views are
    // missing only the first is reported: with agreementCheckBox and logo both absent, the message
    // names agreementCheckBox.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
