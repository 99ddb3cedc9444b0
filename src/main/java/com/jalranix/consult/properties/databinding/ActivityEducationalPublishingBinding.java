/*
 * Binds the activity_educational_publishing layout to one typed object. inflate builds the view
 * tree from the layout resource, optionally adds it to a parent, and hands the root to bind. bind
 * looks up each required child by resource id and stores it in a public final field. The root must
 * be a DrawerLayout, and the same object is reached through both getRoot and the drawerLayout
 * field. Fields are set once in the private constructor, and a missing child makes bind throw
 * rather than return a partly filled binding.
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
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityEducationalPublishingBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot; bind casts the given view to DrawerLayout, so
   * a root of any other type fails with ClassCastException.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final MaterialButton addPublicationButton;

  @NonNull
  public final ChipGroup categoryChipGroup;

  @NonNull
  public final Chip chipAll;

  @NonNull
  public final TextView draftCount;

  /**
   * Not looked up by id: bind fills it with the root view itself, so it is the same object as
   * rootView.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final LinearLayout emptyStateLayout;

  @NonNull
  public final FloatingActionButton fabAddPublication;

  @NonNull
  public final MaterialButton filterButton;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final MaterialButton newPublication;

  @NonNull
  public final RecyclerView publicationsRecyclerView;

  @NonNull
  public final TextView publishedCount;

  @NonNull
  public final TextInputEditText searchEditText;

  @NonNull
  public final TextInputLayout searchInputLayout;

  @NonNull
  public final MaterialButton sortButton;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView totalPublicationsCount;

  @NonNull
  public final TextView totalViewsCount;

  /**
   * Private, so instances come only from bind, which has already checked every view for null.
   * Several arguments share a type (four MaterialButtons, four TextViews), so a swapped order in
   * the call would still compile and bind the wrong views.
   */
  private ActivityEducationalPublishingBinding(@NonNull DrawerLayout rootView,
      @NonNull MaterialButton addPublicationButton, @NonNull ChipGroup categoryChipGroup,
      @NonNull Chip chipAll, @NonNull TextView draftCount, @NonNull DrawerLayout drawerLayout,
      @NonNull LinearLayout emptyStateLayout, @NonNull FloatingActionButton fabAddPublication,
      @NonNull MaterialButton filterButton, @NonNull NavigationView navigationView,
      @NonNull MaterialButton newPublication, @NonNull RecyclerView publicationsRecyclerView,
      @NonNull TextView publishedCount, @NonNull TextInputEditText searchEditText,
      @NonNull TextInputLayout searchInputLayout, @NonNull MaterialButton sortButton,
      @NonNull MaterialToolbar toolbar, @NonNull TextView totalPublicationsCount,
      @NonNull TextView totalViewsCount) {
    this.rootView = rootView;
    this.addPublicationButton = addPublicationButton;
    this.categoryChipGroup = categoryChipGroup;
    this.chipAll = chipAll;
    this.draftCount = draftCount;
    this.drawerLayout = drawerLayout;
    this.emptyStateLayout = emptyStateLayout;
    this.fabAddPublication = fabAddPublication;
    this.filterButton = filterButton;
    this.navigationView = navigationView;
    this.newPublication = newPublication;
    this.publicationsRecyclerView = publicationsRecyclerView;
    this.publishedCount = publishedCount;
    this.searchEditText = searchEditText;
    this.searchInputLayout = searchInputLayout;
    this.sortButton = sortButton;
    this.toolbar = toolbar;
    this.totalPublicationsCount = totalPublicationsCount;
    this.totalViewsCount = totalViewsCount;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a parent and stays detached
   * until the caller sets it as content or adds it somewhere.
   */
  @NonNull
  public static ActivityEducationalPublishingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because parent.addView is called on it
   * directly.
   */
  @NonNull
  public static ActivityEducationalPublishingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the new root rather than parent, which is what
    // bind needs; a non-null parent still supplies the root's layout params.
    View root = inflater.inflate(R.layout.activity_educational_publishing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each required child in a fixed order and returns the binding, or throws
   * NullPointerException naming the first id in that order that has no view.
   */
  @NonNull
  public static ActivityEducationalPublishingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any failed lookup breaks out of this labeled block to the error code below, with id still
    // holding the id that failed.
    missingId: {
      // id is set before each lookup so that on a break it names the lookup that returned null.
      // For example, if chipAll is absent, addPublicationButton and categoryChipGroup have passed
      // and id equals R.id.chipAll.
      id = R.id.addPublicationButton;
      MaterialButton addPublicationButton = ViewBindings.findChildViewById(rootView, id);
      if (addPublicationButton == null) {
        break missingId;
      }

      id = R.id.categoryChipGroup;
      ChipGroup categoryChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (categoryChipGroup == null) {
        break missingId;
      }

      id = R.id.chipAll;
      Chip chipAll = ViewBindings.findChildViewById(rootView, id);
      if (chipAll == null) {
        break missingId;
      }

      id = R.id.draftCount;
      TextView draftCount = ViewBindings.findChildViewById(rootView, id);
      if (draftCount == null) {
        break missingId;
      }

      // The root is cast here, in the middle of the checks. A root that is not a DrawerLayout
      // throws ClassCastException before emptyStateLayout and the later ids are looked up.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.emptyStateLayout;
      LinearLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateLayout == null) {
        break missingId;
      }

      id = R.id.fabAddPublication;
      FloatingActionButton fabAddPublication = ViewBindings.findChildViewById(rootView, id);
      if (fabAddPublication == null) {
        break missingId;
      }

      id = R.id.filterButton;
      MaterialButton filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      // The id entry is navigation_view while the field is navigationView, so the layout must
      // declare the underscored form.
      id = R.id.navigation_view;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.newPublication;
      MaterialButton newPublication = ViewBindings.findChildViewById(rootView, id);
      if (newPublication == null) {
        break missingId;
      }

      id = R.id.publicationsRecyclerView;
      RecyclerView publicationsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (publicationsRecyclerView == null) {
        break missingId;
      }

      id = R.id.publishedCount;
      TextView publishedCount = ViewBindings.findChildViewById(rootView, id);
      if (publishedCount == null) {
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

      id = R.id.totalPublicationsCount;
      TextView totalPublicationsCount = ViewBindings.findChildViewById(rootView, id);
      if (totalPublicationsCount == null) {
        break missingId;
      }

      id = R.id.totalViewsCount;
      TextView totalViewsCount = ViewBindings.findChildViewById(rootView, id);
      if (totalViewsCount == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the root is cast again for the private
      // rootView field and is also passed as drawerLayout.
      return new ActivityEducationalPublishingBinding((DrawerLayout) rootView, addPublicationButton,
          categoryChipGroup, chipAll, draftCount, drawerLayout, emptyStateLayout,
          fabAddPublication, filterButton, navigationView, newPublication,
          publicationsRecyclerView, publishedCount, searchEditText, searchInputLayout, sortButton,
          toolbar, totalPublicationsCount, totalViewsCount);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full
    // package:type/entry name, and throws Resources.NotFoundException if the root's resources do
    // not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix followed by the resolved name, for example a name ending in
    // id/chipAll when that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
