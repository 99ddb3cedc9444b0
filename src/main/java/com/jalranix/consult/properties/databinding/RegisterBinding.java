/*
 * Gives typed, non-null references to the views of the register layout, so callers need no id
 * lookups of their own. Either inflate overload builds R.layout.register and passes the root to
 * bind. bind looks up all 30 child views by id and only then calls the private constructor, so any
 * instance has every field filled. A missing view stops bind with a NullPointerException naming
 * the first absent id, so no partial object is ever returned. The binding keeps no state beyond
 * these references, and getRoot gives the tree for the caller to place on screen.
 */
package com.jalranix.consult.properties.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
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
 * Final, and constructible only through bind, which is what guarantees the non-null fields below.
 */
public final class RegisterBinding implements ViewBinding {
  /**
   * Typed as RelativeLayout because bind casts the root to it; getRoot hands back this same
   * object.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field is final and set once by the constructor, from a lookup that bind has
   * already checked against null, so callers can use any of them without a null test.
   */
  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView bgPattern;

  @NonNull
  public final RadioGroup categoryRadioGroup;

  @NonNull
  public final TextInputEditText cityRegionEditText;

  @NonNull
  public final TextInputLayout cityRegionInputLayout;

  @NonNull
  public final TextInputEditText confirmPasswordEditText;

  @NonNull
  public final TextInputLayout confirmPasswordInputLayout;

  @NonNull
  public final View decorCircle1;

  @NonNull
  public final View decorCircle2;

  @NonNull
  public final TextInputEditText emailEditText;

  @NonNull
  public final TextInputLayout emailInputLayout;

  @NonNull
  public final TextInputEditText firstNameEditText;

  @NonNull
  public final TextInputLayout firstNameInputLayout;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final TextView loginText;

  @NonNull
  public final LinearLayout logoContainer;

  @NonNull
  public final TextInputEditText mobileEditText;

  @NonNull
  public final TextInputLayout mobileInputLayout;

  @NonNull
  public final TextInputEditText otherNamesEditText;

  @NonNull
  public final TextInputLayout otherNamesInputLayout;

  @NonNull
  public final TextInputEditText passwordEditText;

  @NonNull
  public final TextInputLayout passwordInputLayout;

  @NonNull
  public final LinearLayout professionalFieldsContainer;

  @NonNull
  public final RadioButton radioCustomer;

  @NonNull
  public final RadioButton radioProfessional;

  @NonNull
  public final MaterialButton registerButton;

  @NonNull
  public final MaterialCardView registerCard;

  @NonNull
  public final TextInputEditText registrationNumberEditText;

  @NonNull
  public final TextInputLayout registrationNumberInputLayout;

  @NonNull
  public final MaterialToolbar toolbar;

  /**
   * Stores the arguments as given, in the order bind passes them. Many parameters share a type
   * (TextInputEditText and TextInputLayout pairs, two RadioButtons, two plain Views), so swapping
   * two of them in either list still compiles and silently binds the wrong widget.
   */
  private RegisterBinding(@NonNull RelativeLayout rootView, @NonNull AppBarLayout appBarLayout,
      @NonNull ImageView bgPattern, @NonNull RadioGroup categoryRadioGroup,
      @NonNull TextInputEditText cityRegionEditText,
      @NonNull TextInputLayout cityRegionInputLayout,
      @NonNull TextInputEditText confirmPasswordEditText,
      @NonNull TextInputLayout confirmPasswordInputLayout, @NonNull View decorCircle1,
      @NonNull View decorCircle2, @NonNull TextInputEditText emailEditText,
      @NonNull TextInputLayout emailInputLayout, @NonNull TextInputEditText firstNameEditText,
      @NonNull TextInputLayout firstNameInputLayout, @NonNull ProgressBar loadingProgressBar,
      @NonNull TextView loginText, @NonNull LinearLayout logoContainer,
      @NonNull TextInputEditText mobileEditText, @NonNull TextInputLayout mobileInputLayout,
      @NonNull TextInputEditText otherNamesEditText,
      @NonNull TextInputLayout otherNamesInputLayout, @NonNull TextInputEditText passwordEditText,
      @NonNull TextInputLayout passwordInputLayout,
      @NonNull LinearLayout professionalFieldsContainer, @NonNull RadioButton radioCustomer,
      @NonNull RadioButton radioProfessional, @NonNull MaterialButton registerButton,
      @NonNull MaterialCardView registerCard,
      @NonNull TextInputEditText registrationNumberEditText,
      @NonNull TextInputLayout registrationNumberInputLayout,
      @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.bgPattern = bgPattern;
    this.categoryRadioGroup = categoryRadioGroup;
    this.cityRegionEditText = cityRegionEditText;
    this.cityRegionInputLayout = cityRegionInputLayout;
    this.confirmPasswordEditText = confirmPasswordEditText;
    this.confirmPasswordInputLayout = confirmPasswordInputLayout;
    this.decorCircle1 = decorCircle1;
    this.decorCircle2 = decorCircle2;
    this.emailEditText = emailEditText;
    this.emailInputLayout = emailInputLayout;
    this.firstNameEditText = firstNameEditText;
    this.firstNameInputLayout = firstNameInputLayout;
    this.loadingProgressBar = loadingProgressBar;
    this.loginText = loginText;
    this.logoContainer = logoContainer;
    this.mobileEditText = mobileEditText;
    this.mobileInputLayout = mobileInputLayout;
    this.otherNamesEditText = otherNamesEditText;
    this.otherNamesInputLayout = otherNamesInputLayout;
    this.passwordEditText = passwordEditText;
    this.passwordInputLayout = passwordInputLayout;
    this.professionalFieldsContainer = professionalFieldsContainer;
    this.radioCustomer = radioCustomer;
    this.radioProfessional = radioProfessional;
    this.registerButton = registerButton;
    this.registerCard = registerCard;
    this.registrationNumberEditText = registrationNumberEditText;
    this.registrationNumberInputLayout = registrationNumberInputLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root passed to bind, the same object on every call, which the caller attaches or
    // shows.
    return rootView;
  }

  @NonNull
  public static RegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets no layout params from a container
    // and the caller must add getRoot to a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent while passing false lets the inflater derive layout params from
    // parent without adding the view, so the root is added at most once, by the step below.
    View root = inflater.inflate(R.layout.register, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing, the exception leaves the root already
    // added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree that holds these ids, not only one made by inflate; the root must also
   * be a RelativeLayout, which the cast at the end checks.
   */
  @NonNull
  public static RegisterBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    // Setting id before each lookup is what makes the error name the right view: a new lookup
    // added without its own id assignment would report the id of the one before it. Only a full
    // pass reaches the return inside the block, and every break falls through to the throw.
    missingId: {
      // Lookups run in this fixed order and stop at the first failure, so if both appBarLayout and
      // toolbar are absent, only appBarLayout is reported.
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bgPattern;
      ImageView bgPattern = ViewBindings.findChildViewById(rootView, id);
      if (bgPattern == null) {
        break missingId;
      }

      id = R.id.categoryRadioGroup;
      RadioGroup categoryRadioGroup = ViewBindings.findChildViewById(rootView, id);
      if (categoryRadioGroup == null) {
        break missingId;
      }

      id = R.id.cityRegionEditText;
      TextInputEditText cityRegionEditText = ViewBindings.findChildViewById(rootView, id);
      if (cityRegionEditText == null) {
        break missingId;
      }

      // Each edit text and its input layout are looked up separately by their own ids, so both
      // must exist; a layout holding only one of a pair fails at that lookup.
      id = R.id.cityRegionInputLayout;
      TextInputLayout cityRegionInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (cityRegionInputLayout == null) {
        break missingId;
      }

      id = R.id.confirmPasswordEditText;
      TextInputEditText confirmPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordEditText == null) {
        break missingId;
      }

      id = R.id.confirmPasswordInputLayout;
      TextInputLayout confirmPasswordInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmPasswordInputLayout == null) {
        break missingId;
      }

      // Declared as plain View, so this lookup and decorCircle2 accept a view of any class
      // carrying the id. Typed lookups, such as the ProgressBar one, throw ClassCastException at
      // the assignment if the view with that id is of another class.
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

      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.loginText;
      TextView loginText = ViewBindings.findChildViewById(rootView, id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.logoContainer;
      LinearLayout logoContainer = ViewBindings.findChildViewById(rootView, id);
      if (logoContainer == null) {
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

      id = R.id.otherNamesEditText;
      TextInputEditText otherNamesEditText = ViewBindings.findChildViewById(rootView, id);
      if (otherNamesEditText == null) {
        break missingId;
      }

      id = R.id.otherNamesInputLayout;
      TextInputLayout otherNamesInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (otherNamesInputLayout == null) {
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

      id = R.id.professionalFieldsContainer;
      LinearLayout professionalFieldsContainer = ViewBindings.findChildViewById(rootView, id);
      if (professionalFieldsContainer == null) {
        break missingId;
      }

      // radioCustomer and radioProfessional are searched for from rootView, not from
      // categoryRadioGroup, so they are found wherever they sit under the root.
      id = R.id.radioCustomer;
      RadioButton radioCustomer = ViewBindings.findChildViewById(rootView, id);
      if (radioCustomer == null) {
        break missingId;
      }

      id = R.id.radioProfessional;
      RadioButton radioProfessional = ViewBindings.findChildViewById(rootView, id);
      if (radioProfessional == null) {
        break missingId;
      }

      id = R.id.registerButton;
      MaterialButton registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.registerCard;
      MaterialCardView registerCard = ViewBindings.findChildViewById(rootView, id);
      if (registerCard == null) {
        break missingId;
      }

      id = R.id.registrationNumberEditText;
      TextInputEditText registrationNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (registrationNumberEditText == null) {
        break missingId;
      }

      id = R.id.registrationNumberInputLayout;
      TextInputLayout registrationNumberInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (registrationNumberInputLayout == null) {
        break missingId;
      }

      // The last lookup: an absent toolbar is reported only when all 29 earlier views were found.
      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all 30 lookups succeed, so the RelativeLayout cast is the last check. A
      // root of another type that holds every id fails here with ClassCastException, not with the
      // missing-view error.
      return new RegisterBinding((RelativeLayout) rootView, appBarLayout, bgPattern,
          categoryRadioGroup, cityRegionEditText, cityRegionInputLayout, confirmPasswordEditText,
          confirmPasswordInputLayout, decorCircle1, decorCircle2, emailEditText, emailInputLayout,
          firstNameEditText, firstNameInputLayout, loadingProgressBar, loginText, logoContainer,
          mobileEditText, mobileInputLayout, otherNamesEditText, otherNamesInputLayout,
          passwordEditText, passwordInputLayout, professionalFieldsContainer, radioCustomer,
          radioProfessional, registerButton, registerCard, registrationNumberEditText,
          registrationNumberInputLayout, toolbar);
    }
    // getResourceName gives the full name, so a failed toolbar lookup reports
    // "com.jalranix.consult.properties:id/toolbar" rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // The throw is the only way out once any lookup fails. No binding exists for the tree, and the
    // views themselves are left as they are.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
