/*
 * Holds typed references to the children of an inflated settings layout whose root is a
 * LinearLayout: a back ImageView, header, title and description TextViews, and a container with
 * four password slots, each made of a dot View, an EditText and an underline View. An instance
 * comes only from bind. Callers can call bind on an existing view, or call inflate, which inflates
 * R.layout.activity_setting_young, optionally attaches it, and then binds it. bind checks every id
 * before calling the private constructor and throws a NullPointerException naming the first
 * missing id, so no field of a built instance is null.
 */
package com.garnolio.fj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnolio.fj.R;

public final class ActivitySettingYoungBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to LinearLayout; getRoot returns this same object for the life
   * of the binding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView header;

  @NonNull
  public final LinearLayout passwordSlotContainer;

  /**
   * The twelve slot fields form four sets indexed 0 to 3: slotDotN, slotEditN and slotLineN come
   * from ids slot_dot_N, slot_edit_N and slot_line_N, so the digit matches across the three names.
   */
  @NonNull
  public final View slotDot0;

  @NonNull
  public final View slotDot1;

  @NonNull
  public final View slotDot2;

  @NonNull
  public final View slotDot3;

  @NonNull
  public final EditText slotEdit0;

  @NonNull
  public final EditText slotEdit1;

  @NonNull
  public final EditText slotEdit2;

  @NonNull
  public final EditText slotEdit3;

  @NonNull
  public final View slotLine0;

  @NonNull
  public final View slotLine1;

  @NonNull
  public final View slotLine2;

  @NonNull
  public final View slotLine3;

  @NonNull
  public final TextView title;

  /**
   * Reached only from bind after each argument has passed a null check; it stores references and
   * touches no view state.
   */
  private ActivitySettingYoungBinding(@NonNull LinearLayout rootView, @NonNull ImageView back,
      @NonNull TextView description, @NonNull TextView header,
      @NonNull LinearLayout passwordSlotContainer, @NonNull View slotDot0, @NonNull View slotDot1,
      @NonNull View slotDot2, @NonNull View slotDot3, @NonNull EditText slotEdit0,
      @NonNull EditText slotEdit1, @NonNull EditText slotEdit2, @NonNull EditText slotEdit3,
      @NonNull View slotLine0, @NonNull View slotLine1, @NonNull View slotLine2,
      @NonNull View slotLine3, @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.description = description;
    this.header = header;
    this.passwordSlotContainer = passwordSlotContainer;
    this.slotDot0 = slotDot0;
    this.slotDot1 = slotDot1;
    this.slotDot2 = slotDot2;
    this.slotDot3 = slotDot3;
    this.slotEdit0 = slotEdit0;
    this.slotEdit1 = slotEdit1;
    this.slotEdit2 = slotEdit2;
    this.slotEdit3 = slotEdit3;
    this.slotLine0 = slotLine0;
    this.slotLine1 = slotLine1;
    this.slotLine2 = slotLine2;
    this.slotLine3 = slotLine3;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the caller must place getRoot() in a window
   * or container itself.
   */
  @NonNull
  public static ActivitySettingYoungBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingYoungBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false as the last argument makes the inflater return the layout's own root rather
    // than parent; parent, when non-null, only supplies layout params.
    View root = inflater.inflate(R.layout.activity_setting_young, parent, false);
    // With attachToParent true, parent must be non-null or addView throws; the view is attached
    // before bind runs, so it stays attached if bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingYoungBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The lookup order only decides which id is reported when several are missing; for example,
      // with description and title both absent, the message names description because it is
      // checked first.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.header;
      TextView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.password_slot_container;
      LinearLayout passwordSlotContainer = ViewBindings.findChildViewById(rootView, id);
      if (passwordSlotContainer == null) {
        break missingId;
      }

      id = R.id.slot_dot_0;
      View slotDot0 = ViewBindings.findChildViewById(rootView, id);
      if (slotDot0 == null) {
        break missingId;
      }

      id = R.id.slot_dot_1;
      View slotDot1 = ViewBindings.findChildViewById(rootView, id);
      if (slotDot1 == null) {
        break missingId;
      }

      id = R.id.slot_dot_2;
      View slotDot2 = ViewBindings.findChildViewById(rootView, id);
      if (slotDot2 == null) {
        break missingId;
      }

      id = R.id.slot_dot_3;
      View slotDot3 = ViewBindings.findChildViewById(rootView, id);
      if (slotDot3 == null) {
        break missingId;
      }

      id = R.id.slot_edit_0;
      EditText slotEdit0 = ViewBindings.findChildViewById(rootView, id);
      if (slotEdit0 == null) {
        break missingId;
      }

      id = R.id.slot_edit_1;
      EditText slotEdit1 = ViewBindings.findChildViewById(rootView, id);
      if (slotEdit1 == null) {
        break missingId;
      }

      id = R.id.slot_edit_2;
      EditText slotEdit2 = ViewBindings.findChildViewById(rootView, id);
      if (slotEdit2 == null) {
        break missingId;
      }

      id = R.id.slot_edit_3;
      EditText slotEdit3 = ViewBindings.findChildViewById(rootView, id);
      if (slotEdit3 == null) {
        break missingId;
      }

      id = R.id.slot_line_0;
      View slotLine0 = ViewBindings.findChildViewById(rootView, id);
      if (slotLine0 == null) {
        break missingId;
      }

      id = R.id.slot_line_1;
      View slotLine1 = ViewBindings.findChildViewById(rootView, id);
      if (slotLine1 == null) {
        break missingId;
      }

      id = R.id.slot_line_2;
      View slotLine2 = ViewBindings.findChildViewById(rootView, id);
      if (slotLine2 == null) {
        break missingId;
      }

      id = R.id.slot_line_3;
      View slotLine3 = ViewBindings.findChildViewById(rootView, id);
      if (slotLine3 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups found a view; the cast requires rootView itself to
      // be a LinearLayout, otherwise ClassCastException is thrown here.
      return new ActivitySettingYoungBinding((LinearLayout) rootView, back, description, header,
          passwordSlotContainer, slotDot0, slotDot1, slotDot2, slotDot3, slotEdit0, slotEdit1,
          slotEdit2, slotEdit3, slotLine0, slotLine1, slotLine2, slotLine3, title);
    }
    // id still holds the value assigned just before the failed lookup, and getResourceName expands
    // it to the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
