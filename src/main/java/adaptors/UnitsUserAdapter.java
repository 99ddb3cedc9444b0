/*
 * Binds Unit records into cards from the item_units_card_user layout and formats each one's text,
 * prices and status badge the same way on every bind. The adapter changes the list given to its
 * constructor in place and notifies the RecyclerView after each change. It has one action button,
 * the view button. Taps go to OnViewClickListener when one is registered; otherwise the button
 * stores the unit in StaticCoreVariables and opens PurchaseUnitActivity. Row taps go to
 * OnUnitClickListener with the unit bound to that row. Because listener and showActions state is
 * checked while binding, changes reach rows already on screen only when they rebind.
 */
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

import beans.Unit;

import com.dormenex.properties.comeinskarpconsultproperties.PurchaseUnitActivity;
import com.jalranix.consult.properties.R;
import com.google.android.material.button.MaterialButton;

import core.StaticCoreVariables;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Same card binding as the editing adapter, but built on the user layout, whose only action is the
 * view button.
 */
public class UnitsUserAdapter extends RecyclerView.Adapter<UnitsUserAdapter.UnitViewHolder> {

    /**
     * The caller keeps this same list object, and row positions index straight into it.
     */
    private List<Unit> unitsList;
    private NumberFormat currencyFormat;
    /**
     * Replaced by the parent's context in onCreateViewHolder, which runs before any bind, so color
     * lookups and the purchase launch have a context.
     */
    private Context context;
    private OnUnitClickListener listener;
    private OnEditClickListener onEditClickListener;
    private OnViewClickListener onViewClickListener;
    private OnDeleteClickListener onDeleteClickListener;
    /**
     * Checked by setupActionButtons on each bind; it starts out true, so the view button is shown.
     */
    private boolean showActions = true;

    /**
     * Receives the unit captured at bind time for the tapped row.
     */
    public interface OnUnitClickListener {
        void onUnitClick(Unit unit);
    }

    public interface OnEditClickListener {
        void onEditClick(Unit unit, int position);
    }

    public interface OnViewClickListener {
        void onViewClick(Unit unit, int position);
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(Unit unit, int position);
    }

    /**
     * Has no context argument; the context is filled in when the first holder is created.
     */
    public UnitsUserAdapter(List<Unit> unitsList, OnUnitClickListener listener) {
        this.unitsList = unitsList;
        this.listener = listener;
        initCurrencyFormat();
    }

    public UnitsUserAdapter(List<Unit> unitsList, Context context) {
        this.unitsList = unitsList;
        this.context = context;
        initCurrencyFormat();
    }

    // Constructor with context and listener
    public UnitsUserAdapter(List<Unit> unitsList, Context context, OnUnitClickListener listener) {
        this.unitsList = unitsList;
        this.context = context;
        this.listener = listener;
        initCurrencyFormat();
    }

    /**
     * A US currency format rounded to whole amounts, for example $1,235 for 1234.56;
     * formatCurrency produces the text shown on the cards.
     */
    private void initCurrencyFormat() {
        currencyFormat = NumberFormat.getCurrencyInstance(Locale.US);
        currencyFormat.setMaximumFractionDigits(0);
    }

    @NonNull
    @Override
    public UnitViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The RecyclerView's context is used from here on for resolving colors and for starting
        // PurchaseUnitActivity.
        context = parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_units_card_user, parent, false);
        return new UnitViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UnitViewHolder holder, int position) {
        // The position comes from the RecyclerView and is always below getItemCount(), so the list
        // lookup stays in range.
        Unit unit = unitsList.get(position);

        // Basic Information
        holder.unitName.setText(unit.getName());
        holder.unitCategory.setText("Category: " + (unit.getCategory() != null ? unit.getCategory().toString() : "N/A"));
        // Pads to at least three digits: id 42 becomes UNIT-042 and id 5000 becomes UNIT-5000.
        holder.unitId.setText("UNIT-" + String.format("%03d", unit.getId()));

        // Unit Details (Description)
        String details = unit.getDetails();
        if (details != null) {
            if (details.length() > 100) {
                // Anything over 100 characters is cut to 97 plus "...", so the shown text is
                // exactly 100 characters long.
                details = details.substring(0, 97) + "...";
            }
            holder.unitDetails.setText(details);
        } else {
            holder.unitDetails.setText("No details available");
        }

        // Price Information (Minimum Price and Current Price/Value)
        if (unit.getBaseValue() != null) {
            // Null base values show "N/A" in this branch, so formatCurrency is never handed null
            // here.
            holder.minPrice.setText(formatCurrency( unit.getBaseValue()));
        } else {
            holder.minPrice.setText("N/A");
        }

        if (unit.getValue() != null) {
            holder.currentPrice.setText(formatCurrency(unit.getValue()));
        } else {
            holder.currentPrice.setText("N/A");
        }

        // Location
        if (unit.getLocation() != null) {
            // The label text comes from the location object's own toString().
            holder.unitLocation.setText("Location "+unit.getLocation().toString());
        } else {
            holder.unitLocation.setText("Location N/A");
        }

        // Status Badge with color coding
        setupStatusBadge(holder, unit);

        // Setup action buttons
        setupActionButtons(holder, position);

        // Setup click listeners
        setupClickListeners(holder, unit, position);

        // Set value comparison colors: success if increased, error if decreased
        if (unit.getValue() != null && unit.getBaseValue() != null) {
            // A tie, like a missing price below, uses the primary text color.
            if (unit.getValue() > unit.getBaseValue()) {
                // A base of 800 with a value of 950 shows "950" in the success color. Every path
                // sets some color so recycled holders never keep an old one.
                holder.currentPrice.setTextColor(ContextCompat.getColor(context, R.color.success));
            } else if (unit.getValue() < unit.getBaseValue()) {
                holder.currentPrice.setTextColor(ContextCompat.getColor(context, R.color.error));
            } else {
                holder.currentPrice.setTextColor(ContextCompat.getColor(context, R.color.text_primary));
            }
        } else {
            holder.currentPrice.setTextColor(ContextCompat.getColor(context, R.color.text_primary));
        }
    }

    /**
     * Resets both the badge background and its text color on every path, which recycled holders
     * need.
     */
    private void setupStatusBadge(UnitViewHolder holder, Unit unit) {
        String status = unit.getStatus();
        if (status != null) {
            // The text is upper-cased and the switch lowercases the status, so "Pending",
            // "PENDING" and "pending" all take the pending case.
            holder.statusBadge.setText(status.toUpperCase());

            // Set color based on status
            switch (status.toLowerCase()) {
                case "active":
                    holder.statusBadge.setBackgroundResource(R.drawable.bg_status_active);
                    holder.statusBadge.setTextColor(ContextCompat.getColor(context, android.R.color.white));
                    break;
                case "sold":
                    holder.statusBadge.setBackgroundResource(R.drawable.bg_status_sold);
                    holder.statusBadge.setTextColor(ContextCompat.getColor(context, android.R.color.white));
                    break;
                case "pending":
                    holder.statusBadge.setBackgroundResource(R.drawable.bg_status_pending);
                    holder.statusBadge.setTextColor(ContextCompat.getColor(context, android.R.color.white));
                    break;
                case "reserved":
                    holder.statusBadge.setBackgroundResource(R.drawable.bg_status_reserved);
                    holder.statusBadge.setTextColor(ContextCompat.getColor(context, android.R.color.white));
                    break;
                case "inactive":
                    holder.statusBadge.setBackgroundResource(R.drawable.bg_status_inactive);
                    holder.statusBadge.setTextColor(ContextCompat.getColor(context, android.R.color.white));
                    break;
                default:
                    // Statuses outside the five listed share the inactive background.
                    holder.statusBadge.setBackgroundResource(R.drawable.bg_status_inactive);
                    holder.statusBadge.setTextColor(ContextCompat.getColor(context, android.R.color.white));
                    break;
            }
        } else {
            holder.statusBadge.setText("UNKNOWN");
            holder.statusBadge.setBackgroundResource(R.drawable.bg_status_inactive);
            holder.statusBadge.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        }
    }

    /**
     * The view button's listener is replaced on every bind, so each row's closure refers to its
     * current holder.
     */
    private void setupActionButtons(UnitViewHolder holder, int position) {
        if (showActions) {
            holder.actionButtonsLayout.setVisibility(View.VISIBLE);


            // View button
            holder.viewButton.setOnClickListener(v -> {
                // Reads the unit at the row's position when tapped, so rows moved since the bind
                // pass their own unit.
                int current = holder.getAdapterPosition();
                // NO_POSITION (-1) comes back while the row is leaving or the change is not yet
                // laid out; skipping it avoids a get(-1) on the list.
                if (onViewClickListener != null && current != RecyclerView.NO_POSITION) {
                    onViewClickListener.onViewClick(unitsList.get(current), current);
                }
            });

        } else {
            // GONE also frees the space the button area took up.
            holder.actionButtonsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Called after setupActionButtons. The view button opens PurchaseUnitActivity only when no view
     * listener is registered; otherwise the one installed there stays.
     */
    private void setupClickListeners(UnitViewHolder holder, Unit unit, int position) {
        // Item view click listener
        holder.itemView.setOnClickListener(v -> {
            // The unit here is the one captured when the row was bound, not looked up again at tap
            // time.
            if (listener != null) {
                listener.onUnitClick(unit);
            }
        });

        // Consume long clicks
        holder.itemView.setOnLongClickListener(v -> {

            // true tells the view system the long click was handled, so nothing else reacts to it.
            return true;
        });

        // With a view listener set, the delegating listener installed in setupActionButtons stays
        // in effect.
        if (onViewClickListener != null) {
            return;
        }
        holder.viewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is put in the Intent; the selected unit is left in the shared static
                // field before PurchaseUnitActivity starts.
                StaticCoreVariables.selectedUnit = unit;
                Intent intent = new Intent(context, PurchaseUnitActivity.class);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Shortens prices: 3200000 gives "3.2M", 45000 gives "45.0K" and 999 gives "999". Locale.US
     * fixes the dot as the decimal separator.
     */
    private String formatCurrency(Double amount) {
        if (amount == null) {
            return " 0";
        }
        // The million check comes first, so large amounts are never shown in K.
        if (amount >= 1000000) {
            return  String.format(Locale.US, "%.1fM", amount / 1000000);
        } else if (amount >= 1000) {
            return  String.format(Locale.US, "%.1fK", amount / 1000);
        } else {
            return  String.format(Locale.US, "%.0f", amount);
        }
    }

    @Override
    public int getItemCount() {
        // Reports zero rows when the list is null.
        return unitsList == null ? 0 : unitsList.size();
    }

    // Utility methods
    public void updateList(List<Unit> newList) {
        // The constructor's list is edited in place and the caller sees the change. The copy keeps
        // the contents when the adapter's own list is passed.
        List<Unit> copy = new ArrayList<>(newList);
        // Clearing and refilling the same list object keeps the caller's reference in step with
        // what the adapter shows.
        unitsList.clear();
        unitsList.addAll(copy);
        notifyDataSetChanged();
    }

    public void addUnit(Unit unit) {
        unitsList.add(unit);
        // The appended unit sits at the last index, which is the only row inserted and bound.
        notifyItemInserted(unitsList.size() - 1);
    }

    public void updateUnit(int position, Unit unit) {
        // Needs an existing index from 0 to size - 1; only that row is redrawn.
        unitsList.set(position, unit);
        notifyItemChanged(position);
    }

    public void removeUnit(int position) {
        // Items after the position move up one index, and only the removed row is animated out.
        unitsList.remove(position);
        notifyItemRemoved(position);
    }

    public Unit getUnit(int position) {
        return unitsList.get(position);
    }

    /**
     * The caller's list object is emptied too.
     */
    public void clear() {
        unitsList.clear();
        notifyDataSetChanged();
    }

    // Replace contents with a filtered list
    public void filterList(List<Unit> filteredList) {
        // The filtered list is copied into the adapter's list rather than stored, exactly as
        // updateList does.
        List<Unit> copy = new ArrayList<>(filteredList);
        unitsList.clear();
        unitsList.addAll(copy);
        notifyDataSetChanged();
    }

    // Method to show/hide action buttons
    public void setShowActions(boolean show) {
        // The full rebind is what makes setupActionButtons apply the new flag to every visible
        // row.
        this.showActions = show;
        notifyDataSetChanged();
    }

    // Set listeners
    public void setOnEditClickListener(OnEditClickListener listener) {
        this.onEditClickListener = listener;
    }

    /**
     * Rows bound earlier without a listener keep opening PurchaseUnitActivity until they rebind,
     * since setupClickListeners makes that choice during binding.
     */
    public void setOnViewClickListener(OnViewClickListener listener) {
        this.onViewClickListener = listener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.onDeleteClickListener = listener;
    }

    /**
     * Keeps references to the card's child views, found once when the row is inflated, so binding
     * never searches the layout again.
     */
    static class UnitViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView unitName, unitCategory, unitId, unitLocation;
        TextView minPrice, currentPrice, statusBadge;
        TextView unitDetails, unitSize, bedrooms;
        ImageView unitIcon;
        View additionalInfoLayout, actionButtonsLayout;
        MaterialButton viewButton;

        public UnitViewHolder(@NonNull View itemView) {
            super(itemView);
            // The same view object as the inherited itemView is stored again in this field.
            this.itemView = itemView;

            // Initialize views
            unitName = itemView.findViewById(R.id.unitName);
            unitCategory = itemView.findViewById(R.id.unitCategory);
            unitDetails = itemView.findViewById(R.id.unitDetails);
            unitId = itemView.findViewById(R.id.unitId);
            minPrice = itemView.findViewById(R.id.minPrice);
            currentPrice = itemView.findViewById(R.id.currentPrice);
            unitLocation = itemView.findViewById(R.id.unitLocation);
            unitSize = itemView.findViewById(R.id.unitSize);
            bedrooms = itemView.findViewById(R.id.bedrooms);
            statusBadge = itemView.findViewById(R.id.statusBadge);
            unitIcon = itemView.findViewById(R.id.unitIcon);

            // Action buttons
            viewButton = itemView.findViewById(R.id.viewButton);
            actionButtonsLayout = itemView.findViewById(R.id.actionButtonsLayout);
            additionalInfoLayout = itemView.findViewById(R.id.additionalInfoLayout);
        }
    }
}
