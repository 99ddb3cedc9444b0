package beans;

import android.graphics.Bitmap;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A consult project shown as a category card. Dates are compared by calendar day, so a category
 * stays current through its whole end date.
 */
public class Category {
    private String id;
    private String name;
    private String description;
    private Date startDate;
    private Date endDate;
    private String status;
    private int productsCount;
    private String icon;
    // The decoded banner, cached by the adapter once fetched.
    private Bitmap imageBitmap;

    public Category(String id, String name, String description, Date startDate, Date endDate,
                    String status, int productsCount, String icon) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.startDate = startDate;
        this.endDate = endDate;
        this.status = status;
        this.productsCount = productsCount;
        this.icon = icon;
    }

    // Getters
    public String getId() { return id; }
    public String getName() { return name; }
    public String getDescription() { return description; }
    public Date getStartDate() { return startDate; }
    public String getStatus() { return status; }
    public int getProductsCount() { return productsCount; }
    public String getIcon() { return icon; }
    public Bitmap getImageBitmap() { return imageBitmap; }

    // Setters
    public void setImageBitmap(Bitmap imageBitmap) { this.imageBitmap = imageBitmap; }

    // Dates as the cards show them, e.g. "05 Mar 2025"
    public String getFormattedStartDate() { return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(startDate); }
    public String getFormattedEndDate() { return new SimpleDateFormat("dd MMM yyyy", Locale.US).format(endDate); }

    // Dates as the edit form and the backend read them (yyyy-MM-dd)
    public String getDbStartDate() { return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(startDate); }
    public String getDbEndDate() { return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(endDate); }

    // yyyy-MM-dd texts order like the days they name.
    public boolean isExpired() { return getDbEndDate().compareTo(today()) < 0; }
    public boolean isUpcoming() { return getDbStartDate().compareTo(today()) > 0; }

    /**
     * EXPIRED or UPCOMING when the dates say so, otherwise the status itself.
     */
    public String getStatusBadgeText() {
        if (isExpired()) return "EXPIRED";
        if (isUpcoming()) return "UPCOMING";
        return status;
    }

    /**
     * Tint of the default icon: grey when expired, orange when upcoming, and null (the theme's
     * primary colour) otherwise.
     */
    public String getColorCode() {
        if (isExpired()) return "#9E9E9E";
        if (isUpcoming()) return "#FF9800";
        return null;
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }
}
