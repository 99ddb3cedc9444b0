/*
 * Gives typed access to the views of the user listing screen, whose root is a DrawerLayout. The
 * inflate variants inflate the layout, optionally attach it to a parent, and pass the root to
 * bind. bind resolves thirteen required children by id in a fixed order and takes the drawer from
 * the root itself. The root is exposed both through getRoot and through the drawerLayout field as
 * one object. Instances come only from bind and hold final, non-null references.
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
 * ViewBinding for activity_user_listing.xml
 */
public final class ActivityUserListingBinding implements ViewBinding {

    /**
     * Holds the same DrawerLayout instance that the public drawerLayout field holds.
     */
    @NonNull
    private final DrawerLayout rootView;

    /**
     * Each public field is set once in the constructor. Each is non-null because bind throws
     * before construction when any lookup fails.
     */
    @NonNull
    public final MaterialButton addUserButton;
    @NonNull
    public final TextView buyersCount;
    @NonNull
    public final DrawerLayout drawerLayout;
    @NonNull
    public final LinearLayout emptyStateLayout;
    @NonNull
    public final FloatingActionButton fabAddUser;
    @NonNull
    public final MaterialButton filterButton;
    @NonNull
    public final NavigationView navigationView;
    @NonNull
    public final MaterialButton searchButton;
    @NonNull
    public final TextInputEditText searchEditText;
    @NonNull
    public final TextInputLayout searchInputLayout;
    @NonNull
    public final TextView sellersCount;
    @NonNull
    public final MaterialToolbar toolbar;
    @NonNull
    public final TextView totalUsersCount;
    @NonNull
    public final RecyclerView usersRecyclerView;

    /**
     * Reached only from bind after all lookups succeed. It stores the references as given and
     * performs no checks.
     */
    private ActivityUserListingBinding(@NonNull DrawerLayout rootView,
            @NonNull MaterialButton addUserButton,
            @NonNull TextView buyersCount,
            @NonNull DrawerLayout drawerLayout,
            @NonNull LinearLayout emptyStateLayout,
            @NonNull FloatingActionButton fabAddUser,
            @NonNull MaterialButton filterButton,
            @NonNull NavigationView navigationView,
            @NonNull MaterialButton searchButton,
            @NonNull TextInputEditText searchEditText,
            @NonNull TextInputLayout searchInputLayout,
            @NonNull TextView sellersCount,
            @NonNull MaterialToolbar toolbar,
            @NonNull TextView totalUsersCount,
            @NonNull RecyclerView usersRecyclerView) {
        this.rootView = rootView;
        this.addUserButton = addUserButton;
        this.buyersCount = buyersCount;
        this.drawerLayout = drawerLayout;
        this.emptyStateLayout = emptyStateLayout;
        this.fabAddUser = fabAddUser;
        this.filterButton = filterButton;
        this.navigationView = navigationView;
        this.searchButton = searchButton;
        this.searchEditText = searchEditText;
        this.searchInputLayout = searchInputLayout;
        this.sellersCount = sellersCount;
        this.toolbar = toolbar;
        this.totalUsersCount = totalUsersCount;
        this.usersRecyclerView = usersRecyclerView;
    }

    @Override
    @NonNull
    public DrawerLayout getRoot() {
        // Returns the DrawerLayout root containing every bound view.
        return rootView;
    }

    @NonNull
    public static ActivityUserListingBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with no parent, so nothing is attached and no container layout params apply.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUserListingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so that the result is the layout root itself. Attachment, if
        // wanted, happens on the next line.
        View root = inflater.inflate(R.layout.activity_user_listing, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException here.
            parent.addView(root);
        }
        // Binding happens after attachment. A missing view therefore throws with the root already
        // in the parent.
        return bind(root);
    }

    @NonNull
    public static ActivityUserListingBinding bind(@NonNull View rootView) {
        int id;
        // id is assigned before each search, so breaking out leaves it naming the first missing
        // view. The remaining lookups are skipped.
        missingId: {
            id = R.id.addUserButton;
            // The generic result is cast on assignment. A view with this id but another class
            // throws ClassCastException.
            MaterialButton addUserButton = ViewBindings.findChildViewById(rootView, id);
            if (addUserButton == null) {
                break missingId;
            }

            id = R.id.buyersCount;
            TextView buyersCount = ViewBindings.findChildViewById(rootView, id);
            if (buyersCount == null) {
                break missingId;
            }

            // The drawer is the root itself, so it is cast rather than searched for and needs no
            // null check.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            id = R.id.emptyStateLayout;
            LinearLayout emptyStateLayout = ViewBindings.findChildViewById(rootView, id);
            if (emptyStateLayout == null) {
                break missingId;
            }

            id = R.id.fabAddUser;
            FloatingActionButton fabAddUser = ViewBindings.findChildViewById(rootView, id);
            if (fabAddUser == null) {
                break missingId;
            }

            id = R.id.filterButton;
            MaterialButton filterButton = ViewBindings.findChildViewById(rootView, id);
            if (filterButton == null) {
                break missingId;
            }

            id = R.id.navigation_view;
            // The resource id navigation_view feeds the field navigationView.
            NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
            if (navigationView == null) {
                break missingId;
            }

            id = R.id.searchButton;
            MaterialButton searchButton = ViewBindings.findChildViewById(rootView, id);
            if (searchButton == null) {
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

            id = R.id.sellersCount;
            // buyersCount, sellersCount and totalUsersCount share the TextView type and are
            // distinguished only by id.
            TextView sellersCount = ViewBindings.findChildViewById(rootView, id);
            if (sellersCount == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.totalUsersCount;
            TextView totalUsersCount = ViewBindings.findChildViewById(rootView, id);
            if (totalUsersCount == null) {
                break missingId;
            }

            id = R.id.usersRecyclerView;
            RecyclerView usersRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (usersRecyclerView == null) {
                break missingId;
            }

            // The root is passed twice, as the private root and as the public drawerLayout field.
            return new ActivityUserListingBinding(drawerLayout,
                    addUserButton,
                    buyersCount,
                    drawerLayout,
                    emptyStateLayout,
                    fabAddUser,
                    filterButton,
                    navigationView,
                    searchButton,
                    searchEditText,
                    searchInputLayout,
                    sellersCount,
                    toolbar,
                    totalUsersCount,
                    usersRecyclerView);
        }
        // Reached only through a break. getResourceName gives the package:type/entry name of the
        // failed id, or throws Resources.NotFoundException if it cannot be resolved.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception carries the missing view's name, and no partly filled binding is ever
        // returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
