/*
 * Connects the view tree of fragment_home_select to typed fields: a ViewPager2 for the cards, the
 * project's ArcIndicatorView, two images and a TextView. inflate produces the tree, and bind
 * confirms five ids under the RelativeLayout root in a fixed order, throwing with the first id
 * that is absent. As a result, every field of a returned holder refers to a real view.
 */
package com.garnolio.fj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.garnolio.fj.R;
import com.garnolio.fj.ui.widget.ArcIndicatorView;

/**
 * Holds the views of fragment_home_select: the card pager, the arc indicator and the more-roles button.
 */
public final class FragmentHomeSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager2 cardViewPager;

  /**
   * The lookup result is assigned to ArcIndicatorView, so a view with this id of another class
   * makes bind fail with a ClassCastException.
   */
  @NonNull
  public final ArcIndicatorView arcIndicator;

  @NonNull
  public final ImageView cardArror;

  @NonNull
  public final ImageView indicatorDecoration;

  @NonNull
  public final TextView tvAll;

  private FragmentHomeSelectBinding(@NonNull RelativeLayout rootView, @NonNull ViewPager2 cardViewPager, @NonNull ArcIndicatorView arcIndicator, @NonNull ImageView cardArror, @NonNull ImageView indicatorDecoration, @NonNull TextView tvAll) {
    this.rootView = rootView;
    this.cardViewPager = cardViewPager;
    this.arcIndicator = arcIndicator;
    this.cardArror = cardArror;
    this.indicatorDecoration = indicatorDecoration;
    this.tvAll = tvAll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeSelectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is this layout's root; parent, when given,
    // only shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_home_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeSelectBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order cardViewPager, arcIndicator, cardArror, indicatorDecoration, tvAll.
    // The first null breaks out with id still set to that view's id.
    missingId: {
      id = R.id.cardViewPager;
      ViewPager2 cardViewPager = ViewBindings.findChildViewById(rootView, id);
      if (cardViewPager == null) {
        break missingId;
      }

      id = R.id.arcIndicator;
      ArcIndicatorView arcIndicator = ViewBindings.findChildViewById(rootView, id);
      if (arcIndicator == null) {
        break missingId;
      }

      id = R.id.cardArror;
      ImageView cardArror = ViewBindings.findChildViewById(rootView, id);
      if (cardArror == null) {
        break missingId;
      }

      id = R.id.indicatorDecoration;
      ImageView indicatorDecoration = ViewBindings.findChildViewById(rootView, id);
      if (indicatorDecoration == null) {
        break missingId;
      }

      id = R.id.tvAll;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
        break missingId;
      }

      // Every lookup succeeded; the cast requires the root to be a RelativeLayout.
      return new FragmentHomeSelectBinding((RelativeLayout) rootView, cardViewPager, arcIndicator, cardArror, indicatorDecoration, tvAll);
    }
    // Builds the message from the resource name of the absent id; when only tvAll is absent, it
    // ends in id/tvAll.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
