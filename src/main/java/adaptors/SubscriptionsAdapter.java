/*
 * Shows subscription packages as cards in a RecyclerView, one card per Subscription in the
 * caller's list. onCreateViewHolder inflates a card, and SubscriptionViewHolder looks up its child
 * views once. onBindViewHolder fills each field, with a fallback for nulls, and then calls
 * setupStatusBadge, setupActionButtons and setupClickListeners in that order. Because
 * setupClickListeners runs last, its edit handler is the one that stays: it stores the
 * subscription in StaticCoreVariables.selectedSubscription and opens EditSubscriptionActivity. The
 * adapter keeps the caller's list by reference, and each helper changes that list in place before
 * sending the matching RecyclerView notification.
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

import com.dormenex.properties.comeinskarpconsultproperties.EditSubscriptionActivity;
import com.jalranix.consult.properties.R;
import com.google.android.material.button.MaterialButton;

import core.StaticCoreVariables;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class SubscriptionsAdapter extends RecyclerView.Adapter<SubscriptionsAdapter.SubscriptionViewHolder> {

    /**
     * The caller's own list, not a copy, so every helper below changes what the caller holds. A
     * null list counts as empty only in getItemCount.
     */
    private List<Subscription> subscriptionsList;
    /**
     * Two constructors set this, but onCreateViewHolder always overwrites it with the
     * RecyclerView's context. Colour lookups and startActivity during binding and clicks therefore
     * work even when the adapter was built without a context.
     */
    private Context context;
    /**
     * Only the first and the full constructor set this. When it is null, tapping the card body
     * does nothing.
     */
    private OnSubscriptionClickListener listener;
    private NumberFormat currencyFormat;

    // OPTIONAL: For editing/viewing subscriptions
    private boolean showActions = true;
    private OnEditClickListener onEditClickListener;
    /**
     * Only setOnViewClickListener sets this. The view button hands it the row's position at the
     * moment of the tap.
     */
    private OnViewClickListener onViewClickListener;
    private OnDeleteClickListener onDeleteClickListener;

    /**
     * Gets the Subscription object captured at bind time, with no position, when the card body is
     * tapped.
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

    /**
     * Leaves context null until onCreateViewHolder supplies the parent's context.
     */
    public SubscriptionsAdapter(List<Subscription> subscriptionsList,
                                OnSubscriptionClickListener listener) {
        this.subscriptionsList = subscriptionsList;
        this.listener = listener;
        initCurrencyFormat();
    }

    // Constructor with context for actions
    public SubscriptionsAdapter(List<Subscription> subscriptionsList, Context context) {
        this.subscriptionsList = subscriptionsList;
        this.context = context;
        initCurrencyFormat();
    }

    // Full constructor
    public SubscriptionsAdapter(List<Subscription> subscriptionsList, Context context,
                                OnSubscriptionClickListener listener) {
        this.subscriptionsList = subscriptionsList;
        this.context = context;
        this.listener = listener;
        initCurrencyFormat();
    }

    /**
     * Sets up a US-locale currency formatter with no fraction digits. The card's amount text is
     * built by formatCurrency instead.
     */
    private void initCurrencyFormat() {
        currencyFormat = NumberFormat.getCurrencyInstance(Locale.US);
        currencyFormat.setMaximumFractionDigits(0);
    }

    @NonNull
    @Override
    public SubscriptionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Each holder is created before it is bound, so context is non-null on every bind,
        // whichever constructor was used.
        context = parent.getContext();
        // With attachToRoot false, the parent's layout params are applied while RecyclerView
        // itself adds the card.
        View view = LayoutInflater.from(context)
                .inflate(R.layout.subscriptions_card, parent, false);
        return new SubscriptionViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull SubscriptionViewHolder holder, int position) {
        // RecyclerView passes a position in 0..size-1 of subscriptionsList.
        Subscription subscription = subscriptionsList.get(position);

        // Package Name
        holder.packageName.setText(subscription.getName());

        // Package Code
        holder.packageCode.setText("Code: " + subscription.getCode());

        // Package Details (truncated if too long)
        String details = subscription.getDetails();
        if (details != null) {
            // A text over 100 characters keeps its first 97 plus "...", so the shown text is
            // exactly 100 long. For example, 150 characters become 97 plus "...", while a
            // 100-character text is shown whole.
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
            holder.packageAmount.setText("N/A");
        }

        // Cycle Days
        if (subscription.getCycleDays() != null) {
            // The cycle count is joined to the suffix, so 30 becomes "30 Days".
            holder.cycleDays.setText(subscription.getCycleDays() + " Days");
        } else {
            holder.cycleDays.setText("N/A");
        }

        // Additional info (if available)
        if (subscription.getCreatedDate() != null) {
            holder.createdDate.setText(subscription.getCreatedDate());
            // The extra-info block is shown only when a created date exists. GONE also removes its
            // space from the card.
            holder.additionalInfoLayout.setVisibility(View.VISIBLE);
        } else {
            // Holders are recycled, so each else branch must clear or reset its view. Without
            // this, a card would keep the values of the row it showed before.
            holder.createdDate.setText("");
            holder.additionalInfoLayout.setVisibility(View.GONE);
        }

        if (subscription.getSubscribersCount() != null) {
            holder.subscribersCount.setText(String.valueOf(subscription.getSubscribersCount()));
        } else {
            holder.subscribersCount.setText("");
        }

        if (subscription.getRenewalsCount() != null) {
            holder.renewalsCount.setText(String.valueOf(subscription.getRenewalsCount()));
        } else {
            holder.renewalsCount.setText("");
        }

        // Status Badge
        setupStatusBadge(holder, subscription);

        // Action buttons
        setupActionButtons(holder, position);

        // Click Listeners
        setupClickListeners(holder, subscription, position);

        // Amount color based on value
        if (subscription.getAmount() != null && subscription.getAmount() > 10000) {
            // The thresholds are strict. Above 10000 gets success, above 5000 up to 10000 gets
            // warning, and 5000 or less, or null, gets text_primary. For example, 10000 gives
            // warning and 10001 gives success; every branch sets a colour so recycled cards are
            // reset.
            holder.packageAmount.setTextColor(ContextCompat.getColor(context, R.color.success));
        } else if (subscription.getAmount() != null && subscription.getAmount() > 5000) {
            holder.packageAmount.setTextColor(ContextCompat.getColor(context, R.color.warning));
        } else {
            holder.packageAmount.setTextColor(ContextCompat.getColor(context, R.color.text_primary));
        }
    }

    /**
     * Shows the status upper-cased and picks the badge background by a case-insensitive match. An
     * unmatched status falls back to the inactive background; a null status does too and shows
     * UNKNOWN. Every branch sets white text, so a recycled badge never keeps an old colour.
     */
    private void setupStatusBadge(SubscriptionViewHolder holder, Subscription subscription) {
        String status = subscription.getStatus();

        if (status != null) {
            holder.statusBadge.setText(status.toUpperCase());

            // Matching on the lower-cased value lets "Active" and "ACTIVE" both reach case
            // "active".
            switch (status.toLowerCase()) {
                case "active":
                    holder.statusBadge.setBackgroundResource(R.drawable.bg_status_active);
                    holder.statusBadge.setTextColor(ContextCompat.getColor(context, android.R.color.white));
                    break;
                case "inactive":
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
     * Applies showActions on every bind, so a recycled holder picks up the current setting and
     * gets fresh button handlers.
     */
    private void setupActionButtons(SubscriptionViewHolder holder, int position) {
        if (showActions) {
            holder.actionButtonsLayout.setVisibility(View.VISIBLE);

            // The edit lambda keeps the position from bind time, though setupClickListeners
            // replaces it. The view lambda reads the holder's current position when clicked, so a
            // row that moved since binding (an earlier row removed) hands over its own subscription.
            holder.editButton.setOnClickListener(v -> {
                if (onEditClickListener != null) {
                    onEditClickListener.onEditClick(subscriptionsList.get(position), position);
                }
            });

            holder.viewButton.setOnClickListener(v -> {
                // NO_POSITION means the holder no longer maps to an adapter item, and in that case
                // the tap is ignored.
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
     * The card handler captures the Subscription object itself, not an index, so it hands over
     * whatever was bound even if the list changes later.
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
            // Returning true consumes the long press, so it does nothing else and no click follows
            // it.
            return true;
        });

        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
          // The chosen subscription reaches the next screen through this static field, not Intent
          // extras, so it must be set before startActivity.
          StaticCoreVariables.selectedSubscription=subscription;
                Intent intent=new Intent(context, EditSubscriptionActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Abbreviates by size, with one decimal for thousands and millions. For example, 2500000 gives
     * "Ksh 2.5M", 15000 gives "Ksh 15.0K" and 750 gives "Ksh 750".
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
        // A null list yields zero rows instead of an exception.
        return subscriptionsList == null ? 0 : subscriptionsList.size();
    }

    // Helper methods
    public void updateList(List<Subscription> newList) {
        // Replaces the contents in place, so the caller's list reference stays in step.
        // notifyDataSetChanged rebinds every row without item animations.
        subscriptionsList.clear();
        subscriptionsList.addAll(newList);
        notifyDataSetChanged();
    }

    public void addSubscription(Subscription subscription) {
        subscriptionsList.add(subscription);
        // After add, size - 1 is the index of the appended item, e.g. 4 when the list grows from 4
        // to 5 items.
        notifyItemInserted(subscriptionsList.size() - 1);
    }

    public void updateSubscription(int position, Subscription subscription) {
        // List.set replaces an existing index only, so a position outside 0..size-1 throws
        // IndexOutOfBoundsException.
        subscriptionsList.set(position, subscription);
        notifyItemChanged(position);
    }

    public void removeSubscription(int position) {
        // remove(int) shifts later items down by one, and notifyItemRemoved tells RecyclerView the
        // same, so the rows below animate up and keep matching their data.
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
     * The previous contents are discarded, so the caller must keep the unfiltered list elsewhere
     * to restore it.
     */
    public void filterList(List<Subscription> filteredList) {
        subscriptionsList.clear();
        subscriptionsList.addAll(filteredList);
        notifyDataSetChanged();
    }

    /**
     * Rebinding every row is what makes setupActionButtons reapply the new visibility to cards
     * already on screen.
     */
    public void setShowActions(boolean showActions) {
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
     * Finds each child view once per inflated card, so binding does no repeated findViewById
     * calls. The itemView field hides the inherited one but holds the same view.
     */
    static class SubscriptionViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView packageName;
        TextView packageCode;
        TextView packageDetails;
        TextView packageType;
        TextView packageAmount;
        TextView cycleDays;
        TextView createdDate;
        TextView subscribersCount;
        TextView renewalsCount;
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
            createdDate = itemView.findViewById(R.id.createdDate);
            subscribersCount = itemView.findViewById(R.id.subscribersCount);
            renewalsCount = itemView.findViewById(R.id.renewalsCount);
            statusBadge = itemView.findViewById(R.id.statusBadge);
            packageIcon = itemView.findViewById(R.id.packageIcon);
            editButton = itemView.findViewById(R.id.editButton);
            viewButton = itemView.findViewById(R.id.viewButton);
            actionButtonsLayout = itemView.findViewById(R.id.actionButtonsLayout);
            additionalInfoLayout = itemView.findViewById(R.id.additionalInfoLayout);
        }
    }
}
