/*
 * Binds a list of Category objects to cards in a RecyclerView. Each bind fills the text fields, a
 * status badge, a color for the product count, an image and, when actions are shown, click
 * handlers. The image comes from a bitmap already cached on the Category, or is fetched as Base64
 * text through DSCall, decoded on the UI thread and stored back on the Category for later binds.
 * The icon view's tag records which category a holder currently shows, so a late response for a
 * recycled holder is ignored. The adapter keeps the caller's list by reference and replaces its
 * contents in place when updating or filtering.
 */
package adaptors;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.util.Base64;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import beans.Category;

import com.dormenex.properties.comeinskarpconsultproperties.EditProjectActivity;
import com.jalranix.consult.properties.R;
import com.google.android.material.button.MaterialButton;

import core.DSCall;
import core.DSCallBack;
import core.StaticCoreVariables;

import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {
    public interface OnCategoryClickListener {
        void onCategoryClick(Category category);
    }
    private static final String TAG = "CategoryAdapter";
    /**
     * Overwritten from the parent view in every onCreateViewHolder, so a constructor value is
     * replaced before any bind. The color lookups, the cast used to post the banner to the UI
     * thread and the edit intent all use this field.
     */
    private Context context;
    private List<Category> categoryList;
    private OnCategoryClickListener listener;
    private boolean showActions = true; // Flag to control visibility of action buttons
    /**
     * Leaves context unset; it is filled in when the first holder is created, before any bind
     * reads it.
     */
    public CategoryAdapter(List<Category> categoryList, OnCategoryClickListener listener) {
        this.categoryList = categoryList;
        this.listener = listener;
    }

    public CategoryAdapter(List<Category> categoryList, Context context) {
        this.categoryList = categoryList;
        this.context = context;
    }

    public CategoryAdapter(List<Category> categoryList, Context context, OnCategoryClickListener listener) {
        this.categoryList = categoryList;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Binds run only after a holder exists, so context is never null inside onBindViewHolder.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_category_card, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        Category category = categoryList.get(position);

        // Set category details
        holder.categoryName.setText(category.getName());
        holder.categoryId.setText("ID: " + category.getId());

        // Truncate description if too long
        String description = category.getDescription();
        // Keeps the shown text at most 100 characters. A 150-character description becomes its
        // first 97 characters plus three dots, and one of exactly 100 is shown whole.
        if (description.length() > 100) {
            description = description.substring(0, 97) + "...";
        }
        holder.categoryDescription.setText(description);
        holder.startDate.setText(category.getFormattedStartDate());
        holder.endDate.setText(category.getFormattedEndDate());
        holder.productsCount.setText(String.valueOf(category.getProductsCount()));

        // Set status badge
        setupStatusBadge(holder, category);
        // This call may start a network request whose result arrives after the bind has returned.
        loadCategoryImage(holder, category);

        // Set action buttons visibility
        setupActionButtons(holder, category, position);

        // Highlight items with zero products
        if (category.getProductsCount() == 0) {
            // Zero uses the error color, counts above 100 the success color, and everything else
            // (exactly 100 included) the primary text color. Every branch sets a color, so a
            // recycled card never keeps the previous card's color.
            holder.productsCount.setTextColor(ContextCompat.getColor(context, R.color.error));
        } else if (category.getProductsCount() > 100) {
            holder.productsCount.setTextColor(ContextCompat.getColor(context, R.color.success));
        } else {
            holder.productsCount.setTextColor(ContextCompat.getColor(context, R.color.text_primary));
        }
    }
    /**
     * Uses the bitmap cached on the Category if there is one. Otherwise it shows the default icon
     * and requests the banner, which is cached on the Category once decoded so later binds skip
     * the request. A banner arriving after the holder was rebound is dropped.
     */
    private void loadCategoryImage(CategoryViewHolder holder, Category category) {
        String categoryId = category.getId();
        // Marks the category the holder shows, so a late banner for an earlier one is dropped.
        holder.categoryIcon.setTag(category);

        // An id that is null or empty gives no request URL, so only the default icon is shown.
        if (categoryId == null || categoryId.isEmpty()) {
            setDefaultIcon(holder, category);
            return;
        }

        // Check cache first
        Bitmap cachedImage = category.getImageBitmap();
        // A bitmap here was stored by an earlier successful decode. Clearing the filter removes
        // the tint that setDefaultIcon may have left on a reused view.
        if (cachedImage != null) {
            holder.categoryIcon.clearColorFilter();
            holder.categoryIcon.setImageBitmap(cachedImage);
            holder.categoryIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return;
        }

        // Set default icon while fetching
        setDefaultIcon(holder, category);

        // Construct the URL
        String url = StaticCoreVariables.BACKEND_URL + "/consult/getbanner/" + categoryId + "/PROJECT";
        Log.d(TAG, "Fetching banner from: " + url);

        // Create DSCall with DSCallBack
        DSCall<String> dsCall = new DSCall<>();
        // The response comes back through the callback, and the view update is posted with
        // runOnUiThread inside execute.
        dsCall.getData(context, url, new DSCallBack() {

            @Override
            public Object onError(Exception error) {
                Log.e(TAG, "Error fetching banner: " + error.toString());
                // Errors are only logged, and the default icon set before the request stays in
                // place.
                return null;
            }

            @Override
            public Object execute(String response) {
                Log.d(TAG, "Response received, length: " + (response != null ? response.length() : 0));

                // The cast requires the parent view's context to be an Activity.
                if (context != null) {
                    // Run on UI thread
                    ((Activity) context).runOnUiThread(() -> {
                        // Identity check against the tag set at bind time. If the holder now shows
                        // another category, this banner is not for the card on screen.
                        if (holder.categoryIcon.getTag() != category) {
                            return; // the holder was rebound to another category meanwhile
                        }
                        if (response != null && !response.isEmpty()) {
                            // Update the image using response directly
                            updateImageViewWithBase64(response, holder, category);
                        } else {
                            Log.e(TAG, "Empty response for category: " + categoryId);
                        }
                    });
                }
                return null;
            }
        });
    }

    /**
     * Update ImageView with Base64 encoded data
     */
    private void updateImageViewWithBase64(String base64Data, CategoryViewHolder holder, Category category) {
        try {
            // This runs before the checks, so even an unusable response leaves the default icon
            // untinted.
            holder.categoryIcon.clearColorFilter();

            // Check if base64 data is valid
            if (base64Data == null || base64Data.isEmpty()) {
                Log.e(TAG, "Base64 string is null or empty");
                return;
            }

            // Extract base64 part if it contains data URI prefix
            String base64String = base64Data;
            // A data URI such as "data:image/png;base64,AAAA" keeps only its second
            // comma-separated segment, "AAAA". Text with no comma passes through unchanged.
            if (base64Data.contains(",")) {
                String[] parts = base64Data.split(",");
                base64String = parts[1];
            }

            // Decode Base64 to bytes
            byte[] decodedBytes = Base64.decode(base64String, Base64.DEFAULT);
            // decodeByteArray returns null instead of throwing when the bytes are not an image;
            // the else branch below handles that case.
            Bitmap bitmap = BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);

            if (bitmap != null) {
                // Stored on the Category so that the next bind finds it in the cache check and
                // sends no request.
                category.setImageBitmap(bitmap);
                holder.categoryIcon.setImageBitmap(bitmap);
                holder.categoryIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
                holder.categoryIcon.invalidate();
                Log.d(TAG, "Image loaded successfully for category: " + category.getId());
            } else {
                Log.e(TAG, "Failed to decode bitmap for category: " + category.getId());
            }

        } catch (IllegalArgumentException e) {
            // Base64.decode throws this on malformed input. Like any other failure, it is logged
            // and the current icon stays.
            Log.e(TAG, "Base64 decode error: " + e.toString());
        } catch (Exception e) {
            Log.e(TAG, "Unexpected error: " + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Set default icon when no image is available
     */
    private void setDefaultIcon(CategoryViewHolder holder, Category category) {
        int iconResource = getIconResource(category.getIcon());
        holder.categoryIcon.setImageResource(iconResource);
        // Icons use FIT_CENTER and banners use CENTER_CROP. Each path sets its own scale type
        // because holders are reused between the two.
        holder.categoryIcon.setScaleType(ImageView.ScaleType.FIT_CENTER);

        // Apply color filter if color code is provided
        if (category.getColorCode() != null && !category.getColorCode().isEmpty()) {
            try {
                // Color.parseColor throws on text it cannot read, such as "blue-ish", and the
                // catch falls back to the primary color.
                int color = Color.parseColor(category.getColorCode());
                holder.categoryIcon.setColorFilter(color);
            } catch (Exception e) {
                holder.categoryIcon.setColorFilter(ContextCompat.getColor(context, R.color.primary));
            }
        } else {
            holder.categoryIcon.setColorFilter(ContextCompat.getColor(context, R.color.primary));
        }
    }
    private void setupStatusBadge(CategoryViewHolder holder, Category category) {
        holder.statusBadge.setText(category.getStatusBadgeText());

        // Expired and upcoming are checked before the status string, so an expired category gets
        // the warning style even when its status is ACTIVE.
        if (category.isExpired()) {
            holder.statusBadge.setBackgroundResource(R.drawable.bg_status_inactive);
            holder.statusBadge.setTextColor(ContextCompat.getColor(context, R.color.warning));
        } else if (category.isUpcoming()) {
            holder.statusBadge.setBackgroundResource(R.drawable.bg_status_inactive);
            holder.statusBadge.setTextColor(ContextCompat.getColor(context, R.color.warning));
        } else {
            // Any status other than ACTIVE or INACTIVE gets the secondary text color.
            switch (category.getStatus()) {
                case "ACTIVE":
                    holder.statusBadge.setBackgroundResource(R.drawable.bg_status_active);
                    holder.statusBadge.setTextColor(ContextCompat.getColor(context, R.color.success));
                    break;
                case "INACTIVE":
                    holder.statusBadge.setBackgroundResource(R.drawable.bg_status_inactive);
                    holder.statusBadge.setTextColor(ContextCompat.getColor(context, R.color.error));
                    break;
                default:
                    holder.statusBadge.setBackgroundResource(R.drawable.bg_status_inactive);
                    holder.statusBadge.setTextColor(ContextCompat.getColor(context, R.color.text_secondary));
                    break;
            }
        }
    }

    /**
     * Listeners are attached only when actions are shown. With actions hidden, this bind removes
     * the card's click listener, so a recycled card keeps none from an earlier category.
     */
    private void setupActionButtons(CategoryViewHolder holder, Category category, int position) {
        if (showActions) {
            holder.actionButtonsLayout.setVisibility(View.VISIBLE);

            // Edit button click
            holder.editButton.setOnClickListener(v -> {
                // The edit screen gets its category from this static field, so the field is set
                // before startActivity.
                StaticCoreVariables.selectedProjectCategory = category;
                Intent intent = new Intent(context, EditProjectActivity.class);
                context.startActivity(intent);
            });

            // View button click
            holder.viewButton.setOnClickListener(v -> {
                // The view button and the card both report the same category. Without a listener,
                // as after the two-argument context constructor, these taps do nothing.
                if (listener != null) {
                    listener.onCategoryClick(category);
                }

            });



            // Card click for quick view
            holder.itemView.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onCategoryClick(category);
                }

            });
        } else {
            holder.actionButtonsLayout.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(null);
        }
    }

    /**
     * Names without a case here map to ic_category_default.
     */
    private int getIconResource(String iconName) {
        switch (iconName) {
            case "ic_electronics":
                return R.drawable.ic_electronics;
            case "ic_home":
                return R.drawable.ic_home;
            case "ic_sports":
                return R.drawable.ic_electronics;
            case "ic_fashion":
                return R.drawable.ic_electronics;
            case "ic_books":
                return R.drawable.ic_electronics;
            default:
                return R.drawable.ic_category_default;
        }
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    /**
     * Empties the held list, then copies newList into it. The constructor's list is the same
     * object, so the caller sees the change. Passing the adapter's own list would clear it before
     * the copy and leave it empty.
     */
    public void updateList(List<Category> newList) {
        categoryList.clear();
        categoryList.addAll(newList);
        notifyDataSetChanged();
    }

    // Filter list for search
    public void filterList(List<Category> filteredList) {
        // Same in-place replacement as updateList. The previous contents are gone afterwards, so
        // restoring the unfiltered list is the caller's job.
        categoryList.clear();
        categoryList.addAll(filteredList);
        notifyDataSetChanged();
    }

    public void setShowActions(boolean showActions) {
        // notifyDataSetChanged rebinds every card, so setupActionButtons applies the new
        // visibility and listeners.
        this.showActions = showActions;
        notifyDataSetChanged();
    }

    /**
     * Looks up each child view once per inflated card, so binds only set values.
     */
    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView categoryName, categoryId, categoryDescription;
        TextView startDate, endDate, productsCount, statusBadge;
        ImageView categoryIcon;
        MaterialButton editButton, viewButton;
        View actionButtonsLayout;
        /**
         * Holds the same view as the inherited itemView field.
         */
        View itemView;

        public CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;
            categoryName = itemView.findViewById(R.id.categoryName);
            categoryId = itemView.findViewById(R.id.categoryId);
            categoryDescription = itemView.findViewById(R.id.categoryDescription);
            startDate = itemView.findViewById(R.id.startDate);
            endDate = itemView.findViewById(R.id.endDate);
            productsCount = itemView.findViewById(R.id.productsCount);
            statusBadge = itemView.findViewById(R.id.statusBadge);
            categoryIcon = itemView.findViewById(R.id.categoryIcon);
            editButton = itemView.findViewById(R.id.editButton);
            viewButton = itemView.findViewById(R.id.viewButton);
            actionButtonsLayout = itemView.findViewById(R.id.actionButtonsLayout);
        }
    }
}
