/*
 * Binds the seven child views of the activity_pdf_viewer layout, whose root is a LinearLayout, to
 * typed public fields. The inflate methods inflate the layout and pass its root to bind. bind
 * looks up each child by id in a fixed order, then either builds the binding or throws with the
 * resource name of the first missing view.
 */
package com.jalranix.consult.properties.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.jalranix.consult.properties.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

/**
 * Fields are final and set once, so the binding refers only to the tree it was built from.
 */
public final class ActivityPdfViewerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView errorText;

  /**
   * Typed as the PDFView class from the pdfviewer library; the layout must use that class at this
   * id, or the lookup throws ClassCastException.
   */
  @NonNull
  public final PDFView pdfView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialButton retryButton;

  @NonNull
  public final MaterialButton sharePdfButton;

  @NonNull
  public final MaterialToolbar toolbar;

  private ActivityPdfViewerBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout errorLayout, @NonNull TextView errorText, @NonNull PDFView pdfView,
      @NonNull ProgressBar progressBar, @NonNull MaterialButton retryButton,
      @NonNull MaterialButton sharePdfButton, @NonNull MaterialToolbar toolbar) {
    this.rootView = rootView;
    this.errorLayout = errorLayout;
    this.errorText = errorText;
    this.pdfView = pdfView;
    this.progressBar = progressBar;
    this.retryButton = retryButton;
    this.sharePdfButton = sharePdfButton;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPdfViewerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPdfViewerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent gives the root its LayoutParams while attach stays false; attaching, if asked for, is
    // done by addView below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pdf_viewer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPdfViewerBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out here with id set to that view's id; for example, a missing
    // pdfView makes the exception name end with id/pdfView, and no later lookup runs.
    missingId: {
      id = R.id.errorLayout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.errorText;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      id = R.id.pdfView;
      PDFView pdfView = ViewBindings.findChildViewById(rootView, id);
      if (pdfView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.retryButton;
      MaterialButton retryButton = ViewBindings.findChildViewById(rootView, id);
      if (retryButton == null) {
        break missingId;
      }

      id = R.id.sharePdfButton;
      MaterialButton sharePdfButton = ViewBindings.findChildViewById(rootView, id);
      if (sharePdfButton == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only after all seven lookups succeed, so a root that is not a
      // LinearLayout throws ClassCastException rather than the missing-view exception.
      return new ActivityPdfViewerBinding((LinearLayout) rootView, errorLayout, errorText, pdfView,
          progressBar, retryButton, sharePdfButton, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
