/*
 * Gives typed, non-null references to the 11 views of the subscriptions_user_card layout, rooted
 * in a CardView, using the same inflate-then-bind path as SubscriptionsCardBinding. It has no
 * additionalInfoLayout, createdDate, renewalsCount or subscribersCount, so the two card bindings
 * are not interchangeable even though many field names match. bind fails with NullPointerException
 * naming the first missing id, or with ClassCastException if the root is not a CardView.
 */
package com.jalranix.consult.properties.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalranix.consult.properties.R;
import com.google.android.material.button.MaterialButton;

public final class SubscriptionsUserCardBinding implements ViewBinding {
  /**
   * The CardView that bind casts the root to; getRoot returns it.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Final fields, filled only from lookups that bind has checked against null.
   */
  @NonNull
  public final LinearLayout actionButtonsLayout;

  @NonNull
  public final TextView cycleDays;

  @NonNull
  public final MaterialButton editButton;

  @NonNull
  public final TextView packageAmount;

  @NonNull
  public final TextView packageCode;

  @NonNull
  public final TextView packageDetails;

  @NonNull
  public final ImageView packageIcon;

  @NonNull
  public final TextView packageName;

  @NonNull
  public final TextView packageType;

  @NonNull
  public final TextView statusBadge;

  @NonNull
  public final MaterialButton viewButton;

  /**
   * Private, and called only by bind with arguments in the same order as these parameters. Most
   * are TextView, so a reorder still compiles and binds the wrong views.
   */
  private SubscriptionsUserCardBinding(@NonNull CardView rootView,
      @NonNull LinearLayout actionButtonsLayout, @NonNull TextView cycleDays,
      @NonNull MaterialButton editButton, @NonNull TextView packageAmount,
      @NonNull TextView packageCode, @NonNull TextView packageDetails,
      @NonNull ImageView packageIcon, @NonNull TextView packageName, @NonNull TextView packageType,
      @NonNull TextView statusBadge, @NonNull MaterialButton viewButton) {
    this.rootView = rootView;
    this.actionButtonsLayout = actionButtonsLayout;
    this.cycleDays = cycleDays;
    this.editButton = editButton;
    this.packageAmount = packageAmount;
    this.packageCode = packageCode;
    this.packageDetails = packageDetails;
    this.packageIcon = packageIcon;
    this.packageName = packageName;
    this.packageType = packageType;
    this.statusBadge = statusBadge;
    this.viewButton = viewButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionsUserCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller must add getRoot to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionsUserCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false supplies layout params without attaching; the add below is the
    // only attach.
    View root = inflater.inflate(R.layout.subscriptions_user_card, parent, false);
    // A true flag needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Bind runs after the attach, so a missing view leaves the card already added.
    return bind(root);
  }

  @NonNull
  public static SubscriptionsUserCardBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup so that the error names the view that failed; lookups stop at
    // the first null.
    missingId: {
      id = R.id.actionButtonsLayout;
      LinearLayout actionButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonsLayout == null) {
        break missingId;
      }

      id = R.id.cycleDays;
      TextView cycleDays = ViewBindings.findChildViewById(rootView, id);
      if (cycleDays == null) {
        break missingId;
      }

      id = R.id.editButton;
      MaterialButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.packageAmount;
      TextView packageAmount = ViewBindings.findChildViewById(rootView, id);
      if (packageAmount == null) {
        break missingId;
      }

      id = R.id.packageCode;
      TextView packageCode = ViewBindings.findChildViewById(rootView, id);
      if (packageCode == null) {
        break missingId;
      }

      id = R.id.packageDetails;
      TextView packageDetails = ViewBindings.findChildViewById(rootView, id);
      if (packageDetails == null) {
        break missingId;
      }

      id = R.id.packageIcon;
      ImageView packageIcon = ViewBindings.findChildViewById(rootView, id);
      if (packageIcon == null) {
        break missingId;
      }

      id = R.id.packageName;
      TextView packageName = ViewBindings.findChildViewById(rootView, id);
      if (packageName == null) {
        break missingId;
      }

      id = R.id.packageType;
      TextView packageType = ViewBindings.findChildViewById(rootView, id);
      if (packageType == null) {
        break missingId;
      }

      id = R.id.statusBadge;
      TextView statusBadge = ViewBindings.findChildViewById(rootView, id);
      if (statusBadge == null) {
        break missingId;
      }

      id = R.id.viewButton;
      MaterialButton viewButton = ViewBindings.findChildViewById(rootView, id);
      if (viewButton == null) {
        break missingId;
      }

      // Reached only when all 11 lookups succeed; the CardView cast is checked here, last.
      return new SubscriptionsUserCardBinding((CardView) rootView, actionButtonsLayout, cycleDays,
          editButton, packageAmount, packageCode, packageDetails, packageIcon, packageName,
          packageType, statusBadge, viewButton);
    }
    // For a missing viewButton the message ends with
    // "com.jalranix.consult.properties:id/viewButton".
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in lookup order appears in the message; once one lookup fails,
    // later views are not checked.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
