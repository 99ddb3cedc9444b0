/*
 * Binds the views of the activity_news_insights layout, whose root is a DrawerLayout, to typed
 * public fields. The inflate methods inflate that layout and pass its root to bind, and bind can
 * also be called on a tree that is already inflated. bind finds fourteen views by id in a fixed
 * order, takes the drawer straight from the root, and throws with the resource name of the first
 * view it cannot find. Nothing changes after construction, and getRoot and drawerLayout return the
 * same object.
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
 * All fields are final and assigned once, so the binding stays tied to the tree it was built from.
 */
public final class ActivityNewsInsightsBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final MaterialButton addNewsButton;

  @NonNull
  public final MaterialButton addNewsButtonEmpty;

  @NonNull
  public final TextView draftNewsCount;

  /**
   * Refers to the same object as rootView, because bind fills both from the root view; the drawer
   * is the root itself, not a child found by id.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout emptyStateLayout;

  @NonNull
  public final FloatingActionButton fabAddNews;

  @NonNull
  public final MaterialButton filterButton;

  /**
   * Found through the id navigation_view, whose name differs from this field's name, so a missing
   * view is reported as id/navigation_view rather than navigationView.
   */
  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final RecyclerView newsRecyclerView;

  @NonNull
  public final TextView publishedNewsCount;

  @NonNull
  public final TextInputEditText searchEditText;

  @NonNull
  public final TextInputLayout searchInputLayout;

  @NonNull
  public final MaterialButton sortButton;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView totalNewsCount;

  /**
   * Private; only bind calls it, and only after every lookup has succeeded, which is why each
   * argument is non-null.
   */
  private ActivityNewsInsightsBinding(@NonNull DrawerLayout rootView,
      @NonNull MaterialButton addNewsButton, @NonNull MaterialButton addNewsButtonEmpty,
      @NonNull TextView draftNewsCount, @NonNull DrawerLayout drawerLayout,
      @NonNull LinearLayout emptyStateLayout, @NonNull FloatingActionButton fabAddNews,
      @NonNull MaterialButton filterButton, @NonNull NavigationView navigationView,
      @NonNull RecyclerView newsRecyclerView, @NonNull TextView publishedNewsCount,
      @NonNull TextInputEditText searchEditText, @NonNull TextInputLayout searchInputLayout,
      @NonNull MaterialButton sortButton, @NonNull MaterialToolbar toolbar,
      @NonNull TextView totalNewsCount) {
    this.rootView = rootView;
    this.addNewsButton = addNewsButton;
    this.addNewsButtonEmpty = addNewsButtonEmpty;
    this.draftNewsCount = draftNewsCount;
    this.drawerLayout = drawerLayout;
    this.emptyStateLayout = emptyStateLayout;
    this.fabAddNews = fabAddNews;
    this.filterButton = filterButton;
    this.navigationView = navigationView;
    this.newsRecyclerView = newsRecyclerView;
    this.publishedNewsCount = publishedNewsCount;
    this.searchEditText = searchEditText;
    this.searchInputLayout = searchInputLayout;
    this.sortButton = sortButton;
    this.toolbar = toolbar;
    this.totalNewsCount = totalNewsCount;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewsInsightsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewsInsightsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies the root's LayoutParams while attach stays false, so the returned view is
    // the layout root rather than the parent.
    View root = inflater.inflate(R.layout.activity_news_insights, parent, false);
    if (attachToParent) {
      // An attachToParent of true requires a non-null parent, because addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewsInsightsBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // Each failed lookup breaks out of this block with id holding that view's id; the return
    // inside is reached only when all lookups succeed.
    missingId: {
      // The order matters only for reporting: when several views are missing, the first one in
      // this order is the one named.
      id = R.id.addNewsButton;
      MaterialButton addNewsButton = ViewBindings.findChildViewById(rootView, id);
      if (addNewsButton == null) {
        break missingId;
      }

      id = R.id.addNewsButtonEmpty;
      MaterialButton addNewsButtonEmpty = ViewBindings.findChildViewById(rootView, id);
      if (addNewsButtonEmpty == null) {
        break missingId;
      }

      id = R.id.draftNewsCount;
      TextView draftNewsCount = ViewBindings.findChildViewById(rootView, id);
      if (draftNewsCount == null) {
        break missingId;
      }

      // The root is cast rather than searched, so no id check applies here; a root of another type
      // throws ClassCastException at this point, after only the first three lookups have run.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.emptyStateLayout;
      LinearLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = R.id.fabAddNews;
      FloatingActionButton fabAddNews = ViewBindings.findChildViewById(rootView, id);
      if (fabAddNews == null) {
        break missingId;
      }

      id = R.id.filterButton;
      MaterialButton filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.newsRecyclerView;
      RecyclerView newsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (newsRecyclerView == null) {
        break missingId;
      }

      id = R.id.publishedNewsCount;
      TextView publishedNewsCount = ViewBindings.findChildViewById(rootView, id);
      if (publishedNewsCount == null) {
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

      id = R.id.totalNewsCount;
      TextView totalNewsCount = ViewBindings.findChildViewById(rootView, id);
      if (totalNewsCount == null) {
        break missingId;
      }

      // rootView is passed again as the root argument, so rootView and drawerLayout end up as one
      // object.
      return new ActivityNewsInsightsBinding((DrawerLayout) rootView, addNewsButton,
          addNewsButtonEmpty, draftNewsCount, drawerLayout, emptyStateLayout, fabAddNews, filterButton,
          navigationView, newsRecyclerView, publishedNewsCount, searchEditText, searchInputLayout,
          sortButton, toolbar, totalNewsCount);
    }
    // For example, a missing totalNewsCount gives the message "Missing required view with ID:
    // com.jalranix.consult.properties:id/totalNewsCount".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
