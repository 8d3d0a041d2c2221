/*
 * Gives typed access to the views of the activity_video_play layout. Either inflate overload
 * inflates the layout and passes its root to bind. bind looks up seven required views by id and
 * builds the holder only when all of them are present; otherwise it throws, naming the first id it
 * could not find. The root stays private behind getRoot(), which callers pass to setContentView,
 * and the public fields never change after construction.
 */
package com.garnolio.fj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garnolio.fj.R;
import com.google.android.exoplayer2.ui.PlayerView;

/**
 * Holds the views of activity_video_play: the player between the top bar and the info area.
 */
public final class ActivityVideoPlayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PlayerView videoPlayerView;

  @NonNull
  public final RelativeLayout topBar;

  @NonNull
  public final LinearLayout bottomInfoArea;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final TextView tvVideoTitle;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvDesc;

  /**
   * Only bind calls this, and only after every lookup succeeded, so none of these fields is null.
   */
  private ActivityVideoPlayBinding(@NonNull RelativeLayout rootView, @NonNull PlayerView videoPlayerView, @NonNull RelativeLayout topBar, @NonNull LinearLayout bottomInfoArea, @NonNull ImageView ivBack, @NonNull TextView tvVideoTitle, @NonNull TextView tvTitle, @NonNull TextView tvDesc) {
    this.rootView = rootView;
    this.videoPlayerView = videoPlayerView;
    this.topBar = topBar;
    this.bottomInfoArea = bottomInfoArea;
    this.ivBack = ivBack;
    this.tvVideoTitle = tvVideoTitle;
    this.tvTitle = tvTitle;
    this.tvDesc = tvDesc;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_* attributes on the layout's root have no container to generate
    // params from, so they are ignored until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVideoPlayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the layout's own root rather than the parent,
    // and parent only supplies layout params. The add is done separately and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_video_play, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVideoPlayBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block is the error path. Each step stores the id before looking it up, so a
    // break leaves id naming the absent view. If several are absent, the first one in this order
    // is reported.
    missingId: {
      id = R.id.videoPlayerView;
      PlayerView videoPlayerView = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayerView == null) {
        break missingId;
      }

      id = R.id.topBar;
      RelativeLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      id = R.id.bottomInfoArea;
      LinearLayout bottomInfoArea = ViewBindings.findChildViewById(rootView, id);
      if (bottomInfoArea == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.tvVideoTitle;
      TextView tvVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvVideoTitle == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvDesc;
      TextView tvDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvDesc == null) {
        break missingId;
      }

      // The cast assumes the layout root is a RelativeLayout; any other root type fails here with
      // a ClassCastException.
      return new ActivityVideoPlayBinding((RelativeLayout) rootView, videoPlayerView, topBar, bottomInfoArea, ivBack, tvVideoTitle, tvTitle, tvDesc);
    }
    // getResourceName gives a name in the form package:id/entry; if only tvDesc is absent, the
    // name ends in id/tvDesc.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
