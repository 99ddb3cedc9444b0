/*
 * Binds the subscriptions screen layout, whose root is a DrawerLayout holding a toolbar,
 * navigation view, search field, counters, list and add buttons. The two inflate overloads build
 * the view tree and hand its root to bind. bind resolves every child by id and passes the results
 * to the private constructor in one step. If any child is absent, bind throws before an object
 * exists, so a binding a caller holds always has all fields filled. getRoot and drawerLayout refer
 * to one object.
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
 * The constructor is private, so bind is the only way in. Every field is final, so one instance is
 * tied to one inflated tree.
 */
public final class ActivityUserSubscriptionsBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final TextView activeSubscriptionsCount;

  @NonNull
  public final MaterialButton addSubscriptionButton;

  /**
   * Equal to rootView. There is no separate drawer view inside the root.
   */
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

  /**
   * Looked up under R.id.navigation_view, whose spelling does not follow the camel-case field
   * name.
   */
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
   * Argument order follows field-name order, not layout order. A new view has to be added in the
   * same position here, in bind and in the construction call.
   */
  private ActivityUserSubscriptionsBinding(@NonNull DrawerLayout rootView,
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
  public static ActivityUserSubscriptionsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent container, so the root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserSubscriptionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only to derive layout params. Attaching is handled separately below, so
    // the root cannot be added twice.
    View root = inflater.inflate(R.layout.activity_user_subscriptions, parent, false);
    // A null parent combined with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserSubscriptionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.activeSubscriptionsCount;
      // findChildViewById only searches below the root, so the root's own id is never matched.
      TextView activeSubscriptionsCount = ViewBindings.findChildViewById(rootView, id);
      if (activeSubscriptionsCount == null) {
        break missingId;
      }

      id = R.id.addSubscriptionButton;
      MaterialButton addSubscriptionButton = ViewBindings.findChildViewById(rootView, id);
      if (addSubscriptionButton == null) {
        break missingId;
      }

      // Casting here makes a root of the wrong type throw ClassCastException once the first two
      // lookups have succeeded.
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

      // Uses the snake-case id, matching the one under the same name in the other drawer screen
      // binding.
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

      id = R.id.totalSubscriptionsCount;
      TextView totalSubscriptionsCount = ViewBindings.findChildViewById(rootView, id);
      if (totalSubscriptionsCount == null) {
        break missingId;
      }

      // This point is reached only when none of the fourteen lookups returned null. The root is
      // passed both as rootView and as drawerLayout.
      return new ActivityUserSubscriptionsBinding((DrawerLayout) rootView, activeSubscriptionsCount,
          addSubscriptionButton, drawerLayout, emptyStateLayout, fabAddSubscription, filterButton,
          inactiveSubscriptionsCount, navigationView, newSubscription, searchEditText,
          searchInputLayout, sortButton, subscriptionsRecyclerView, toolbar, totalSubscriptionsCount
          );
    }
    // Resolves the stored id to a name like "com.jalranix.consult.properties:id/toolbar" for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers need no null check on the result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
