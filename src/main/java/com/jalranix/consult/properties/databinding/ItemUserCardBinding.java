/*
 * Holds direct references to the views of the item_user_card layout, so callers can fill in and
 * wire up a user card without looking views up by id again. Either inflate overload builds the
 * view tree and hands it to bind. bind finds each required child by id in a fixed order and only
 * then calls the private constructor. bind can also be called on a view that is already inflated.
 * Every field is final and set once, so one instance stays tied to one view tree for its whole
 * life.
 */
package com.jalranix.consult.properties.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalranix.consult.properties.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Instances come only from bind, since the constructor is private; after a successful bind every
 * public field is non-null.
 */
public final class ItemUserCardBinding implements ViewBinding {
  /**
   * This is the view handed to bind and returned by getRoot; it is the same object as userCard.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final MaterialButton activateButton;

  @NonNull
  public final MaterialButton approveButton;

  @NonNull
  public final MaterialButton editButton;

  @NonNull
  public final MaterialButton messageButton;

  @NonNull
  public final ImageView moreOptions;

  @NonNull
  public final TextView statusBadge;

  @NonNull
  public final MaterialButton suspendButton;

  /**
   * Not looked up by id: bind assigns the root view itself here, so this field and getRoot always
   * refer to the same card.
   */
  @NonNull
  public final MaterialCardView userCard;

  @NonNull
  public final TextView userEmail;

  @NonNull
  public final TextView userEmailDetail;

  @NonNull
  public final TextView userId;

  @NonNull
  public final TextView userMobile;

  @NonNull
  public final TextView userName;

  @NonNull
  public final CircleImageView userPhoto;

  @NonNull
  public final TextView userRegistrationDate;

  @NonNull
  public final TextView userTypeBadge;

  @NonNull
  public final MaterialButton viewProfileButton;

  /**
   * Only stores references; all null checks have already passed in bind before this runs.
   */
  private ItemUserCardBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialButton activateButton, @NonNull MaterialButton approveButton,
      @NonNull MaterialButton editButton, @NonNull MaterialButton messageButton,
      @NonNull ImageView moreOptions, @NonNull TextView statusBadge,
      @NonNull MaterialButton suspendButton, @NonNull MaterialCardView userCard,
      @NonNull TextView userEmail, @NonNull TextView userEmailDetail, @NonNull TextView userId,
      @NonNull TextView userMobile, @NonNull TextView userName, @NonNull CircleImageView userPhoto,
      @NonNull TextView userRegistrationDate, @NonNull TextView userTypeBadge,
      @NonNull MaterialButton viewProfileButton) {
    this.rootView = rootView;
    this.activateButton = activateButton;
    this.approveButton = approveButton;
    this.editButton = editButton;
    this.messageButton = messageButton;
    this.moreOptions = moreOptions;
    this.statusBadge = statusBadge;
    this.suspendButton = suspendButton;
    this.userCard = userCard;
    this.userEmail = userEmail;
    this.userEmailDetail = userEmailDetail;
    this.userId = userId;
    this.userMobile = userMobile;
    this.userName = userName;
    this.userPhoto = userPhoto;
    this.userRegistrationDate = userRegistrationDate;
    this.userTypeBadge = userTypeBadge;
    this.viewProfileButton = viewProfileButton;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the layout root gets default layout params; the
   * caller must add getRoot() to a container itself.
   */
  @NonNull
  public static ItemUserCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemUserCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit it. Attaching is
    // always false in this call and is done by addView below, so bind receives the layout root in
    // both cases.
    View root = inflater.inflate(R.layout.item_user_card, parent, false);
    // When attachToParent is true the parent must be non-null, or addView fails with a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects rootView to be a MaterialCardView inflated from item_user_card; a root of another type
   * fails with a ClassCastException at the cast below.
   */
  @NonNull
  public static ItemUserCardBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    // Each lookup assigns id before it searches, so breaking out leaves id naming exactly the view
    // that was missing. Lookups stop at the first failure: if editButton is absent, messageButton
    // and every later view are never searched.
    missingId: {
      id = R.id.activateButton;
      // findChildViewById searches below the root rather than the root itself, which is why
      // userCard is taken from rootView directly instead of by lookup.
      MaterialButton activateButton = ViewBindings.findChildViewById(rootView, id);
      if (activateButton == null) {
        break missingId;
      }

      id = R.id.approveButton;
      MaterialButton approveButton = ViewBindings.findChildViewById(rootView, id);
      if (approveButton == null) {
        break missingId;
      }

      id = R.id.editButton;
      MaterialButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.messageButton;
      MaterialButton messageButton = ViewBindings.findChildViewById(rootView, id);
      if (messageButton == null) {
        break missingId;
      }

      id = R.id.moreOptions;
      ImageView moreOptions = ViewBindings.findChildViewById(rootView, id);
      if (moreOptions == null) {
        break missingId;
      }

      id = R.id.statusBadge;
      TextView statusBadge = ViewBindings.findChildViewById(rootView, id);
      if (statusBadge == null) {
        break missingId;
      }

      id = R.id.suspendButton;
      MaterialButton suspendButton = ViewBindings.findChildViewById(rootView, id);
      if (suspendButton == null) {
        break missingId;
      }

      // The cast runs only after the first seven lookups succeed, so a wrong root type shows up as
      // a ClassCastException here rather than as a missing-id message.
      MaterialCardView userCard = (MaterialCardView) rootView;

      id = R.id.userEmail;
      TextView userEmail = ViewBindings.findChildViewById(rootView, id);
      if (userEmail == null) {
        break missingId;
      }

      id = R.id.userEmailDetail;
      TextView userEmailDetail = ViewBindings.findChildViewById(rootView, id);
      if (userEmailDetail == null) {
        break missingId;
      }

      id = R.id.userId;
      TextView userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      id = R.id.userMobile;
      TextView userMobile = ViewBindings.findChildViewById(rootView, id);
      if (userMobile == null) {
        break missingId;
      }

      id = R.id.userName;
      TextView userName = ViewBindings.findChildViewById(rootView, id);
      if (userName == null) {
        break missingId;
      }

      id = R.id.userPhoto;
      CircleImageView userPhoto = ViewBindings.findChildViewById(rootView, id);
      if (userPhoto == null) {
        break missingId;
      }

      id = R.id.userRegistrationDate;
      TextView userRegistrationDate = ViewBindings.findChildViewById(rootView, id);
      if (userRegistrationDate == null) {
        break missingId;
      }

      id = R.id.userTypeBadge;
      TextView userTypeBadge = ViewBindings.findChildViewById(rootView, id);
      if (userTypeBadge == null) {
        break missingId;
      }

      id = R.id.viewProfileButton;
      MaterialButton viewProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (viewProfileButton == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned views; the root is passed twice, once as
      // rootView and once as userCard.
      return new ItemUserCardBinding((MaterialCardView) rootView, activateButton, approveButton,
          editButton, messageButton, moreOptions, statusBadge, suspendButton, userCard, userEmail,
          userEmailDetail, userId, userMobile, userName, userPhoto, userRegistrationDate,
          userTypeBadge, viewProfileButton);
    }
    // Turns the numeric id into its resource name in package:type/entry form, so the message names
    // the view; for an absent userMobile it ends in id/userMobile.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here means a caller never receives a partly bound object with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
