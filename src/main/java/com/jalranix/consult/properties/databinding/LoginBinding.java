/*
 * Holds direct references to the views of the login layout, so the sign-in screen can read the
 * email and password fields and toggle the progress bar and buttons without repeated lookups. The
 * inflate overloads create the view tree and pass it to bind. bind resolves fourteen children by
 * id, one after another, and only then builds the object through the private constructor. Fields
 * are final and set once, so a binding always points at the tree it was built from.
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
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Created only through bind; once it returns, every public field holds a non-null view.
 */
public final class LoginBinding implements ViewBinding {
  /**
   * The RelativeLayout root given to bind, exposed through getRoot; unlike the card bindings, no
   * field here is the root itself.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView bgPattern;

  /**
   * Typed as a plain View, so any view class in the layout with this id satisfies the lookup
   * without a cast.
   */
  @NonNull
  public final View decorCircle1;

  @NonNull
  public final View decorCircle2;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final TextView forgotPasswordText;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final MaterialCardView loginCard;

  @NonNull
  public final LinearLayout logoContainer;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final MaterialCheckBox rememberCheckbox;

  @NonNull
  public final MaterialButton signInButton;

  @NonNull
  public final TextView signUpText;

  /**
   * Stores the references only; bind has checked each one for null before calling it.
   */
  private LoginBinding(@NonNull RelativeLayout rootView, @NonNull ImageView bgPattern,
      @NonNull View decorCircle1, @NonNull View decorCircle2,
      @NonNull TextInputEditText emailEditText, @NonNull TextInputLayout emailInputLayout,
      @NonNull TextView forgotPasswordText, @NonNull ProgressBar loadingProgressBar,
      @NonNull MaterialCardView loginCard, @NonNull LinearLayout logoContainer,
      @NonNull TextInputEditText passwordEditText,
      @NonNull TextInputLayout passwordInputLayout,
      @NonNull MaterialCheckBox rememberCheckbox, @NonNull MaterialButton signInButton,
      @NonNull TextView signUpText) {
    this.rootView = rootView;
    this.bgPattern = bgPattern;
    this.decorCircle1 = decorCircle1;
    this.decorCircle2 = decorCircle2;
    this.emailEditText = emailEditText;
    this.emailInputLayout = emailInputLayout;
    this.forgotPasswordText = forgotPasswordText;
    this.loadingProgressBar = loadingProgressBar;
    this.loginCard = loginCard;
    this.logoContainer = logoContainer;
    this.passwordEditText = passwordEditText;
    this.passwordInputLayout = passwordInputLayout;
    this.rememberCheckbox = rememberCheckbox;
    this.signInButton = signInButton;
    this.signUpText = signUpText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent and does not attach, so the caller must place getRoot() in a container, for
   * example through setContentView.
   */
  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false in this call: the parent only shapes the layout params, and the
    // addView below does the attaching, so bind always gets the layout root.
    View root = inflater.inflate(R.layout.login, parent, false);
    // A null parent together with attachToParent true makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view inflated from the login layout whose root is a RelativeLayout; the root type
   * is checked only by the cast at the end.
   */
  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that was not found.
    int id;
    // Each step sets id first, then searches, so a break leaves id on the first view not found.
    // Later views are not searched; if loginCard is missing, logoContainer through signUpText are
    // skipped.
    missingId: {
      id = R.id.bgPattern;
      // findChildViewById looks only below rootView, so an id carried by the root itself would not
      // be found.
      ImageView bgPattern = ViewBindings.findChildViewById(rootView, id);
      if (bgPattern == null) {
        break missingId;
      }

      id = R.id.decorCircle1;
      View decorCircle1 = ViewBindings.findChildViewById(rootView, id);
      if (decorCircle1 == null) {
        break missingId;
      }

      id = R.id.decorCircle2;
      View decorCircle2 = ViewBindings.findChildViewById(rootView, id);
      if (decorCircle2 == null) {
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

      id = R.id.forgotPasswordText;
      TextView forgotPasswordText = ViewBindings.findChildViewById(rootView, id);
      if (forgotPasswordText == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.loginCard;
      MaterialCardView loginCard = ViewBindings.findChildViewById(rootView, id);
      if (loginCard == null) {
        break missingId;
      }

      id = R.id.logoContainer;
      LinearLayout logoContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoContainer == null) {
        break missingId;
      }

      id = R.id.passwordEditText;
      TextInputEditText passwordEditText = ViewBindings.findChildViewById(rootView, id);
      if (passwordEditText == null) {
        break missingId;
      }

      id = R.id.passwordInputLayout;
      TextInputLayout passwordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (passwordInputLayout == null) {
        break missingId;
      }

      id = R.id.rememberCheckbox;
      MaterialCheckBox rememberCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (rememberCheckbox == null) {
        break missingId;
      }

      id = R.id.signInButton;
      MaterialButton signInButton = ViewBindings.findChildViewById(rootView, id);
      if (signInButton == null) {
        break missingId;
      }

      id = R.id.signUpText;
      TextView signUpText = ViewBindings.findChildViewById(rootView, id);
      if (signUpText == null) {
        break missingId;
      }

      // Reached only after all fourteen views are found. The root is cast only here, so a wrong
      // root type fails with a ClassCastException, and only when every child is present.
      return new LoginBinding((RelativeLayout) rootView, bgPattern, decorCircle1, decorCircle2,
          emailEditText, emailInputLayout, forgotPasswordText, loadingProgressBar, loginCard,
          logoContainer, passwordEditText, passwordInputLayout, rememberCheckbox, signInButton,
          signUpText);
    }
    // Converts the id into a readable resource name, such as one ending in id/signInButton, so the
    // message names the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Stops binding with an exception rather than returning a binding with null fields.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
