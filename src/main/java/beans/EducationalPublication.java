/*
 * Holds one publication's fields as plain mutable state, with no validation or derived values.
 * Each getter returns what its setter last stored, and a reference field that was never set reads
 * as null.
 */
package beans;

/**
 * A published PDF. Filled through its setters; the counts start at 0.
 */
public class EducationalPublication {
    /**
     * Boxed, so it stays null until setId is called, unlike the two int counts.
     */
    private Integer id;
    private String topic;
    private String category;
    // yyyy-MM-dd, so the text sorts by date
    private String datePublished;
    private String description;
    private String pdfUrl;
    private String status;
    private int viewsCount;
    private int downloadsCount;

    // Getters
    public Integer getId() { return id; }
    public String getTopic() { return topic; }
    public String getCategory() { return category; }
    public String getDatePublished() { return datePublished; }
    public String getDescription() { return description; }
    public String getPdfUrl() { return pdfUrl; }
    public String getStatus() { return status; }
    public int getViewsCount() { return viewsCount; }
    public int getDownloadsCount() { return downloadsCount; }

    // Setters
    public void setId(Integer id) { this.id = id; }
    public void setTopic(String topic) { this.topic = topic; }
    public void setCategory(String category) { this.category = category; }
    /**
     * Stored as given; nothing here checks that the text is yyyy-MM-dd, so the sort order noted on
     * the field holds only while callers keep that form.
     */
    public void setDatePublished(String datePublished) { this.datePublished = datePublished; }
    public void setDescription(String description) { this.description = description; }
    public void setPdfUrl(String pdfUrl) { this.pdfUrl = pdfUrl; }
    public void setStatus(String status) { this.status = status; }
    public void setViewsCount(int viewsCount) { this.viewsCount = viewsCount; }
    public void setDownloadsCount(int downloadsCount) { this.downloadsCount = downloadsCount; }
}
