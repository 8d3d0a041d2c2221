/*
 * Binds the activity_real_name_auth layout to typed fields. inflate creates the views and passes
 * the root to bind, which looks up back, codeEt, getCodeBtn, phoneEt and submitBtn in turn among
 * the root's descendants. Only when all five are found does it cast the root to LinearLayout and
 * build the binding. The first absent view ends the search and is reported by resource name in a
 * NullPointerException.
 */
package com.garnolio.fj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnolio.fj.R;

/**
 * Holds the views of activity_real_name_auth, the phone real-name page.
 */
public final class ActivityRealNameAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView back;

  @NonNull
  public final EditText codeEt;

  @NonNull
  public final TextView getCodeBtn;

  @NonNull
  public final EditText phoneEt;

  @NonNull
  public final TextView submitBtn;

  private ActivityRealNameAuthBinding(@NonNull LinearLayout rootView, @NonNull TextView back,
      @NonNull EditText codeEt, @NonNull TextView getCodeBtn, @NonNull EditText phoneEt,
      @NonNull TextView submitBtn) {
    this.rootView = rootView;
    this.back = back;
    this.codeEt = codeEt;
    this.getCodeBtn = getCodeBtn;
    this.phoneEt = phoneEt;
    this.submitBtn = submitBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRealNameAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRealNameAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its layout params even though attaching waits for the next step, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_real_name_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRealNameAuthBinding bind(@NonNull View rootView) {
    // The first missing view breaks out and is reported by its id.
    int id;
    missingId: {
      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // If back exists but codeEt does not, id holds codeEt's id at the break, and getCodeBtn,
      // phoneEt and submitBtn are never searched.
      id = R.id.codeEt;
      EditText codeEt = ViewBindings.findChildViewById(rootView, id);
      if (codeEt == null) {
        break missingId;
      }

      id = R.id.getCodeBtn;
      TextView getCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (getCodeBtn == null) {
        break missingId;
      }

      id = R.id.phoneEt;
      // An EditText is expected here; a view of another class under this id fails the cast with
      // ClassCastException.
      EditText phoneEt = ViewBindings.findChildViewById(rootView, id);
      if (phoneEt == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      TextView submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException, after every child
      // has been found.
      return new ActivityRealNameAuthBinding((LinearLayout) rootView, back, codeEt, getCodeBtn,
          phoneEt, submitBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
