/*
 * Gives typed access to the views of the item_sales_card layout, which has a CardView root and
 * seventeen required child views. The one-argument inflate passes a null parent to the
 * three-argument inflate. That method inflates the layout, attaches it to the parent only when
 * asked, and hands the root to bind. bind looks up each child by id in a fixed order and either
 * returns a binding holding all of them or throws NullPointerException naming the first id it
 * could not find. Every field is final and set only by the private constructor, so a binding keeps
 * the views found at bind time.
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
public final class ItemSalesCardBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it is given to CardView before storing it here, so
   * this always holds the card itself.
   */
  private final CardView rootView;

  public final LinearLayout actionButtonsLayout;

  public final LinearLayout additionalInfoLayout;

  public final TextView customerEmail;

  public final TextView customerMobile;

  public final TextView customerName;

  public final MaterialButton editButton;

  public final TextView itemName;

  public final TextView quantity;

  public final TextView saleDate;

  public final ImageView saleIcon;

  public final TextView saleModeBadge;

  public final TextView saleReference;

  public final TextView saleStatus;

  public final TextView saleTime;

  public final TextView sellingPrice;

  public final TextView totalAmount;

  public final MaterialButton viewButton;

  /**
   * Only bind calls this, and only after every lookup returned a view, so none of the public
   * fields is ever null.
   */
  private ItemSalesCardBinding(CardView rootView, LinearLayout actionButtonsLayout,
      LinearLayout additionalInfoLayout, TextView customerEmail, TextView customerMobile,
      TextView customerName, MaterialButton editButton, TextView itemName, TextView quantity,
      TextView saleDate, ImageView saleIcon, TextView saleModeBadge, TextView saleReference,
      TextView saleStatus, TextView saleTime, TextView sellingPrice, TextView totalAmount,
      MaterialButton viewButton) {
    this.rootView = rootView;
    this.actionButtonsLayout = actionButtonsLayout;
    this.additionalInfoLayout = additionalInfoLayout;
    this.customerEmail = customerEmail;
    this.customerMobile = customerMobile;
    this.customerName = customerName;
    this.editButton = editButton;
    this.itemName = itemName;
    this.quantity = quantity;
    this.saleDate = saleDate;
    this.saleIcon = saleIcon;
    this.saleModeBadge = saleModeBadge;
    this.saleReference = saleReference;
    this.saleStatus = saleStatus;
    this.saleTime = saleTime;
    this.sellingPrice = sellingPrice;
    this.totalAmount = totalAmount;
    this.viewButton = viewButton;
  }

  /**
   * Narrows ViewBinding's View return type to CardView, so callers can use card-specific setters
   * such as setCardElevation or setRadius without a cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, LayoutInflater cannot build layout params for the card's root, so the root's
   * layout_* attributes take effect only once the card is placed in a container that supplies
   * them.
   */
  @NonNull
  public static ItemSalesCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSalesCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching: parent still supplies the layout
    // params, but inflate returns the card root instead of the parent, which bind needs.
    View root = inflater.inflate(R.layout.item_sales_card, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws NullPointerException;
    // addView appends the card as the parent's last child.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view inflated elsewhere, provided it is the item_sales_card root; lookups are keyed
   * by id, so any ids missing from the given view end the bind.
   */
  @NonNull
  public static ItemSalesCardBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so when the block is left early it holds exactly the id whose
    // view was missing.
    int id;
    // A failed lookup breaks out of this labelled block, skipping the constructor and falling
    // through to the error path; the return inside is the only successful exit.
    missingId: {
      id = R.id.actionButtonsLayout;
      // A null result means no view with this id was found under rootView.
      LinearLayout actionButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonsLayout == null) {
        break missingId;
      }

      id = R.id.additionalInfoLayout;
      LinearLayout additionalInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoLayout == null) {
        break missingId;
      }

      id = R.id.customerEmail;
      TextView customerEmail = ViewBindings.findChildViewById(rootView, id);
      if (customerEmail == null) {
        break missingId;
      }

      id = R.id.customerMobile;
      TextView customerMobile = ViewBindings.findChildViewById(rootView, id);
      if (customerMobile == null) {
        break missingId;
      }

      id = R.id.customerName;
      TextView customerName = ViewBindings.findChildViewById(rootView, id);
      if (customerName == null) {
        break missingId;
      }

      id = R.id.editButton;
      MaterialButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.itemName;
      TextView itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.quantity;
      TextView quantity = ViewBindings.findChildViewById(rootView, id);
      if (quantity == null) {
        break missingId;
      }

      id = R.id.saleDate;
      TextView saleDate = ViewBindings.findChildViewById(rootView, id);
      if (saleDate == null) {
        break missingId;
      }

      id = R.id.saleIcon;
      ImageView saleIcon = ViewBindings.findChildViewById(rootView, id);
      if (saleIcon == null) {
        break missingId;
      }

      id = R.id.saleModeBadge;
      TextView saleModeBadge = ViewBindings.findChildViewById(rootView, id);
      if (saleModeBadge == null) {
        break missingId;
      }

      id = R.id.saleReference;
      TextView saleReference = ViewBindings.findChildViewById(rootView, id);
      if (saleReference == null) {
        break missingId;
      }

      id = R.id.saleStatus;
      TextView saleStatus = ViewBindings.findChildViewById(rootView, id);
      if (saleStatus == null) {
        break missingId;
      }

      id = R.id.saleTime;
      TextView saleTime = ViewBindings.findChildViewById(rootView, id);
      if (saleTime == null) {
        break missingId;
      }

      id = R.id.sellingPrice;
      TextView sellingPrice = ViewBindings.findChildViewById(rootView, id);
      if (sellingPrice == null) {
        break missingId;
      }

      id = R.id.totalAmount;
      TextView totalAmount = ViewBindings.findChildViewById(rootView, id);
      if (totalAmount == null) {
        break missingId;
      }

      id = R.id.viewButton;
      MaterialButton viewButton = ViewBindings.findChildViewById(rootView, id);
      if (viewButton == null) {
        break missingId;
      }

      // Lookups run in field-name order and stop at the first failure: if customerMobile and
      // saleTime were both absent, customerMobile breaks out first and saleTime is never looked
      // up. The cast comes after all lookups, so a non-CardView root with every child present
      // fails here with ClassCastException instead.
      return new ItemSalesCardBinding((CardView) rootView, actionButtonsLayout,
          additionalInfoLayout, customerEmail, customerMobile, customerName, editButton, itemName,
          quantity, saleDate, saleIcon, saleModeBadge, saleReference, saleStatus, saleTime,
          sellingPrice, totalAmount, viewButton);
    }
    // The name has the package:type/entry form, for example
    // "com.jalranix.consult.properties:id/saleIcon" when the icon is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views are reported as NullPointerException even though nothing null was
    // dereferenced, so code that handles a bad layout must catch this type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
