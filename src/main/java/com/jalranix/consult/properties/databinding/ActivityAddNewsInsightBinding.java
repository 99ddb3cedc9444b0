/*
 * Wraps the add news/insight layout, whose root is a ScrollView, in an object exposing seventeen
 * of its descendant views as final fields. inflate builds the tree from
 * R.layout.activity_add_news_insight and passes the root to bind. bind looks up each id in turn,
 * stops at the first one missing and reports it by resource name. The ChipGroup and its six Chip
 * fields are held side by side, so nothing here links a chip to the group or records which one is
 * checked; callers read that from the views themselves.
 */
package com.jalranix.consult.properties.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalranix.consult.properties.R;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * ViewBinding implementation for R.layout.activity_add_news_insight
 */
public final class ActivityAddNewsInsightBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final ChipGroup categoryChipGroup;

  @NonNull
  public final Chip chipAnnouncements;

  @NonNull
  public final Chip chipBusiness;

  @NonNull
  public final Chip chipEvents;

  @NonNull
  public final Chip chipGeneral;

  @NonNull
  public final Chip chipTechnology;

  @NonNull
  public final Chip chipUpdates;

  @NonNull
  public final TextInputEditText detailsEditText;

  @NonNull
  public final TextInputLayout detailsLayout;

  @NonNull
  public final SwitchMaterial featuredSwitch;

  @NonNull
  public final CircularProgressIndicator progressIndicator;

  @NonNull
  public final SwitchMaterial publishSwitch;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final TextInputEditText titleEditText;

  @NonNull
  public final TextInputLayout titleLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Called only from bind with views already checked non-null. Many parameters share a type: six
   * Chip and two each of SwitchMaterial, TextInputEditText, TextInputLayout and MaterialButton.
   * Only argument position keeps each view in its own field.
   */
  private ActivityAddNewsInsightBinding(@NonNull ScrollView rootView,
      @NonNull MaterialButton cancelButton, @NonNull ChipGroup categoryChipGroup,
      @NonNull Chip chipAnnouncements, @NonNull Chip chipBusiness, @NonNull Chip chipEvents,
      @NonNull Chip chipGeneral, @NonNull Chip chipTechnology, @NonNull Chip chipUpdates,
      @NonNull TextInputEditText detailsEditText, @NonNull TextInputLayout detailsLayout,
      @NonNull SwitchMaterial featuredSwitch,
      @NonNull CircularProgressIndicator progressIndicator, @NonNull SwitchMaterial publishSwitch,
      @NonNull MaterialButton saveButton, @NonNull TextInputEditText titleEditText,
      @NonNull TextInputLayout titleLayout, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.categoryChipGroup = categoryChipGroup;
    this.chipAnnouncements = chipAnnouncements;
    this.chipBusiness = chipBusiness;
    this.chipEvents = chipEvents;
    this.chipGeneral = chipGeneral;
    this.chipTechnology = chipTechnology;
    this.chipUpdates = chipUpdates;
    this.detailsEditText = detailsEditText;
    this.detailsLayout = detailsLayout;
    this.featuredSwitch = featuredSwitch;
    this.progressIndicator = progressIndicator;
    this.publishSwitch = publishSwitch;
    this.saveButton = saveButton;
    this.titleEditText = titleEditText;
    this.titleLayout = titleLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddNewsInsightBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no parent layout params and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddNewsInsightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False keeps the inflater from attaching, because attaching would make it return the parent
    // instead of the ScrollView root that bind needs. A given parent still shapes the root's
    // layout params.
    View root = inflater.inflate(R.layout.activity_add_news_insight, parent, false);
    if (attachToParent) {
      // A true attachToParent needs a non-null parent, since addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddNewsInsightBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Breaking out of this label skips the constructor call and falls through to the error path,
    // with id still holding the id that failed.
    missingId: {
      id = R.id.cancelButton;
      // findChildViewById skips the root and checks only its descendants, returning null when
      // nothing matches.
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.categoryChipGroup;
      ChipGroup categoryChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (categoryChipGroup == null) {
        break missingId;
      }

      id = R.id.chipAnnouncements;
      // Each chip is looked up across the whole tree rather than inside categoryChipGroup, so it
      // binds wherever it sits as long as its id exists.
      Chip chipAnnouncements = ViewBindings.findChildViewById(rootView, id);
      if (chipAnnouncements == null) {
        break missingId;
      }

      id = R.id.chipBusiness;
      Chip chipBusiness = ViewBindings.findChildViewById(rootView, id);
      if (chipBusiness == null) {
        break missingId;
      }

      id = R.id.chipEvents;
      Chip chipEvents = ViewBindings.findChildViewById(rootView, id);
      if (chipEvents == null) {
        break missingId;
      }

      id = R.id.chipGeneral;
      Chip chipGeneral = ViewBindings.findChildViewById(rootView, id);
      if (chipGeneral == null) {
        break missingId;
      }

      id = R.id.chipTechnology;
      Chip chipTechnology = ViewBindings.findChildViewById(rootView, id);
      if (chipTechnology == null) {
        break missingId;
      }

      id = R.id.chipUpdates;
      Chip chipUpdates = ViewBindings.findChildViewById(rootView, id);
      if (chipUpdates == null) {
        break missingId;
      }

      id = R.id.detailsEditText;
      TextInputEditText detailsEditText = ViewBindings.findChildViewById(rootView, id);
      if (detailsEditText == null) {
        break missingId;
      }

      id = R.id.detailsLayout;
      TextInputLayout detailsLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = R.id.featuredSwitch;
      SwitchMaterial featuredSwitch = ViewBindings.findChildViewById(rootView, id);
      if (featuredSwitch == null) {
        break missingId;
      }

      id = R.id.progressIndicator;
      CircularProgressIndicator progressIndicator = ViewBindings.findChildViewById(rootView, id);
      if (progressIndicator == null) {
        break missingId;
      }

      id = R.id.publishSwitch;
      SwitchMaterial publishSwitch = ViewBindings.findChildViewById(rootView, id);
      if (publishSwitch == null) {
        break missingId;
      }

      id = R.id.saveButton;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.titleEditText;
      TextInputEditText titleEditText = ViewBindings.findChildViewById(rootView, id);
      if (titleEditText == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      TextInputLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeed. The lookup order, and this argument
      // order, is alphabetical by id name.
      return new ActivityAddNewsInsightBinding((ScrollView) rootView, cancelButton, categoryChipGroup,
          chipAnnouncements, chipBusiness, chipEvents, chipGeneral, chipTechnology, chipUpdates,
          detailsEditText, detailsLayout, featuredSwitch, progressIndicator, publishSwitch,
          saveButton, titleEditText, titleLayout, toolbar);
    }
    // Example: if chipEvents is missing, the first four lookups succeed and the fifth breaks. id
    // still holds R.id.chipEvents, so the message names package:id/chipEvents even if other ids
    // later in the order are also missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout missing a required id fails at bind time instead of handing out a binding with a
    // null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
