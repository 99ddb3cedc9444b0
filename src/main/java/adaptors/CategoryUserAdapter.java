/*
 * Binds Category objects to user-facing cards in a RecyclerView. Each bind fills the text, a
 * status badge, a tinted icon chosen by name and a color for the product count. Card taps and
 * view-button taps store the category in StaticCoreVariables.selectedProjectCategory, then start
 * the edit or the view screen. onBindViewHolder calls setupActionButtons before
 * setupClickListeners, so the latter's view-button listener is the one left attached. The adapter
 * edits the caller's list in place and sends an item-level or whole-list notification to match
 * each edit.
 */
package adaptors;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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
import com.dormenex.properties.comeinskarpconsultproperties.ViewProjectActivity;
import com.jalranix.consult.properties.R;
import com.google.android.material.button.MaterialButton;

import core.StaticCoreVariables;

import java.util.List;

public class CategoryUserAdapter extends RecyclerView.Adapter<CategoryUserAdapter.CategoryViewHolder> {

    public interface OnCategoryClickListener {
        void onCategoryClick(Category category);
    }

    public interface OnEditClickListener {
        void onEditClick(Category category, int position);
    }

    public interface OnViewClickListener {
        void onViewClick(Category category, int position);
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(Category category, int position);
    }

    /**
     * Replaced by the parent's context whenever a holder is created. Color lookups and the intents
     * started on taps read it.
     */
    private Context context;
    private List<Category> categoryList;
    private OnCategoryClickListener listener;
    private OnEditClickListener onEditClickListener;
    private OnViewClickListener onViewClickListener;
    private OnDeleteClickListener onDeleteClickListener;
    private boolean showActions = true;

    // Constructor for single listener
    public CategoryUserAdapter(List<Category> categoryList, OnCategoryClickListener listener) {
        // Leaves context unset until onCreateViewHolder supplies it, which happens before any
        // bind.
        this.categoryList = categoryList;
        this.listener = listener;
    }

    // Constructor without listener
    public CategoryUserAdapter(List<Category> categoryList, Context context) {
        this.categoryList = categoryList;
        this.context = context;
    }

    // Constructor with context and listener
    public CategoryUserAdapter(List<Category> categoryList, Context context, OnCategoryClickListener listener) {
        this.categoryList = categoryList;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Overwrites any constructor value, so every bind uses the context of the view hosting the
        // list.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_category_card_user, parent, false);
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
        // Caps the text at 100 characters: the first 97 characters plus three dots. A
        // 120-character description shows 100.
        if (description.length() > 100) {
            description = description.substring(0, 97) + "...";
        }
        holder.categoryDescription.setText(description);

        holder.startDate.setText(category.getFormattedStartDate());
        holder.endDate.setText(category.getFormattedEndDate());
        holder.productsCount.setText(String.valueOf(category.getProductsCount()));

        // Set status badge
        setupStatusBadge(holder, category);

        // Set category icon
        setupCategoryIcon(holder, category);

        // Set action buttons visibility
        setupActionButtons(holder, position);

        // Set click listeners for the card
        setupClickListeners(holder, category, position);

        // Highlight items with zero products
        if (category.getProductsCount() == 0) {
            // Zero uses the error color and counts above 100 the success color. Counts from 1 to
            // 100 use the primary text color. Every branch sets a color because holders are
            // reused.
            holder.productsCount.setTextColor(ContextCompat.getColor(context, R.color.error));
        } else if (category.getProductsCount() > 100) {
            holder.productsCount.setTextColor(ContextCompat.getColor(context, R.color.success));
        } else {
            holder.productsCount.setTextColor(ContextCompat.getColor(context, R.color.text_primary));
        }
    }

    private void setupStatusBadge(CategoryViewHolder holder, Category category) {
        holder.statusBadge.setText(category.getStatusBadgeText());

        // Expiry and upcoming dates take precedence over the status string. An upcoming category
        // marked ACTIVE still gets the warning style.
        if (category.isExpired()) {
            holder.statusBadge.setBackgroundResource(R.drawable.bg_status_inactive);
            holder.statusBadge.setTextColor(ContextCompat.getColor(context, R.color.warning));
        } else if (category.isUpcoming()) {
            holder.statusBadge.setBackgroundResource(R.drawable.bg_status_inactive);
            holder.statusBadge.setTextColor(ContextCompat.getColor(context, R.color.warning));
        } else {
            // Statuses other than ACTIVE and INACTIVE fall to the secondary text color.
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

    private void setupCategoryIcon(CategoryViewHolder holder, Category category) {
        int iconResource = getIconResource(category.getIcon());
        // Always sets both a drawable and a tint, so a reused card never keeps the previous card's
        // icon or color.
        holder.categoryIcon.setImageResource(iconResource);
        if (category.getColorCode() != null && !category.getColorCode().isEmpty()) {
            try {
                // Unreadable color text makes parseColor throw, and the catch applies the primary
                // color instead.
                int color = Color.parseColor(category.getColorCode());
                holder.categoryIcon.setColorFilter(color);
            } catch (Exception e) {
                holder.categoryIcon.setColorFilter(ContextCompat.getColor(context, R.color.primary));
            }
        } else {
            holder.categoryIcon.setColorFilter(ContextCompat.getColor(context, R.color.primary));
        }
    }

    private void setupActionButtons(CategoryViewHolder holder, int position) {
        if (showActions) {
            holder.actionButtonsLayout.setVisibility(View.VISIBLE);


            holder.viewButton.setOnClickListener(v -> {
                if (onViewClickListener != null) {
                    onViewClickListener.onViewClick(categoryList.get(position), position);
                }
            });

        } else {
            // Hiding the layout takes the view button off screen.
            holder.actionButtonsLayout.setVisibility(View.GONE);
        }
    }

    private void setupClickListeners(CategoryViewHolder holder, Category category, int position) {
        // Item click listener for the whole card
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onCategoryClick(category);
            }
        });

        // Card click opens the edit screen (replaces the listener above)
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The edit screen reads the category from this static field, so the field is set
                // before the activity starts.
                StaticCoreVariables.selectedProjectCategory = category;
                Intent intent = new Intent(context, EditProjectActivity.class);
                context.startActivity(intent);
            }
        });

        // View button click listener
        holder.viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same hand-off as the card tap, but the view screen is started instead.
                StaticCoreVariables.selectedProjectCategory = category;
                Intent intent = new Intent(context, ViewProjectActivity.class);
                context.startActivity(intent);
            }
        });

    }

    /**
     * Only ic_electronics has its own drawable; every other name maps to the default.
     */
    private int getIconResource(String iconName) {
        switch (iconName) {
            case "ic_electronics":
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
     * Clears the held list before copying, so passing the adapter's own list would leave it empty.
     * The constructor's list is changed too, since it is the same object.
     */
    public void updateList(List<Category> newList) {
        categoryList.clear();
        categoryList.addAll(newList);
        notifyDataSetChanged();
    }

    public void addCategory(Category category) {
        categoryList.add(category);
        // After the add, the new item is last. With 3 items before the call, it is inserted at
        // index 3.
        notifyItemInserted(categoryList.size() - 1);
    }

    public void updateCategory(int position, Category category) {
        // List.set throws IndexOutOfBoundsException for a position outside 0 to size minus 1,
        // before any notification is sent.
        categoryList.set(position, category);
        notifyItemChanged(position);
    }

    public void removeCategory(int position) {
        categoryList.remove(position);
        // Items after the position shift down by one. notifyItemRemoved lets the list animate that
        // shift instead of rebinding every card.
        notifyItemRemoved(position);
    }

    public Category getCategory(int position) {
        // Reads the live list, so the same position may return a different category after a filter
        // or update.
        return categoryList.get(position);
    }

    public void clear() {
        categoryList.clear();
        notifyDataSetChanged();
    }

    // Filter list for search
    public void filterList(List<Category> filteredList) {
        // Replaces the contents in place like updateList. Restoring the full list afterwards is up
        // to the caller.
        categoryList.clear();
        categoryList.addAll(filteredList);
        notifyDataSetChanged();
    }

    public void setShowActions(boolean showActions) {
        this.showActions = showActions;
        // Rebinds every card so setupActionButtons applies the new visibility.
        notifyDataSetChanged();
    }

    public void setOnEditClickListener(OnEditClickListener listener) {
        this.onEditClickListener = listener;
    }

    public void setOnViewClickListener(OnViewClickListener listener) {
        this.onViewClickListener = listener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.onDeleteClickListener = listener;
    }

    /**
     * Finds each child view once per inflated card, so binds only set values.
     */
    static class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView categoryName, categoryId, categoryDescription;
        TextView startDate, endDate, productsCount, statusBadge;
        ImageView categoryIcon;
        MaterialButton viewButton;
        View actionButtonsLayout;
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
            viewButton = itemView.findViewById(R.id.viewButton);
            actionButtonsLayout = itemView.findViewById(R.id.actionButtonsLayout);
        }
    }
}
