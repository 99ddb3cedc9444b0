/*
 * Binds the nav_header_admin layout, a LinearLayout root that holds one required email text view.
 * inflate builds the tree and bind checks for that view before the object is created.
 */
package com.jalranix.consult.properties.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalranix.consult.properties.R;

public final class NavHeaderAdminBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView navUserEmail;

  /**
   * Reached only from bind, after navUserEmail was found.
   */
  private NavHeaderAdminBinding(@NonNull LinearLayout rootView, @NonNull TextView navUserEmail) {
    this.rootView = rootView;
    this.navUserEmail = navUserEmail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderAdminBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderAdminBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here and attaching is done by addView, so bind always receives
    // the layout root; with attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.nav_header_admin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderAdminBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the view that was not found.
    int id;
    // With one lookup, the block exits either by returning the binding or with id still set to
    // nav_user_email.
    missingId: {
      id = R.id.nav_user_email;
      TextView navUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (navUserEmail == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws a ClassCastException.
      return new NavHeaderAdminBinding((LinearLayout) rootView, navUserEmail);
    }
    // Names the missing view in the message, ending in id/nav_user_email.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
