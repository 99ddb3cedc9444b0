/*
 * Gives typed access to the views of the purchase-unit layout: buttons, text-entry fields,
 * TextInputLayout containers, a toolbar and an ImageView. A caller either inflates the layout
 * through one of the two inflate methods, which forward the new root to bind, or calls bind on a
 * view it already has. bind resolves twenty-seven child ids in a fixed order and either builds the
 * binding from all of them or throws, naming the first id it could not resolve. The root itself is
 * never looked up, only cast to CoordinatorLayout, and getRoot hands it back unchanged.
 */
package com.jalranix.consult.properties.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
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

public final class ActivityPurchaseUnitBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnChangeIcon;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final TextInputEditText etAccountNumber;

  /**
   * Typed as AppCompatAutoCompleteTextView while etPaymentMode is a plain AutoCompleteTextView;
   * bind casts each found view to its field's declared type, so changing the widget class in the
   * layout must be matched here or a ClassCastException follows.
   */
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
  public final TextInputEditText etPaymentAmount;

  @NonNull
  public final AutoCompleteTextView etPaymentMode;

  @NonNull
  public final TextInputEditText etPaymentReference;

  @NonNull
  public final TextInputEditText etUnitDetails;

  @NonNull
  public final TextInputEditText etUnitName;

  @NonNull
  public final TextInputLayout tilAccountNumber;

  @NonNull
  public final TextInputLayout tilCategory;

  @NonNull
  public final TextInputLayout tilCurrentValue;

  @NonNull
  public final TextInputLayout tilLocation;

  @NonNull
  public final TextInputLayout tilPaymentAmount;

  @NonNull
  public final TextInputLayout tilPaymentMode;

  @NonNull
  public final TextInputLayout tilPaymentReference;

  @NonNull
  public final TextInputLayout tilUnitDetails;

  @NonNull
  public final TextInputLayout tilUnitName;

  /**
   * titleLangitude and titleLongitude are TextInputLayout fields looked up by their own ids,
   * separate from the TextInputEditText fields etLatitude and etLongitude.
   */
  @NonNull
  public final TextInputLayout titleLangitude;

  @NonNull
  public final TextInputLayout titleLongitude;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * The only ImageView; bind resolves it last, so its absence is reported only when all twenty-six
   * earlier ids were found.
   */
  @NonNull
  public final ImageView unitphoto;

  /**
   * Only bind calls this, after each of the twenty-seven lookups has returned a non-null view;
   * arguments are stored in the same order they are declared.
   */
  private ActivityPurchaseUnitBinding(@NonNull CoordinatorLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnChangeIcon,
      @NonNull MaterialButton btnSave, @NonNull TextInputEditText etAccountNumber,
      @NonNull AppCompatAutoCompleteTextView etCategory, @NonNull TextInputEditText etCurrentValue,
      @NonNull TextInputEditText etLatitude, @NonNull TextInputEditText etLocation,
      @NonNull TextInputEditText etLongitude, @NonNull TextInputEditText etPaymentAmount,
      @NonNull AutoCompleteTextView etPaymentMode, @NonNull TextInputEditText etPaymentReference,
      @NonNull TextInputEditText etUnitDetails, @NonNull TextInputEditText etUnitName,
      @NonNull TextInputLayout tilAccountNumber, @NonNull TextInputLayout tilCategory,
      @NonNull TextInputLayout tilCurrentValue, @NonNull TextInputLayout tilLocation,
      @NonNull TextInputLayout tilPaymentAmount, @NonNull TextInputLayout tilPaymentMode,
      @NonNull TextInputLayout tilPaymentReference, @NonNull TextInputLayout tilUnitDetails,
      @NonNull TextInputLayout tilUnitName, @NonNull TextInputLayout titleLangitude,
      @NonNull TextInputLayout titleLongitude, @NonNull MaterialToolbar toolbar,
      @NonNull ImageView unitphoto) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnChangeIcon = btnChangeIcon;
    this.btnSave = btnSave;
    this.etAccountNumber = etAccountNumber;
    this.etCategory = etCategory;
    this.etCurrentValue = etCurrentValue;
    this.etLatitude = etLatitude;
    this.etLocation = etLocation;
    this.etLongitude = etLongitude;
    this.etPaymentAmount = etPaymentAmount;
    this.etPaymentMode = etPaymentMode;
    this.etPaymentReference = etPaymentReference;
    this.etUnitDetails = etUnitDetails;
    this.etUnitName = etUnitName;
    this.tilAccountNumber = tilAccountNumber;
    this.tilCategory = tilCategory;
    this.tilCurrentValue = tilCurrentValue;
    this.tilLocation = tilLocation;
    this.tilPaymentAmount = tilPaymentAmount;
    this.tilPaymentMode = tilPaymentMode;
    this.tilPaymentReference = tilPaymentReference;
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
    // Returns the same object that was passed to bind, typed as CoordinatorLayout through the
    // covariant override of ViewBinding.getRoot.
    return rootView;
  }

  @NonNull
  public static ActivityPurchaseUnitBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the new hierarchy is not attached anywhere,
    // and the caller decides where its root goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPurchaseUnitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes the returned View the layout root rather than the
    // parent, which bind needs since it casts that root to CoordinatorLayout.
    View root = inflater.inflate(R.layout.activity_purchase_unit, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent makes this throw a NullPointerException, so that
      // combination needs a real container.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPurchaseUnitBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after any break, it still carries the id that failed.
    int id;
    // Each of the twenty-seven checks below breaks out of this block on a null lookup, skipping
    // the constructor call and falling through to the throw.
    missingId: {
      id = R.id.btnCancel;
      // findChildViewById searches the children of rootView and their descendants but not rootView
      // itself, and returns null when no view there has the id.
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

      id = R.id.etAccountNumber;
      TextInputEditText etAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (etAccountNumber == null) {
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

      id = R.id.etPaymentAmount;
      TextInputEditText etPaymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (etPaymentAmount == null) {
        break missingId;
      }

      id = R.id.etPaymentMode;
      AutoCompleteTextView etPaymentMode = ViewBindings.findChildViewById(rootView, id);
      if (etPaymentMode == null) {
        break missingId;
      }

      id = R.id.etPaymentReference;
      TextInputEditText etPaymentReference = ViewBindings.findChildViewById(rootView, id);
      if (etPaymentReference == null) {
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

      id = R.id.tilAccountNumber;
      TextInputLayout tilAccountNumber = ViewBindings.findChildViewById(rootView, id);
      if (tilAccountNumber == null) {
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

      id = R.id.tilPaymentAmount;
      TextInputLayout tilPaymentAmount = ViewBindings.findChildViewById(rootView, id);
      if (tilPaymentAmount == null) {
        break missingId;
      }

      id = R.id.tilPaymentMode;
      TextInputLayout tilPaymentMode = ViewBindings.findChildViewById(rootView, id);
      if (tilPaymentMode == null) {
        break missingId;
      }

      id = R.id.tilPaymentReference;
      TextInputLayout tilPaymentReference = ViewBindings.findChildViewById(rootView, id);
      if (tilPaymentReference == null) {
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

      // The lookup is confined to this layout's own hierarchy, so a view with the toolbar id
      // elsewhere in the window is never picked up.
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

      // The CoordinatorLayout cast happens only after all lookups succeed, so a root of another
      // type fails with ClassCastException even when every child exists.
      return new ActivityPurchaseUnitBinding((CoordinatorLayout) rootView, btnCancel, btnChangeIcon,
          btnSave, etAccountNumber, etCategory, etCurrentValue, etLatitude, etLocation, etLongitude,
          etPaymentAmount, etPaymentMode, etPaymentReference, etUnitDetails, etUnitName,
          tilAccountNumber, tilCategory, tilCurrentValue, tilLocation, tilPaymentAmount,
          tilPaymentMode, tilPaymentReference, tilUnitDetails, tilUnitName, titleLangitude,
          titleLongitude, toolbar, unitphoto);
    }
    // Example: if the layout lacks only etPaymentMode, the ten lookups before it pass, id is left
    // at R.id.etPaymentMode, and the message ends with "id/etPaymentMode" from the full
    // "package:type/entry" resource name. The failure surfaces as a NullPointerException, not as
    // an inflation error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
