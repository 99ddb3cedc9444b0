/*
 * Shows subscription packages as cards on the subscriptions_user_card layout, one card per
 * Subscription in the caller's list. onBindViewHolder fills the name, code, details, type, amount
 * and cycle with fallbacks for nulls, then calls setupStatusBadge, setupActionButtons and
 * setupClickListeners in that order. The edit button's last handler stores the subscription in
 * StaticCoreVariables.selectedSubscription and opens PaySubscriptionActivity. The status badge
 * also reads "true" and "false" as active and inactive. The caller's list is kept by reference,
 * and each helper changes it in place before the matching RecyclerView notification.
 */
package adaptors;

import android.annotation.SuppressLint;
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

import beans.Subscription;

import com.dormenex.properties.comeinskarpconsultproperties.PaySubscriptionActivity;
import com.jalranix.consult.properties.R;
import com.google.android.material.button.MaterialButton;

import core.StaticCoreVariables;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class SubscriptionsUserAdapter extends RecyclerView.Adapter<SubscriptionsUserAdapter.SubscriptionViewHolder> {

    /**
     * The caller's list itself, not a copy, so the helpers' changes show up in the caller's
     * reference. Only getItemCount treats null as empty.
     */
    private List<Subscription> subscriptionsList;
    /**
     * onCreateViewHolder replaces this with the RecyclerView's context, so binding and click
     * handlers have a context even after the first constructor.
     */
    private Context context;
    /**
     * The constructor taking a list and a context leaves this null, and the card then ignores
     * taps.
     */
    private OnSubscriptionClickListener listener;
    private NumberFormat currencyFormat;

    // OPTIONAL: For editing/viewing subscriptions
    private boolean showActions = true;
    private OnEditClickListener onEditClickListener;
    /**
     * Installed only through setOnViewClickListener. It receives the row's position as of the tap,
     * not as of binding.
     */
    private OnViewClickListener onViewClickListener;
    private OnDeleteClickListener onDeleteClickListener;

    /**
     * Called with the Subscription captured when the card was bound; no position is passed.
     */
    public interface OnSubscriptionClickListener {
        void onSubscriptionClick(Subscription subscription);
    }

    public interface OnEditClickListener {
        void onEditClick(Subscription subscription, int position);
    }

    public interface OnViewClickListener {
        void onViewClick(Subscription subscription, int position);
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(Subscription subscription, int position);
    }

    public SubscriptionsUserAdapter(List<Subscription> subscriptionsList,
                                    OnSubscriptionClickListener listener) {
        this.subscriptionsList = subscriptionsList;
        this.listener = listener;
        initCurrencyFormat();
    }

    // Constructor with context for actions
    public SubscriptionsUserAdapter(List<Subscription> subscriptionsList, Context context) {
        this.subscriptionsList = subscriptionsList;
        this.context = context;
        initCurrencyFormat();
    }

    // Full constructor
    public SubscriptionsUserAdapter(List<Subscription> subscriptionsList, Context context,
                                    OnSubscriptionClickListener listener) {
        this.subscriptionsList = subscriptionsList;
        this.context = context;
        this.listener = listener;
        initCurrencyFormat();
    }

    /**
     * Prepares a US-locale currency formatter with no fraction digits. The amount shown on the
     * card comes from formatCurrency.
     */
    private void initCurrencyFormat() {
        currencyFormat = NumberFormat.getCurrencyInstance(Locale.US);
        currencyFormat.setMaximumFractionDigits(0);
    }

    @NonNull
    @Override
    public SubscriptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder is created before it is bound, so this makes context non-null for every
        // bind.
        context = parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.subscriptions_user_card, parent, false);
        return new SubscriptionViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull SubscriptionViewHolder holder, int position) {
        // position is supplied by RecyclerView within 0..size-1 of the current list.
        Subscription subscription = subscriptionsList.get(position);

        // Package Name
        holder.packageName.setText(subscription.getName());

        // Package Code
        holder.packageCode.setText("Code: " + subscription.getCode());

        // Package Details (truncated if too long)
        String details = subscription.getDetails();
        if (details != null) {
            // Details longer than 100 characters are cut to 97 plus "...", giving exactly 100. A
            // 100-character text stays whole.
            String shortDetails = details.length() > 100 ?
                    details.substring(0, 97) + "..." : details;
            holder.packageDetails.setText(shortDetails);
        } else {
            holder.packageDetails.setText("No details available");
        }

        // Package Type
        if (subscription.getPackageType() != null) {
            holder.packageType.setText(subscription.getPackageType());
        } else {
            holder.packageType.setText("N/A");
        }

        // Amount
        if (subscription.getAmount() != null) {
            String amountText = formatCurrency(subscription.getAmount());
            holder.packageAmount.setText(amountText);
        } else {
            // Holders are reused, so each null branch writes a placeholder to overwrite the
            // previous row's text.
            holder.packageAmount.setText("N/A");
        }

        // Cycle Days
        if (subscription.getCycleDays() != null) {
            // The cycle count is joined to " Days", so 7 shows as "7 Days".
            holder.cycleDays.setText(subscription.getCycleDays() + " Days");
        } else {
            holder.cycleDays.setText("N/A");
        }

        // Status Badge
        setupStatusBadge(holder, subscription);

        // Action buttons
        setupActionButtons(holder, position);

        // Click Listeners
        setupClickListeners(holder, subscription, position);

        // Amount color based on value
        if (subscription.getAmount() != null && subscription.getAmount() > 10000) {
            // Strict thresholds: above 10000 gives success, above 5000 up to 10000 gives warning,
            // and anything else, including null, gives text_primary. For example, 5000 gives
            // text_primary and 5001 gives warning.
            holder.packageAmount.setTextColor(ContextCompat.getColor(context, R.color.success));
        } else if (subscription.getAmount() != null && subscription.getAmount() > 5000) {
            holder.packageAmount.setTextColor(ContextCompat.getColor(context, R.color.warning));
        } else {
            holder.packageAmount.setTextColor(ContextCompat.getColor(context, R.color.text_primary));
        }
    }

    /**
     * Upper-cases the status for display, then picks the background by a case-insensitive match.
     * Unknown values use the inactive background, and a null status reads UNKNOWN. White text is
     * set on every path, so recycled badges are reset.
     */
    private void setupStatusBadge(SubscriptionViewHolder holder, Subscription subscription) {
        String status = subscription.getStatus();

        if (status != null) {
            holder.statusBadge.setText(status.toUpperCase());

            switch (status.toLowerCase()) {
                // Here the status can arrive as a boolean string. "true" or "True" shows ACTIVE
                // and "false" shows INACTIVE, replacing the upper-cased text set just above, while
                // the other known values keep their upper-cased text.
                case "true":
                    holder.statusBadge.setText("ACTIVE");
                    holder.statusBadge.setBackgroundResource(R.drawable.bg_status_active);
                    holder.statusBadge.setTextColor(ContextCompat.getColor(context, android.R.color.white));
                    break;
                case "false":
                    holder.statusBadge.setText("INACTIVE");
                    holder.statusBadge.setBackgroundResource(R.drawable.bg_status_inactive);
                    holder.statusBadge.setTextColor(ContextCompat.getColor(context, android.R.color.white));
                    break;
                case "pending":
                    holder.statusBadge.setBackgroundResource(R.drawable.bg_status_pending);
                    holder.statusBadge.setTextColor(ContextCompat.getColor(context, android.R.color.white));
                    break;
                case "popular":
                    holder.statusBadge.setBackgroundResource(R.drawable.bg_status_popular);
                    holder.statusBadge.setTextColor(ContextCompat.getColor(context, android.R.color.white));
                    break;
                case "expired":
                    holder.statusBadge.setBackgroundResource(R.drawable.bg_status_expired);
                    holder.statusBadge.setTextColor(ContextCompat.getColor(context, android.R.color.white));
                    break;
                default:
                    holder.statusBadge.setBackgroundResource(R.drawable.bg_status_inactive);
                    holder.statusBadge.setTextColor(ContextCompat.getColor(context, android.R.color.white));
                    break;
            }
        } else {
            // No status: show as unknown
            holder.statusBadge.setText("UNKNOWN");
            holder.statusBadge.setBackgroundResource(R.drawable.bg_status_inactive);
            holder.statusBadge.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        }
    }

    /**
     * Runs on every bind, so the action row follows the current showActions value and its buttons
     * get handlers for this row.
     */
    private void setupActionButtons(SubscriptionViewHolder holder, int position) {
        if (showActions) {
            holder.actionButtonsLayout.setVisibility(View.VISIBLE);

            // The edit lambda holds the bind-time position (setupClickListeners replaces it). The
            // view lambda reads the holder's current position when tapped, so a row that moved
            // since binding still hands over its own subscription.
            holder.editButton.setOnClickListener(v -> {
                if (onEditClickListener != null) {
                    onEditClickListener.onEditClick(subscriptionsList.get(position), position);
                }
            });

            holder.viewButton.setOnClickListener(v -> {
                // NO_POSITION means the holder is no longer tied to an adapter item, and the tap
                // is then dropped.
                int current = holder.getAdapterPosition();
                if (onViewClickListener != null && current != RecyclerView.NO_POSITION) {
                    onViewClickListener.onViewClick(subscriptionsList.get(current), current);
                }
            });
        } else {
            holder.actionButtonsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The card handler keeps the bound Subscription object rather than an index, so it reports the
     * item that was shown.
     */
    private void setupClickListeners(SubscriptionViewHolder holder, Subscription subscription, int position) {
        // Card Click
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onSubscriptionClick(subscription);
            }
        });

        // Long Click
        holder.itemView.setOnLongClickListener(v -> {
            // Consuming the long press means no click is delivered after it and nothing else
            // reacts.
            return true;
        });

        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next screen reads the chosen subscription from this static field, so it is
                // assigned before the activity starts.
                StaticCoreVariables.selectedSubscription=subscription;
                Intent intent=new Intent(context, PaySubscriptionActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Abbreviates by size, e.g. 1200000 gives "Ksh 1.2M", 4500 gives "Ksh 4.5K" and 300 gives "Ksh
     * 300".
     */
    private String formatCurrency(Double amount) {
        if (amount == null) {
            return "Ksh 0";
        }

        // Format as Kenyan Shillings
        if (amount >= 1000000) {
            return "Ksh " + String.format(Locale.US, "%.1fM", amount / 1000000);
        } else if (amount >= 1000) {
            return "Ksh " + String.format(Locale.US, "%.1fK", amount / 1000);
        } else {
            return "Ksh " + String.format(Locale.US, "%.0f", amount);
        }
    }

    @Override
    public int getItemCount() {
        // A null list is reported as zero rows.
        return subscriptionsList == null ? 0 : subscriptionsList.size();
    }

    // Helper methods
    public void updateList(List<Subscription> newList) {
        // Clears and refills the shared list in place, then rebinds every row at once without
        // per-item animation.
        subscriptionsList.clear();
        subscriptionsList.addAll(newList);
        notifyDataSetChanged();
    }

    public void addSubscription(Subscription subscription) {
        subscriptionsList.add(subscription);
        // Once the item is appended, size - 1 is its index, so RecyclerView inserts the row at the
        // end.
        notifyItemInserted(subscriptionsList.size() - 1);
    }

    public void updateSubscription(int position, Subscription subscription) {
        // set only replaces an existing index, and a position outside 0..size-1 throws
        // IndexOutOfBoundsException.
        subscriptionsList.set(position, subscription);
        notifyItemChanged(position);
    }

    public void removeSubscription(int position) {
        // Later items shift down by one, and notifyItemRemoved makes RecyclerView shift its rows
        // to match.
        subscriptionsList.remove(position);
        notifyItemRemoved(position);
    }

    public Subscription getSubscription(int position) {
        return subscriptionsList.get(position);
    }

    public void clear() {
        subscriptionsList.clear();
        notifyDataSetChanged();
    }

    /**
     * The earlier contents are gone afterwards, so restoring the full list means passing it back
     * in here or to updateList.
     */
    public void filterList(List<Subscription> filteredList) {
        subscriptionsList.clear();
        subscriptionsList.addAll(filteredList);
        notifyDataSetChanged();
    }

    public void setShowActions(boolean showActions) {
        // Rebinding all rows lets setupActionButtons apply the new visibility to cards already on
        // screen.
        this.showActions = showActions;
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
     * Caches the card's child views once per inflation. Unlike the other card, this one has no
     * created-date or count views, and its itemView field hides the inherited one with the same
     * view.
     */
    static class SubscriptionViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView packageName;
        TextView packageCode;
        TextView packageDetails;
        TextView packageType;
        TextView packageAmount;
        TextView cycleDays;
        TextView statusBadge;
        ImageView packageIcon;
        MaterialButton editButton;
        MaterialButton viewButton;
        View actionButtonsLayout;
        View additionalInfoLayout;

        public SubscriptionViewHolder(@NonNull View itemView) {
            super(itemView);
            this.itemView = itemView;

            packageName = itemView.findViewById(R.id.packageName);
            packageCode = itemView.findViewById(R.id.packageCode);
            packageDetails = itemView.findViewById(R.id.packageDetails);
            packageType = itemView.findViewById(R.id.packageType);
            packageAmount = itemView.findViewById(R.id.packageAmount);
            cycleDays = itemView.findViewById(R.id.cycleDays);
            statusBadge = itemView.findViewById(R.id.statusBadge);
            packageIcon = itemView.findViewById(R.id.packageIcon);
            editButton = itemView.findViewById(R.id.editButton);
            viewButton = itemView.findViewById(R.id.viewButton);
            actionButtonsLayout = itemView.findViewById(R.id.actionButtonsLayout);
            additionalInfoLayout = itemView.findViewById(R.id.additionalInfoLayout);
        }
    }
}
