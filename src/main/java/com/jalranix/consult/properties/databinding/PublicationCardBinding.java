/*
 * Holds direct references to the views of the publication_card layout, so a list item can show a
 * publication's text fields and counts and wire its action buttons without repeated lookups.
 * Either inflate overload creates the view tree and passes it to bind. bind resolves fifteen
 * children by id in a fixed order and then calls the private constructor. Fields are final and set
 * once, so each instance stays bound to one card.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalranix.consult.properties.R;
import com.google.android.material.button.MaterialButton;

/**
 * Only bind creates instances; after it returns, every public field holds a non-null view.
 */
public final class PublicationCardBinding implements ViewBinding {
  /**
   * The CardView passed to bind and returned by getRoot; it is not also exposed as a public field.
   */
  @NonNull
  private final CardView rootView;

  /**
   * The two layouts below are bound as containers, so a caller can show or hide a whole group of
   * views through one field.
   */
  @NonNull
  public final LinearLayout actionButtonsLayout;

  @NonNull
  public final LinearLayout adminActionButtons;

  @NonNull
  public final TextView categoryText;

  @NonNull
  public final TextView datePublishedText;

  @NonNull
  public final MaterialButton deleteButton;

  @NonNull
  public final TextView descriptionText;

  @NonNull
  public final MaterialButton downloadPdfButton;

  @NonNull
  public final TextView downloadsCountText;

  @NonNull
  public final MaterialButton editButton;

  @NonNull
  public final ImageView publicationIcon;

  @NonNull
  public final MaterialButton shareButton;

  @NonNull
  public final TextView statusBadge;

  @NonNull
  public final TextView topicText;

  @NonNull
  public final MaterialButton viewPdfButton;

  @NonNull
  public final TextView viewsCountText;

  /**
   * Only assigns references; bind has already rejected any missing view.
   */
  private PublicationCardBinding(@NonNull CardView rootView,
      @NonNull LinearLayout actionButtonsLayout, @NonNull LinearLayout adminActionButtons,
      @NonNull TextView categoryText, @NonNull TextView datePublishedText,
      @NonNull MaterialButton deleteButton, @NonNull TextView descriptionText,
      @NonNull MaterialButton downloadPdfButton, @NonNull TextView downloadsCountText,
      @NonNull MaterialButton editButton, @NonNull ImageView publicationIcon,
      @NonNull MaterialButton shareButton, @NonNull TextView statusBadge,
      @NonNull TextView topicText, @NonNull MaterialButton viewPdfButton,
      @NonNull TextView viewsCountText) {
    this.rootView = rootView;
    this.actionButtonsLayout = actionButtonsLayout;
    this.adminActionButtons = adminActionButtons;
    this.categoryText = categoryText;
    this.datePublishedText = datePublishedText;
    this.deleteButton = deleteButton;
    this.descriptionText = descriptionText;
    this.downloadPdfButton = downloadPdfButton;
    this.downloadsCountText = downloadsCountText;
    this.editButton = editButton;
    this.publicationIcon = publicationIcon;
    this.shareButton = shareButton;
    this.statusBadge = statusBadge;
    this.topicText = topicText;
    this.viewPdfButton = viewPdfButton;
    this.viewsCountText = viewsCountText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the caller must add getRoot() to a container
   * itself.
   */
  @NonNull
  public static PublicationCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicationCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params, since attachToRoot is always false in this call.
    // Attaching is done by addView below, so bind always receives the card root.
    View root = inflater.inflate(R.layout.publication_card, parent, false);
    // If attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view inflated from publication_card whose root is a CardView. The root type is
   * checked only by the cast in the return, and ids such as editButton and statusBadge are
   * searched only below the view passed in.
   */
  @NonNull
  public static PublicationCardBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    // Each step sets id before searching, so a break leaves id on the first absent view. The order
    // is fixed: if downloadPdfButton is missing, downloadsCountText and every later view are never
    // searched.
    missingId: {
      id = R.id.actionButtonsLayout;
      // findChildViewById looks below rootView, not at the root itself, so the CardView root
      // cannot stand in for any of these ids.
      LinearLayout actionButtonsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionButtonsLayout == null) {
        break missingId;
      }

      id = R.id.adminActionButtons;
      LinearLayout adminActionButtons = ViewBindings.findChildViewById(rootView, id);
      if (adminActionButtons == null) {
        break missingId;
      }

      id = R.id.categoryText;
      TextView categoryText = ViewBindings.findChildViewById(rootView, id);
      if (categoryText == null) {
        break missingId;
      }

      id = R.id.datePublishedText;
      TextView datePublishedText = ViewBindings.findChildViewById(rootView, id);
      if (datePublishedText == null) {
        break missingId;
      }

      id = R.id.deleteButton;
      MaterialButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.downloadPdfButton;
      MaterialButton downloadPdfButton = ViewBindings.findChildViewById(rootView, id);
      if (downloadPdfButton == null) {
        break missingId;
      }

      id = R.id.downloadsCountText;
      TextView downloadsCountText = ViewBindings.findChildViewById(rootView, id);
      if (downloadsCountText == null) {
        break missingId;
      }

      id = R.id.editButton;
      MaterialButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.publicationIcon;
      ImageView publicationIcon = ViewBindings.findChildViewById(rootView, id);
      if (publicationIcon == null) {
        break missingId;
      }

      id = R.id.shareButton;
      MaterialButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.statusBadge;
      TextView statusBadge = ViewBindings.findChildViewById(rootView, id);
      if (statusBadge == null) {
        break missingId;
      }

      id = R.id.topicText;
      TextView topicText = ViewBindings.findChildViewById(rootView, id);
      if (topicText == null) {
        break missingId;
      }

      id = R.id.viewPdfButton;
      MaterialButton viewPdfButton = ViewBindings.findChildViewById(rootView, id);
      if (viewPdfButton == null) {
        break missingId;
      }

      id = R.id.viewsCountText;
      TextView viewsCountText = ViewBindings.findChildViewById(rootView, id);
      if (viewsCountText == null) {
        break missingId;
      }

      // Reached only when all fifteen lookups succeed. The CardView cast comes last, so a root of
      // another type fails with a ClassCastException only when every child was found.
      return new PublicationCardBinding((CardView) rootView, actionButtonsLayout,
          adminActionButtons, categoryText, datePublishedText, deleteButton, descriptionText,
          downloadPdfButton, downloadsCountText, editButton, publicationIcon, shareButton,
          statusBadge, topicText, viewPdfButton, viewsCountText);
    }
    // Converts the numeric id to its resource name, such as one ending in id/viewsCountText, so
    // the message identifies the view by name.
    String missingId = rootView.getResources().getResourceName(id);
    // The binding is never returned with a null field; any missing view ends it here with an
    // exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
