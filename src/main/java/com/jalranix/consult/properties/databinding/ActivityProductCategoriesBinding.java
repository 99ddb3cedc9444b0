/*
 * Binds the views of the product-categories layout to typed fields so callers can reach them
 * without repeated lookups. A caller either inflates the layout, which hands the new root to bind,
 * or calls bind directly on a view it already holds. bind looks up each required child by id in a
 * fixed order and stops at the first one it cannot find. The finished object holds only final
 * references, and getRoot returns the DrawerLayout at the top of the hierarchy.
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

public final class ActivityProductCategoriesBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final TextView activeCategoriesCount;

  @NonNull
  public final MaterialButton addCategoryButton;

  @NonNull
  public final RecyclerView categoriesRecyclerView;

  /**
   * Not looked up by id: bind assigns the cast root view here, so this field and getRoot always
   * return the same DrawerLayout.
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
   * Filled from the id navigation_view, whose name differs from this field's.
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
   * Private so that instances come only from bind, which has already checked that every looked-up
   * argument is non-null.
   */
  private ActivityProductCategoriesBinding(@NonNull DrawerLayout rootView,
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
  public static ActivityProductCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's layout parameters are not resolved against any
    // container, and returns the binding of that standalone view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProductCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here; the parent is passed only so the root gets layout
    // parameters fitting that parent, and attaching is done by hand just below.
    View root = inflater.inflate(R.layout.activity_product_categories, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true, else this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProductCategoriesBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it names the view that was not
    // found.
    int id;
    // Every failed lookup breaks out of this labeled block to the throw below; reaching the return
    // means all fourteen lookups succeeded.
    missingId: {
      id = R.id.activeCategoriesCount;
      // ViewBindings.findChildViewById searches the children of rootView, not rootView itself, and
      // the generic result is cast to the field type, so a view with this id but another type
      // throws ClassCastException.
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

      // Throws ClassCastException if the layout root is not a DrawerLayout, so bind only accepts
      // roots of that type.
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

      return new ActivityProductCategoriesBinding((DrawerLayout) rootView, activeCategoriesCount,
          addCategoryButton, categoriesRecyclerView, drawerLayout, emptyStateLayout, fabAddCategory,
          filterButton, inactiveCategoriesCount, navigationView, newCategory, searchEditText,
          searchInputLayout, sortButton, toolbar, totalCategoriesCount);
    }
    // Because lookups run in the order above, only the first absent id is reported; for example,
    // if both toolbar and sortButton are absent, sortButton is named. getResourceName returns the
    // full "package:type/entry" form, here one ending in "id/sortButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
