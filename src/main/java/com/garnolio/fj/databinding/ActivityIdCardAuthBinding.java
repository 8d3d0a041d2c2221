/*
 * Binds the activity_id_card_auth layout to typed fields. inflate creates the views and hands the
 * root to bind. bind finds back, idCardEt, nameEt and submitBtn in that order under the root and
 * builds the binding only if all four exist; otherwise it throws NullPointerException naming the
 * first absent id. The root is cast to LinearLayout last, after every lookup.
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
 * Holds the views of activity_id_card_auth, the ID-card real-name page.
 */
public final class ActivityIdCardAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView back;

  @NonNull
  public final EditText idCardEt;

  @NonNull
  public final EditText nameEt;

  @NonNull
  public final TextView submitBtn;

  private ActivityIdCardAuthBinding(@NonNull LinearLayout rootView, @NonNull TextView back,
      @NonNull EditText idCardEt, @NonNull EditText nameEt, @NonNull TextView submitBtn) {
    this.rootView = rootView;
    this.back = back;
    this.idCardEt = idCardEt;
    this.nameEt = nameEt;
    this.submitBtn = submitBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIdCardAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIdCardAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from parent;
    // attaching is then done by hand, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_id_card_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIdCardAuthBinding bind(@NonNull View rootView) {
    // The first missing view breaks out and is reported by its id.
    int id;
    missingId: {
      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      // If back is present but idCardEt and nameEt are both absent, id holds idCardEt's id at the
      // break, so only that one is reported.
      id = R.id.idCardEt;
      // A view with this id but of another class fails the implicit cast with ClassCastException,
      // not with the NullPointerException below.
      EditText idCardEt = ViewBindings.findChildViewById(rootView, id);
      if (idCardEt == null) {
        break missingId;
      }

      id = R.id.nameEt;
      EditText nameEt = ViewBindings.findChildViewById(rootView, id);
      if (nameEt == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      TextView submitBtn = ViewBindings.findChildViewById(rootView, id);
      if (submitBtn == null) {
        break missingId;
      }

      return new ActivityIdCardAuthBinding((LinearLayout) rootView, back, idCardEt, nameEt,
          submitBtn);
    }
    // getResourceName turns the id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
