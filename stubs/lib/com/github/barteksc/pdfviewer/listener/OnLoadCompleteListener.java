// Stand-in for AndroidPdfViewer's OnLoadCompleteListener (its served builds render through native
// code for Android devices only).
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
