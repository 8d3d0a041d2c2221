/*
 * Maps the change-name layout to typed view fields. inflate builds the tree from
 * R.layout.activity_change_name and passes its root to bind. bind looks up twelve children by ID:
 * three EditTexts, two BlurOverlayLayouts and several image and text views. It stores them in a
 * new binding, or throws naming the first ID it could not find. getRoot returns the RelativeLayout
 * root.
 */
package com.garnolio.fj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnolio.fj.R;
import com.garnolio.fj.ui.widget.BlurOverlayLayout;

/**
 * Its fields are final and filled only by the private constructor, so a binding either has all
 * twelve views or is never created.
 */
public final class ActivityChangeNameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView back;

  @NonNull
  public final EditText bgPersona;

  @NonNull
  public final BlurOverlayLayout bgPersonaLock;

  @NonNull
  public final TextView button;

  @NonNull
  public final EditText exclusiveName;

  @NonNull
  public final TextView nameTitle;

  @NonNull
  public final TextView relationshipTitle;

  @NonNull
  public final EditText roleRelation;

  @NonNull
  public final BlurOverlayLayout roleRelationLock;

  @NonNull
  public final TextView tvRoleRelationLock;

  @NonNull
  public final TextView tvbgPersonaLock;

  /**
   * Copies the references in parameter order. bind must keep its argument list in the same order,
   * because many parameters share the TextView or EditText type.
   */
  private ActivityChangeNameBinding(@NonNull RelativeLayout rootView, @NonNull ImageView avatar,
      @NonNull ImageView back, @NonNull EditText bgPersona,
      @NonNull BlurOverlayLayout bgPersonaLock, @NonNull TextView button,
      @NonNull EditText exclusiveName, @NonNull TextView nameTitle,
      @NonNull TextView relationshipTitle, @NonNull EditText roleRelation,
      @NonNull BlurOverlayLayout roleRelationLock, @NonNull TextView tvRoleRelationLock,
      @NonNull TextView tvbgPersonaLock) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.back = back;
    this.bgPersona = bgPersona;
    this.bgPersonaLock = bgPersonaLock;
    this.button = button;
    this.exclusiveName = exclusiveName;
    this.nameTitle = nameTitle;
    this.relationshipTitle = relationshipTitle;
    this.roleRelation = roleRelation;
    this.roleRelationLock = roleRelationLock;
    this.tvRoleRelationLock = tvRoleRelationLock;
    this.tvbgPersonaLock = tvbgPersonaLock;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attach, so the caller owns placing the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false. Attaching happens only through the addView below, which
    // keeps root equal to the inflated layout's root.
    View root = inflater.inflate(R.layout.activity_change_name, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, since the method is called on parent.
      parent.addView(root);
    }
    // The same bind path is used for both attached and detached roots.
    return bind(root);
  }

  @NonNull
  public static ActivityChangeNameBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one breaks out and is reported by ID.
    int id;
    // A break from this labeled block skips the constructor call and jumps to the error path, with
    // id set to the lookup that failed.
    missingId: {
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bgPersona;
      EditText bgPersona = ViewBindings.findChildViewById(rootView, id);
      if (bgPersona == null) {
        break missingId;
      }

      id = R.id.bgPersonaLock;
      // Typed as the app's BlurOverlayLayout. A view with this ID of any other class makes this
      // assignment throw ClassCastException.
      BlurOverlayLayout bgPersonaLock = ViewBindings.findChildViewById(rootView, id);
      if (bgPersonaLock == null) {
        break missingId;
      }

      id = R.id.button;
      TextView button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.exclusiveName;
      EditText exclusiveName = ViewBindings.findChildViewById(rootView, id);
      if (exclusiveName == null) {
        break missingId;
      }

      id = R.id.nameTitle;
      TextView nameTitle = ViewBindings.findChildViewById(rootView, id);
      if (nameTitle == null) {
        break missingId;
      }

      id = R.id.relationshipTitle;
      TextView relationshipTitle = ViewBindings.findChildViewById(rootView, id);
      if (relationshipTitle == null) {
        break missingId;
      }

      id = R.id.roleRelation;
      EditText roleRelation = ViewBindings.findChildViewById(rootView, id);
      if (roleRelation == null) {
        break missingId;
      }

      id = R.id.roleRelationLock;
      BlurOverlayLayout roleRelationLock = ViewBindings.findChildViewById(rootView, id);
      if (roleRelationLock == null) {
        break missingId;
      }

      id = R.id.tvRoleRelationLock;
      TextView tvRoleRelationLock = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleRelationLock == null) {
        break missingId;
      }

      // This is the last lookup. If it fails, id holds R.id.tvbgPersonaLock and the message names
      // it, even though the eleven earlier views were found.
      id = R.id.tvbgPersonaLock;
      TextView tvbgPersonaLock = ViewBindings.findChildViewById(rootView, id);
      if (tvbgPersonaLock == null) {
        break missingId;
      }

      // Built only after all twelve views were found. The cast requires rootView to be a
      // RelativeLayout.
      return new ActivityChangeNameBinding((RelativeLayout) rootView, avatar, back, bgPersona,
          bgPersonaLock, button, exclusiveName, nameTitle, relationshipTitle, roleRelation,
          roleRelationLock, tvRoleRelationLock, tvbgPersonaLock);
    }
    // Turns the failing numeric ID into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
