/*
 * Exposes the views of fragment_home as final fields, so the home screen reaches its image
 * buttons, the draggable gift view and the container without calling findViewById. inflate builds
 * the view tree, and bind verifies eight ids beneath the RelativeLayout root, returning the holder
 * only when all of them exist. On the first absent id it throws, so a layout edit that drops or
 * renames one of these ids fails at binding time instead of later.
 */
package com.garnolio.fj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garnolio.fj.R;
import com.garnolio.fj.ui.widget.DragFloatImageView;

/**
 * Holds the views of fragment_home: the tab bar, the search and task entries, the day-2 gift and the tab container.
 */
public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView selectBtn;

  @NonNull
  public final ImageView allBtn;

  @NonNull
  public final ImageView multiSceneBtn;

  @NonNull
  public final ImageView plotStoryBtn;

  @NonNull
  public final ImageView ivHomeSearch;

  @NonNull
  public final ImageView ivHomeTask;

  /**
   * DragFloatImageView is a project widget. The lookup result is assigned to this type, so a view
   * with this id of another class makes bind fail with a ClassCastException.
   */
  @NonNull
  public final DragFloatImageView giftFloatView;

  @NonNull
  public final FrameLayout frame;

  private FragmentHomeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView selectBtn, @NonNull ImageView allBtn, @NonNull ImageView multiSceneBtn, @NonNull ImageView plotStoryBtn, @NonNull ImageView ivHomeSearch, @NonNull ImageView ivHomeTask, @NonNull DragFloatImageView giftFloatView, @NonNull FrameLayout frame) {
    this.rootView = rootView;
    this.selectBtn = selectBtn;
    this.allBtn = allBtn;
    this.multiSceneBtn = multiSceneBtn;
    this.plotStoryBtn = plotStoryBtn;
    this.ivHomeSearch = ivHomeSearch;
    this.ivHomeTask = ivHomeTask;
    this.giftFloatView = giftFloatView;
    this.frame = frame;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With a container and false, parent only supplies layout params and the view is not added.
    // This suits a fragment, whose host adds the returned view itself.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    int id;
    // Each id is assigned before its lookup, so a break leaves id pointing at the absent view. For
    // example, with selectBtn present and allBtn absent, id is R.id.allBtn when the block exits.
    missingId: {
      id = R.id.selectBtn;
      ImageView selectBtn = ViewBindings.findChildViewById(rootView, id);
      if (selectBtn == null) {
        break missingId;
      }

      id = R.id.allBtn;
      ImageView allBtn = ViewBindings.findChildViewById(rootView, id);
      if (allBtn == null) {
        break missingId;
      }

      id = R.id.multiSceneBtn;
      ImageView multiSceneBtn = ViewBindings.findChildViewById(rootView, id);
      if (multiSceneBtn == null) {
        break missingId;
      }

      id = R.id.plotStoryBtn;
      ImageView plotStoryBtn = ViewBindings.findChildViewById(rootView, id);
      if (plotStoryBtn == null) {
        break missingId;
      }

      id = R.id.ivHomeSearch;
      ImageView ivHomeSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeSearch == null) {
        break missingId;
      }

      id = R.id.ivHomeTask;
      ImageView ivHomeTask = ViewBindings.findChildViewById(rootView, id);
      if (ivHomeTask == null) {
        break missingId;
      }

      id = R.id.giftFloatView;
      DragFloatImageView giftFloatView = ViewBindings.findChildViewById(rootView, id);
      if (giftFloatView == null) {
        break missingId;
      }

      id = R.id.frame;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      // All eight views were found; the root is cast to RelativeLayout, which the layout's root
      // must be.
      return new FragmentHomeBinding((RelativeLayout) rootView, selectBtn, allBtn, multiSceneBtn, plotStoryBtn, ivHomeSearch, ivHomeTask, giftFloatView, frame);
    }
    // Converts the int id to its readable resource name for the message; this runs only on the
    // failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
