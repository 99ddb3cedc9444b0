/*
 * Shows a PDF whose location arrives in the launching intent, which may be a file path on the
 * device, a content URI or an http(s) link, and lets the user share it. onCreate reads the
 * location and title, wires the views, then calls loadPdf, which tries the three forms in that
 * order and gives local files and content URIs straight to the viewer. Links are fetched by
 * DownloadPdfTask into the cache directory, and the copy is kept in downloadedPdfFile, which
 * sharePdf prefers over the bare link and onDestroy deletes. showError swaps the viewer for an
 * error layout whose retry button reruns loadPdf.
 */
package com.dormenex.properties.comeinskarpconsultproperties;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.FileProvider;

import com.jalranix.consult.properties.R;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageErrorListener;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class PDFViewerActivity extends AppCompatActivity {
    private PDFView pdfView;
    private MaterialToolbar toolbar;
    private ProgressBar progressBar;
    private View errorLayout;
    private TextView errorText;
    private MaterialButton sharePdfButton;
    private MaterialButton retryButton;
    private String pdfUrl;
    private String pdfTitle;
    /**
     * Set only after a successful download and stays null for local paths and content URIs, so
     * sharing those falls back to sending the location as text.
     */
    private File downloadedPdfFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viewer);

        // Get PDF URL from intent
        pdfUrl = getIntent().getStringExtra("pdf_url");
        pdfTitle = getIntent().getStringExtra("pdf_title");

        initializeViews();
        setupToolbar();

        // An absent or empty extra never reaches loadPdf; the error layout is shown instead.
        if (pdfUrl != null && !pdfUrl.isEmpty()) {
            loadPdf();
        } else {
            showError("No PDF URL provided");
        }
    }

    private void initializeViews() {
        toolbar = findViewById(R.id.toolbar);
        pdfView = findViewById(R.id.pdfView);
        progressBar = findViewById(R.id.progressBar);
        errorLayout = findViewById(R.id.errorLayout);
        errorText = findViewById(R.id.errorText);
        sharePdfButton = findViewById(R.id.sharePdfButton);
        retryButton = findViewById(R.id.retryButton);
    }

    private void setupToolbar() {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            if (pdfTitle != null) {
                getSupportActionBar().setTitle(pdfTitle);
            }
        }

        toolbar.setNavigationOnClickListener(v -> finish());

        sharePdfButton.setOnClickListener(v -> sharePdf());
        if (retryButton != null) {
            // Retry reruns the whole routing in loadPdf, so a failed download starts a fresh task
            // with a new cache file name.
            retryButton.setOnClickListener(v -> loadPdf());
        }
    }

    private void loadPdf() {
        // Check if it's a local file path
        File localFile = new File(pdfUrl);
        // The existence check comes first, so a string naming an existing file is opened as a file
        // even if it also looks like a URI or link.
        if (localFile.exists()) {
            loadLocalPdf(localFile);
            return;
        }

        // Check if it's a content URI
        if (pdfUrl.startsWith("content://")) {
            try {
                Uri uri = Uri.parse(pdfUrl);
                loadContentUriPdf(uri);
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Check if it's a URL
        if (pdfUrl.startsWith("http://") || pdfUrl.startsWith("https://")) {
            // A new task instance is created on each attempt because an AsyncTask can be executed
            // only once.
            new DownloadPdfTask().execute(pdfUrl);
        } else {
            // Anything else ends here, such as a path to a file that does not exist or a link with
            // another scheme.
            showError("Invalid PDF URL");
        }
    }

    private void loadLocalPdf(File file) {
        progressBar.setVisibility(View.GONE);
        // Re-shows the viewer that an earlier showError hid, as the download task does, so a
        // retry shows the document again.
        errorLayout.setVisibility(View.GONE);
        pdfView.setVisibility(View.VISIBLE);
        // Rendering is asynchronous. The progress bar is already hidden above, so the onLoad
        // callback only repeats that step.
        pdfView.fromFile(file)
                .enableSwipe(true)
                .enableDoubletap(true)
                .defaultPage(0)
                .enableAnnotationRendering(true)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        progressBar.setVisibility(View.GONE);
                    }
                })
                .onPageError(new OnPageErrorListener() {
                    @Override
                    public void onPageError(int page, Throwable t) {
                        // A single bad page replaces the whole viewer with the error layout. The
                        // page index is zero-based; the message counts from 1.
                        showError("Error loading page " + (page + 1));
                    }
                })
                .load();
    }

    /**
     * Same viewer setup as loadLocalPdf, but it reads from the URI instead of a file. Nothing is
     * copied, so downloadedPdfFile keeps whatever value it had.
     */
    private void loadContentUriPdf(Uri uri) {
        progressBar.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        pdfView.setVisibility(View.VISIBLE);
        pdfView.fromUri(uri)
                .enableSwipe(true)
                .enableDoubletap(true)
                .defaultPage(0)
                .enableAnnotationRendering(true)
                .onLoad(new OnLoadCompleteListener() {
                    @Override
                    public void loadComplete(int nbPages) {
                        progressBar.setVisibility(View.GONE);
                    }
                })
                .onPageError(new OnPageErrorListener() {
                    @Override
                    public void onPageError(int page, Throwable t) {
                        showError("Error loading page " + (page + 1));
                    }
                })
                .load();
    }

    private void sharePdf() {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        // A downloaded copy is shared as the file itself. getUriForFile throws if no FileProvider
        // is declared with the package name plus ".fileprovider" as its authority, or if the file
        // lies outside that provider's configured paths; either way control drops to the link
        // fallback.
        if (downloadedPdfFile != null && downloadedPdfFile.exists()) {
            try {
                // Convert to content URI if file provider is configured
                Uri contentUri = FileProvider.getUriForFile(this,
                        getPackageName() + ".fileprovider", downloadedPdfFile);

                shareIntent.setType("application/pdf");
                shareIntent.putExtra(Intent.EXTRA_STREAM, contentUri);
                // Lets the receiving app read the content URI without holding storage permission
                // itself.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, "Share PDF via"));
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Fall back to sharing the link
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, pdfTitle != null ? pdfTitle : "PDF Document");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Check out this PDF: " + pdfUrl);
        startActivity(Intent.createChooser(shareIntent, "Share PDF link via"));
    }

    /**
     * Handles every failure: a missing extra, an unrecognised location, a failed download and a
     * page render error. It never clears downloadedPdfFile, so sharing still sends a downloaded
     * copy after a page error.
     */
    private void showError(String message) {
        progressBar.setVisibility(View.GONE);
        pdfView.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
        errorText.setText(message);

        if (retryButton != null) {
            retryButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Downloads the link on a background thread into a cache file, reports percent progress, and
     * returns the file or null. The pre, progress and post steps run on the main thread and update
     * the views.
     */
    private class DownloadPdfTask extends AsyncTask<String, Integer, File> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setVisibility(View.VISIBLE);
            progressBar.setProgress(0);
            errorLayout.setVisibility(View.GONE);
            // The viewer stays visible beneath the progress bar while downloading.
            pdfView.setVisibility(View.VISIBLE);
        }

        @Override
        protected File doInBackground(String... strings) {
            try {
                String fileUrl = strings[0];

                // Create a temporary file in cache directory
                String fileName = "pdf_" + System.currentTimeMillis() + ".pdf";
                File file = new File(getCacheDir(), fileName);

                // Download the file
                OkHttpClient client = new OkHttpClient();
                Request request = new Request.Builder()
                        .url(fileUrl)
                        .build();

                // The response and the file stream are closed on every path, errors included.
                try (Response response = client.newCall(request).execute()) {

                    // A non-2xx status returns null before the output stream opens. No file is
                    // created, and onPostExecute shows the download error.
                    if (!response.isSuccessful()) {
                        return null;
                    }

                    try (InputStream inputStream = response.body().byteStream();
                         FileOutputStream outputStream = new FileOutputStream(file)) {

                        byte[] buffer = new byte[4096];
                        int bytesRead;
                        long totalBytes = 0;
                        // contentLength is -1 when the server sends no length. In that case no
                        // progress is published and the bar stays at 0.
                        long contentLength = response.body().contentLength();

                        while ((bytesRead = inputStream.read(buffer)) != -1) {
                            outputStream.write(buffer, 0, bytesRead);
                            totalBytes += bytesRead;

                            if (contentLength > 0) {
                                // totalBytes is a long, so the multiplication cannot overflow for
                                // large files. For example, 2,048 of 8,192 bytes gives 204,800 /
                                // 8,192 = 25 percent.
                                int progress = (int) ((totalBytes * 100) / contentLength);
                                publishProgress(progress);
                            }
                        }
                    }

                    return file;
                }
            } catch (Exception e) {
                // Any network, I/O or URL failure also yields null, including a malformed link
                // that the request builder rejects.
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            if (values.length > 0) {
                progressBar.setProgress(values[0]);
            }
        }

        @Override
        protected void onPostExecute(File file) {
            // onDestroy has already run, so the copy is deleted here instead.
            if (isDestroyed()) {
                if (file != null) {
                    file.delete();
                }
                return;
            }
            progressBar.setVisibility(View.GONE);

            if (file != null && file.exists()) {
                // This is the only place downloadedPdfFile is set, which is what lets sharePdf
                // send the file and onDestroy remove it.
                downloadedPdfFile = file;
                loadLocalPdf(file);
            } else {
                showError("Failed to download PDF");
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clean up temporary file if exists
        if (downloadedPdfFile != null && downloadedPdfFile.exists()) {
            downloadedPdfFile.delete();
        }
    }
}
