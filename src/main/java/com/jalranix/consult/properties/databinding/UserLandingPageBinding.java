/*
 * Connects the user landing page layout to typed references for its drawer root, toolbar,
 * navigation view, six cards and ten text views. Either inflate method builds the layout and
 * passes its root to bind. bind looks up every required child by ID and creates the binding only
 * when all of them are found. If any lookup fails, bind throws instead, so every field of a
 * constructed binding refers to a live view in that layout.
 */
package com.jalranix.consult.properties.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalranix.consult.properties.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.navigation.NavigationView;

/** View binding for the user landing page layout. */
public final class UserLandingPageBinding implements ViewBinding {
  /**
   * The layout's root view, returned by getRoot. bind passes the same object here and to
   * drawerLayout, so the two fields always refer to one view.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Each public view field is filled once by bind from a child lookup and never reassigned. The
   * non-null promise holds because bind throws before construction if any lookup returns null.
   */
  @NonNull
  public final TextView activeProjectsCount;

  @NonNull
  public final TextView activeSubscriptionsCount;

  @NonNull
  public final TextView activityProjectDetails;

  @NonNull
  public final TextView activityProjectTime;

  @NonNull
  public final TextView activityPurchaseDetails;

  @NonNull
  public final TextView activityPurchaseTime;

  @NonNull
  public final TextView activitySubscriptionDetails;

  @NonNull
  public final TextView activitySubscriptionTime;

  @NonNull
  public final MaterialCardView cardNewsEvents;

  @NonNull
  public final MaterialCardView cardProfile;

  @NonNull
  public final MaterialCardView cardProjects;

  @NonNull
  public final MaterialCardView cardPurchases;

  @NonNull
  public final MaterialCardView cardSubscriptions;

  @NonNull
  public final MaterialCardView cardUnits;

  @NonNull
  public final TextView dateTimeText;

  /**
   * Unlike the other view fields, this one is not looked up by ID. bind casts the root view itself
   * and stores it here.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView unitsPurchasedCount;

  @NonNull
  public final TextView welcomeText;

  /**
   * The constructor is private, and bind is its only caller, so a binding with a missing view
   * cannot be built. The argument order must match the call in bind exactly, because many
   * parameters share the same type and a swap would still compile.
   */
  private UserLandingPageBinding(@NonNull DrawerLayout rootView,
      @NonNull TextView activeProjectsCount, @NonNull TextView activeSubscriptionsCount,
      @NonNull TextView activityProjectDetails, @NonNull TextView activityProjectTime,
      @NonNull TextView activityPurchaseDetails, @NonNull TextView activityPurchaseTime,
      @NonNull TextView activitySubscriptionDetails, @NonNull TextView activitySubscriptionTime,
      @NonNull MaterialCardView cardNewsEvents, @NonNull MaterialCardView cardProfile,
      @NonNull MaterialCardView cardProjects, @NonNull MaterialCardView cardPurchases,
      @NonNull MaterialCardView cardSubscriptions, @NonNull MaterialCardView cardUnits,
      @NonNull TextView dateTimeText, @NonNull DrawerLayout drawerLayout,
      @NonNull NavigationView navigationView, @NonNull MaterialToolbar toolbar,
      @NonNull TextView unitsPurchasedCount, @NonNull TextView welcomeText) {
    this.rootView = rootView;
    this.activeProjectsCount = activeProjectsCount;
    this.activeSubscriptionsCount = activeSubscriptionsCount;
    this.activityProjectDetails = activityProjectDetails;
    this.activityProjectTime = activityProjectTime;
    this.activityPurchaseDetails = activityPurchaseDetails;
    this.activityPurchaseTime = activityPurchaseTime;
    this.activitySubscriptionDetails = activitySubscriptionDetails;
    this.activitySubscriptionTime = activitySubscriptionTime;
    this.cardNewsEvents = cardNewsEvents;
    this.cardProfile = cardProfile;
    this.cardProjects = cardProjects;
    this.cardPurchases = cardPurchases;
    this.cardSubscriptions = cardSubscriptions;
    this.cardUnits = cardUnits;
    this.dateTimeText = dateTimeText;
    this.drawerLayout = drawerLayout;
    this.navigationView = navigationView;
    this.toolbar = toolbar;
    this.unitsPurchasedCount = unitsPurchasedCount;
    this.welcomeText = welcomeText;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UserLandingPageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment. Because no parent is given, the root's layout
    // parameters from the XML are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UserLandingPageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot so that inflate returns the layout's own root rather
    // than the parent. The parent, when given, still supplies LayoutParams for the root, and
    // attaching is done separately just below.
    View root = inflater.inflate(R.layout.user_landing_page, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Attaching happens before binding, so bind can still throw after the root has already been
    // added to the parent.
    return bind(root);
  }

  @NonNull
  public static UserLandingPageBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one ends the block.
    int id;
    // Before each lookup, the ID is written into id, so after a break it still holds the ID that
    // failed. If cardProfile is missing, for example, id equals R.id.cardProfile when control
    // leaves the block.
    missingId: {
      id = R.id.activeProjectsCount;
      TextView activeProjectsCount = ViewBindings.findChildViewById(rootView, id);
      if (activeProjectsCount == null) {
        break missingId;
      }

      id = R.id.activeSubscriptionsCount;
      TextView activeSubscriptionsCount = ViewBindings.findChildViewById(rootView, id);
      if (activeSubscriptionsCount == null) {
        break missingId;
      }

      id = R.id.activityProjectDetails;
      TextView activityProjectDetails = ViewBindings.findChildViewById(rootView, id);
      if (activityProjectDetails == null) {
        break missingId;
      }

      id = R.id.activityProjectTime;
      TextView activityProjectTime = ViewBindings.findChildViewById(rootView, id);
      if (activityProjectTime == null) {
        break missingId;
      }

      id = R.id.activityPurchaseDetails;
      TextView activityPurchaseDetails = ViewBindings.findChildViewById(rootView, id);
      if (activityPurchaseDetails == null) {
        break missingId;
      }

      id = R.id.activityPurchaseTime;
      TextView activityPurchaseTime = ViewBindings.findChildViewById(rootView, id);
      if (activityPurchaseTime == null) {
        break missingId;
      }

      id = R.id.activitySubscriptionDetails;
      TextView activitySubscriptionDetails = ViewBindings.findChildViewById(rootView, id);
      if (activitySubscriptionDetails == null) {
        break missingId;
      }

      id = R.id.activitySubscriptionTime;
      TextView activitySubscriptionTime = ViewBindings.findChildViewById(rootView, id);
      if (activitySubscriptionTime == null) {
        break missingId;
      }

      id = R.id.cardNewsEvents;
      MaterialCardView cardNewsEvents = ViewBindings.findChildViewById(rootView, id);
      if (cardNewsEvents == null) {
        break missingId;
      }

      id = R.id.cardProfile;
      MaterialCardView cardProfile = ViewBindings.findChildViewById(rootView, id);
      if (cardProfile == null) {
        break missingId;
      }

      id = R.id.cardProjects;
      MaterialCardView cardProjects = ViewBindings.findChildViewById(rootView, id);
      if (cardProjects == null) {
        break missingId;
      }

      id = R.id.cardPurchases;
      MaterialCardView cardPurchases = ViewBindings.findChildViewById(rootView, id);
      if (cardPurchases == null) {
        break missingId;
      }

      id = R.id.cardSubscriptions;
      MaterialCardView cardSubscriptions = ViewBindings.findChildViewById(rootView, id);
      if (cardSubscriptions == null) {
        break missingId;
      }

      id = R.id.cardUnits;
      MaterialCardView cardUnits = ViewBindings.findChildViewById(rootView, id);
      if (cardUnits == null) {
        break missingId;
      }

      id = R.id.dateTimeText;
      TextView dateTimeText = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeText == null) {
        break missingId;
      }

      // A root that is not a DrawerLayout fails here with a ClassCastException rather than the
      // missing-view exception. That only happens after the fourteen earlier lookups have
      // succeeded.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // The resource ID is navigation_view, while the field name is navigationView. Renaming the
      // ID in the layout requires changing this lookup to match.
      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.unitsPurchasedCount;
      TextView unitsPurchasedCount = ViewBindings.findChildViewById(rootView, id);
      if (unitsPurchasedCount == null) {
        break missingId;
      }

      id = R.id.welcomeText;
      TextView welcomeText = ViewBindings.findChildViewById(rootView, id);
      if (welcomeText == null) {
        break missingId;
      }

      // Control reaches here only when all lookups returned non-null views, so every constructor
      // argument is a real view.
      return new UserLandingPageBinding((DrawerLayout) rootView, activeProjectsCount,
          activeSubscriptionsCount, activityProjectDetails, activityProjectTime,
          activityPurchaseDetails, activityPurchaseTime, activitySubscriptionDetails,
          activitySubscriptionTime, cardNewsEvents, cardProfile, cardProjects, cardPurchases,
          cardSubscriptions, cardUnits, dateTimeText, drawerLayout, navigationView, toolbar,
          unitsPurchasedCount, welcomeText);
    }
    // Converts the failed numeric ID into its full resource name in package:type/entry form. With
    // toolbar missing, for example, this gives the package name followed by :id/toolbar, so the
    // error names the view rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails immediately with a NullPointerException instead of returning null. Callers therefore
    // find a layout mismatch at bind time rather than at a later field access.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
