/*
 * Binds the subscriptions screen's layout to typed view fields: three count text views, a list,
 * search field and input layout, and several buttons inside a drawer with a navigation view. The
 * two inflate overloads create the view tree and pass its root to bind, and bind can also be
 * called directly on a root inflated elsewhere. bind looks up each required child by id in a fixed
 * order, stops at the first that is absent and throws with that id's resource name. When all are
 * present it builds an instance whose fields point into that tree. The root view must be a
 * DrawerLayout, and it is both getRoot's result and the drawerLayout field.
 */
package com.jalranix.consult.properties.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalranix.consult.properties.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * An instance holds references into the single view tree passed to bind and does no lookups after
 * construction.
 */
public final class ActivitySubscriptionsBinding implements ViewBinding {
  /**
   * Returned by getRoot; holds the same DrawerLayout as the public drawerLayout field.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Like each field below, final and non-null: bind constructs an instance only once its lookups
   * have all found a view.
   */
  @NonNull
  public final TextView activeSubscriptionsCount;

  @NonNull
  public final MaterialButton addSubscriptionButton;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout emptyStateLayout;

  @NonNull
  public final FloatingActionButton fabAddSubscription;

  @NonNull
  public final MaterialButton filterButton;

  @NonNull
  public final TextView inactiveSubscriptionsCount;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final MaterialButton newSubscription;

  @NonNull
  public final TextInputEditText searchEditText;

  @NonNull
  public final TextInputLayout searchInputLayout;

  @NonNull
  public final MaterialButton sortButton;

  @NonNull
  public final RecyclerView subscriptionsRecyclerView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView totalSubscriptionsCount;

  /**
   * Only bind calls this, after its checks; values are stored unchecked, so the argument order
   * must line up with bind's call.
   */
  private ActivitySubscriptionsBinding(@NonNull DrawerLayout rootView,
      @NonNull TextView activeSubscriptionsCount, @NonNull MaterialButton addSubscriptionButton,
      @NonNull DrawerLayout drawerLayout, @NonNull LinearLayout emptyStateLayout,
      @NonNull FloatingActionButton fabAddSubscription, @NonNull MaterialButton filterButton,
      @NonNull TextView inactiveSubscriptionsCount, @NonNull NavigationView navigationView,
      @NonNull MaterialButton newSubscription, @NonNull TextInputEditText searchEditText,
      @NonNull TextInputLayout searchInputLayout, @NonNull MaterialButton sortButton,
      @NonNull RecyclerView subscriptionsRecyclerView, @NonNull MaterialToolbar toolbar,
      @NonNull TextView totalSubscriptionsCount) {
    this.rootView = rootView;
    this.activeSubscriptionsCount = activeSubscriptionsCount;
    this.addSubscriptionButton = addSubscriptionButton;
    this.drawerLayout = drawerLayout;
    this.emptyStateLayout = emptyStateLayout;
    this.fabAddSubscription = fabAddSubscription;
    this.filterButton = filterButton;
    this.inactiveSubscriptionsCount = inactiveSubscriptionsCount;
    this.navigationView = navigationView;
    this.newSubscription = newSubscription;
    this.searchEditText = searchEditText;
    this.searchInputLayout = searchInputLayout;
    this.sortButton = sortButton;
    this.subscriptionsRecyclerView = subscriptionsRecyclerView;
    this.toolbar = toolbar;
    this.totalSubscriptionsCount = totalSubscriptionsCount;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the new root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false so the inflater returns the layout's root, not the parent;
    // attaching, when asked, is done on the next lines instead.
    View root = inflater.inflate(R.layout.activity_subscriptions, parent, false);
    // attachToParent true with a null parent fails on addView, so a parent is required in that
    // case.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind works on the returned root whether or not it was just added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivitySubscriptionsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Checks follow the fields' order, and the first absent view ends the block, so later views go
    // unchecked and unreported.
    missingId: {
      id = R.id.activeSubscriptionsCount;
      TextView activeSubscriptionsCount = ViewBindings.findChildViewById(rootView, id);
      if (activeSubscriptionsCount == null) {
        break missingId;
      }

      id = R.id.addSubscriptionButton;
      MaterialButton addSubscriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (addSubscriptionButton == null) {
        break missingId;
      }

      // The drawer is the root view, so it is cast instead of searched for; a non-drawer root
      // throws ClassCastException here, after the first two lookups passed.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.emptyStateLayout;
      LinearLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = R.id.fabAddSubscription;
      FloatingActionButton fabAddSubscription = ViewBindings.findChildViewById(rootView, id);
      if (fabAddSubscription == null) {
        break missingId;
      }

      id = R.id.filterButton;
      MaterialButton filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.inactiveSubscriptionsCount;
      TextView inactiveSubscriptionsCount = ViewBindings.findChildViewById(rootView, id);
      if (inactiveSubscriptionsCount == null) {
        break missingId;
      }

      // The layout spells this id navigation_view while the field is navigationView; the lookup
      // has to use the layout's spelling.
      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.newSubscription;
      MaterialButton newSubscription = ViewBindings.findChildViewById(rootView, id);
      if (newSubscription == null) {
        break missingId;
      }

      id = R.id.searchEditText;
      TextInputEditText searchEditText = ViewBindings.findChildViewById(rootView, id);
      if (searchEditText == null) {
        break missingId;
      }

      id = R.id.searchInputLayout;
      TextInputLayout searchInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchInputLayout == null) {
        break missingId;
      }

      id = R.id.sortButton;
      MaterialButton sortButton = ViewBindings.findChildViewById(rootView, id);
      if (sortButton == null) {
        break missingId;
      }

      id = R.id.subscriptionsRecyclerView;
      RecyclerView subscriptionsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionsRecyclerView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Fourteenth and last lookup; past it, no required view is missing.
      id = R.id.totalSubscriptionsCount;
      TextView totalSubscriptionsCount = ViewBindings.findChildViewById(rootView, id);
      if (totalSubscriptionsCount == null) {
        break missingId;
      }

      // rootView appears twice in this call, as the private root and as the drawerLayout field, so
      // both refer to one object.
      return new ActivitySubscriptionsBinding((DrawerLayout) rootView, activeSubscriptionsCount,
          addSubscriptionButton, drawerLayout, emptyStateLayout, fabAddSubscription, filterButton,
          inactiveSubscriptionsCount, navigationView, newSubscription, searchEditText,
          searchInputLayout, sortButton, subscriptionsRecyclerView, toolbar, totalSubscriptionsCount);
    }
    // Only a break leads here, so id still names the view that failed; if
    // inactiveSubscriptionsCount were absent, the name would end in
    // :id/inactiveSubscriptionsCount.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown unchecked with the resource name appended, so a layout that lacks a required view
    // fails as soon as bind runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
