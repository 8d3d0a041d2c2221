/*
 * Binds the activity_guidance1 layout to typed fields. inflate creates the views and passes the
 * root to bind, which looks up the start TextView under it and returns the binding, or throws
 * NullPointerException naming the missing id. The root must be a LinearLayout, since bind casts
 * it.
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
 * Holds the views of activity_guidance1. Every field is non-null once bind returns, because bind
 * throws instead of building a partial binding.
 */
public final class ActivityGuidance1Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView start;

  private ActivityGuidance1Binding(@NonNull LinearLayout rootView, @NonNull TextView start) {
    this.rootView = rootView;
    this.start = start;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGuidance1Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGuidance1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent gives the root its layout params, while attaching is left to the next step;
    // with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_guidance1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGuidance1Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.start;
      // findChildViewById searches the root's descendants, not the root itself; a view with this
      // id but of another class fails the cast with ClassCastException.
      TextView start = ViewBindings.findChildViewById(rootView, id);
      if (start == null) {
        break missingId;
      }

      return new ActivityGuidance1Binding((LinearLayout) rootView, start);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
