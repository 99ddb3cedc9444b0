/*
 * Carries one sale record as read-only data. The constructor takes all thirteen values in a fixed
 * order, and the getters hand them back unchanged, with no setters and no checks.
 */
package beans;

/**
 * A unit sale. Every field is a boxed type, and null stands for a value that was never supplied.
 */
public class Sale {
    private Integer id;
    private String itemName;
    /**
     * Kept exactly as given; nothing here relates it to quantity and sellingPrice, so callers
     * should not assume the three agree.
     */
    private Double totalAmount;
    private Integer quantity;
    private Double sellingPrice;
    /**
     * Date and time arrive as separate texts and are neither parsed nor validated here, so their
     * format is whatever the caller supplied.
     */
    private String saleDate;
    private String saleTime;
    private String customerName;
    private String customerMobile;
    private String customerEmail;
    private String saleMode;
    private String saleReference;
    private String saleStatus;

    /**
     * Arguments are positional, and the eight from saleDate to saleStatus are all Strings, so a
     * swapped pair still compiles; match the parameter order exactly when calling.
     */
    public Sale(Integer id, String itemName, Double totalAmount, Integer quantity, Double sellingPrice,
                String saleDate, String saleTime, String customerName, String customerMobile,
                String customerEmail, String saleMode, String saleReference, String saleStatus) {
        this.id = id;
        this.itemName = itemName;
        this.totalAmount = totalAmount;
        this.quantity = quantity;
        this.sellingPrice = sellingPrice;
        this.saleDate = saleDate;
        this.saleTime = saleTime;
        this.customerName = customerName;
        this.customerMobile = customerMobile;
        this.customerEmail = customerEmail;
        this.saleMode = saleMode;
        this.saleReference = saleReference;
        this.saleStatus = saleStatus;
    }

    // Getters
    public Integer getId() { return id; }
    public String getItemName() { return itemName; }
    public Double getTotalAmount() { return totalAmount; }
    public Integer getQuantity() { return quantity; }
    public Double getSellingPrice() { return sellingPrice; }
    public String getSaleDate() { return saleDate; }
    public String getSaleTime() { return saleTime; }
    public String getCustomerName() { return customerName; }
    public String getCustomerMobile() { return customerMobile; }
    public String getCustomerEmail() { return customerEmail; }
    public String getSaleMode() { return saleMode; }
    public String getSaleReference() { return saleReference; }
    public String getSaleStatus() { return saleStatus; }
}
