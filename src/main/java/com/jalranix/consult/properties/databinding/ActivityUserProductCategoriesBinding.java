/*
 * Wraps the inflated product-categories layout, whose root is a DrawerLayout, and exposes each
 * required child view as a final field so callers do not repeat findViewById calls. Both inflate
 * overloads end in bind. bind looks up every child by id beneath the root, then either builds the
 * binding through the private constructor or throws, naming the first id it could not find. The
 * drawerLayout field and getRoot return the same root object, so either can drive the drawer.
 * getRoot is the view to attach to a window or parent.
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
 * Instances come only from bind, because the constructor is private. Every view field is final and
 * set once, so a binding keeps pointing at the views of a single inflation.
 */
public final class ActivityUserProductCategoriesBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final TextView activeCategoriesCount;

  @NonNull
  public final MaterialButton addCategoryButton;

  @NonNull
  public final RecyclerView categoriesRecyclerView;

  /**
   * Not found by id: bind casts the root itself into this field, so it always equals rootView.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout emptyStateLayout;

  @NonNull
  public final FloatingActionButton fabAddCategory;

  @NonNull
  public final MaterialButton filterButton;

  @NonNull
  public final TextView inactiveCategoriesCount;

  /**
   * Bound from R.id.navigation_view, the only lookup in this class whose id name differs from the
   * field name.
   */
  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final MaterialButton newCategory;

  @NonNull
  public final TextInputEditText searchEditText;

  @NonNull
  public final TextInputLayout searchInputLayout;

  @NonNull
  public final MaterialButton sortButton;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView totalCategoriesCount;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument is null.
   */
  private ActivityUserProductCategoriesBinding(@NonNull DrawerLayout rootView,
      @NonNull TextView activeCategoriesCount, @NonNull MaterialButton addCategoryButton,
      @NonNull RecyclerView categoriesRecyclerView, @NonNull DrawerLayout drawerLayout,
      @NonNull LinearLayout emptyStateLayout, @NonNull FloatingActionButton fabAddCategory,
      @NonNull MaterialButton filterButton, @NonNull TextView inactiveCategoriesCount,
      @NonNull NavigationView navigationView, @NonNull MaterialButton newCategory,
      @NonNull TextInputEditText searchEditText, @NonNull TextInputLayout searchInputLayout,
      @NonNull MaterialButton sortButton, @NonNull MaterialToolbar toolbar,
      @NonNull TextView totalCategoriesCount) {
    this.rootView = rootView;
    this.activeCategoriesCount = activeCategoriesCount;
    this.addCategoryButton = addCategoryButton;
    this.categoriesRecyclerView = categoriesRecyclerView;
    this.drawerLayout = drawerLayout;
    this.emptyStateLayout = emptyStateLayout;
    this.fabAddCategory = fabAddCategory;
    this.filterButton = filterButton;
    this.inactiveCategoriesCount = inactiveCategoriesCount;
    this.navigationView = navigationView;
    this.newCategory = newCategory;
    this.searchEditText = searchEditText;
    this.searchInputLayout = searchInputLayout;
    this.sortButton = sortButton;
    this.toolbar = toolbar;
    this.totalCategoriesCount = totalCategoriesCount;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserProductCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the new root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserProductCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets the inflater build layout params from the
    // parent's type. The root is attached at most once, in the step below.
    View root = inflater.inflate(R.layout.activity_user_product_categories, parent, false);
    // If attachToParent is true and parent is null, addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserProductCategoriesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.activeCategoriesCount;
      // findChildViewById searches the root's descendants, never the root itself, so an id placed
      // on the root would count as missing.
      TextView activeCategoriesCount = ViewBindings.findChildViewById(rootView, id);
      if (activeCategoriesCount == null) {
        break missingId;
      }

      id = R.id.addCategoryButton;
      MaterialButton addCategoryButton = ViewBindings.findChildViewById(rootView, id);
      if (addCategoryButton == null) {
        break missingId;
      }

      id = R.id.categoriesRecyclerView;
      RecyclerView categoriesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (categoriesRecyclerView == null) {
        break missingId;
      }

      // A root of any other type fails here with ClassCastException rather than the missing-view
      // message, but only after the first three lookups have passed.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.emptyStateLayout;
      LinearLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = R.id.fabAddCategory;
      FloatingActionButton fabAddCategory = ViewBindings.findChildViewById(rootView, id);
      if (fabAddCategory == null) {
        break missingId;
      }

      id = R.id.filterButton;
      MaterialButton filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.inactiveCategoriesCount;
      TextView inactiveCategoriesCount = ViewBindings.findChildViewById(rootView, id);
      if (inactiveCategoriesCount == null) {
        break missingId;
      }

      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.newCategory;
      MaterialButton newCategory = ViewBindings.findChildViewById(rootView, id);
      if (newCategory == null) {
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

      id = R.id.totalCategoriesCount;
      TextView totalCategoriesCount = ViewBindings.findChildViewById(rootView, id);
      if (totalCategoriesCount == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as drawerLayout.
      return new ActivityUserProductCategoriesBinding((DrawerLayout) rootView,
          activeCategoriesCount, addCategoryButton, categoriesRecyclerView, drawerLayout,
          emptyStateLayout, fabAddCategory, filterButton, inactiveCategoriesCount, navigationView,
          newCategory, searchEditText, searchInputLayout, sortButton, toolbar, totalCategoriesCount
          );
    }
    // getResourceName gives the full name, such as "com.jalranix.consult.properties:id/toolbar",
    // so the message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // The binding is never returned partly filled, which keeps the @NonNull promise on every
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
