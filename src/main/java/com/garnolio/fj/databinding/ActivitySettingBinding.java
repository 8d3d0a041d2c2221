/*
 * Gives typed access to the views of the activity_setting layout. inflate builds the tree from the
 * layout first, then bind looks up twelve child views by id in alphabetical field order. Once all
 * are non-null, bind stores them with the LinearLayout root in a new binding, which holds nothing
 * besides these final references. A missing view makes bind throw a NullPointerException naming
 * the first absent id, so no binding with a null field is ever returned.
 */
package com.garnolio.fj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.garnolio.fj.R;

public final class ActivitySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Most entries are bound as whole LinearLayout rows, while consent_status and young_status are
   * separate TextViews, so row and status text are reached through different fields.
   */
  @NonNull
  public final LinearLayout accountSecurityLayout;

  @NonNull
  public final LinearLayout agreementLayout;

  @NonNull
  public final ImageView back;

  @NonNull
  public final LinearLayout consentLayout;

  @NonNull
  public final TextView consentStatus;

  @NonNull
  public final LinearLayout feedbackLayout;

  @NonNull
  public final LinearLayout logoutLayout;

  @NonNull
  public final LinearLayout privacyLayout;

  @NonNull
  public final LinearLayout thirdPartyLayout;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout youngLayout;

  @NonNull
  public final TextView youngStatus;

  /**
   * Private, so bind is the only way to build an instance. The twelve views plus the root arrive
   * in the same order bind passes them, and because most are LinearLayouts, a swapped pair would
   * still compile.
   */
  private ActivitySettingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout accountSecurityLayout, @NonNull LinearLayout agreementLayout,
      @NonNull ImageView back, @NonNull LinearLayout consentLayout,
      @NonNull TextView consentStatus, @NonNull LinearLayout feedbackLayout,
      @NonNull LinearLayout logoutLayout, @NonNull LinearLayout privacyLayout,
      @NonNull LinearLayout thirdPartyLayout, @NonNull TextView title,
      @NonNull LinearLayout youngLayout, @NonNull TextView youngStatus) {
    this.rootView = rootView;
    this.accountSecurityLayout = accountSecurityLayout;
    this.agreementLayout = agreementLayout;
    this.back = back;
    this.consentLayout = consentLayout;
    this.consentStatus = consentStatus;
    this.feedbackLayout = feedbackLayout;
    this.logoutLayout = logoutLayout;
    this.privacyLayout = privacyLayout;
    this.thirdPartyLayout = thirdPartyLayout;
    this.title = title;
    this.youngLayout = youngLayout;
    this.youngStatus = youngStatus;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned View as the layout root. When attachToParent is true,
    // parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.activity_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws with the root already attached to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySettingBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first missing view.
    int id;
    // If young_layout were the only missing view, the first ten lookups succeed, id becomes
    // R.id.young_layout, the null result breaks out, and young_status is never looked up.
    missingId: {
      id = R.id.account_security_layout;
      LinearLayout accountSecurityLayout = ViewBindings.findChildViewById(rootView, id);
      if (accountSecurityLayout == null) {
        break missingId;
      }

      id = R.id.agreement_layout;
      LinearLayout agreementLayout = ViewBindings.findChildViewById(rootView, id);
      if (agreementLayout == null) {
        break missingId;
      }

      id = R.id.back;
      // A view with this id that is not an ImageView throws ClassCastException at this assignment
      // rather than counting as missing.
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.consent_layout;
      LinearLayout consentLayout = ViewBindings.findChildViewById(rootView, id);
      if (consentLayout == null) {
        break missingId;
      }

      id = R.id.consent_status;
      TextView consentStatus = ViewBindings.findChildViewById(rootView, id);
      if (consentStatus == null) {
        break missingId;
      }

      id = R.id.feedback_layout;
      LinearLayout feedbackLayout = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLayout == null) {
        break missingId;
      }

      id = R.id.logout_layout;
      LinearLayout logoutLayout = ViewBindings.findChildViewById(rootView, id);
      if (logoutLayout == null) {
        break missingId;
      }

      id = R.id.privacy_layout;
      LinearLayout privacyLayout = ViewBindings.findChildViewById(rootView, id);
      if (privacyLayout == null) {
        break missingId;
      }

      id = R.id.third_party_layout;
      LinearLayout thirdPartyLayout = ViewBindings.findChildViewById(rootView, id);
      if (thirdPartyLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.young_layout;
      LinearLayout youngLayout = ViewBindings.findChildViewById(rootView, id);
      if (youngLayout == null) {
        break missingId;
      }

      id = R.id.young_status;
      TextView youngStatus = ViewBindings.findChildViewById(rootView, id);
      if (youngStatus == null) {
        break missingId;
      }

      // Casts rootView to LinearLayout only here, after every lookup has passed.
      return new ActivitySettingBinding((LinearLayout) rootView, accountSecurityLayout,
          agreementLayout, back, consentLayout, consentStatus, feedbackLayout, logoutLayout,
          privacyLayout, thirdPartyLayout, title, youngLayout, youngStatus);
    }
    // id is the id that failed, reported in package:type/entry form, e.g.
    // "com.garnolio.fj:id/young_status".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
