/*
 * Holds typed references to the views of the activity_add_unit layout, so callers reach them
 * without looking each one up by id. Instances come only from inflate or bind. inflate builds the
 * view tree from the layout and hands its root to bind. bind finds every required child by id, in
 * the same order as the fields, and passes them all to the private constructor. The root must be a
 * CoordinatorLayout and each child must exist with a matching class; the first absent child makes
 * bind throw, so no instance is returned with a null field.
 */
package com.jalranix.consult.properties.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalranix.consult.properties.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivityAddUnitBinding implements ViewBinding {
  /**
   * Top of the inflated tree; it stays private and is exposed only through getRoot, and bind casts
   * the supplied view to this type before storing it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnChangeIcon;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final TextInputEditText etBaseValue;

  @NonNull
  public final AppCompatAutoCompleteTextView etCategory;

  @NonNull
  public final TextInputEditText etCurrentValue;

  @NonNull
  public final TextInputEditText etLatitude;

  @NonNull
  public final TextInputEditText etLocation;

  @NonNull
  public final TextInputEditText etLongitude;

  @NonNull
  public final TextInputEditText etUnitDetails;

  @NonNull
  public final TextInputEditText etUnitName;

  @NonNull
  public final TextInputLayout tilBaseValue;

  @NonNull
  public final TextInputLayout tilCategory;

  @NonNull
  public final TextInputLayout tilCurrentValue;

  @NonNull
  public final TextInputLayout tilLocation;

  @NonNull
  public final TextInputLayout tilUnitDetails;

  @NonNull
  public final TextInputLayout tilUnitName;

  /**
   * Found by R.id.titleLangitude and searched just before titleLongitude, so when both are absent
   * the error names this one.
   */
  @NonNull
  public final TextInputLayout titleLangitude;

  @NonNull
  public final TextInputLayout titleLongitude;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final ImageView unitphoto;

  /**
   * Only bind calls this private constructor, and only after every lookup has returned non-null,
   * so each final field is set once to a view found below rootView.
   */
  private ActivityAddUnitBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnChangeIcon,
      @NonNull MaterialButton btnSave, @NonNull TextInputEditText etBaseValue,
      @NonNull AppCompatAutoCompleteTextView etCategory, @NonNull TextInputEditText etCurrentValue,
      @NonNull TextInputEditText etLatitude, @NonNull TextInputEditText etLocation,
      @NonNull TextInputEditText etLongitude, @NonNull TextInputEditText etUnitDetails,
      @NonNull TextInputEditText etUnitName, @NonNull TextInputLayout tilBaseValue,
      @NonNull TextInputLayout tilCategory, @NonNull TextInputLayout tilCurrentValue,
      @NonNull TextInputLayout tilLocation, @NonNull TextInputLayout tilUnitDetails,
      @NonNull TextInputLayout tilUnitName, @NonNull TextInputLayout titleLangitude,
      @NonNull TextInputLayout titleLongitude, @NonNull MaterialToolbar toolbar,
      @NonNull ImageView unitphoto) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnChangeIcon = btnChangeIcon;
    this.btnSave = btnSave;
    this.etBaseValue = etBaseValue;
    this.etCategory = etCategory;
    this.etCurrentValue = etCurrentValue;
    this.etLatitude = etLatitude;
    this.etLocation = etLocation;
    this.etLongitude = etLongitude;
    this.etUnitDetails = etUnitDetails;
    this.etUnitName = etUnitName;
    this.tilBaseValue = tilBaseValue;
    this.tilCategory = tilCategory;
    this.tilCurrentValue = tilCurrentValue;
    this.tilLocation = tilLocation;
    this.tilUnitDetails = tilUnitDetails;
    this.tilUnitName = tilUnitName;
    this.titleLangitude = titleLangitude;
    this.titleLongitude = titleLongitude;
    this.toolbar = toolbar;
    this.unitphoto = unitphoto;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddUnitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given to the inflater only so it can build layout params for the root, while
    // attachToRoot stays false so the view is added at most once, in the next step; with
    // attachToParent true and a null parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_add_unit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a child is missing the exception comes when the root
    // may already be inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAddUnitBinding bind(@NonNull View rootView) {
    // Always holds the last id tried, so when the block below is left early it names the first
    // view that was not found.
    int id;
    // A lookup that returns null leaves this labelled block by break, skipping the remaining
    // lookups and the return. If every lookup succeeds, the method returns from inside the block
    // and never reaches the throw.
    missingId: {
      id = R.id.btnCancel;
      // findChildViewById searches the views below rootView; its generic result is cast to the
      // declared type, so a view with this id but another class throws ClassCastException here and
      // is not reported as missing.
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

      id = R.id.etBaseValue;
      TextInputEditText etBaseValue = ViewBindings.findChildViewById(rootView, id);
      if (etBaseValue == null) {
        break missingId;
      }

      id = R.id.etCategory;
      AppCompatAutoCompleteTextView etCategory = ViewBindings.findChildViewById(rootView, id);
      if (etCategory == null) {
        break missingId;
      }

      id = R.id.etCurrentValue;
      TextInputEditText etCurrentValue = ViewBindings.findChildViewById(rootView, id);
      if (etCurrentValue == null) {
        break missingId;
      }

      id = R.id.etLatitude;
      TextInputEditText etLatitude = ViewBindings.findChildViewById(rootView, id);
      if (etLatitude == null) {
        break missingId;
      }

      id = R.id.etLocation;
      TextInputEditText etLocation = ViewBindings.findChildViewById(rootView, id);
      if (etLocation == null) {
        break missingId;
      }

      id = R.id.etLongitude;
      TextInputEditText etLongitude = ViewBindings.findChildViewById(rootView, id);
      if (etLongitude == null) {
        break missingId;
      }

      id = R.id.etUnitDetails;
      TextInputEditText etUnitDetails = ViewBindings.findChildViewById(rootView, id);
      if (etUnitDetails == null) {
        break missingId;
      }

      id = R.id.etUnitName;
      TextInputEditText etUnitName = ViewBindings.findChildViewById(rootView, id);
      if (etUnitName == null) {
        break missingId;
      }

      id = R.id.tilBaseValue;
      TextInputLayout tilBaseValue = ViewBindings.findChildViewById(rootView, id);
      if (tilBaseValue == null) {
        break missingId;
      }

      id = R.id.tilCategory;
      TextInputLayout tilCategory = ViewBindings.findChildViewById(rootView, id);
      if (tilCategory == null) {
        break missingId;
      }

      id = R.id.tilCurrentValue;
      TextInputLayout tilCurrentValue = ViewBindings.findChildViewById(rootView, id);
      if (tilCurrentValue == null) {
        break missingId;
      }

      id = R.id.tilLocation;
      TextInputLayout tilLocation = ViewBindings.findChildViewById(rootView, id);
      if (tilLocation == null) {
        break missingId;
      }

      id = R.id.tilUnitDetails;
      TextInputLayout tilUnitDetails = ViewBindings.findChildViewById(rootView, id);
      if (tilUnitDetails == null) {
        break missingId;
      }

      id = R.id.tilUnitName;
      TextInputLayout tilUnitName = ViewBindings.findChildViewById(rootView, id);
      if (tilUnitName == null) {
        break missingId;
      }

      id = R.id.titleLangitude;
      TextInputLayout titleLangitude = ViewBindings.findChildViewById(rootView, id);
      if (titleLangitude == null) {
        break missingId;
      }

      id = R.id.titleLongitude;
      TextInputLayout titleLongitude = ViewBindings.findChildViewById(rootView, id);
      if (titleLongitude == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.unitphoto;
      ImageView unitphoto = ViewBindings.findChildViewById(rootView, id);
      if (unitphoto == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CoordinatorLayout; any other root class fails
      // here with ClassCastException, even though every lookup has passed.
      return new ActivityAddUnitBinding((CoordinatorLayout) rootView, btnCancel, btnChangeIcon,
          btnSave, etBaseValue, etCategory, etCurrentValue, etLatitude, etLocation, etLongitude,
          etUnitDetails, etUnitName, tilBaseValue, tilCategory, tilCurrentValue, tilLocation,
          tilUnitDetails, tilUnitName, titleLangitude, titleLongitude, toolbar, unitphoto);
    }
    // Reached only through a break. getResourceName turns the int id into its full resource name;
    // for example, a missing save button gives a message ending in id/btnSave. Absence is reported
    // as a NullPointerException rather than a null return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
