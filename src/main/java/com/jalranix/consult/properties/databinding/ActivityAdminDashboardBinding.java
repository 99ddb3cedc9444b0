/*
 * Gives typed access to the views of the activity_admin_dashboard layout: text views, cards, a
 * toolbar and a NavigationView under a DrawerLayout root. inflate builds the tree and passes its
 * root to bind. bind resolves each child by id in field order and calls the private constructor
 * only when every lookup succeeds; otherwise it throws, naming the first absent id. The root is
 * stored twice, as the private rootView returned by getRoot and as the public drawerLayout field,
 * so both refer to one object. A root of any other class fails the cast inside bind.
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

public final class ActivityAdminDashboardBinding implements ViewBinding {
  /**
   * Top of the inflated tree, exposed through getRoot; it is the same object as drawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final TextView activeSubscriptions;

  @NonNull
  public final TextView activitySaleDetails;

  @NonNull
  public final TextView activitySaleTime;

  @NonNull
  public final TextView activitySaleTitle;

  @NonNull
  public final TextView activitySubscriptionDetails;

  @NonNull
  public final TextView activitySubscriptionTime;

  @NonNull
  public final TextView activitySubscriptionTitle;

  @NonNull
  public final TextView activityTitleUser;

  @NonNull
  public final TextView activityUserDetails;

  @NonNull
  public final TextView activityUserTime;

  @NonNull
  public final MaterialCardView cardProjects;

  @NonNull
  public final MaterialCardView cardReports;

  @NonNull
  public final MaterialCardView cardSales;

  @NonNull
  public final MaterialCardView cardSubscriptions;

  @NonNull
  public final MaterialCardView cardUnits;

  @NonNull
  public final MaterialCardView cardUsers;

  @NonNull
  public final TextView dateTimeText;

  /**
   * Not looked up by id: bind takes it from the root view itself, so it can never cause a
   * missing-view error and always equals what getRoot returns.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Found by R.id.navigation_view, whose resource name differs from this field's name, so a search
   * for navigationView in the layout will not match it.
   */
  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final TextView pendingapprovals;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView totalProjects;

  @NonNull
  public final TextView totalRevenue;

  @NonNull
  public final TextView totalUsers;

  @NonNull
  public final TextView unitsAvailable;

  @NonNull
  public final TextView welcomeText;

  /**
   * Only bind calls this private constructor, after each lookup has returned non-null, so no
   * public field is ever null; rootView and drawerLayout arrive as the same object.
   */
  private ActivityAdminDashboardBinding(@NonNull DrawerLayout rootView,
      @NonNull TextView activeSubscriptions, @NonNull TextView activitySaleDetails,
      @NonNull TextView activitySaleTime, @NonNull TextView activitySaleTitle,
      @NonNull TextView activitySubscriptionDetails, @NonNull TextView activitySubscriptionTime,
      @NonNull TextView activitySubscriptionTitle, @NonNull TextView activityTitleUser,
      @NonNull TextView activityUserDetails, @NonNull TextView activityUserTime,
      @NonNull MaterialCardView cardProjects, @NonNull MaterialCardView cardReports,
      @NonNull MaterialCardView cardSales, @NonNull MaterialCardView cardSubscriptions,
      @NonNull MaterialCardView cardUnits, @NonNull MaterialCardView cardUsers,
      @NonNull TextView dateTimeText, @NonNull DrawerLayout drawerLayout,
      @NonNull NavigationView navigationView, @NonNull TextView pendingapprovals,
      @NonNull MaterialToolbar toolbar, @NonNull TextView totalProjects,
      @NonNull TextView totalRevenue, @NonNull TextView totalUsers, @NonNull TextView unitsAvailable,
      @NonNull TextView welcomeText) {
    this.rootView = rootView;
    this.activeSubscriptions = activeSubscriptions;
    this.activitySaleDetails = activitySaleDetails;
    this.activitySaleTime = activitySaleTime;
    this.activitySaleTitle = activitySaleTitle;
    this.activitySubscriptionDetails = activitySubscriptionDetails;
    this.activitySubscriptionTime = activitySubscriptionTime;
    this.activitySubscriptionTitle = activitySubscriptionTitle;
    this.activityTitleUser = activityTitleUser;
    this.activityUserDetails = activityUserDetails;
    this.activityUserTime = activityUserTime;
    this.cardProjects = cardProjects;
    this.cardReports = cardReports;
    this.cardSales = cardSales;
    this.cardSubscriptions = cardSubscriptions;
    this.cardUnits = cardUnits;
    this.cardUsers = cardUsers;
    this.dateTimeText = dateTimeText;
    this.drawerLayout = drawerLayout;
    this.navigationView = navigationView;
    this.pendingapprovals = pendingapprovals;
    this.toolbar = toolbar;
    this.totalProjects = totalProjects;
    this.totalRevenue = totalRevenue;
    this.totalUsers = totalUsers;
    this.unitsAvailable = unitsAvailable;
    this.welcomeText = welcomeText;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdminDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdminDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed only so the inflater can build layout params for the root, and attachToRoot
    // stays false so the root is added once, in the next step; with attachToParent true and a null
    // parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_admin_dashboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so a missing child can throw when the root is already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAdminDashboardBinding bind(@NonNull View rootView) {
    // Always holds the last id tried, so after a break it names the first view not found;
    // drawerLayout sets no id, so the name reported is never that of the root.
    int id;
    // Each lookup that returns null leaves this labelled block by break, skipping later lookups
    // and the return; when all succeed, the method returns from inside the block.
    missingId: {
      id = R.id.activeSubscriptions;
      // findChildViewById searches the views below rootView; the generic result is cast to
      // TextView, so a view with this id but an unrelated class throws ClassCastException here and
      // is not treated as missing.
      TextView activeSubscriptions = ViewBindings.findChildViewById(rootView, id);
      if (activeSubscriptions == null) {
        break missingId;
      }

      id = R.id.activitySaleDetails;
      TextView activitySaleDetails = ViewBindings.findChildViewById(rootView, id);
      if (activitySaleDetails == null) {
        break missingId;
      }

      id = R.id.activitySaleTime;
      TextView activitySaleTime = ViewBindings.findChildViewById(rootView, id);
      if (activitySaleTime == null) {
        break missingId;
      }

      id = R.id.activitySaleTitle;
      TextView activitySaleTitle = ViewBindings.findChildViewById(rootView, id);
      if (activitySaleTitle == null) {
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

      id = R.id.activitySubscriptionTitle;
      TextView activitySubscriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (activitySubscriptionTitle == null) {
        break missingId;
      }

      id = R.id.activityTitleUser;
      TextView activityTitleUser = ViewBindings.findChildViewById(rootView, id);
      if (activityTitleUser == null) {
        break missingId;
      }

      id = R.id.activityUserDetails;
      TextView activityUserDetails = ViewBindings.findChildViewById(rootView, id);
      if (activityUserDetails == null) {
        break missingId;
      }

      id = R.id.activityUserTime;
      TextView activityUserTime = ViewBindings.findChildViewById(rootView, id);
      if (activityUserTime == null) {
        break missingId;
      }

      id = R.id.cardProjects;
      MaterialCardView cardProjects = ViewBindings.findChildViewById(rootView, id);
      if (cardProjects == null) {
        break missingId;
      }

      id = R.id.cardReports;
      MaterialCardView cardReports = ViewBindings.findChildViewById(rootView, id);
      if (cardReports == null) {
        break missingId;
      }

      id = R.id.cardSales;
      MaterialCardView cardSales = ViewBindings.findChildViewById(rootView, id);
      if (cardSales == null) {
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

      id = R.id.cardUsers;
      MaterialCardView cardUsers = ViewBindings.findChildViewById(rootView, id);
      if (cardUsers == null) {
        break missingId;
      }

      id = R.id.dateTimeText;
      TextView dateTimeText = ViewBindings.findChildViewById(rootView, id);
      if (dateTimeText == null) {
        break missingId;
      }

      // Taken straight from the root, with no lookup and no null check; if the root is not a
      // DrawerLayout, this throws ClassCastException before navigationView is searched, so the
      // order of steps decides which error appears.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      // The id name here is navigation_view, not the field name, so an error for this view names
      // id/navigation_view.
      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.pendingapprovals;
      TextView pendingapprovals = ViewBindings.findChildViewById(rootView, id);
      if (pendingapprovals == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.totalProjects;
      TextView totalProjects = ViewBindings.findChildViewById(rootView, id);
      if (totalProjects == null) {
        break missingId;
      }

      id = R.id.totalRevenue;
      TextView totalRevenue = ViewBindings.findChildViewById(rootView, id);
      if (totalRevenue == null) {
        break missingId;
      }

      id = R.id.totalUsers;
      TextView totalUsers = ViewBindings.findChildViewById(rootView, id);
      if (totalUsers == null) {
        break missingId;
      }

      id = R.id.unitsAvailable;
      TextView unitsAvailable = ViewBindings.findChildViewById(rootView, id);
      if (unitsAvailable == null) {
        break missingId;
      }

      id = R.id.welcomeText;
      TextView welcomeText = ViewBindings.findChildViewById(rootView, id);
      if (welcomeText == null) {
        break missingId;
      }

      // Passes the root once as rootView and again as drawerLayout; this cast repeats the earlier
      // one and cannot fail once execution gets here.
      return new ActivityAdminDashboardBinding((DrawerLayout) rootView, activeSubscriptions,
          activitySaleDetails, activitySaleTime, activitySaleTitle, activitySubscriptionDetails,
          activitySubscriptionTime, activitySubscriptionTitle, activityTitleUser,
          activityUserDetails, activityUserTime, cardProjects, cardReports, cardSales,
          cardSubscriptions, cardUnits, cardUsers, dateTimeText, drawerLayout, navigationView,
          pendingapprovals, toolbar, totalProjects, totalRevenue, totalUsers, unitsAvailable,
          welcomeText);
    }
    // Reached only through a break. getResourceName turns the int id into its full resource name;
    // for example, a missing revenue view gives a message ending in id/totalRevenue. Absence is
    // thrown as a NullPointerException, so callers get no null binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
