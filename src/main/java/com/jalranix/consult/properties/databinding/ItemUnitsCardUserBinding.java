/*
 * Gives typed access to the views of the item_units_card_user layout, which has a CardView root
 * and fourteen required child views. These are the same views ItemUnitsCardBinding binds, except
 * editButton. inflate inflates the layout, attaches it to a parent only on request, and passes the
 * root to bind. bind finds each child by id in a fixed order and returns a binding only if all are
 * present; otherwise it throws NullPointerException naming the first missing id. Fields are final
 * and set only in the private constructor.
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

/**
 * Provides direct access to all the views within a single layout
 * configuration. Instances of this class should be obtained through
 * {@link #inflate(LayoutInflater)} or {@link #inflate(LayoutInflater, ViewGroup, boolean)} or
 * {@link #bind(View)}, rather than through constructor.
 */
public final class ItemUnitsCardUserBinding implements ViewBinding {
  /**
   * The card root that bind cast to CardView; getRoot returns it.
   */
  private final CardView rootView;

  public final LinearLayout actionButtonsLayout;

  public final LinearLayout additionalInfoLayout;

  public final TextView bedrooms;

  public final TextView currentPrice;

  public final TextView minPrice;

  public final TextView statusBadge;

  public final TextView unitCategory;

  public final TextView unitDetails;

  public final ImageView unitIcon;

  public final TextView unitId;

  public final TextView unitLocation;

  public final TextView unitName;

  public final TextView unitSize;

  public final MaterialButton viewButton;

  /**
   * Called only by bind once all fourteen lookups have returned views, so no public field is null.
   */
  private ItemUnitsCardUserBinding(CardView rootView, LinearLayout actionButtonsLayout,
      LinearLayout additionalInfoLayout, TextView bedrooms, TextView currentPrice,
      TextView minPrice, TextView statusBadge, TextView unitCategory, TextView unitDetails,
      ImageView unitIcon, TextView unitId, TextView unitLocation, TextView unitName,
      TextView unitSize, MaterialButton viewButton) {
    this.rootView = rootView;
    this.actionButtonsLayout = actionButtonsLayout;
    this.additionalInfoLayout = additionalInfoLayout;
    this.bedrooms = bedrooms;
    this.currentPrice = currentPrice;
    this.minPrice = minPrice;
    this.statusBadge = statusBadge;
    this.unitCategory = unitCategory;
    this.unitDetails = unitDetails;
    this.unitIcon = unitIcon;
    this.unitId = unitId;
    this.unitLocation = unitLocation;
    this.unitName = unitName;
    this.unitSize = unitSize;
    this.viewButton = viewButton;
  }

  /**
   * Exposes the root as CardView so card setters need no cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the card comes back unattached, and layout params for its root are not
   * generated until a container adds it.
   */
  @NonNull
  public static ItemUnitsCardUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUnitsCardUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the card root as the return value even when attaching, because inflate
    // with true returns the parent, not the card.
    View root = inflater.inflate(R.layout.item_units_card_user, parent, false);
    // parent must be non-null when attachToParent is true; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view passed in must be the item_units_card_user root; every child is required, and the
   * CardView cast runs only after all lookups pass.
   */
  @NonNull
  public static ItemUnitsCardUserBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after an early exit it names the missing view.
    int id;
    // Any failed lookup jumps past the constructor to the error path below; the return at the end
    // of the block is reached only when every lookup has succeeded.
    missingId: {
      id = R.id.actionButtonsLayout;
      // A null here means no view with this id was found under rootView.
      LinearLayout actionButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonsLayout == null) {
        break missingId;
      }

      id = R.id.additionalInfoLayout;
      LinearLayout additionalInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoLayout == null) {
        break missingId;
      }

      id = R.id.bedrooms;
      TextView bedrooms = ViewBindings.findChildViewById(rootView, id);
      if (bedrooms == null) {
        break missingId;
      }

      id = R.id.currentPrice;
      TextView currentPrice = ViewBindings.findChildViewById(rootView, id);
      if (currentPrice == null) {
        break missingId;
      }

      id = R.id.minPrice;
      TextView minPrice = ViewBindings.findChildViewById(rootView, id);
      if (minPrice == null) {
        break missingId;
      }

      id = R.id.statusBadge;
      TextView statusBadge = ViewBindings.findChildViewById(rootView, id);
      if (statusBadge == null) {
        break missingId;
      }

      id = R.id.unitCategory;
      TextView unitCategory = ViewBindings.findChildViewById(rootView, id);
      if (unitCategory == null) {
        break missingId;
      }

      id = R.id.unitDetails;
      TextView unitDetails = ViewBindings.findChildViewById(rootView, id);
      if (unitDetails == null) {
        break missingId;
      }

      id = R.id.unitIcon;
      ImageView unitIcon = ViewBindings.findChildViewById(rootView, id);
      if (unitIcon == null) {
        break missingId;
      }

      id = R.id.unitId;
      TextView unitId = ViewBindings.findChildViewById(rootView, id);
      if (unitId == null) {
        break missingId;
      }

      id = R.id.unitLocation;
      TextView unitLocation = ViewBindings.findChildViewById(rootView, id);
      if (unitLocation == null) {
        break missingId;
      }

      id = R.id.unitName;
      TextView unitName = ViewBindings.findChildViewById(rootView, id);
      if (unitName == null) {
        break missingId;
      }

      id = R.id.unitSize;
      TextView unitSize = ViewBindings.findChildViewById(rootView, id);
      if (unitSize == null) {
        break missingId;
      }

      id = R.id.viewButton;
      MaterialButton viewButton = ViewBindings.findChildViewById(rootView, id);
      if (viewButton == null) {
        break missingId;
      }

      // Order matters for the report: if unitCategory and unitIcon are both absent, unitCategory
      // is checked first, so only it is named. A non-CardView root reaching this cast throws
      // ClassCastException.
      return new ItemUnitsCardUserBinding((CardView) rootView, actionButtonsLayout,
          additionalInfoLayout, bedrooms, currentPrice, minPrice, statusBadge, unitCategory,
          unitDetails, unitIcon, unitId, unitLocation, unitName, unitSize, viewButton);
    }
    // Gives the full name, for example "com.jalranix.consult.properties:id/unitName", in the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException rather than a dedicated type, so callers must
    // catch it to handle a layout without one of these ids.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
