// Stand-in for AndroidPdfViewer's OnPageErrorListener (its served builds render through native
// code for Android devices only).
package com.github.barteksc.pdfviewer.listener;

public interface OnPageErrorListener {
    void onPageError(int page, Throwable t);
}
