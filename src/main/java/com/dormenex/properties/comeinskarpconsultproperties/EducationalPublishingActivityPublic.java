/*
 * Shows the publications the backend lists for non-admin callers, with four summary counts, and
 * lets the user open, download or share each one. onResume fetches the list through DSCall,
 * execute turns each JSON entry into an EducationalPublication, and showPublications hands the
 * result to the adapter. showPublications then recomputes the empty state and the counts from the
 * adapter's list. Taps on a card come back through the listener methods, which start the PDF
 * viewer, queue a DownloadManager request or open a share chooser.
 */
package com.dormenex.properties.comeinskarpconsultproperties;

import adaptors.PublicationsAdapterPublic;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import beans.EducationalPublication;

import com.jalranix.consult.properties.R;
import com.google.android.material.appbar.MaterialToolbar;

import core.DSCall;
import core.DSCallBack;
import core.StaticCoreVariables;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The published publications, for customers: view, download and share, as on the admin screen,
 * without its drawer, search, filters or admin actions.
 */
public class EducationalPublishingActivityPublic extends AppCompatActivity implements
        PublicationsAdapterPublic.OnPublicationClickListener {

    private RecyclerView publicationsRecyclerView;
    private View emptyStateLayout;
    private TextView totalPublicationsCount, publishedCount, draftCount, totalViewsCount;
    // The adapter holds this list itself, so loads refill it in place.
    private final List<EducationalPublication> publicationsList = new ArrayList<>();
    private PublicationsAdapterPublic publicationsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_educational_publishing);

        // The layout's drawer holds the admin menu, so it stays closed and the toolbar goes back.
        ((DrawerLayout) findViewById(R.id.drawer_layout)).setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        MaterialToolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());

        // These controls stay in the layout but are hidden, so a customer sees only the list and
        // the counts.
        findViewById(R.id.searchInputLayout).setVisibility(View.GONE);
        findViewById(R.id.categoryChipGroup).setVisibility(View.GONE);
        // The row of the filter, sort and new-publication buttons
        ((View) findViewById(R.id.filterButton).getParent()).setVisibility(View.GONE);
        findViewById(R.id.addPublicationButton).setVisibility(View.GONE);
        findViewById(R.id.fabAddPublication).setVisibility(View.GONE);

        publicationsRecyclerView = findViewById(R.id.publicationsRecyclerView);
        emptyStateLayout = findViewById(R.id.emptyStateLayout);
        totalPublicationsCount = findViewById(R.id.totalPublicationsCount);
        publishedCount = findViewById(R.id.publishedCount);
        draftCount = findViewById(R.id.draftCount);
        totalViewsCount = findViewById(R.id.totalViewsCount);

        publicationsAdapter = new PublicationsAdapterPublic(publicationsList, this, this);
        publicationsRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        publicationsRecyclerView.setAdapter(publicationsAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here rather than in onCreate refreshes the list and counts each time the screen
        // returns to the front, for instance after the PDF viewer closes.
        loadPublications();
    }

    private void loadPublications() {
        String url = StaticCoreVariables.BACKEND_URL + "/consult/getEducationalPublishing?admin=false";
        new DSCall().getData(this, url, new DSCallBack() {
            @Override
            public Object onError(Exception e) {
                e.printStackTrace();
                // A failed request clears the list and shows the empty state with every count at
                // zero, instead of leaving an earlier load on screen.
                showPublications(new ArrayList<>());
                return null;
            }

            @Override
            public Object execute(String data) {
                List<EducationalPublication> loaded = new ArrayList<>();
                try {
                    // If the body or an entry fails to parse, the loop stops there and the entries
                    // read so far are still shown. For example, if the third entry lacks
                    // "ensTopic", the first two appear and the total reads 2.
                    JSONArray ds = new JSONObject(data).getJSONObject("response").getJSONArray("data");
                    for (int i = 0; i < ds.length(); i++) {
                        JSONObject temp = ds.getJSONObject(i);
                        EducationalPublication ep = new EducationalPublication();
                        int id = temp.getInt("ensIndex");
                        ep.setId(id);
                        ep.setTopic(temp.getString("ensTopic"));
                        ep.setCategory(temp.getString("ensCategory"));
                        ep.setDatePublished(temp.getString("ensPublishedAt"));
                        ep.setDescription(temp.optString("ensDetails", ""));
                        // The PDF address is built from the entry's index, not read from the
                        // response. For index 7 it is BACKEND_URL followed by
                        // /consult/openEducationalPublishing/7/true, and both viewing and
                        // downloading use it.
                        ep.setPdfUrl(StaticCoreVariables.BACKEND_URL + "/consult/openEducationalPublishing/" + id + "/true");
                        // An entry without a status counts as published in the summary.
                        ep.setStatus(temp.optString("ensStatus", "PUBLISHED"));
                        ep.setViewsCount(temp.optInt("ensDownloads", 0));
                        ep.setDownloadsCount(temp.optInt("downloadsCount", 0));
                        loaded.add(ep);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                showPublications(loaded);
                return null;
            }
        });
    }

    private void showPublications(List<EducationalPublication> loaded) {
        publicationsAdapter.updateList(loaded);
        // Reads publicationsList rather than loaded, so the counts and empty state match what the
        // adapter actually holds.
        boolean empty = publicationsList.isEmpty();
        emptyStateLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
        publicationsRecyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);

        // Status matching ignores case, and any other status counts only in the total:
        // "PUBLISHED", "draft" and "ARCHIVED" give total 3, published 1, draft 1. Views are summed
        // over every entry, whatever its status.
        int published = 0, draft = 0, views = 0;
        for (EducationalPublication pub : publicationsList) {
            if ("PUBLISHED".equalsIgnoreCase(pub.getStatus())) published++;
            else if ("DRAFT".equalsIgnoreCase(pub.getStatus())) draft++;
            views += pub.getViewsCount();
        }
        totalPublicationsCount.setText(String.valueOf(publicationsList.size()));
        publishedCount.setText(String.valueOf(published));
        draftCount.setText(String.valueOf(draft));
        totalViewsCount.setText(String.valueOf(views));
    }

    // A tap on the card opens the PDF, as its View button does.
    @Override
    public void onPublicationClick(EducationalPublication publication) {
        onViewPdf(publication);
    }

    @Override
    public void onViewPdf(EducationalPublication publication) {
        // The viewer receives the address and the topic as extras under "pdf_url" and "pdf_title".
        Intent intent = new Intent(this, PDFViewerActivity.class);
        intent.putExtra("pdf_url", publication.getPdfUrl());
        intent.putExtra("pdf_title", publication.getTopic());
        startActivity(intent);
    }

    @Override
    public void onDownloadPdf(EducationalPublication publication) {
        // Without the permission this asks for it, and the download starts on a later tap.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
            return;
        }
        DownloadManager downloadManager = (DownloadManager) getSystemService(DOWNLOAD_SERVICE);
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(publication.getPdfUrl()));
        request.setTitle(publication.getTopic());
        request.setDescription("Downloading PDF document");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        // The file goes to the public Downloads folder and is named after the topic, so "Tax
        // Guide" becomes Tax Guide.pdf. The notification stays visible while the download runs and
        // after it completes.
        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, publication.getTopic() + ".pdf");
        downloadManager.enqueue(request);
        // The toast only confirms that the request was queued; the transfer itself runs in the
        // system download service.
        Toast.makeText(this, "Download started", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onShare(EducationalPublication publication) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, publication.getTopic());
        // The text joins the topic, the description and the publication date, with blank lines
        // between them. A publication without details leaves the middle part empty, since the
        // description defaults to "".
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                "Check out this educational publication: " + publication.getTopic() + "\n\n" +
                        publication.getDescription() + "\n\n" +
                        "Published: " + publication.getDatePublished());
        startActivity(Intent.createChooser(shareIntent, "Share via"));
    }
}
