/*
 * Binds the units screen's layout to typed view fields: active, inactive and total count text
 * views, a list, search widgets, several buttons and a drawer with navigation. Callers get an
 * instance through inflate, which creates the tree and hands its root to bind, or through bind
 * directly on an existing root. bind searches for each required child by id and, at the first
 * absent one, throws with its resource name. Otherwise it passes the found views to the private
 * constructor, which only stores them. The root must be a DrawerLayout and serves as both
 * getRoot's result and the drawerLayout field.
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
 * Each instance is tied to the one view tree it was bound from; it never looks views up again.
 */
public final class ActivityUnitsBinding implements ViewBinding {
  /**
   * Private root behind getRoot; the same object is also public as drawerLayout.
   */
  @NonNull
  private final DrawerLayout rootView;

  /**
   * Final and non-null, as are the other view fields, since construction happens only after bind
   * found all of them.
   */
  @NonNull
  public final TextView activeUnitsCount;

  @NonNull
  public final MaterialButton addCategoryButton;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout emptyStateLayout;

  @NonNull
  public final FloatingActionButton fabAddUnit;

  @NonNull
  public final MaterialButton filterButton;

  @NonNull
  public final TextView inactiveUnitsCount;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final MaterialButton newUnit;

  @NonNull
  public final TextInputEditText searchEditText;

  @NonNull
  public final TextInputLayout searchInputLayout;

  @NonNull
  public final MaterialButton sortButton;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView totalUnitsCount;

  @NonNull
  public final RecyclerView unitsRecyclerView;

  /**
   * Private and reached only from bind; no checks are made here, so the parameter order must match
   * the arguments bind supplies.
   */
  private ActivityUnitsBinding(@NonNull DrawerLayout rootView, @NonNull TextView activeUnitsCount,
      @NonNull MaterialButton addCategoryButton, @NonNull DrawerLayout drawerLayout,
      @NonNull LinearLayout emptyStateLayout, @NonNull FloatingActionButton fabAddUnit,
      @NonNull MaterialButton filterButton, @NonNull TextView inactiveUnitsCount,
      @NonNull NavigationView navigationView, @NonNull MaterialButton newUnit,
      @NonNull TextInputEditText searchEditText, @NonNull TextInputLayout searchInputLayout,
      @NonNull MaterialButton sortButton, @NonNull MaterialToolbar toolbar,
      @NonNull TextView totalUnitsCount, @NonNull RecyclerView unitsRecyclerView) {
    this.rootView = rootView;
    this.activeUnitsCount = activeUnitsCount;
    this.addCategoryButton = addCategoryButton;
    this.drawerLayout = drawerLayout;
    this.emptyStateLayout = emptyStateLayout;
    this.fabAddUnit = fabAddUnit;
    this.filterButton = filterButton;
    this.inactiveUnitsCount = inactiveUnitsCount;
    this.navigationView = navigationView;
    this.newUnit = newUnit;
    this.searchEditText = searchEditText;
    this.searchInputLayout = searchInputLayout;
    this.sortButton = sortButton;
    this.toolbar = toolbar;
    this.totalUnitsCount = totalUnitsCount;
    this.unitsRecyclerView = unitsRecyclerView;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUnitsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attach, so the returned root sits in no container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUnitsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the inflater returns the layout's root rather than parent, which is the
    // view bind must receive.
    View root = inflater.inflate(R.layout.activity_units, parent, false);
    // When attachToParent is true, parent may not be null, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // The same root is bound whether or not it was attached above.
    return bind(root);
  }

  @NonNull
  public static ActivityUnitsBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // Views are checked in field order and the first one missing ends the block, so at most one
    // missing id reaches the message.
    missingId: {
      id = R.id.activeUnitsCount;
      TextView activeUnitsCount = ViewBindings.findChildViewById(rootView, id);
      if (activeUnitsCount == null) {
        break missingId;
      }

      id = R.id.addCategoryButton;
      MaterialButton addCategoryButton = ViewBindings.findChildViewById(rootView, id);
      if (addCategoryButton == null) {
        break missingId;
      }

      // Because the root is the drawer, it is cast rather than searched for; a root of another
      // type throws ClassCastException here once the first two lookups succeeded.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.emptyStateLayout;
      LinearLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = R.id.fabAddUnit;
      FloatingActionButton fabAddUnit = ViewBindings.findChildViewById(rootView, id);
      if (fabAddUnit == null) {
        break missingId;
      }

      id = R.id.filterButton;
      MaterialButton filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.inactiveUnitsCount;
      TextView inactiveUnitsCount = ViewBindings.findChildViewById(rootView, id);
      if (inactiveUnitsCount == null) {
        break missingId;
      }

      // The id is navigation_view in the layout but navigationView as a field; the lookup must
      // keep the layout's spelling.
      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.newUnit;
      MaterialButton newUnit = ViewBindings.findChildViewById(rootView, id);
      if (newUnit == null) {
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

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.totalUnitsCount;
      TextView totalUnitsCount = ViewBindings.findChildViewById(rootView, id);
      if (totalUnitsCount == null) {
        break missingId;
      }

      // Final of fourteen lookups; a non-null result means bind can construct.
      id = R.id.unitsRecyclerView;
      RecyclerView unitsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (unitsRecyclerView == null) {
        break missingId;
      }

      // rootView goes in twice, as the private root and as the drawerLayout field.
      return new ActivityUnitsBinding((DrawerLayout) rootView, activeUnitsCount, addCategoryButton,
          drawerLayout, emptyStateLayout, fabAddUnit, filterButton, inactiveUnitsCount,
          navigationView, newUnit, searchEditText, searchInputLayout, sortButton, toolbar,
          totalUnitsCount, unitsRecyclerView);
    }
    // Only a break reaches here, with id left at the view that was not found; a missing
    // unitsRecyclerView gives a name ending in :id/unitsRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    // The unchecked exception carries the resource name, so a layout lacking a required view fails
    // the moment bind runs.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
