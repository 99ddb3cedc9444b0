/*
 * Binds the add project layout, rooted in a CoordinatorLayout, to fourteen final fields holding
 * its buttons, its text inputs and their layouts, a switch, an image and a toolbar. inflate
 * creates the tree and passes its root to bind. bind checks each id in alphabetical order and
 * throws on the first one missing. Each TextInputEditText and its TextInputLayout are bound as
 * separate fields; nothing here checks that an input sits inside its layout.
 */
package com.jalranix.consult.properties.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalranix.consult.properties.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * ViewBinding implementation for R.layout.activity_add_project
 */
public final class ActivityAddProjectBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnChangeIcon;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final TextInputEditText etEndDate;

  @NonNull
  public final TextInputEditText etProjectDetails;

  @NonNull
  public final TextInputEditText etProjectName;

  @NonNull
  public final TextInputEditText etStartDate;

  @NonNull
  public final ImageView projectphoto;

  @NonNull
  public final SwitchMaterial switchUnitsPayable;

  @NonNull
  public final TextInputLayout tilEndDate;

  @NonNull
  public final TextInputLayout tilProjectDetails;

  @NonNull
  public final TextInputLayout tilProjectName;

  @NonNull
  public final TextInputLayout tilStartDate;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Four TextInputEditText, four TextInputLayout and three MaterialButton parameters share types,
   * so only their position keeps, say, etStartDate and etEndDate from being swapped.
   */
  private ActivityAddProjectBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnChangeIcon,
      @NonNull MaterialButton btnSave, @NonNull TextInputEditText etEndDate,
      @NonNull TextInputEditText etProjectDetails, @NonNull TextInputEditText etProjectName,
      @NonNull TextInputEditText etStartDate, @NonNull ImageView projectphoto,
      @NonNull SwitchMaterial switchUnitsPayable, @NonNull TextInputLayout tilEndDate,
      @NonNull TextInputLayout tilProjectDetails, @NonNull TextInputLayout tilProjectName,
      @NonNull TextInputLayout tilStartDate, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnChangeIcon = btnChangeIcon;
    this.btnSave = btnSave;
    this.etEndDate = etEndDate;
    this.etProjectDetails = etProjectDetails;
    this.etProjectName = etProjectName;
    this.etStartDate = etStartDate;
    this.projectphoto = projectphoto;
    this.switchUnitsPayable = switchUnitsPayable;
    this.tilEndDate = tilEndDate;
    this.tilProjectDetails = tilProjectDetails;
    this.tilProjectName = tilProjectName;
    this.tilStartDate = tilStartDate;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddProjectBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null, so the root is built without parent layout params and left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddProjectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false returns the layout's own root rather than the parent, which bind
    // needs. A parent, if given, still sets the root's layout params before the manual addView
    // below.
    View root = inflater.inflate(R.layout.activity_add_project, parent, false);
    if (attachToParent) {
      // A true attachToParent requires a non-null parent, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddProjectBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Any failed lookup breaks out of this labeled block, bypassing the return and reaching the
    // error path with id set to the failing id.
    missingId: {
      id = R.id.btnCancel;
      // findChildViewById looks only below the root, not at the root itself, and gives null when
      // the id is absent.
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnChangeIcon;
      MaterialButton btnChangeIcon = ViewBindings.findChildViewById(rootView, id);
      if (btnChangeIcon == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.etEndDate;
      TextInputEditText etEndDate = ViewBindings.findChildViewById(rootView, id);
      if (etEndDate == null) {
        break missingId;
      }

      id = R.id.etProjectDetails;
      TextInputEditText etProjectDetails = ViewBindings.findChildViewById(rootView, id);
      if (etProjectDetails == null) {
        break missingId;
      }

      id = R.id.etProjectName;
      TextInputEditText etProjectName = ViewBindings.findChildViewById(rootView, id);
      if (etProjectName == null) {
        break missingId;
      }

      id = R.id.etStartDate;
      TextInputEditText etStartDate = ViewBindings.findChildViewById(rootView, id);
      if (etStartDate == null) {
        break missingId;
      }

      id = R.id.projectphoto;
      ImageView projectphoto = ViewBindings.findChildViewById(rootView, id);
      if (projectphoto == null) {
        break missingId;
      }

      id = R.id.switchUnitsPayable;
      SwitchMaterial switchUnitsPayable = ViewBindings.findChildViewById(rootView, id);
      if (switchUnitsPayable == null) {
        break missingId;
      }

      id = R.id.tilEndDate;
      TextInputLayout tilEndDate = ViewBindings.findChildViewById(rootView, id);
      if (tilEndDate == null) {
        break missingId;
      }

      id = R.id.tilProjectDetails;
      TextInputLayout tilProjectDetails = ViewBindings.findChildViewById(rootView, id);
      if (tilProjectDetails == null) {
        break missingId;
      }

      id = R.id.tilProjectName;
      TextInputLayout tilProjectName = ViewBindings.findChildViewById(rootView, id);
      if (tilProjectName == null) {
        break missingId;
      }

      id = R.id.tilStartDate;
      TextInputLayout tilStartDate = ViewBindings.findChildViewById(rootView, id);
      if (tilStartDate == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups find a view; each argument's position matches its
      // constructor parameter.
      return new ActivityAddProjectBinding((CoordinatorLayout) rootView, btnCancel, btnChangeIcon,
          btnSave, etEndDate, etProjectDetails, etProjectName, etStartDate, projectphoto,
          switchUnitsPayable, tilEndDate, tilProjectDetails, tilProjectName, tilStartDate, toolbar);
    }
    // Example: with projectphoto missing, the seven btn and et lookups succeed and the eighth
    // breaks. getResourceName then turns R.id.projectphoto into a package:id/projectphoto name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first missing id in alphabetical order is reported, even when several are absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
