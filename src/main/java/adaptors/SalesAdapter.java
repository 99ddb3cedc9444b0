/*
 * Shows sales records as cards in a RecyclerView and lets the user approve a sale from its card.
 * onBindViewHolder fills each card from the Sale at that position. It puts "N/A" in place of
 * missing fields, writes money as abbreviated Ksh amounts and colours the payment-mode badge,
 * status and total, and then it wires the buttons. The edit button ends up with a confirmation
 * dialog that hands an approval URL to DSCall.getData and shows a toast from its callbacks. The
 * adapter edits the list passed to its constructor in place. Each mutator tells RecyclerView which
 * rows changed, so only those rows are rebound, or all rows after bulk changes.
 */
package adaptors;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import beans.Sale;

import com.jalranix.consult.properties.R;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import core.DSCall;
import core.DSCallBack;
import core.StaticCoreVariables;

import java.text.NumberFormat;
import java.util.List;
import java.util.Locale;

public class SalesAdapter extends RecyclerView.Adapter<SalesAdapter.SaleViewHolder> {

    /**
     * Shared with the caller and edited in place by the mutators below. getItemCount treats null
     * as empty, but the mutators need a non-null, modifiable list.
     */
    private List<Sale> salesList;
    private OnSaleClickListener listener;
    /**
     * Null after the first constructor, but onCreateViewHolder sets it from the parent before any
     * bind. Colour lookups and the approval toasts read it.
     */
    private Context context;
    /**
     * True by default, so the action row shows until setShowActions(false) is called.
     */
    private boolean showActions = true;
    /**
     * A US currency format set to round to whole units; the amounts on the card are written by
     * formatCurrency.
     */
    private NumberFormat currencyFormat;

    // Callbacks for action buttons
    private OnEditClickListener onEditClickListener;
    /**
     * These listeners start null and are set only through their setters. Handlers that use them
     * check for null before calling.
     */
    private OnViewClickListener onViewClickListener;
    private OnDeleteClickListener onDeleteClickListener;

    // Interface for click listeners
    public interface OnSaleClickListener {
        void onSaleClick(Sale sale);
    }

    public interface OnEditClickListener {
        void onEditClick(Sale sale, int position);
    }

    public interface OnViewClickListener {
        void onViewClick(Sale sale, int position);
    }

    public interface OnDeleteClickListener {
        void onDeleteClick(Sale sale, int position);
    }

    /**
     * The three constructors differ only in which of context and listener they set; each one
     * builds the currency format.
     */
    public SalesAdapter(List<Sale> salesList, OnSaleClickListener listener) {
        this.salesList = salesList;
        this.listener = listener;
        initCurrencyFormat();
    }

    public SalesAdapter(List<Sale> salesList, Context context) {
        this.salesList = salesList;
        this.context = context;
        initCurrencyFormat();
    }

    public SalesAdapter(List<Sale> salesList, Context context, OnSaleClickListener listener) {
        this.salesList = salesList;
        this.context = context;
        this.listener = listener;
        initCurrencyFormat();
    }

    private void initCurrencyFormat() {
        // Setting the maximum fraction digits to zero makes the formatter round to whole units.
        currencyFormat = NumberFormat.getCurrencyInstance(Locale.US);
        currencyFormat.setMaximumFractionDigits(0);
    }

    @NonNull
    @Override
    public SaleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The parent's context is kept for colour lookups and toasts in later binds. attachToRoot
        // is false because RecyclerView attaches the card itself.
        context = parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.item_sales_card, parent, false);
        return new SaleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SaleViewHolder holder, int position) {
        Sale sale = salesList.get(position);

        // 1. Set basic text views
        holder.itemName.setText(sale.getItemName());
        // String concatenation turns a null reference into the text "REF: null".
        holder.saleReference.setText("REF: " + sale.getSaleReference());


        // Each optional field gets text in both branches, so a recycled card never shows the
        // previous sale's customer details.
        if(sale.getCustomerName()!=null){
            holder.customerName.setText(sale.getCustomerName());
        }else{
            holder.customerName.setText("N/A");
        }
        if(sale.getCustomerMobile()!=null){
            holder.customerMobile.setText(sale.getCustomerMobile());
        }else{
            holder.customerMobile.setText("N/A");
        }
        if(sale.getCustomerEmail()!=null){
            holder.customerEmail.setText(sale.getCustomerEmail());
        }else{
            holder.customerEmail.setText("N/A");
        }
        // Only the button label depends on the session's admin flag: it reads "Approve" for admins
        // and is empty otherwise. The approval dialog listener set in setupClickListeners is
        // attached for every user.
        if(StaticCoreVariables.session.getAdmin()){
            holder.editButton.setText("Approve");
        }else{
            holder.editButton.setText("");
        }

        // 2. Format and set prices
        if (sale.getSellingPrice() != null) {
            // Prices are Doubles that may be null; a price of 7500.0, for example, shows as "Ksh
            // 7.5K".
            String sellingPriceText = formatCurrency(sale.getSellingPrice());
            holder.sellingPrice.setText(sellingPriceText);
        } else {
            holder.sellingPrice.setText("N/A");
        }

        // 3. Set quantity
        if (sale.getQuantity() != null) {
            // String.valueOf prints the quantity as stored, with no grouping or units.
            holder.quantity.setText(String.valueOf(sale.getQuantity()));
        } else {
            holder.quantity.setText("N/A");
        }

        // 4. Format and set total amount
        if (sale.getTotalAmount() != null) {
            String totalAmountText = formatCurrency(sale.getTotalAmount());
            holder.totalAmount.setText(totalAmountText);
        } else {
            holder.totalAmount.setText("N/A");
        }

        // 5. Format dates
        if (sale.getSaleDate() != null) {
            holder.saleDate.setText(sale.getSaleDate());
        } else {
            holder.saleDate.setText("N/A");
        }

        if (sale.getSaleTime() != null) {
            holder.saleTime.setText(sale.getSaleTime());
        } else {
            holder.saleTime.setText("N/A");
        }

        // 6. Setup Sale Mode Badge
        setupSaleModeBadge(holder, sale);

        // 7. Setup Sale Status
        if (sale.getSaleStatus() != null) {
            // The text is shown upper-cased, and setupSaleStatusColor picks the colour from the
            // original value.
            holder.saleStatus.setText(sale.getSaleStatus().toUpperCase());
            setupSaleStatusColor(holder, sale.getSaleStatus());
        } else {
            // A missing status reads "UNKNOWN" in the secondary text colour.
            holder.saleStatus.setText("UNKNOWN");
            holder.saleStatus.setTextColor(
                    ContextCompat.getColor(context, R.color.text_secondary));
        }

        // 8. Setup Action Buttons
        setupActionButtons(holder, position);

        // 9. Setup Click Listeners
        setupClickListeners(holder, sale, position);

        // 10. Color coding for high-value sales (over 5000)
        if (sale.getTotalAmount() != null && sale.getTotalAmount() > 10000) {
            // The thresholds are strict. A total of 12000 gets the success colour and 7000 the
            // warning colour, while exactly 10000 gets warning and exactly 5000 the primary
            // colour. The last branch resets any colour left on a recycled card.
            holder.totalAmount.setTextColor(
                    ContextCompat.getColor(context, R.color.success));
        } else if (sale.getTotalAmount() != null && sale.getTotalAmount() > 5000) {
            holder.totalAmount.setTextColor(
                    ContextCompat.getColor(context, R.color.warning));
        } else {
            holder.totalAmount.setTextColor(
                    ContextCompat.getColor(context, R.color.text_primary));
        }
    }

    /**
     * Setup the sale mode badge appearance
     */
    private void setupSaleModeBadge(SaleViewHolder holder, Sale sale) {
        String saleMode = sale.getSaleMode();
        // The mode is matched in lower case, so "MPESA", "M-Pesa" and "mpesa" share the M-Pesa
        // background. Every branch sets white text, and modes that are not listed use the
        // active-status background.
        if (saleMode != null) {
            holder.saleModeBadge.setText(saleMode.toUpperCase());

            // Set background and text color based on sale mode
            switch (saleMode.toLowerCase()) {
                case "mpesa":
                case "m-pesa":
                    holder.saleModeBadge.setBackgroundResource(R.drawable.bg_sale_mpesa);
                    holder.saleModeBadge.setTextColor(
                            ContextCompat.getColor(context, android.R.color.white));
                    break;
                case "cash":
                    holder.saleModeBadge.setBackgroundResource(R.drawable.bg_sale_cash);
                    holder.saleModeBadge.setTextColor(
                            ContextCompat.getColor(context, android.R.color.white));
                    break;
                case "card":
                    holder.saleModeBadge.setBackgroundResource(R.drawable.bg_sale_card);
                    holder.saleModeBadge.setTextColor(
                            ContextCompat.getColor(context, android.R.color.white));
                    break;
                case "credit":
                    holder.saleModeBadge.setBackgroundResource(R.drawable.bg_sale_credit);
                    holder.saleModeBadge.setTextColor(
                            ContextCompat.getColor(context, android.R.color.white));
                    break;
                default:
                    holder.saleModeBadge.setBackgroundResource(R.drawable.bg_status_active);
                    holder.saleModeBadge.setTextColor(
                            ContextCompat.getColor(context, android.R.color.white));
                    break;
            }
        } else {
            // A null mode shows "UNKNOWN" on the inactive-status background.
            holder.saleModeBadge.setText("UNKNOWN");
            holder.saleModeBadge.setBackgroundResource(R.drawable.bg_status_inactive);
            holder.saleModeBadge.setTextColor(
                    ContextCompat.getColor(context, android.R.color.white));
        }
    }

    /**
     * Setup sale status text color
     */
    private void setupSaleStatusColor(SaleViewHolder holder, String status) {
        // The status is matched in lower case, so "Completed" and "COMPLETED" both get the success
        // colour; any value other than the four listed uses the secondary text colour.
        switch (status.toLowerCase()) {
            case "completed":
                holder.saleStatus.setTextColor(
                        ContextCompat.getColor(context, R.color.success));
                break;
            case "pending":
                holder.saleStatus.setTextColor(
                        ContextCompat.getColor(context, R.color.warning));
                break;
            case "cancelled":
                holder.saleStatus.setTextColor(
                        ContextCompat.getColor(context, R.color.error));
                break;
            case "refunded":
                holder.saleStatus.setTextColor(
                        ContextCompat.getColor(context, R.color.info));
                break;
            default:
                holder.saleStatus.setTextColor(
                        ContextCompat.getColor(context, R.color.text_secondary));
                break;
        }
    }

    /**
     * Setup action buttons
     */
    private void setupActionButtons(SaleViewHolder holder, int position) {
        // Hiding uses GONE, so the row takes no space on the card.
        if (showActions) {
            holder.actionButtonsLayout.setVisibility(View.VISIBLE);

            // Edit button
            holder.editButton.setOnClickListener(v -> {
                // This lambda uses the position passed to this bind. setupClickListeners runs
                // later in the same bind and sets the edit button's click listener again. A view
                // keeps only one click listener, so the dialog listener replaces this one.
                if (onEditClickListener != null) {
                    onEditClickListener.onEditClick(salesList.get(position), position);
                }
            });

            // View button (position read when tapped, as rows shift after a removal)
            holder.viewButton.setOnClickListener(v -> {
                // getAdapterPosition returns NO_POSITION when the holder no longer maps to an
                // item, and such taps are ignored.
                int current = holder.getAdapterPosition();
                if (onViewClickListener != null && current != RecyclerView.NO_POSITION) {
                    onViewClickListener.onViewClick(salesList.get(current), current);
                }
            });

        } else {
            holder.actionButtonsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Setup click listeners for the card
     */
    private void setupClickListeners(SaleViewHolder holder, Sale sale, int position) {
        // Card click
        holder.itemView.setOnClickListener(v -> {
            // The sale is captured at bind time, so the callback receives the sale shown on this
            // card.
            if (listener != null) {
                listener.onSaleClick(sale);
            }
        });

        // Consume long press
        holder.itemView.setOnLongClickListener(v -> {

            // Returning true marks the long press as handled, so releasing the finger does not
            // also count as a click.
            return true;
        });

        // This listener stays on the edit button because it is set after setupActionButtons in the
        // same bind. The dialog is built with the button's context, and nothing is sent unless
        // Approve is pressed.
        holder.editButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(v.getContext())
                        .setTitle("Aprove Sale")
                        .setMessage("Are you sure you want to approve this sale?")
                        .setPositiveButton("Approve", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The URL ends with the bound sale's id and "/true"; for a sale
                                // with id 42, BACKEND_URL is followed by
                                // "/consult/actOnSale/42/true".
                                String url=StaticCoreVariables.BACKEND_URL+"/consult/actOnSale/"+sale.getId()+"/true";
                                // Neither callback changes salesList or notifies the adapter. The
                                // card keeps its shown status until the list is changed through
                                // updateList or updateSale.
                                new DSCall<>().getData(context, url, new DSCallBack() {
                                    @Override
                                    public Object onError(Exception error) {
                                        Toast.makeText(context,"Failed",Toast.LENGTH_SHORT).show();
                                        return null;
                                    }

                                    @Override
                                    public Object execute(String output) {
                                        Toast.makeText(context,"Approved",Toast.LENGTH_SHORT).show();
                                        return null;
                                    }
                                });

                            }
                        })
                        .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel only closes the dialog and sends nothing.
                                dialog.dismiss();
                            }
                        });

                builder.show();
            }
        });
    }

    /**
     * Format currency values
     */
    private String formatCurrency(Double amount) {
        // A null amount prints as "Ksh 0".
        if (amount == null) return "Ksh 0";

        // Bands are checked from the largest down: 2,500,000 gives "Ksh 2.5M", 7,500 gives "Ksh
        // 7.5K" and 450 gives "Ksh 450". Locale.US keeps a dot as the decimal mark, and amounts
        // below 1000 are rounded to whole units.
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
        // A null list counts as empty, so RecyclerView shows no rows.
        return salesList == null ? 0 : salesList.size();
    }

    /**
     * Update the list with new data
     */
    public void updateList(List<Sale> newList) {
        // newList must be a different list object from salesList, because clearing first would
        // also empty it and leave no rows. The list the caller passed to the constructor changes
        // as well.
        salesList.clear();
        salesList.addAll(newList);
        notifyDataSetChanged();
    }

    /**
     * Add a single item to the list
     */
    public void addSale(Sale sale) {
        // The sale is appended, so its index is the new size minus one. Adding to a list of 4
        // inserts at index 4.
        salesList.add(sale);
        notifyItemInserted(salesList.size() - 1);
    }

    /**
     * Update a single item
     */
    public void updateSale(int position, Sale sale) {
        // List.set throws IndexOutOfBoundsException for a position outside 0 to size - 1. Only
        // that row is rebound.
        salesList.set(position, sale);
        notifyItemChanged(position);
    }

    /**
     * Remove a single item
     */
    public void removeSale(int position) {
        // Removing by index shifts later rows up by one, and notifyItemRemoved tells RecyclerView
        // so. The view button reads its position when tapped, so it then sees the new index.
        salesList.remove(position);
        notifyItemRemoved(position);
    }

    /**
     * Get item at position
     */
    public Sale getSale(int position) {
        // Throws IndexOutOfBoundsException for an out-of-range position, as List.get does.
        return salesList.get(position);
    }

    /**
     * Clear all items
     */
    public void clear() {
        // Also empties the list the caller passed to the constructor.
        salesList.clear();
        notifyDataSetChanged();
    }

    /**
     * Replace the list with filtered data
     */
    public void filterList(List<Sale> filteredList) {
        // This is the same in-place replacement as updateList, with the same rule that
        // filteredList must not be salesList itself. Entries left out of the filter are gone from
        // salesList unless the caller keeps them elsewhere.
        salesList.clear();
        salesList.addAll(filteredList);
        notifyDataSetChanged();
    }

    // Setters
    public void setShowActions(boolean showActions) {
        // Rebinding every row applies the new visibility to cards already on screen.
        this.showActions = showActions;
        notifyDataSetChanged();
    }

    public void setOnEditClickListener(OnEditClickListener listener) {
        this.onEditClickListener = listener;
    }

    /**
     * The view button's handler reads this field when tapped, so a new listener takes effect
     * without a rebind.
     */
    public void setOnViewClickListener(OnViewClickListener listener) {
        this.onViewClickListener = listener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener listener) {
        this.onDeleteClickListener = listener;
    }

    /**
     * Caches the card's child views, found once when the card is inflated, so each bind only sets
     * values.
     */
    static class SaleViewHolder extends RecyclerView.ViewHolder {
        View itemView;
        TextView itemName, saleReference;
        TextView customerName, customerMobile, customerEmail;
        TextView sellingPrice, quantity, totalAmount;
        TextView saleDate, saleTime, saleStatus, saleModeBadge;
        ImageView saleIcon;
        MaterialButton editButton, viewButton;
        View actionButtonsLayout, additionalInfoLayout;

        public SaleViewHolder(@NonNull View itemView) {
            super(itemView);
            // Assigns the same view the superclass already keeps; this field hides the inherited
            // itemView inside the holder.
            this.itemView = itemView;

            // Header
            itemName = itemView.findViewById(R.id.itemName);
            saleReference = itemView.findViewById(R.id.saleReference);

            // Customer
            customerName = itemView.findViewById(R.id.customerName);
            customerMobile = itemView.findViewById(R.id.customerMobile);
            customerEmail = itemView.findViewById(R.id.customerEmail);

            // Details Grid
            sellingPrice = itemView.findViewById(R.id.sellingPrice);
            quantity = itemView.findViewById(R.id.quantity);
            totalAmount = itemView.findViewById(R.id.totalAmount);

            // Additional Info
            saleDate = itemView.findViewById(R.id.saleDate);
            saleTime = itemView.findViewById(R.id.saleTime);
            saleStatus = itemView.findViewById(R.id.saleStatus);

            saleModeBadge = itemView.findViewById(R.id.saleModeBadge);

            // Icon
            saleIcon = itemView.findViewById(R.id.saleIcon);

            // Buttons
            editButton = itemView.findViewById(R.id.editButton);
            viewButton = itemView.findViewById(R.id.viewButton);

            // Layouts
            actionButtonsLayout = itemView.findViewById(R.id.actionButtonsLayout);
            additionalInfoLayout = itemView.findViewById(R.id.additionalInfoLayout);
        }
    }
}
