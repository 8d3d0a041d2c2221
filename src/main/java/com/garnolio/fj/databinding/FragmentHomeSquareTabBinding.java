/*
 * Binds fragment_home_square_tab, a FrameLayout root holding one RecyclerView. inflate creates the
 * tree and bind looks up squareList. If the list is found the holder is built; if not, bind throws
 * a NullPointerException naming the id, so a returned holder always has a list to attach an
 * adapter to.
 */
package com.garnolio.fj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.garnolio.fj.R;

/**
 * Holds the views of fragment_home_square_tab: the list of the square tab.
 */
public final class FragmentHomeSquareTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView squareList;

  private FragmentHomeSquareTabBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView squareList) {
    this.rootView = rootView;
    this.squareList = squareList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeSquareTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeSquareTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated FrameLayout as the return value. Attaching happens only when asked
    // for, and then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_square_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeSquareTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.squareList;
      RecyclerView squareList = ViewBindings.findChildViewById(rootView, id);
      if (squareList == null) {
        break missingId;
      }

      // The single lookup succeeded; the root must be a FrameLayout for this cast.
      return new FragmentHomeSquareTabBinding((FrameLayout) rootView, squareList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
