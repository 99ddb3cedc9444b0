package beans;

import android.graphics.Bitmap;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * A news item as the backend lists it (ensIndex, title, details, category, status, ispublished,
 * isfeatured, dateCreated).
 */
public class NewsInsight {
    private int entry;
    private String title;
    private String details;
    private String category;
    // "PUBLISHED" or "DRAFT"
    private String status;
    private boolean published;
    private boolean featured;
    // yyyy-MM-dd
    private String createdAt;
    // The decoded banner, cached by the adapter once fetched.
    private Bitmap imageBitmap;

    public NewsInsight(int entry, String title, String details, String category, String status,
                       boolean published, boolean featured, String createdAt) {
        this.entry = entry;
        this.title = title;
        this.details = details;
        this.category = category;
        this.status = status;
        this.published = published;
        this.featured = featured;
        this.createdAt = createdAt;
    }

    // Getters
    public int getEntry() { return entry; }
    public String getTitle() { return title; }
    public String getDetails() { return details; }
    public String getCategory() { return category; }
    public String getStatus() { return status; }
    public boolean isPublished() { return published; }
    public boolean isFeatured() { return featured; }
    // The backend keeps no view count.
    public int getViews() { return 0; }
    public Bitmap getImageBitmap() { return imageBitmap; }

    // Setters
    public void setImageBitmap(Bitmap imageBitmap) { this.imageBitmap = imageBitmap; }

    public String getStatusBadgeText() { return status; }

    /**
     * Details over 100 characters become their first 97 plus "...".
     */
    public String getShortDescription() {
        if (details != null && details.length() > 100) {
            return details.substring(0, 97) + "...";
        }
        return details;
    }

    /**
     * The creation date as the cards show it, e.g. "05 Mar 2025"; text that is not yyyy-MM-dd is
     * shown as it came.
     */
    public String getFormattedCreatedAt() {
        try {
            return new SimpleDateFormat("dd MMM yyyy", Locale.US)
                    .format(new SimpleDateFormat("yyyy-MM-dd", Locale.US).parse(createdAt));
        } catch (ParseException e) {
            return createdAt;
        }
    }
}
