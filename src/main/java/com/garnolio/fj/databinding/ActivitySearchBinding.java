/*
 * Gives typed access to the views of the activity_search layout. inflate builds the tree, bind
 * finds seven child views by id in field-name order and builds the binding only when every one is
 * present, and getRoot returns the LinearLayout root. A missing view stops bind with a
 * NullPointerException naming its id.
 */
package com.garnolio.fj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnolio.fj.R;

public final class ActivitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnSearchAction;

  /**
   * Declared as EditText, so a plain TextView under this id fails the cast in bind instead of
   * binding.
   */
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivClearSearch;

  @NonNull
  public final LinearLayout llCategorySelector;

  @NonNull
  public final TextView tvCategory;

  /**
   * Parameter order must match the argument order in bind, since several parameters share a type
   * and a swap would still compile.
   */
  private ActivitySearchBinding(@NonNull LinearLayout rootView, @NonNull TextView btnSearchAction,
      @NonNull EditText etSearch, @NonNull FrameLayout frame, @NonNull ImageView ivBack,
      @NonNull ImageView ivClearSearch, @NonNull LinearLayout llCategorySelector,
      @NonNull TextView tvCategory) {
    this.rootView = rootView;
    this.btnSearchAction = btnSearchAction;
    this.etSearch = etSearch;
    this.frame = frame;
    this.ivBack = ivBack;
    this.ivClearSearch = ivClearSearch;
    this.llCategorySelector = llCategorySelector;
    this.tvCategory = tvCategory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned View as the layout root, with parent only supplying layout
    // params. The addView below does the attaching and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // Lookups run from btnSearchAction to tvCategory. If etSearch and tvCategory were both
    // missing, the first lookup succeeds, the second sets id to R.id.etSearch and breaks, and
    // tvCategory is never checked.
    missingId: {
      id = R.id.btnSearchAction;
      TextView btnSearchAction = ViewBindings.findChildViewById(rootView, id);
      if (btnSearchAction == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivClearSearch;
      ImageView ivClearSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivClearSearch == null) {
        break missingId;
      }

      id = R.id.llCategorySelector;
      LinearLayout llCategorySelector = ViewBindings.findChildViewById(rootView, id);
      if (llCategorySelector == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = ViewBindings.findChildViewById(rootView, id);
      if (tvCategory == null) {
        break missingId;
      }

      // The cast happens only after all seven lookups, so a root that is not a LinearLayout throws
      // ClassCastException here even though every view was found.
      return new ActivitySearchBinding((LinearLayout) rootView, btnSearchAction, etSearch, frame,
          ivBack, ivClearSearch, llCategorySelector, tvCategory);
    }
    // id holds the one that failed, named in package:type/entry form, e.g.
    // "com.garnolio.fj:id/etSearch".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
