package adaptors;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import beans.NewsInsight;

import com.dormenex.properties.comeinskarpconsultproperties.EditNews;
import com.jalranix.consult.properties.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;

import core.StaticCoreVariables;

import java.util.List;

/**
 * NewsInsightAdapter - RecyclerView adapter for displaying news insight cards
 *
 * Features:
 * - Card-based layout with image placeholder
 * - Status badge (PUBLISHED/DRAFT/ARCHIVED)
 * - Category tags
 * - Date and views display
 * - Optional action buttons (Edit, View)
 * - Click listeners for card interaction
 */
public class NewsInsightAdapter extends RecyclerView.Adapter<NewsInsightAdapter.NewsInsightViewHolder> {

    /**
     * Tag used by every log call in this adapter.
     */
    private static final String TAG = "NewsInsightAdapter";

    /**
     * Kept by reference. updateList and filterList clear and refill this same instance, so the
     * caller's list changes too.
     */
    private List<NewsInsight> newsList;
    private Context context;
    private OnNewsClickListener listener;
    /**
     * Read only when a row is bound. Changing it needs a rebind, which setShowActions triggers.
     */
    private boolean showActions = true;  // Show Edit/View buttons

    /**
     * Interface for handling news item click events
     */
    public interface OnNewsClickListener {
        /**
         * The card tap calls onNewsClick and then still opens EditNews, so implementations should
         * not navigate there themselves.
         */
        void onNewsClick(NewsInsight news);
        void onNewsLongClick(NewsInsight news);
    }

    /**
     * Constructor
     *
     * @param newsList List of news items to display
     * @param context Context for inflating layouts
     * @param listener Listener for click events (optional)
     */
    public NewsInsightAdapter(List<NewsInsight> newsList, Context context, OnNewsClickListener listener) {
        this.newsList = newsList;
        this.context = context;
        this.listener = listener;
    }

    public NewsInsightAdapter(List<NewsInsight> newsList, Context context) {
        this.newsList = newsList;
        this.context = context;
        this.listener = null;
    }

    /**
     * Without a context, onCreateViewHolder takes the parent's. Creation always precedes binding,
     * so bind code sees a non-null context.
     */
    public NewsInsightAdapter(List<NewsInsight> newsList, OnNewsClickListener listener) {
        this.newsList = newsList;
        this.listener = listener;
        this.context = null; // Will be set in onCreateViewHolder
    }

    @NonNull
    @Override
    public NewsInsightViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Get context if not already set
        if (context == null) {
            // Only fills a missing context. A context passed to a constructor is kept even if it
            // differs from the parent's.
            context = parent.getContext();
        }
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_news_card, parent, false);
        return new NewsInsightViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull NewsInsightViewHolder holder, int position) {
        NewsInsight news = newsList.get(position);

        // Title
        holder.newsTitle.setText(news.getTitle());

        // Description
        holder.newsDescription.setText(news.getShortDescription());

        // Date
        holder.newsDate.setText(news.getFormattedCreatedAt());

        // Views count
        holder.viewsCount.setText(String.valueOf(news.getViews()));

        // Status badge
        setupStatusBadge(holder, news);

        // News image - fetch if not cached
        loadNewsImage(holder, news);

        // Setup action buttons
        setupActionButtons(holder, news, position);

        // Featured badge
        if (news.isFeatured()) {
            // Both branches are needed because holders are recycled. Otherwise a badge shown for
            // an earlier item would stay visible.
            holder.featuredBadge.setVisibility(View.VISIBLE);
        } else {
            holder.featuredBadge.setVisibility(View.GONE);
        }

        // Category tag
        if (news.getCategory() != null && !news.getCategory().isEmpty()) {
            // Null and empty categories both hide the tag.
            holder.categoryTag.setText(news.getCategory());
            holder.categoryTag.setVisibility(View.VISIBLE);
        } else {
            holder.categoryTag.setVisibility(View.GONE);
        }
    }

    /**
     * Load news banner image from backend or use cached version
     */
    private void loadNewsImage(NewsInsightViewHolder holder, NewsInsight news) {
        int newsEntry = news.getEntry();
        // Marks the item the holder shows, so a late banner for an earlier one is dropped.
        holder.newsImage.setTag(news);

        // Check if image is already cached on the object
        android.graphics.Bitmap cachedBitmap = news.getImageBitmap();
        // A bitmap cached on the item skips the network. The tint set by the placeholder path must
        // be cleared first, or the photo would show tinted on a recycled view.
        if (cachedBitmap != null) {
            holder.newsImage.clearColorFilter();
            holder.newsImage.setImageBitmap(cachedBitmap);
            holder.newsImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return;
        }

        // Reset to placeholder image while loading
        holder.newsImage.setImageResource(R.drawable.ic_news_default);
        // Placeholder look: scaled down to fit and tinted primary. A loaded image switches to
        // CENTER_CROP and clears the tint.
        holder.newsImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        holder.newsImage.setColorFilter(ContextCompat.getColor(context, R.color.primary));

        // Fetch news banner image from backend
        String imageUrl = StaticCoreVariables.BACKEND_URL + "/consult/getbanner/" + newsEntry + "/NEWS";
        android.util.Log.d(TAG, "Fetching news banner from: " + imageUrl);

        core.DSCall<Object> call = new core.DSCall<>();
        call.getData(context, imageUrl, new core.DSCallBack() {
            @Override
            public Object onError(Exception error) {
                // Errors are only logged, and the placeholder stays.
                android.util.Log.e(TAG, "Error fetching news banner: " + error.toString());
                return null;
            }

            @Override
            public Object execute(String response) {
                android.util.Log.d(TAG, "News banner response received, length: " +
                        (response != null ? response.length() : 0));

                // The context must be an Activity, or the cast throws ClassCastException. The view
                // update is posted to the UI thread with runOnUiThread.
                if (context != null) {
                    ((android.app.Activity) context).runOnUiThread(() -> {
                        if (holder.newsImage.getTag() != news) {
                            return; // the holder was rebound to another item meanwhile
                        }
                        // A null or empty reply is only logged, and the placeholder stays.
                        if (response != null && !response.isEmpty()) {
                            updateImageViewWithBase64(response, holder, news);
                        } else {
                            android.util.Log.e(TAG, "Empty response for news entry: " + newsEntry);
                        }
                    });
                }
                return null;
            }
        });
    }

    /**
     * Update ImageView with base64 decoded bitmap
     * Handles an optional "data:...;base64," prefix
     */
    private void updateImageViewWithBase64(String base64String, NewsInsightViewHolder holder, NewsInsight news) {
        // Every failure below is logged and leaves the placeholder in place. Nothing is rethrown.
        try {
            // Clear any color filter first
            holder.newsImage.clearColorFilter();

            if (base64String == null || base64String.isEmpty()) {
                android.util.Log.e(TAG, "Base64 string is null or empty");
                return;
            }

            // Strip everything up to the first comma, if present
            String actualBase64 = base64String.contains(",") ? base64String.split(",")[1] : base64String;

            // split(",")[1] keeps only the text between the first comma and any second one:
            // "data:image/png;base64,AAAA" decodes "AAAA". Text ending in its only comma splits to
            // one element, so the index throws, and the generic catch logs it.
            byte[] decodedBytes = android.util.Base64.decode(actualBase64, android.util.Base64.DEFAULT);
            // decodeByteArray returns null, rather than throwing, for bytes that are not a
            // supported image.
            android.graphics.Bitmap decodedBitmap = android.graphics.BitmapFactory.decodeByteArray(
                    decodedBytes, 0, decodedBytes.length);

            // Caching here sends later binds of the same item through the early return in
            // loadNewsImage.
            if (decodedBitmap != null) {
                // Cache the bitmap on the news object for reuse
                news.setImageBitmap(decodedBitmap);
                holder.newsImage.setImageBitmap(decodedBitmap);
                holder.newsImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.newsImage.invalidate();
                android.util.Log.d(TAG, "News image loaded successfully for entry: " + news.getEntry());
            } else {
                android.util.Log.e(TAG, "Failed to decode bitmap for news entry: " + news.getEntry());
            }
        } catch (IllegalArgumentException e) {
            // Base64.decode throws IllegalArgumentException on bad characters or padding.
            android.util.Log.e(TAG, "Base64 decode error: " + e.toString());
        } catch (Exception e) {
            android.util.Log.e(TAG, "Unexpected error: " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Setup status badge with appropriate color and text
     */
    private void setupStatusBadge(NewsInsightViewHolder holder, NewsInsight news) {
        // A switch on a String throws NullPointerException when getStatus() is null. Matching is
        // case-sensitive, so "published" gets the default grey style.
        holder.statusBadge.setText(news.getStatusBadgeText());

        // Color based on status
        switch (news.getStatus()) {
            case "PUBLISHED":
                holder.statusBadge.setBackgroundResource(R.drawable.bg_status_active);
                holder.statusBadge.setTextColor(ContextCompat.getColor(context, R.color.success));
                break;
            case "DRAFT":
                holder.statusBadge.setBackgroundResource(R.drawable.bg_status_inactive);
                holder.statusBadge.setTextColor(ContextCompat.getColor(context, R.color.warning));
                break;
            case "ARCHIVED":
                holder.statusBadge.setBackgroundResource(R.drawable.bg_status_inactive);
                holder.statusBadge.setTextColor(ContextCompat.getColor(context, R.color.error));
                break;
            default:
                holder.statusBadge.setBackgroundResource(R.drawable.bg_status_inactive);
                holder.statusBadge.setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
                break;
        }
    }

    /**
     * Setup action buttons (Edit, View) and click listeners
     */
    private void setupActionButtons(NewsInsightViewHolder holder, NewsInsight news, int position) {
        // Card tap and long press are wired only in this branch. With actions hidden, this bind
        // removes them, so a recycled card keeps none from an earlier item.
        if (showActions) {
            holder.actionButtonsLayout.setVisibility(View.VISIBLE);

            // Edit button
            holder.editButton.setOnClickListener(v -> {
                // The selection travels through the static field. Unlike the other two paths, no
                // "news_entry" extra is added.
                StaticCoreVariables.selectedNews = news;
                Intent intent = new Intent(context, EditNews.class);
                context.startActivity(intent);
            });

            // View button
            holder.viewButton.setOnClickListener(v -> {
                // With a listener, this button only delegates. Without one, it opens EditNews
                // itself.
                if (listener != null) {
                    listener.onNewsClick(news);
                } else {
                    // Navigate to EditNews
                    StaticCoreVariables.selectedNews = news;
                    Intent intent = new Intent(context, EditNews.class);
                    intent.putExtra("news_entry", news.getEntry());
                    context.startActivity(intent);
                }
            });

            // Card click (only when a listener is set)
            holder.itemView.setOnClickListener(v -> {
                // Without a listener, a card tap does nothing. With one, the listener runs first
                // and EditNews is then opened as well.
                if (listener != null) {
                    listener.onNewsClick(news);
                    StaticCoreVariables.selectedNews = news;
                    Intent intent = new Intent(context, EditNews.class);
                    intent.putExtra("news_entry", news.getEntry());
                    context.startActivity(intent);
                }
            });

            // Long press listener
            holder.itemView.setOnLongClickListener(v -> {
                if (listener != null) {
                    listener.onNewsLongClick(news);
                }
                // Returning true consumes the long press even when no listener is set.
                return true;
            });

        } else {
            holder.actionButtonsLayout.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
            holder.itemView.setOnLongClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return newsList != null ? newsList.size() : 0;
    }

    /**
     * Update the news list and notify adapter
     */
    public void updateList(List<NewsInsight> newList) {
        // A null list makes this a no-op. Passing the adapter's own list empties it, because clear
        // runs before addAll.
        if (this.newsList != null) {
            this.newsList.clear();
            this.newsList.addAll(newList);
            notifyDataSetChanged();
        }
    }

    /**
     * Replace the news list with a filtered list
     */
    public void filterList(List<NewsInsight> filteredList) {
        // Same in-place refill as updateList, with the same null and same-instance behaviour.
        if (this.newsList != null) {
            this.newsList.clear();
            this.newsList.addAll(filteredList);
            notifyDataSetChanged();
        }
    }

    /**
     * Set whether to show action buttons
     */
    public void setShowActions(boolean showActions) {
        this.showActions = showActions;
        // Full rebind, because visibility is decided per row in onBindViewHolder.
        notifyDataSetChanged();
    }

    /**
     * ViewHolder class for news insight items
     */
    static class NewsInsightViewHolder extends RecyclerView.ViewHolder {

        MaterialCardView cardView;
        TextView newsTitle;
        TextView newsDescription;
        TextView newsDate;
        TextView viewsCount;
        TextView statusBadge;
        TextView categoryTag;
        ImageView newsImage;
        View actionButtonsLayout;
        MaterialButton editButton;
        MaterialButton viewButton;
        View featuredBadge;

        /**
         * Each id must exist in item_news_card. A missing one leaves its field null, and binding
         * then throws.
         */
        public NewsInsightViewHolder(@NonNull View itemView) {
            super(itemView);

            cardView = itemView.findViewById(R.id.newsCardView);
            newsTitle = itemView.findViewById(R.id.newsTitle);
            newsDescription = itemView.findViewById(R.id.newsDescription);
            newsDate = itemView.findViewById(R.id.newsDate);
            viewsCount = itemView.findViewById(R.id.viewsCount);
            statusBadge = itemView.findViewById(R.id.statusBadge);
            categoryTag = itemView.findViewById(R.id.categoryTag);
            newsImage = itemView.findViewById(R.id.newsImage);
            actionButtonsLayout = itemView.findViewById(R.id.actionButtonsLayout);
            editButton = itemView.findViewById(R.id.editButton);
            viewButton = itemView.findViewById(R.id.viewButton);
            featuredBadge = itemView.findViewById(R.id.featuredBadge);
        }
    }
}
