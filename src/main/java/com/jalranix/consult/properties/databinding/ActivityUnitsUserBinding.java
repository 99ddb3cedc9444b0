/*
 * Gives typed access to the views of the units screen layout, whose root is a DrawerLayout, so
 * callers can reach them without repeated lookups. Each inflate variant inflates the layout,
 * optionally attaches it to a parent, and then hands the root to bind. bind looks up fourteen
 * required children by id in a fixed order and throws on the first one that is absent. The root is
 * exposed twice, through getRoot and through the drawerLayout field, and both refer to the same
 * object. The constructor is private, so instances are built only by bind and hold only non-null,
 * final references.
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
 * ViewBinding for activity_units_user.xml
 */
public final class ActivityUnitsUserBinding implements ViewBinding {

    /**
     * Holds the inflated root. bind passes this same DrawerLayout as the drawerLayout field, so
     * changes made through either reference affect one view.
     */
    @NonNull
    private final DrawerLayout rootView;

    /**
     * Every public field below is set once by bind. Each is non-null because bind throws before
     * construction if any lookup returns null.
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
     * Only bind calls this constructor, and only after every lookup has succeeded. It stores the
     * references without checking them again.
     */
    private ActivityUnitsUserBinding(@NonNull DrawerLayout rootView,
            @NonNull TextView activeUnitsCount,
            @NonNull MaterialButton addCategoryButton,
            @NonNull DrawerLayout drawerLayout,
            @NonNull LinearLayout emptyStateLayout,
            @NonNull FloatingActionButton fabAddUnit,
            @NonNull MaterialButton filterButton,
            @NonNull TextView inactiveUnitsCount,
            @NonNull NavigationView navigationView,
            @NonNull MaterialButton newUnit,
            @NonNull TextInputEditText searchEditText,
            @NonNull TextInputLayout searchInputLayout,
            @NonNull MaterialButton sortButton,
            @NonNull MaterialToolbar toolbar,
            @NonNull TextView totalUnitsCount,
            @NonNull RecyclerView unitsRecyclerView) {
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
        // Returns the root DrawerLayout that contains every bound child.
        return rootView;
    }

    @NonNull
    public static ActivityUnitsUserBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the root's layout params are not resolved against a container and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUnitsUserBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflation always uses attachToRoot false, so the returned view is the layout root and
        // not the parent. When a parent is given, the root's layout params are still generated
        // from it. Attaching is done explicitly on the next lines.
        View root = inflater.inflate(R.layout.activity_units_user, parent, false);
        if (attachToParent) {
            // If attachToParent is true, parent must be non-null. A null parent here throws
            // NullPointerException at addView.
            parent.addView(root);
        }
        // bind runs after the view has been attached. If an id is missing, the exception is thrown
        // with the view already added to the parent.
        return bind(root);
    }

    @NonNull
    public static ActivityUnitsUserBinding bind(@NonNull View rootView) {
        int id;
        // Each step assigns id before it searches. A break therefore leaves id holding the first
        // missing view's id, and the lookups after it are never attempted.
        missingId: {
            id = R.id.activeUnitsCount;
            // findChildViewById is generic, so assigning its result casts it to the field's type.
            // A view that has the right id but the wrong class throws ClassCastException, not the
            // missing-view error.
            TextView activeUnitsCount = ViewBindings.findChildViewById(rootView, id);
            if (activeUnitsCount == null) {
                break missingId;
            }

            id = R.id.addCategoryButton;
            MaterialButton addCategoryButton = ViewBindings.findChildViewById(rootView, id);
            if (addCategoryButton == null) {
                break missingId;
            }

            // The drawer is the root itself, so it is cast rather than searched for, and it needs
            // no null check.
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

            id = R.id.navigation_view;
            // The resource id navigation_view is stored in the field navigationView.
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

            id = R.id.unitsRecyclerView;
            RecyclerView unitsRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (unitsRecyclerView == null) {
                break missingId;
            }

            // rootView appears twice in this call, once as the private root and once as the public
            // drawerLayout field.
            return new ActivityUnitsUserBinding(drawerLayout,
                    activeUnitsCount,
                    addCategoryButton,
                    drawerLayout,
                    emptyStateLayout,
                    fabAddUnit,
                    filterButton,
                    inactiveUnitsCount,
                    navigationView,
                    newUnit,
                    searchEditText,
                    searchInputLayout,
                    sortButton,
                    toolbar,
                    totalUnitsCount,
                    unitsRecyclerView);
        }
        // This line is reached only through a break. getResourceName turns the numeric id into its
        // package:type/entry name for the message. An id it cannot resolve makes it throw
        // Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing here means callers never receive a partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
