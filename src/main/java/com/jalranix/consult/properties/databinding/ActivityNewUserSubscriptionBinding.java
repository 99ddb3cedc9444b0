/*
 * Binds the views of the activity_new_user_subscription layout to typed public fields, so callers
 * can reach them without doing their own id lookups. The inflate methods inflate that layout and
 * hand its root to bind, and bind can also be called directly on a tree that is already inflated.
 * bind looks up eighteen child views by id in a fixed order. It stops at the first one it cannot
 * find and throws with that view's resource name, so a binding is built only when all eighteen are
 * found. The instance holds no other state, and getRoot returns the CoordinatorLayout at the top
 * of the layout.
 */
package com.jalranix.consult.properties.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;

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

/**
 * Every field is final and set once in the private constructor, so a binding stays tied to the
 * view tree it was built from; a newly inflated tree needs a new instance.
 */
public final class ActivityNewUserSubscriptionBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with its CoordinatorLayout type, so callers need no
   * cast.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * Each public view field is non-null once the object exists, because bind calls the constructor
   * only after every lookup has returned a view.
   */
  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final TextInputEditText etAccountNumber;

  @NonNull
  public final TextInputEditText etAmount;

  @NonNull
  public final TextInputEditText etCycleDays;

  /**
   * Declared as AutoCompleteTextView rather than TextInputEditText, because the lookup result is
   * assigned to this type; if the layout puts a view of another class at this id, bind throws
   * ClassCastException.
   */
  @NonNull
  public final AutoCompleteTextView etPaymentMode;

  @NonNull
  public final TextInputEditText etPaymentReference;

  @NonNull
  public final TextInputEditText etSubscriptionDetails;

  @NonNull
  public final AutoCompleteTextView etSubscriptionName;

  @NonNull
  public final SwitchMaterial switchAutoRenew;

  @NonNull
  public final TextInputLayout tilAccountNumber;

  @NonNull
  public final TextInputLayout tilAmount;

  @NonNull
  public final TextInputLayout tilCycleDays;

  @NonNull
  public final TextInputLayout tilPaymentMode;

  @NonNull
  public final TextInputLayout tilPaymentReference;

  @NonNull
  public final TextInputLayout tilSubscriptionDetails;

  @NonNull
  public final TextInputLayout tilSubscriptionName;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Private, so instances come only from bind, which guarantees that every argument is non-null;
   * the constructor only stores them.
   */
  private ActivityNewUserSubscriptionBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnSave,
      @NonNull TextInputEditText etAccountNumber, @NonNull TextInputEditText etAmount,
      @NonNull TextInputEditText etCycleDays, @NonNull AutoCompleteTextView etPaymentMode,
      @NonNull TextInputEditText etPaymentReference,
      @NonNull TextInputEditText etSubscriptionDetails,
      @NonNull AutoCompleteTextView etSubscriptionName, @NonNull SwitchMaterial switchAutoRenew,
      @NonNull TextInputLayout tilAccountNumber, @NonNull TextInputLayout tilAmount,
      @NonNull TextInputLayout tilCycleDays, @NonNull TextInputLayout tilPaymentMode,
      @NonNull TextInputLayout tilPaymentReference,
      @NonNull TextInputLayout tilSubscriptionDetails,
      @NonNull TextInputLayout tilSubscriptionName, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnSave = btnSave;
    this.etAccountNumber = etAccountNumber;
    this.etAmount = etAmount;
    this.etCycleDays = etCycleDays;
    this.etPaymentMode = etPaymentMode;
    this.etPaymentReference = etPaymentReference;
    this.etSubscriptionDetails = etSubscriptionDetails;
    this.etSubscriptionName = etSubscriptionName;
    this.switchAutoRenew = switchAutoRenew;
    this.tilAccountNumber = tilAccountNumber;
    this.tilAmount = tilAmount;
    this.tilCycleDays = tilCycleDays;
    this.tilPaymentMode = tilPaymentMode;
    this.tilPaymentReference = tilPaymentReference;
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
  public static ActivityNewUserSubscriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root gets no LayoutParams from a container
    // until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewUserSubscriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build LayoutParams of the parent's
    // type for the root, while still returning the root itself rather than the parent; attaching
    // is done separately below.
    View root = inflater.inflate(R.layout.activity_new_user_subscription, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because addView is called on it
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewUserSubscriptionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this labeled block to the exception code after it, with its id
    // still in id; reaching the return inside means every lookup succeeded.
    missingId: {
      // Lookups run in this fixed order, so when several views are missing only the first one in
      // this order is reported; for example, with both btnSave and toolbar absent, the message
      // names btnSave.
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

      id = R.id.etAccountNumber;
      TextInputEditText etAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (etAccountNumber == null) {
        break missingId;
      }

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

      id = R.id.etPaymentMode;
      AutoCompleteTextView etPaymentMode = ViewBindings.findChildViewById(rootView, id);
      if (etPaymentMode == null) {
        break missingId;
      }

      id = R.id.etPaymentReference;
      TextInputEditText etPaymentReference = ViewBindings.findChildViewById(rootView, id);
      if (etPaymentReference == null) {
        break missingId;
      }

      id = R.id.etSubscriptionDetails;
      TextInputEditText etSubscriptionDetails = ViewBindings.findChildViewById(rootView, id);
      if (etSubscriptionDetails == null) {
        break missingId;
      }

      id = R.id.etSubscriptionName;
      AutoCompleteTextView etSubscriptionName = ViewBindings.findChildViewById(rootView, id);
      if (etSubscriptionName == null) {
        break missingId;
      }

      id = R.id.switchAutoRenew;
      SwitchMaterial switchAutoRenew = ViewBindings.findChildViewById(rootView, id);
      if (switchAutoRenew == null) {
        break missingId;
      }

      id = R.id.tilAccountNumber;
      TextInputLayout tilAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (tilAccountNumber == null) {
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

      id = R.id.tilPaymentMode;
      TextInputLayout tilPaymentMode = ViewBindings.findChildViewById(rootView, id);
      if (tilPaymentMode == null) {
        break missingId;
      }

      id = R.id.tilPaymentReference;
      TextInputLayout tilPaymentReference = ViewBindings.findChildViewById(rootView, id);
      if (tilPaymentReference == null) {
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

      // The root is cast only after every child has been found, so a root that is not a
      // CoordinatorLayout throws ClassCastException here instead of the missing-view
      // NullPointerException.
      return new ActivityNewUserSubscriptionBinding((CoordinatorLayout) rootView, btnCancel, btnSave,
          etAccountNumber, etAmount, etCycleDays, etPaymentMode, etPaymentReference,
          etSubscriptionDetails, etSubscriptionName, switchAutoRenew, tilAccountNumber, tilAmount,
          tilCycleDays, tilPaymentMode, tilPaymentReference, tilSubscriptionDetails,
          tilSubscriptionName, toolbar);
    }
    // The name has the form package:type/entry. For example, a missing btnSave gives
    // com.jalranix.consult.properties:id/btnSave.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
