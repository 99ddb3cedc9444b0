/*
 * Binds a list of educational publications to RecyclerView cards that show topic, category, date,
 * view and download counts, a shortened description and a colored status badge. Each bind wires
 * the view, download and share buttons and the card tap to the optional listener. When isAdmin is
 * set, it also shows edit and delete buttons. Delete asks for confirmation, calls the backend
 * delete endpoint and then starts EducationalPublishingActivity. Both setAdmin and updateList call
 * notifyDataSetChanged, so every visible card is rebound. The context field is replaced with the
 * parent's context whenever a holder is created, and the toasts, dialogs and started activities
 * all use it.
 */
package adaptors;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import beans.EducationalPublication;

import com.dormenex.properties.comeinskarpconsultproperties.EducationalPublishingActivity;
import com.jalranix.consult.properties.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import core.DSCall;
import core.DSCallBack;
import core.StaticCoreVariables;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class PublicationsAdapter extends RecyclerView.Adapter<PublicationsAdapter.PublicationViewHolder> {

    /**
     * Backing list held by reference: updateList clears and refills this same list, so the
     * caller's list passed to the constructor changes with it.
     */
    private List<EducationalPublication> publicationsList;
    /**
     * Overwritten in onCreateViewHolder, so the constructor's context is only used until the first
     * holder is created.
     */
    private Context context;
    private OnPublicationClickListener listener;
    /**
     * Starts false, so admin buttons stay hidden until setAdmin(true) is called.
     */
    private boolean isAdmin = false;

    /**
     * Every callback is invoked only when a listener was supplied; with a null listener, taps on
     * these controls do nothing.
     */
    public interface OnPublicationClickListener {
        void onPublicationClick(EducationalPublication publication);
        void onViewPdf(EducationalPublication publication);
        void onDownloadPdf(EducationalPublication publication);
        void onShare(EducationalPublication publication);
    }

    public PublicationsAdapter(List<EducationalPublication> publicationsList,
                              Context context,
                              OnPublicationClickListener listener) {
        this.publicationsList = publicationsList;
        this.context = context;
        this.listener = listener;
    }

    /**
     * Rebinds all items so each card's admin buttons are shown or hidden to match the new flag.
     */
    public void setAdmin(boolean isAdmin) {
        this.isAdmin = isAdmin;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public PublicationViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.publication_card, parent, false);
        return new PublicationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PublicationViewHolder holder, int position) {
        EducationalPublication publication = publicationsList.get(position);

        // Set topic
        holder.topicText.setText(publication.getTopic());

        // Set category
        holder.categoryText.setText(publication.getCategory());

        // Set date
        holder.datePublishedText.setText(formatDate(publication.getDatePublished()));

        // Set views and downloads count
        holder.viewsCountText.setText(formatNumber(publication.getViewsCount()));
        holder.downloadsCountText.setText(formatNumber(publication.getDownloadsCount()));

        // Set description (truncated)
        String description = publication.getDescription();
        if (description != null && !description.isEmpty()) {
            // Caps the text at 120 characters. For example, a 130-character description becomes
            // its first 117 characters plus "...", which is 120 in total. A description of exactly
            // 120 characters is left whole.
            String shortDesc = description.length() > 120
                    ? description.substring(0, 117) + "..."
                    : description;
            holder.descriptionText.setText(shortDesc);
        } else {
            // Covers both a null and an empty description.
            holder.descriptionText.setText("No description available");
        }

        // Set status badge
        setupStatusBadge(holder, publication);

        // Setup action buttons
        setupActionButtons(holder, publication, position);

        // Show/hide admin buttons
        if (isAdmin) {
            holder.adminActionButtons.setVisibility(View.VISIBLE);
            setupAdminButtons(holder, publication, position);
        } else {
            holder.adminActionButtons.setVisibility(View.GONE);
        }

        // Set click listener for the entire card
        setupClickListeners(holder, publication);
    }

    private void setupStatusBadge(PublicationViewHolder holder, EducationalPublication publication) {
        String status = publication.getStatus();
        // A null status clears the text and background, so a recycled badge shows no earlier
        // publication's status.
        if (status != null) {
            // The text is upper-cased for display and the switch compares in lower case, so
            // "Published" and "PUBLISHED" both pick the published background.
            holder.statusBadge.setText(status.toUpperCase());

            // Set background based on status
            switch (status.toLowerCase()) {
                case "published":
                    holder.statusBadge.setBackgroundResource(R.drawable.bg_status_published);
                    break;
                case "draft":
                    holder.statusBadge.setBackgroundResource(R.drawable.bg_status_draft);
                    break;
                case "archived":
                    holder.statusBadge.setBackgroundResource(R.drawable.bg_status_archived);
                    break;
                // Any status not listed above reuses the draft background.
                default:
                    holder.statusBadge.setBackgroundResource(R.drawable.bg_status_draft);
            }
        } else {
            holder.statusBadge.setText("");
            holder.statusBadge.setBackground(null);
        }
    }

    /**
     * The listeners are set again on every bind, so a recycled holder reports the publication it
     * currently shows rather than an earlier one.
     */
    private void setupActionButtons(PublicationViewHolder holder, EducationalPublication publication, int position) {
        // View PDF button
        holder.viewPdfButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onViewPdf(publication);
            }
        });

        // Download PDF button
        holder.downloadPdfButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onDownloadPdf(publication);
            }
        });

        // Share button
        holder.shareButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onShare(publication);
            }
        });
    }

    /**
     * Called only when isAdmin is true. The edit button shows a toast instead of opening an
     * editor.
     */
    private void setupAdminButtons(PublicationViewHolder holder, EducationalPublication publication, int position) {
        // Edit button
        holder.editButton.setOnClickListener(v -> Toast.makeText(context,"Kindy upload the Publication again",Toast.LENGTH_SHORT).show());

        // Delete button
        holder.deleteButton.setOnClickListener(v -> {
            new MaterialAlertDialogBuilder(context)
                    .setTitle("Delete Publication")
                    .setMessage("Are you sure you want to delete \"" + publication.getTopic() + "\"?")
                    .setPositiveButton("Delete", (dialog, which) -> {
                        // The delete request is sent only when a listener is present, but no
                        // listener method is called here.
                        if(listener != null){
                            // The server identifies the publication to delete by its id, placed in
                            // the path.
                            String url = StaticCoreVariables.BACKEND_URL + "/consult/deleteEducationalPublishing/" + publication.getId();
                            new DSCall<>().getData(context, url, new DSCallBack() {
                                @Override
                                public Object onError(Exception error) {
                                    // Shows the exception text as a short toast.
                                    Toast.makeText(context,error.toString(),Toast.LENGTH_SHORT).show();
                                    return null;
                                }

                                @Override
                                public Object execute(String jsonResp) {
                                    // On any response, it reports success and starts
                                    // EducationalPublishingActivity. The adapter's own list is not
                                    // changed here.
                                    Toast.makeText(context,"Successfull",Toast.LENGTH_SHORT).show();
                                    Intent intent = new Intent(context, EducationalPublishingActivity.class);
                                    context.startActivity(intent);
                                    return null;
                                }
                            });
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .show();
        });
    }

    /**
     * Replaces any earlier card click listener, so a recycled card forwards the tap for the
     * publication bound now.
     */
    private void setupClickListeners(PublicationViewHolder holder, EducationalPublication publication) {
        // Click on entire card
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPublicationClick(publication);
            }
        });
    }

    /**
     * Passes the date string through unchanged. Only null or empty input is replaced, with "N/A".
     */
    private String formatDate(String dateStr) {
        if (dateStr == null || dateStr.isEmpty()) {
            return "N/A";
        }
        return dateStr;
    }

    private String formatNumber(int number) {
        // Values from 1000 upward are shown in thousands with one decimal, for example 1500 gives
        // "1.5K" and 1000 gives "1.0K", while 999 stays "999". Locale.US keeps the decimal point
        // as a dot whatever the device locale is.
        if (number >= 1000) {
            return String.format(Locale.US, "%.1fK", number / 1000.0);
        }
        return String.valueOf(number);
    }

    @Override
    public int getItemCount() {
        // A null list is treated as empty instead of throwing.
        return publicationsList == null ? 0 : publicationsList.size();
    }

    /**
     * Takes over all rows with the new contents and then rebinds every card.
     */
    public void updateList(List<EducationalPublication> newList) {
        // No null check here, unlike getItemCount, so a null list throws. The copy keeps the
        // contents when the adapter's own list is passed.
        List<EducationalPublication> copy = new ArrayList<>(newList);
        this.publicationsList.clear();
        this.publicationsList.addAll(copy);
        notifyDataSetChanged();
    }

    /**
     * Looks up each view once when the holder is built, so binding only sets values and listeners.
     */
    static class PublicationViewHolder extends RecyclerView.ViewHolder {
        ImageView publicationIcon;
        TextView topicText;
        TextView categoryText;
        TextView descriptionText;
        TextView datePublishedText;
        TextView viewsCountText;
        TextView downloadsCountText;
        TextView statusBadge;

        MaterialButton viewPdfButton;
        MaterialButton downloadPdfButton;
        MaterialButton shareButton;

        View actionButtonsLayout;
        View adminActionButtons;

        MaterialButton editButton;
        MaterialButton deleteButton;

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

            actionButtonsLayout = itemView.findViewById(R.id.actionButtonsLayout);
            adminActionButtons = itemView.findViewById(R.id.adminActionButtons);

            editButton = itemView.findViewById(R.id.editButton);
            deleteButton = itemView.findViewById(R.id.deleteButton);
        }
    }
}
