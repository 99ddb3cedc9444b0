/*
 * Gives typed access to the views of the item_units_card layout, which has a CardView root and
 * fifteen required child views. Both inflate overloads inflate R.layout.item_units_card, attach it
 * to a parent only when asked, and pass the root to bind. bind looks up every child by id in a
 * fixed order. It returns a binding only when all fifteen lookups succeed; otherwise it throws
 * NullPointerException naming the first missing id. All fields are final and set once in the
 * private constructor.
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
public final class ItemUnitsCardBinding implements ViewBinding {
  /**
   * Holds the view bind received, cast to CardView; getRoot returns it unchanged.
   */
  private final CardView rootView;

  public final LinearLayout actionButtonsLayout;

  public final LinearLayout additionalInfoLayout;

  public final TextView bedrooms;

  public final TextView currentPrice;

  public final MaterialButton editButton;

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
   * Reached only from bind after every lookup succeeded, so each public field refers to a real
   * view in the card.
   */
  private ItemUnitsCardBinding(CardView rootView, LinearLayout actionButtonsLayout,
      LinearLayout additionalInfoLayout, TextView bedrooms, TextView currentPrice,
      MaterialButton editButton, TextView minPrice, TextView statusBadge, TextView unitCategory,
      TextView unitDetails, ImageView unitIcon, TextView unitId, TextView unitLocation,
      TextView unitName, TextView unitSize, MaterialButton viewButton) {
    this.rootView = rootView;
    this.actionButtonsLayout = actionButtonsLayout;
    this.additionalInfoLayout = additionalInfoLayout;
    this.bedrooms = bedrooms;
    this.currentPrice = currentPrice;
    this.editButton = editButton;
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
   * Returns CardView rather than View, so card setters are available without casting.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the card is returned detached and its root layout params stay
   * unresolved until it is added to a container.
   */
  @NonNull
  public static ItemUnitsCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUnitsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the returned view is the card root; passing true would
    // make inflate return parent, and bind would search the wrong view.
    View root = inflater.inflate(R.layout.item_units_card, parent, false);
    // A true flag with a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The given view must be the item_units_card root; each required id is looked up under it, and
   * the CardView cast is applied only after all of them are found.
   */
  @NonNull
  public static ItemUnitsCardBinding bind(@NonNull View rootView) {
    // Tracks the id currently being looked up, so the error path can name the one that failed.
    int id;
    // Breaking out of this block is the only route to the exception; success leaves through the
    // return at its end.
    missingId: {
      id = R.id.actionButtonsLayout;
      // A null result means this id is absent from the views under rootView.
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

      id = R.id.editButton;
      MaterialButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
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

      // Checks stop at the first gap in field-name order: with both minPrice and unitSize absent,
      // minPrice fails first and unitSize is never checked. A root that is not a CardView fails
      // this cast with ClassCastException.
      return new ItemUnitsCardBinding((CardView) rootView, actionButtonsLayout,
          additionalInfoLayout, bedrooms, currentPrice, editButton, minPrice, statusBadge,
          unitCategory, unitDetails, unitIcon, unitId, unitLocation, unitName, unitSize, viewButton);
    }
    // Reports the entry as package:type/entry, for example
    // "com.jalranix.consult.properties:id/unitSize".
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled as NullPointerException, so callers must catch that type to
    // handle an incomplete layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
