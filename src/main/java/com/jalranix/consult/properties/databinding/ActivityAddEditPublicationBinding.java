/*
 * Holds typed references to thirteen views of the add/edit publication layout so callers read
 * fields instead of searching the tree. Both inflate overloads build the tree from
 * R.layout.activity_add_edit_publication and hand its root to bind. bind resolves every id in a
 * fixed order and stops at the first one absent. A successful bind returns an instance whose root
 * and view fields are final and set only by the private constructor, so they never change
 * afterwards. An instance can be obtained only through inflate or bind.
 */
package com.jalranix.consult.properties.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalranix.consult.properties.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputEditText;

/**
 * ViewBinding implementation for R.layout.activity_add_edit_publication
 */
public final class ActivityAddEditPublicationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialAutoCompleteTextView categoryDropdown;

  @NonNull
  public final TextInputEditText datePublishedInput;

  @NonNull
  public final TextInputEditText descriptionInput;

  @NonNull
  public final TextView pdfFileName;

  @NonNull
  public final TextView pdfFileSize;

  @NonNull
  public final LinearLayout pdfInfoLayout;

  @NonNull
  public final ImageButton removePdfButton;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final MaterialAutoCompleteTextView statusDropdown;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextInputEditText topicInput;

  @NonNull
  public final MaterialButton uploadPdfButton;

  private ActivityAddEditPublicationBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton cancelButton, @NonNull MaterialAutoCompleteTextView categoryDropdown,
      @NonNull TextInputEditText datePublishedInput, @NonNull TextInputEditText descriptionInput,
      @NonNull TextView pdfFileName, @NonNull TextView pdfFileSize,
      @NonNull LinearLayout pdfInfoLayout, @NonNull ImageButton removePdfButton,
      @NonNull MaterialButton saveButton, @NonNull MaterialAutoCompleteTextView statusDropdown,
      @NonNull MaterialToolbar toolbar, @NonNull TextInputEditText topicInput,
      @NonNull MaterialButton uploadPdfButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.categoryDropdown = categoryDropdown;
    this.datePublishedInput = datePublishedInput;
    this.descriptionInput = descriptionInput;
    this.pdfFileName = pdfFileName;
    this.pdfFileSize = pdfFileSize;
    this.pdfInfoLayout = pdfInfoLayout;
    this.removePdfButton = removePdfButton;
    this.saveButton = saveButton;
    this.statusDropdown = statusDropdown;
    this.toolbar = toolbar;
    this.topicInput = topicInput;
    this.uploadPdfButton = uploadPdfButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddEditPublicationBinding inflate(@NonNull LayoutInflater inflater) {
    // The parent is null here, so the root is built without parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddEditPublicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching, because attaching would make it return the
    // parent instead of the layout's own root. A non-null parent is still used to build the root's
    // layout params, and the attach is done by hand below.
    View root = inflater.inflate(R.layout.activity_add_edit_publication, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddEditPublicationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block and skips the return, so the code after
    // the block runs only when some view is missing.
    missingId: {
      id = R.id.cancelButton;
      // findChildViewById searches the root's descendants but not the root itself, and returns
      // null rather than throwing when the id is absent.
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.categoryDropdown;
      MaterialAutoCompleteTextView categoryDropdown = ViewBindings.findChildViewById(rootView, id);
      if (categoryDropdown == null) {
        break missingId;
      }

      id = R.id.datePublishedInput;
      TextInputEditText datePublishedInput = ViewBindings.findChildViewById(rootView, id);
      if (datePublishedInput == null) {
        break missingId;
      }

      id = R.id.descriptionInput;
      TextInputEditText descriptionInput = ViewBindings.findChildViewById(rootView, id);
      if (descriptionInput == null) {
        break missingId;
      }

      id = R.id.pdfFileName;
      TextView pdfFileName = ViewBindings.findChildViewById(rootView, id);
      if (pdfFileName == null) {
        break missingId;
      }

      id = R.id.pdfFileSize;
      TextView pdfFileSize = ViewBindings.findChildViewById(rootView, id);
      if (pdfFileSize == null) {
        break missingId;
      }

      id = R.id.pdfInfoLayout;
      LinearLayout pdfInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (pdfInfoLayout == null) {
        break missingId;
      }

      id = R.id.removePdfButton;
      ImageButton removePdfButton = ViewBindings.findChildViewById(rootView, id);
      if (removePdfButton == null) {
        break missingId;
      }

      id = R.id.saveButton;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.statusDropdown;
      MaterialAutoCompleteTextView statusDropdown = ViewBindings.findChildViewById(rootView, id);
      if (statusDropdown == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.topicInput;
      TextInputEditText topicInput = ViewBindings.findChildViewById(rootView, id);
      if (topicInput == null) {
        break missingId;
      }

      id = R.id.uploadPdfButton;
      MaterialButton uploadPdfButton = ViewBindings.findChildViewById(rootView, id);
      if (uploadPdfButton == null) {
        break missingId;
      }

      // Ids are checked in alphabetical order of name, which is also the parameter order.
      // categoryDropdown and statusDropdown share a type, so swapping them would still compile but
      // bind the wrong view.
      return new ActivityAddEditPublicationBinding((LinearLayout) rootView, cancelButton,
          categoryDropdown, datePublishedInput, descriptionInput, pdfFileName, pdfFileSize,
          pdfInfoLayout, removePdfButton, saveButton, statusDropdown, toolbar, topicInput,
          uploadPdfButton);
    }
    // Example: if saveButton is absent but the eight ids before it resolve, id still holds
    // R.id.saveButton. getResourceName then yields a name of the form package:id/saveButton for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required id fails here at bind time rather than later through a null
    // field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
