// Stand-in for AndroidPdfViewer's PDFView (its served builds render through native code for
// Android devices only): a plain view whose load() reads the document with PDFBox, then reports
// its page count to onLoad, or to onPageError when it is not a readable PDF. It draws nothing.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;

import org.apache.pdfbox.pdmodel.PDDocument;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Nothing is opened until load(), which reads the stream from the Source chosen by fromFile or
 * fromUri, counts pages with PDFBox, and only on success sets currentPage to defaultPage.
 */
public class PDFView extends View {
    private int currentPage;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
    }

    public Configurator fromFile(File file) {
        return new Configurator(() -> new FileInputStream(file));
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(() -> getContext().getContentResolver().openInputStream(uri));
    }

    // As in the library, the page shown, counted from 0.
    public int getCurrentPage() {
        return currentPage;
    }

    interface Source {
        InputStream open() throws IOException;
    }

    public class Configurator {
        private final Source source;
        private int defaultPage;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnPageErrorListener onPageErrorListener;

        private Configurator(Source source) {
            this.source = source;
        }

        /**
         * Ignores its argument in this stub, unlike the library, where it toggles swiping; the
         * double-tap and annotation methods likewise.
         */
        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator onPageError(OnPageErrorListener onPageErrorListener) {
            this.onPageErrorListener = onPageErrorListener;
            return this;
        }

        /**
         * Runs on the caller's thread and calls a listener before returning, unlike the library's
         * background load.
         */
        public void load() {
            int pages;
            try (InputStream in = source.open(); PDDocument document = PDDocument.load(in)) {
                pages = document.getNumberOfPages();
            } catch (IOException | RuntimeException e) {
                if (onPageErrorListener != null) {
                    onPageErrorListener.onPageError(defaultPage, e);
                }
                return;
            }
            currentPage = defaultPage;
            if (onLoadCompleteListener != null) {
                onLoadCompleteListener.loadComplete(pages);
            }
        }
    }
}
