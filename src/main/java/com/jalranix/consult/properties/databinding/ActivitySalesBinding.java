/*
 * Binds the sales screen's layout to typed view fields, so callers reach its buttons, list, search
 * field and summary text views without their own lookups. A caller either inflates the layout
 * through one of the inflate overloads, which hand the new root to bind, or passes an already
 * inflated root straight to bind. bind resolves each required child by id and fails at the first
 * one it cannot find, naming it in the error. Otherwise it builds an instance whose final fields
 * hold the found views. The root must be a DrawerLayout, and getRoot and drawerLayout both give
 * back that same root object.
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
 * An instance refers only to the views of the one tree given to bind; inflating again yields a
 * separate binding over a separate tree.
 */
public final class ActivitySalesBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot as ViewBinding requires; it is the same object stored in
   * drawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Each public view field is final and set once in the constructor, and it is non-null because
   * bind constructs only after all its lookups succeeded.
   */
  @NonNull
  public final MaterialButton addSaleButton;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout emptyStateLayout;

  @NonNull
  public final FloatingActionButton fabAddSale;

  @NonNull
  public final MaterialButton filterButton;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final MaterialButton newSale;

  @NonNull
  public final RecyclerView salesRecyclerView;

  @NonNull
  public final TextInputEditText searchEditText;

  @NonNull
  public final TextInputLayout searchInputLayout;

  @NonNull
  public final MaterialButton sortButton;

  @NonNull
  public final TextView todaySalesCount;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView totalRevenue;

  @NonNull
  public final TextView totalSalesCount;

  /**
   * Private, so bind is the only way to build an instance; arguments are stored as given, so their
   * order must match the order bind passes them.
   */
  private ActivitySalesBinding(@NonNull DrawerLayout rootView,
      @NonNull MaterialButton addSaleButton, @NonNull DrawerLayout drawerLayout,
      @NonNull LinearLayout emptyStateLayout, @NonNull FloatingActionButton fabAddSale,
      @NonNull MaterialButton filterButton, @NonNull NavigationView navigationView,
      @NonNull MaterialButton newSale, @NonNull RecyclerView salesRecyclerView,
      @NonNull TextInputEditText searchEditText, @NonNull TextInputLayout searchInputLayout,
      @NonNull MaterialButton sortButton, @NonNull TextView todaySalesCount,
      @NonNull MaterialToolbar toolbar, @NonNull TextView totalRevenue,
      @NonNull TextView totalSalesCount) {
    this.rootView = rootView;
    this.addSaleButton = addSaleButton;
    this.drawerLayout = drawerLayout;
    this.emptyStateLayout = emptyStateLayout;
    this.fabAddSale = fabAddSale;
    this.filterButton = filterButton;
    this.navigationView = navigationView;
    this.newSale = newSale;
    this.salesRecyclerView = salesRecyclerView;
    this.searchEditText = searchEditText;
    this.searchInputLayout = searchInputLayout;
    this.sortButton = sortButton;
    this.todaySalesCount = todaySalesCount;
    this.toolbar = toolbar;
    this.totalRevenue = totalRevenue;
    this.totalSalesCount = totalSalesCount;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySalesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attach off, so the returned binding's root is not attached to
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySalesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent, which is
    // the view bind needs; a non-null parent still lets the inflater build layout params for that
    // root.
    View root = inflater.inflate(R.layout.activity_sales, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySalesBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Lookups run in field order and stop at the first miss, so only one missing id is reported
    // even when several views are absent.
    missingId: {
      id = R.id.addSaleButton;
      MaterialButton addSaleButton = ViewBindings.findChildViewById(rootView, id);
      if (addSaleButton == null) {
        break missingId;
      }

      // The root itself is the drawer, so it is cast rather than looked up; a root of another type
      // throws ClassCastException here, but only after addSaleButton was found.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.emptyStateLayout;
      LinearLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = R.id.fabAddSale;
      FloatingActionButton fabAddSale = ViewBindings.findChildViewById(rootView, id);
      if (fabAddSale == null) {
        break missingId;
      }

      id = R.id.filterButton;
      MaterialButton filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      // The layout id is navigation_view while the field is navigationView; the lookup must use
      // the id as it is spelled in the layout.
      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.newSale;
      MaterialButton newSale = ViewBindings.findChildViewById(rootView, id);
      if (newSale == null) {
        break missingId;
      }

      id = R.id.salesRecyclerView;
      RecyclerView salesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (salesRecyclerView == null) {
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

      id = R.id.todaySalesCount;
      TextView todaySalesCount = ViewBindings.findChildViewById(rootView, id);
      if (todaySalesCount == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.totalRevenue;
      TextView totalRevenue = ViewBindings.findChildViewById(rootView, id);
      if (totalRevenue == null) {
        break missingId;
      }

      // Last of fourteen lookups; getting past it means each required child was found.
      id = R.id.totalSalesCount;
      TextView totalSalesCount = ViewBindings.findChildViewById(rootView, id);
      if (totalSalesCount == null) {
        break missingId;
      }

      // The root is passed twice, once as the private root and once as the public drawerLayout
      // field.
      return new ActivitySalesBinding((DrawerLayout) rootView, addSaleButton, drawerLayout,
          emptyStateLayout, fabAddSale, filterButton, navigationView, newSale, salesRecyclerView,
          searchEditText, searchInputLayout, sortButton, todaySalesCount, toolbar, totalRevenue,
          totalSalesCount);
    }
    // Reached only through a break, so id still holds the id of the view that was not found; a
    // missing emptyStateLayout, for example, yields a name ending in :id/emptyStateLayout.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing child surfaces as an unchecked NullPointerException carrying the resource name
    // found above, so callers need no try block but a mismatched layout fails at bind time.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
