/*
 * Binds the activity_location_picker layout, whose root is a RelativeLayout, to five required
 * child views. inflate creates the tree and passes its root to bind, which checks each id and
 * throws NullPointerException on the first one that is absent.
 */
package com.jalranix.consult.properties.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalranix.consult.properties.R;

public final class ActivityLocationPickerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomPanel;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSelect;

  @NonNull
  public final ImageView pin;

  @NonNull
  public final TextView tvAddress;

  /**
   * Private, so every instance comes from bind after each view has been found non-null.
   */
  private ActivityLocationPickerBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomPanel, @NonNull Button btnCancel, @NonNull Button btnSelect,
      @NonNull ImageView pin, @NonNull TextView tvAddress) {
    this.rootView = rootView;
    this.bottomPanel = bottomPanel;
    this.btnCancel = btnCancel;
    this.btnSelect = btnSelect;
    this.pin = pin;
    this.tvAddress = tvAddress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocationPickerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The flag is named attachToRoot here but acts as attachToParent does in the sibling bindings:
   * when it is true, parent must be non-null because addView is called on it.
   */
  @NonNull
  public static ActivityLocationPickerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // With attachToRoot false the inflater returns the new root, not parent, so bind receives the
    // layout's own top view.
    View root = inflater.inflate(R.layout.activity_location_picker, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocationPickerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On any null lookup, control breaks out here with id naming the missing view. Lookups run in
    // the order bottomPanel, btnCancel, btnSelect, pin, tvAddress, so only the first missing view
    // is reported.
    missingId: {
      id = R.id.bottomPanel;
      LinearLayout bottomPanel = ViewBindings.findChildViewById(rootView, id);
      if (bottomPanel == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnSelect;
      Button btnSelect = ViewBindings.findChildViewById(rootView, id);
      if (btnSelect == null) {
        break missingId;
      }

      id = R.id.pin;
      ImageView pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      // The RelativeLayout cast assumes the layout's root type; a different root throws
      // ClassCastException here, after all five lookups have passed.
      return new ActivityLocationPickerBinding((RelativeLayout) rootView, bottomPanel, btnCancel,
          btnSelect, pin, tvAddress);
    }
    // Converts the failing numeric id into its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
