/*
 * Binds the edit-profile form layout, whose root is a RelativeLayout holding an app bar,
 * decorative background views, a profile image and a card with first-name, last-name, email and
 * mobile fields. inflate builds the tree and passes its root to bind. bind finds each of the
 * nineteen required children by id and hands them to the private constructor. A single absent view
 * makes bind throw, so callers never see a binding with an empty field. Unlike the drawer screens,
 * no field aliases the root, which is reached only through getRoot.
 */
package com.jalranix.consult.properties.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalranix.consult.properties.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Built only through bind. All fields are final, so a binding refers to exactly one inflated
 * profile form.
 */
public final class EditProfileBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView bgPattern;

  @NonNull
  public final TextView changePasswordText;

  /**
   * Typed as plain View, so any view class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View decorCircle1;

  @NonNull
  public final View decorCircle2;

  @NonNull
  public final MaterialCardView editProfileCard;

  /**
   * Each form field appears twice, as the inner edit text and as its surrounding TextInputLayout.
   * Both must be present, and they are bound separately.
   */
  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final TextInputEditText firstNameEditText;

  @NonNull
  public final TextInputLayout firstNameInputLayout;

  @NonNull
  public final TextInputEditText lastNameEditText;

  @NonNull
  public final TextInputLayout lastNameInputLayout;

  /**
   * Required like the other views, so the layout must keep this progress bar even while it is
   * hidden.
   */
  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final TextInputEditText mobileEditText;

  @NonNull
  public final TextInputLayout mobileInputLayout;

  @NonNull
  public final LinearLayout profileImageContainer;

  @NonNull
  public final ImageView profileImageView;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final MaterialButton updateProfileButton;

  /**
   * Parameters follow field-name order. Adding a view means keeping that order here, in bind and
   * in the construction call.
   */
  private EditProfileBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull ImageView bgPattern, @NonNull TextView changePasswordText,
      @NonNull View decorCircle1, @NonNull View decorCircle2,
      @NonNull MaterialCardView editProfileCard, @NonNull TextInputEditText emailEditText,
      @NonNull TextInputLayout emailInputLayout, @NonNull TextInputEditText firstNameEditText,
      @NonNull TextInputLayout firstNameInputLayout, @NonNull TextInputEditText lastNameEditText,
      @NonNull TextInputLayout lastNameInputLayout, @NonNull ProgressBar loadingProgressBar,
      @NonNull TextInputEditText mobileEditText, @NonNull TextInputLayout mobileInputLayout,
      @NonNull LinearLayout profileImageContainer, @NonNull ImageView profileImageView,
      @NonNull MaterialToolbar toolbar, @NonNull MaterialButton updateProfileButton) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bgPattern = bgPattern;
    this.changePasswordText = changePasswordText;
    this.decorCircle1 = decorCircle1;
    this.decorCircle2 = decorCircle2;
    this.editProfileCard = editProfileCard;
    this.emailEditText = emailEditText;
    this.emailInputLayout = emailInputLayout;
    this.firstNameEditText = firstNameEditText;
    this.firstNameInputLayout = firstNameInputLayout;
    this.lastNameEditText = lastNameEditText;
    this.lastNameInputLayout = lastNameInputLayout;
    this.loadingProgressBar = loadingProgressBar;
    this.mobileEditText = mobileEditText;
    this.mobileInputLayout = mobileInputLayout;
    this.profileImageContainer = profileImageContainer;
    this.profileImageView = profileImageView;
    this.toolbar = toolbar;
    this.updateProfileButton = updateProfileButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout params. Attaching waits for the check below, so the
    // root is added at most once.
    View root = inflater.inflate(R.layout.edit_profile, parent, false);
    // A true flag with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditProfileBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.appBarLayout;
      // findChildViewById looks only at descendants of the root, so the root's own id never
      // satisfies a lookup.
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bgPattern;
      ImageView bgPattern = ViewBindings.findChildViewById(rootView, id);
      if (bgPattern == null) {
        break missingId;
      }

      id = R.id.changePasswordText;
      TextView changePasswordText = ViewBindings.findChildViewById(rootView, id);
      if (changePasswordText == null) {
        break missingId;
      }

      id = R.id.decorCircle1;
      // A null from any lookup leaves the block at once. Later ids are not checked, and no binding
      // is built.
      View decorCircle1 = ViewBindings.findChildViewById(rootView, id);
      if (decorCircle1 == null) {
        break missingId;
      }

      id = R.id.decorCircle2;
      View decorCircle2 = ViewBindings.findChildViewById(rootView, id);
      if (decorCircle2 == null) {
        break missingId;
      }

      id = R.id.editProfileCard;
      MaterialCardView editProfileCard = ViewBindings.findChildViewById(rootView, id);
      if (editProfileCard == null) {
        break missingId;
      }

      id = R.id.emailEditText;
      TextInputEditText emailEditText = ViewBindings.findChildViewById(rootView, id);
      if (emailEditText == null) {
        break missingId;
      }

      id = R.id.emailInputLayout;
      TextInputLayout emailInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailInputLayout == null) {
        break missingId;
      }

      id = R.id.firstNameEditText;
      TextInputEditText firstNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (firstNameEditText == null) {
        break missingId;
      }

      id = R.id.firstNameInputLayout;
      TextInputLayout firstNameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstNameInputLayout == null) {
        break missingId;
      }

      id = R.id.lastNameEditText;
      TextInputEditText lastNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (lastNameEditText == null) {
        break missingId;
      }

      id = R.id.lastNameInputLayout;
      TextInputLayout lastNameInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastNameInputLayout == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.mobileEditText;
      TextInputEditText mobileEditText = ViewBindings.findChildViewById(rootView, id);
      if (mobileEditText == null) {
        break missingId;
      }

      id = R.id.mobileInputLayout;
      TextInputLayout mobileInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (mobileInputLayout == null) {
        break missingId;
      }

      id = R.id.profileImageContainer;
      LinearLayout profileImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (profileImageContainer == null) {
        break missingId;
      }

      id = R.id.profileImageView;
      ImageView profileImageView = ViewBindings.findChildViewById(rootView, id);
      if (profileImageView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.updateProfileButton;
      MaterialButton updateProfileButton = ViewBindings.findChildViewById(rootView, id);
      if (updateProfileButton == null) {
        break missingId;
      }

      // The cast is the last step. A root with every child but the wrong type passes all lookups
      // and then throws ClassCastException here.
      return new EditProfileBinding((RelativeLayout) rootView, appBarLayout, bgPattern,
          changePasswordText, decorCircle1, decorCircle2, editProfileCard, emailEditText,
          emailInputLayout, firstNameEditText, firstNameInputLayout, lastNameEditText,
          lastNameInputLayout, loadingProgressBar, mobileEditText, mobileInputLayout,
          profileImageContainer, profileImageView, toolbar, updateProfileButton);
    }
    // For example, a missing toolbar yields "Missing required view with ID:
    // com.jalranix.consult.properties:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    // The error comes before construction, so no binding with a null field is ever returned,
    // matching the @NonNull fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
