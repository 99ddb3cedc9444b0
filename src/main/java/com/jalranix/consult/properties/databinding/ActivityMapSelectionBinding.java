/*
 * Binds the activity_map_selection layout, whose root is a FrameLayout, to its single required
 * child fabConfirm. inflate builds the tree, and bind throws NullPointerException with the
 * resolved id name if that button is absent.
 */
package com.jalranix.consult.properties.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalranix.consult.properties.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityMapSelectionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatingActionButton fabConfirm;

  private ActivityMapSelectionBinding(@NonNull FrameLayout rootView,
      @NonNull FloatingActionButton fabConfirm) {
    this.rootView = rootView;
    this.fabConfirm = fabConfirm;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, because the root is added to it with
   * addView.
   */
  @NonNull
  public static ActivityMapSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_map_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapSelectionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Only one lookup can fail here, so a break always leaves id equal to R.id.fabConfirm.
    missingId: {
      id = R.id.fabConfirm;
      FloatingActionButton fabConfirm = ViewBindings.findChildViewById(rootView, id);
      if (fabConfirm == null) {
        break missingId;
      }

      // The cast assumes a FrameLayout root; another root type throws ClassCastException.
      return new ActivityMapSelectionBinding((FrameLayout) rootView, fabConfirm);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
