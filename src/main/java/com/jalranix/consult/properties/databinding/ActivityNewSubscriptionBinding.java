/*
 * Binds the activity_new_subscription layout, rooted in a CoordinatorLayout, to twelve required
 * child views: two buttons, four TextInputEditTexts, four TextInputLayouts, a SwitchMaterial and a
 * toolbar. inflate builds the tree from the layout resource, optionally adds it to a parent, and
 * passes the root to bind. bind looks up each id in a fixed order. It either returns a binding
 * with every field filled or throws NullPointerException naming the first id without a view.
 * Fields are final and set only in the private constructor.
 */
package com.jalranix.consult.properties.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalranix.consult.properties.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityNewSubscriptionBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnSave;

  /**
   * Each et field has a til field with the same name suffix, but bind looks them up separately, so
   * each needs its own id in the layout.
   */
  @NonNull
  public final TextInputEditText etAmount;

  @NonNull
  public final TextInputEditText etCycleDays;

  @NonNull
  public final TextInputEditText etSubscriptionDetails;

  @NonNull
  public final TextInputEditText etSubscriptionName;

  @NonNull
  public final SwitchMaterial switchAutoRenew;

  @NonNull
  public final TextInputLayout tilAmount;

  @NonNull
  public final TextInputLayout tilCycleDays;

  @NonNull
  public final TextInputLayout tilSubscriptionDetails;

  @NonNull
  public final TextInputLayout tilSubscriptionName;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so instances come only from bind. Many arguments share a type (four
   * TextInputEditTexts, four TextInputLayouts), so swapping two in the call would compile and
   * silently bind the wrong views.
   */
  private ActivityNewSubscriptionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnSave,
      @NonNull TextInputEditText etAmount, @NonNull TextInputEditText etCycleDays,
      @NonNull TextInputEditText etSubscriptionDetails, @NonNull TextInputEditText etSubscriptionName,
      @NonNull SwitchMaterial switchAutoRenew, @NonNull TextInputLayout tilAmount,
      @NonNull TextInputLayout tilCycleDays, @NonNull TextInputLayout tilSubscriptionDetails,
      @NonNull TextInputLayout tilSubscriptionName, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.etAmount = etAmount;
    this.etCycleDays = etCycleDays;
    this.etSubscriptionDetails = etSubscriptionDetails;
    this.etSubscriptionName = etSubscriptionName;
    this.switchAutoRenew = switchAutoRenew;
    this.tilAmount = tilAmount;
    this.tilCycleDays = tilCycleDays;
    this.tilSubscriptionDetails = tilSubscriptionDetails;
    this.tilSubscriptionName = tilSubscriptionName;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since addView is called on it after
   * inflation.
   */
  @NonNull
  public static ActivityNewSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the new root rather than parent, so bind
    // receives the layout's own CoordinatorLayout.
    View root = inflater.inflate(R.layout.activity_new_subscription, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewSubscriptionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out to the error code below with id still set to the id that
    // returned null.
    missingId: {
      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      // The four edit texts are looked up before the switch and the four layouts. If an et view
      // and a til view are both missing, the message names the et id.
      id = R.id.etAmount;
      TextInputEditText etAmount = ViewBindings.findChildViewById(rootView, id);
      if (etAmount == null) {
        break missingId;
      }

      id = R.id.etCycleDays;
      TextInputEditText etCycleDays = ViewBindings.findChildViewById(rootView, id);
      if (etCycleDays == null) {
        break missingId;
      }

      id = R.id.etSubscriptionDetails;
      TextInputEditText etSubscriptionDetails = ViewBindings.findChildViewById(rootView, id);
      if (etSubscriptionDetails == null) {
        break missingId;
      }

      id = R.id.etSubscriptionName;
      TextInputEditText etSubscriptionName = ViewBindings.findChildViewById(rootView, id);
      if (etSubscriptionName == null) {
        break missingId;
      }

      id = R.id.switchAutoRenew;
      SwitchMaterial switchAutoRenew = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoRenew == null) {
        break missingId;
      }

      id = R.id.tilAmount;
      TextInputLayout tilAmount = ViewBindings.findChildViewById(rootView, id);
      if (tilAmount == null) {
        break missingId;
      }

      id = R.id.tilCycleDays;
      TextInputLayout tilCycleDays = ViewBindings.findChildViewById(rootView, id);
      if (tilCycleDays == null) {
        break missingId;
      }

      id = R.id.tilSubscriptionDetails;
      TextInputLayout tilSubscriptionDetails = ViewBindings.findChildViewById(rootView, id);
      if (tilSubscriptionDetails == null) {
        break missingId;
      }

      id = R.id.tilSubscriptionName;
      TextInputLayout tilSubscriptionName = ViewBindings.findChildViewById(rootView, id);
      if (tilSubscriptionName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all twelve lookups passed; the CoordinatorLayout cast throws
      // ClassCastException if the layout's root has another type.
      return new ActivityNewSubscriptionBinding((CoordinatorLayout) rootView, btnCancel, btnSave,
          etAmount, etCycleDays, etSubscriptionDetails, etSubscriptionName, switchAutoRenew,
          tilAmount, tilCycleDays, tilSubscriptionDetails, tilSubscriptionName, toolbar);
    }
    // Turns the failing numeric id into its package:type/entry name for the exception message; an
    // id unknown to the root's resources makes this call throw Resources.NotFoundException
    // instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
