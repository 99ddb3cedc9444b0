/*
 * Gives typed access to the views of the news insight editing form, whose root is a ScrollView.
 * The inflate variants inflate the layout, optionally attach it to a parent, and delegate to bind.
 * bind looks up all twenty required children by id in declaration order and throws on the first
 * one that is absent. The root has no public field of its own and is reachable only through
 * getRoot. The six category chips and the chip group are bound as separate fields. Each text input
 * has two fields, the edit text and its surrounding layout, and both are required.
 */
package com.jalranix.consult.properties.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
 * ViewBinding for activity_update_news_insight.xml
 */
public final class ActivityUpdateNewsInsightBinding implements ViewBinding {

    /**
     * Holds the root ScrollView. It is set by casting the view given to bind, so that view must be
     * a ScrollView.
     */
    @NonNull
    private final ScrollView rootView;

    /**
     * Every public field is assigned exactly once, by the private constructor, and is guaranteed
     * non-null because bind refuses to construct with any lookup missing.
     */
    @NonNull
    public final MaterialButton cancelButton;
    /**
     * Bound independently of the individual chips, so code can read either the group or a specific
     * chip directly.
     */
    @NonNull
    public final ChipGroup categoryChipGroup;
    /**
     * Each chip field is found by its own id. Removing one chip id from the layout makes bind fail
     * even if the group is still present.
     */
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
    /**
     * Holds the editable field for the details text. detailsLayout is its separately bound
     * container.
     */
    @NonNull
    public final TextInputEditText detailsEditText;
    @NonNull
    public final TextInputLayout detailsLayout;
    /**
     * featuredSwitch and publishSwitch have the same type and are told apart only by id. Swapping
     * their ids in the layout would go unnoticed here.
     */
    @NonNull
    public final SwitchMaterial featuredSwitch;
    /**
     * imagePlaceholder and newsImageView are both required, so both must exist in the layout even
     * if only one is shown at a time.
     */
    @NonNull
    public final LinearLayout imagePlaceholder;
    @NonNull
    public final ImageView newsImageView;
    /**
     * A required view like any other. Hiding or showing it is left to callers.
     */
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
    @NonNull
    public final MaterialButton uploadImageButton;

    /**
     * Private, so bind is the only way to obtain an instance. The argument order must match the
     * field assignments below, and the compiler cannot catch a swap between two Chip or two
     * MaterialButton parameters.
     */
    private ActivityUpdateNewsInsightBinding(@NonNull ScrollView rootView,
            @NonNull MaterialButton cancelButton,
            @NonNull ChipGroup categoryChipGroup,
            @NonNull Chip chipAnnouncements,
            @NonNull Chip chipBusiness,
            @NonNull Chip chipEvents,
            @NonNull Chip chipGeneral,
            @NonNull Chip chipTechnology,
            @NonNull Chip chipUpdates,
            @NonNull TextInputEditText detailsEditText,
            @NonNull TextInputLayout detailsLayout,
            @NonNull SwitchMaterial featuredSwitch,
            @NonNull LinearLayout imagePlaceholder,
            @NonNull ImageView newsImageView,
            @NonNull CircularProgressIndicator progressIndicator,
            @NonNull SwitchMaterial publishSwitch,
            @NonNull MaterialButton saveButton,
            @NonNull TextInputEditText titleEditText,
            @NonNull TextInputLayout titleLayout,
            @NonNull MaterialToolbar toolbar,
            @NonNull MaterialButton uploadImageButton) {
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
        this.imagePlaceholder = imagePlaceholder;
        this.newsImageView = newsImageView;
        this.progressIndicator = progressIndicator;
        this.publishSwitch = publishSwitch;
        this.saveButton = saveButton;
        this.titleEditText = titleEditText;
        this.titleLayout = titleLayout;
        this.toolbar = toolbar;
        this.uploadImageButton = uploadImageButton;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        // Returns the ScrollView root that contains all bound children.
        return rootView;
    }

    @NonNull
    public static ActivityUpdateNewsInsightBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and attaches nothing.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUpdateNewsInsightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is passed as false so the returned view is the layout root itself. The
        // parent, if given, is used only to build the root's layout params.
        View root = inflater.inflate(R.layout.activity_update_news_insight, parent, false);
        // Requesting attachment with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        // The view is attached before binding. If bind throws, the view is left in the parent.
        return bind(root);
    }

    @NonNull
    public static ActivityUpdateNewsInsightBinding bind(@NonNull View rootView) {
        int id;
        // id is updated before each search, so when a lookup fails and breaks out, id names that
        // view for the error message. Later lookups are skipped.
        missingId: {
            id = R.id.cancelButton;
            // The generic return is cast to the declared type on assignment. A view with the right
            // id but a different class raises ClassCastException.
            MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelButton == null) {
                break missingId;
            }

            id = R.id.categoryChipGroup;
            ChipGroup categoryChipGroup = ViewBindings.findChildViewById(rootView, id);
            if (categoryChipGroup == null) {
                break missingId;
            }

            // Chip lookups, like every lookup in bind, search from the root, not from inside
            // categoryChipGroup.
            id = R.id.chipAnnouncements;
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

            // The edit text and its layout are looked up separately. Each one must be present on
            // its own.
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

            id = R.id.imagePlaceholder;
            LinearLayout imagePlaceholder = ViewBindings.findChildViewById(rootView, id);
            if (imagePlaceholder == null) {
                break missingId;
            }

            id = R.id.newsImageView;
            ImageView newsImageView = ViewBindings.findChildViewById(rootView, id);
            if (newsImageView == null) {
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

            // The id named toolbar is resolved only within this root, so the same id name in other
            // layouts does not interfere.
            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.uploadImageButton;
            MaterialButton uploadImageButton = ViewBindings.findChildViewById(rootView, id);
            if (uploadImageButton == null) {
                break missingId;
            }

            // The root is cast here, after all lookups, so a wrong root type surfaces only once
            // every child has been found.
            return new ActivityUpdateNewsInsightBinding((ScrollView) rootView,
                    cancelButton,
                    categoryChipGroup,
                    chipAnnouncements,
                    chipBusiness,
                    chipEvents,
                    chipGeneral,
                    chipTechnology,
                    chipUpdates,
                    detailsEditText,
                    detailsLayout,
                    featuredSwitch,
                    imagePlaceholder,
                    newsImageView,
                    progressIndicator,
                    publishSwitch,
                    saveButton,
                    titleEditText,
                    titleLayout,
                    toolbar,
                    uploadImageButton);
        }
        // This line is reached only by a break. getResourceName gives the package:type/entry name
        // of the missing id, and throws Resources.NotFoundException if the id cannot be resolved.
        String missingId = rootView.getResources().getResourceName(id);
        // A failed lookup is reported as a NullPointerException that carries the resource name,
        // and no partial binding is returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
