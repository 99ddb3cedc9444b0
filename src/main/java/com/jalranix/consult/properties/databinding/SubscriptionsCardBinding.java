/*
 * Gives typed, non-null references to the 15 views of the subscriptions_card layout, whose root is
 * a CardView. inflate builds the layout and passes its root to bind. bind looks up each id in a
 * fixed order and calls the private constructor only when every view is found; otherwise it throws
 * NullPointerException naming the missing id. The object keeps only these references, and getRoot
 * returns the card for the caller to place.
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

public final class SubscriptionsCardBinding implements ViewBinding {
  /**
   * Typed as CardView because bind casts the root to it before construction.
   */
  @NonNull
  private final CardView rootView;

  /**
   * The public fields are final and filled only from lookups that bind has checked, so none of
   * them is null on a built binding.
   */
  @NonNull
  public final LinearLayout actionButtonsLayout;

  @NonNull
  public final LinearLayout additionalInfoLayout;

  @NonNull
  public final TextView createdDate;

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
  public final TextView renewalsCount;

  @NonNull
  public final TextView statusBadge;

  @NonNull
  public final TextView subscribersCount;

  @NonNull
  public final MaterialButton viewButton;

  /**
   * Private and reached only from bind. Arguments are stored in the order bind passes them, and
   * since most are TextView, a swap in either list still compiles and binds the wrong view.
   */
  private SubscriptionsCardBinding(@NonNull CardView rootView,
      @NonNull LinearLayout actionButtonsLayout, @NonNull LinearLayout additionalInfoLayout,
      @NonNull TextView createdDate, @NonNull TextView cycleDays,
      @NonNull MaterialButton editButton, @NonNull TextView packageAmount,
      @NonNull TextView packageCode, @NonNull TextView packageDetails,
      @NonNull ImageView packageIcon, @NonNull TextView packageName, @NonNull TextView packageType,
      @NonNull TextView renewalsCount, @NonNull TextView statusBadge,
      @NonNull TextView subscribersCount, @NonNull MaterialButton viewButton) {
    this.rootView = rootView;
    this.actionButtonsLayout = actionButtonsLayout;
    this.additionalInfoLayout = additionalInfoLayout;
    this.createdDate = createdDate;
    this.cycleDays = cycleDays;
    this.editButton = editButton;
    this.packageAmount = packageAmount;
    this.packageCode = packageCode;
    this.packageDetails = packageDetails;
    this.packageIcon = packageIcon;
    this.packageName = packageName;
    this.packageType = packageType;
    this.renewalsCount = renewalsCount;
    this.statusBadge = statusBadge;
    this.subscribersCount = subscribersCount;
    this.viewButton = viewButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static SubscriptionsCardBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root gets no container layout params, and the caller must add
    // it to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubscriptionsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from it without adding the
    // card; the add happens at most once, below, and only when asked for.
    View root = inflater.inflate(R.layout.subscriptions_card, parent, false);
    // attachToParent true needs a non-null parent for this call.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding after the attach means that a missing-view exception leaves the card already in
    // parent.
    return bind(root);
  }

  @NonNull
  public static SubscriptionsCardBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // id is reassigned before every lookup; a lookup added without that step would make the error
    // name the view checked before it.
    missingId: {
      id = R.id.actionButtonsLayout;
      LinearLayout actionButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonsLayout == null) {
        break missingId;
      }

      id = R.id.additionalInfoLayout;
      LinearLayout additionalInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoLayout == null) {
        break missingId;
      }

      id = R.id.createdDate;
      TextView createdDate = ViewBindings.findChildViewById(rootView, id);
      if (createdDate == null) {
        break missingId;
      }

      id = R.id.cycleDays;
      TextView cycleDays = ViewBindings.findChildViewById(rootView, id);
      if (cycleDays == null) {
        break missingId;
      }

      id = R.id.editButton;
      // editButton and viewButton must be MaterialButton; a view of another class under either id
      // throws ClassCastException at the assignment instead of the missing-view error.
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

      id = R.id.renewalsCount;
      TextView renewalsCount = ViewBindings.findChildViewById(rootView, id);
      if (renewalsCount == null) {
        break missingId;
      }

      id = R.id.statusBadge;
      TextView statusBadge = ViewBindings.findChildViewById(rootView, id);
      if (statusBadge == null) {
        break missingId;
      }

      id = R.id.subscribersCount;
      TextView subscribersCount = ViewBindings.findChildViewById(rootView, id);
      if (subscribersCount == null) {
        break missingId;
      }

      id = R.id.viewButton;
      MaterialButton viewButton = ViewBindings.findChildViewById(rootView, id);
      if (viewButton == null) {
        break missingId;
      }

      // Reached only after all 15 lookups pass; a root that is not a CardView fails with
      // ClassCastException at this cast.
      return new SubscriptionsCardBinding((CardView) rootView, actionButtonsLayout,
          additionalInfoLayout, createdDate, cycleDays, editButton, packageAmount, packageCode,
          packageDetails, packageIcon, packageName, packageType, renewalsCount, statusBadge,
          subscribersCount, viewButton);
    }
    // For a missing statusBadge the message ends with
    // "com.jalranix.consult.properties:id/statusBadge". Only the first missing id, in lookup
    // order, is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding is returned; the exception is the only outcome once any view is missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
