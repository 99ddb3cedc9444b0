/*
 * Binds the nav_header_user layout, a LinearLayout root showing a user's email, image and name.
 * inflate creates the tree, and bind resolves the three children in a fixed order before calling
 * the private constructor. It uses the camel-case ids navUserEmail, navUserImage and navUserName,
 * not the nav_user_email id that the other header bindings look up.
 */
package com.jalranix.consult.properties.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalranix.consult.properties.R;

public final class NavHeaderUserBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView navUserEmail;

  @NonNull
  public final ImageView navUserImage;

  @NonNull
  public final TextView navUserName;

  /**
   * Only stores the views; bind has already checked each for null.
   */
  private NavHeaderUserBinding(@NonNull LinearLayout rootView, @NonNull TextView navUserEmail,
      @NonNull ImageView navUserImage, @NonNull TextView navUserName) {
    this.rootView = rootView;
    this.navUserEmail = navUserEmail;
    this.navUserImage = navUserImage;
    this.navUserName = navUserName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NavHeaderUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NavHeaderUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call; attaching happens through addView below and needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.nav_header_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NavHeaderUserBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    // id is set before each search, so a break leaves it on the first missing view. If
    // navUserImage is absent, navUserName is never searched.
    missingId: {
      id = R.id.navUserEmail;
      TextView navUserEmail = ViewBindings.findChildViewById(rootView, id);
      if (navUserEmail == null) {
        break missingId;
      }

      id = R.id.navUserImage;
      ImageView navUserImage = ViewBindings.findChildViewById(rootView, id);
      if (navUserImage == null) {
        break missingId;
      }

      id = R.id.navUserName;
      TextView navUserName = ViewBindings.findChildViewById(rootView, id);
      if (navUserName == null) {
        break missingId;
      }

      // Reached only when all three views are found; the root must be a LinearLayout or this cast
      // throws a ClassCastException.
      return new NavHeaderUserBinding((LinearLayout) rootView, navUserEmail, navUserImage,
          navUserName);
    }
    // Names the missing view in the message, for example one ending in id/navUserName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
