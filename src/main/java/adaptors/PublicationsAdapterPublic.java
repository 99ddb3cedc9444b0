/*
 * Shows a list of educational publications as cards in a RecyclerView, one card per list entry.
 * onBindViewHolder fills each card from its publication, shortening long descriptions,
 * abbreviating counts and tinting a status badge, and it shows the admin button row only when the
 * admin flag is set. Taps on the card and on its view, download and share buttons pass the bound
 * publication to the OnPublicationClickListener, if one was given. The adapter reads and mutates
 * the list handed to its constructor, and both updateList and setAdmin rebind every row through
 * notifyDataSetChanged.
 */
package adaptors;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import beans.EducationalPublication;

import com.jalranix.consult.properties.R;
import com.google.android.material.button.MaterialButton;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PublicationsAdapterPublic extends RecyclerView.Adapter<PublicationsAdapterPublic.PublicationViewHolder> {

    /**
     * Shared with the caller, not copied. getItemCount treats null as an empty list, but
     * updateList needs it non-null.
     */
    private List<EducationalPublication> publicationsList;
    /**
     * Replaced in onCreateViewHolder by the parent's context, which is the one used to inflate
     * cards.
     */
    private Context context;
    /**
     * May be null. Every click handler checks it first, so without a listener the taps do nothing.
     */
    private OnPublicationClickListener listener;
    /**
     * Stays false until setAdmin is called, so the admin button row starts hidden.
     */
    private boolean isAdmin = false;

    // Interface for click listeners
    public interface OnPublicationClickListener {
        /**
         * Called when the card itself is tapped; the three methods below are called from the
         * card's own buttons.
         */
        void onPublicationClick(EducationalPublication publication);
        void onViewPdf(EducationalPublication publication);
        void onDownloadPdf(EducationalPublication publication);
        void onShare(EducationalPublication publication);
    }

    // Constructor without admin flag
    public PublicationsAdapterPublic(List<EducationalPublication> publicationsList, Context context,
                               OnPublicationClickListener listener) {
        this.publicationsList = publicationsList;
        this.context = context;
        this.listener = listener;
    }

    // Set admin status
    public void setAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
        notifyDataSetChanged(); // Refresh the view to show admin buttons
    }

    @NonNull
    @Override
    public PublicationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Using the parent's context inflates the card with the hosting screen's theme.
        // attachToRoot is false because RecyclerView attaches the view itself.
        context = parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.publication_card, parent, false);
        return new PublicationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PublicationViewHolder holder, int position) {
        // RecyclerView passes a position within 0 to getItemCount() - 1.
        EducationalPublication publication = publicationsList.get(position);

        // 1. Set basic text views
        holder.topicText.setText(publication.getTopic());
        holder.categoryText.setText(publication.getCategory());
        // formatDate shows the stored string unchanged, or "N/A" when it is null or empty.
        holder.datePublishedText.setText(formatDate(publication.getDatePublished()));
        // Counts of 1000 or more are abbreviated, so 1500 becomes "1.5K"; smaller counts print as
        // they are.
        holder.viewsCountText.setText(formatNumber(publication.getViewsCount()));
        holder.downloadsCountText.setText(formatNumber(publication.getDownloadsCount()));

        // 2. Description
        String desc = publication.getDescription();
        // Both branches set the text, because a recycled card would otherwise keep the previous
        // publication's description.
        if (desc == null || desc.isEmpty()) {
            holder.descriptionText.setText("No description available");
        } else {
            // Trim description if too long to keep card clean
            String trimmedDesc = desc.length() > 120 ? desc.substring(0, 117) + "..." : desc;
            // The 117-character cut keeps the result within the 120 limit: a 150-character
            // description becomes its first 117 characters plus "...", 120 in all, while one of
            // exactly 120 is shown whole.
            holder.descriptionText.setText(trimmedDesc);
        }

        // 3. Setup Status Badge
        setupStatusBadge(holder, publication);

        // 4. Setup Primary Action Buttons
        setupActionButtons(holder, publication, position);

        // 5. Admin Management Visibility
        if (isAdmin) {
            // The GONE branch also hides the row on a card recycled from an admin-mode bind.
            holder.adminActionButtons.setVisibility(View.VISIBLE);
            setupAdminButtons(holder, publication, position);
        } else {
            holder.adminActionButtons.setVisibility(View.GONE);
        }

        // 6. Main Card Click Listener
        setupClickListeners(holder, publication);
    }

    private void setupStatusBadge(PublicationViewHolder holder, EducationalPublication publication) {
        String status = publication.getStatus();
        // The badge shows the status in upper case, but the switch matches it in lower case, so
        // "Published" and "PUBLISHED" both get the published background. Any other non-null
        // status, such as "draft" or "pending", gets the draft background.
        if (status != null) {
            holder.statusBadge.setText(status.toUpperCase());

            // Toggle drawable background based on status
            switch (status.toLowerCase()) {
                case "published":
                    holder.statusBadge.setBackgroundResource(R.drawable.bg_status_published);
                    break;
                case "archived":
                    holder.statusBadge.setBackgroundResource(R.drawable.bg_status_archived);
                    break;
                default:
                    holder.statusBadge.setBackgroundResource(R.drawable.bg_status_draft);
                    break;
            }
        } else {
            // Clearing both text and background stops a recycled card from keeping the badge of
            // the publication bound before it.
            holder.statusBadge.setText("");
            holder.statusBadge.setBackground(null);
        }
    }

    private void setupActionButtons(PublicationViewHolder holder, EducationalPublication publication, int position) {
        // Add click listeners for each action button
        holder.viewPdfButton.setOnClickListener(v -> {
            // Each lambda captures the publication bound now, so a tap reports the entry this card
            // was bound to.
            if (listener != null) {
                listener.onViewPdf(publication);
            }
        });

        holder.downloadPdfButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDownloadPdf(publication);
            }
        });

        holder.shareButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onShare(publication);
            }
        });
    }

    private void setupAdminButtons(PublicationViewHolder holder, EducationalPublication publication, int position) {
        // Edit button - currently empty implementation
        holder.editButton.setOnClickListener(v -> {
        });
    }

    private void setupClickListeners(PublicationViewHolder holder, EducationalPublication publication) {
        // Click listener for card
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPublicationClick(publication);
            }
        });
    }

    /**
     * The string is not parsed or reformatted; only null or empty input is replaced.
     */
    private String formatDate(String date) {
        if (date == null || date.isEmpty()) {
            return "N/A";
        }
        return date;
    }

    private String formatNumber(int number) {
        // Dividing by 1000.0 keeps a fraction, and Locale.US makes the decimal mark a dot. For
        // example, 12345 gives "12.3K". Millions also stay in K, so 2,000,000 gives "2000.0K".
        if (number >= 1000) {
            return String.format(Locale.US, "%.1fK", number / 1000.0);
        }
        return String.valueOf(number);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so RecyclerView shows no rows.
        return publicationsList == null ? 0 : publicationsList.size();
    }

    // Method to update data
    public void updateList(List<EducationalPublication> newList) {
        // This replaces the contents of the list passed to the constructor in place, so the
        // caller's list changes too. That list must be mutable and non-null. The copy keeps the
        // contents when that same list is passed back.
        List<EducationalPublication> copy = new ArrayList<>(newList);
        publicationsList.clear();
        publicationsList.addAll(copy);
        notifyDataSetChanged();
    }

    /**
     * Holds the card's child views, looked up once when the card is inflated, so each bind reuses
     * them instead of searching the view tree again.
     */
    static class PublicationViewHolder extends RecyclerView.ViewHolder {
        ImageView publicationIcon;
        TextView topicText, categoryText, descriptionText, datePublishedText;
        TextView viewsCountText, downloadsCountText, statusBadge;
        MaterialButton viewPdfButton, downloadPdfButton, shareButton;
        MaterialButton editButton, deleteButton;
        View actionButtonsLayout, adminActionButtons;

        public PublicationViewHolder(@NonNull View itemView) {
            super(itemView);
            publicationIcon = itemView.findViewById(R.id.publicationIcon);
            topicText = itemView.findViewById(R.id.topicText);
            categoryText = itemView.findViewById(R.id.categoryText);
            descriptionText = itemView.findViewById(R.id.descriptionText);
            datePublishedText = itemView.findViewById(R.id.datePublishedText);
            viewsCountText = itemView.findViewById(R.id.viewsCountText);
            downloadsCountText = itemView.findViewById(R.id.downloadsCountText);
            statusBadge = itemView.findViewById(R.id.statusBadge);
            viewPdfButton = itemView.findViewById(R.id.viewPdfButton);
            downloadPdfButton = itemView.findViewById(R.id.downloadPdfButton);
            shareButton = itemView.findViewById(R.id.shareButton);
            editButton = itemView.findViewById(R.id.editButton);
            deleteButton = itemView.findViewById(R.id.deleteButton);
            actionButtonsLayout = itemView.findViewById(R.id.actionButtonsLayout);
            adminActionButtons = itemView.findViewById(R.id.adminActionButtons);
        }
    }
}
