/*
 * Binds the activity_splash layout to typed fields. inflate creates the views and passes the root
 * to bind, which looks up bgWebView, loadImg, logo, openAds and progressBar in that order among
 * the root's descendants. It returns the binding only when all five are found, casting the root to
 * FrameLayout last; otherwise it throws NullPointerException with the resource name of the first
 * one missing.
 */
package com.garnolio.fj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnolio.fj.R;

/**
 * Holds the views of activity_splash. Every field is non-null once bind returns, because bind
 * throws instead of building a partial binding.
 */
public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView bgWebView;

  @NonNull
  public final ImageView loadImg;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final FrameLayout openAds;

  @NonNull
  public final ProgressBar progressBar;

  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull WebView bgWebView,
      @NonNull ImageView loadImg, @NonNull ImageView logo, @NonNull FrameLayout openAds,
      @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.bgWebView = bgWebView;
    this.loadImg = loadImg;
    this.logo = logo;
    this.openAds = openAds;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent lends the root its layout params while attaching is left to the next step, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bgWebView;
      // Each found view is kept in a local so the constructor call below receives them all at
      // once; id is set before each lookup so that a break reports the right one.
      WebView bgWebView = ViewBindings.findChildViewById(rootView, id);
      if (bgWebView == null) {
        break missingId;
      }

      id = R.id.loadImg;
      ImageView loadImg = ViewBindings.findChildViewById(rootView, id);
      if (loadImg == null) {
        break missingId;
      }

      // If logo and progressBar are both missing, the break happens here and only logo is named.
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.openAds;
      FrameLayout openAds = ViewBindings.findChildViewById(rootView, id);
      if (openAds == null) {
        break missingId;
      }

      id = R.id.progressBar;
      // A view under this id that is not a ProgressBar fails the cast with ClassCastException
      // instead.
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      return new ActivitySplashBinding((FrameLayout) rootView, bgWebView, loadImg, logo, openAds,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
