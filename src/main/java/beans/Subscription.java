/*
 * Holds one subscription package as read-only data. The constructor takes all eleven values in
 * order, and each getter returns its field unchanged, with no setters or validation.
 */
package beans;

/**
 * A subscription package. Every field is a boxed type, and null stands for a value that was never
 * supplied.
 */
public class Subscription {
    private Integer id;
    private String name;
    private String details;
    private String packageType;
    private Double amount;
    /**
     * Like every field it is boxed, so unboxing a null here into an int throws
     * NullPointerException; check it before doing arithmetic.
     */
    private Integer cycleDays;
    private String code;
    private String status;
    private String createdDate;
    private Integer subscribersCount;
    private Integer renewalsCount;

    /**
     * Parameters are positional, and name, details and packageType are all Strings, as are code,
     * status and createdDate, so keep the order exactly when calling.
     */
    public Subscription(Integer id, String name, String details, String packageType, Double amount,
                        Integer cycleDays, String code, String status, String createdDate,
                        Integer subscribersCount, Integer renewalsCount) {
        this.id = id;
        this.name = name;
        this.details = details;
        this.packageType = packageType;
        this.amount = amount;
        this.cycleDays = cycleDays;
        this.code = code;
        this.status = status;
        this.createdDate = createdDate;
        this.subscribersCount = subscribersCount;
        this.renewalsCount = renewalsCount;
    }

    // Getters
    public Integer getId() { return id; }
    public String getName() { return name; }
    public String getDetails() { return details; }
    public String getPackageType() { return packageType; }
    public Double getAmount() { return amount; }
    public Integer getCycleDays() { return cycleDays; }
    public String getCode() { return code; }
    public String getStatus() { return status; }
    public String getCreatedDate() { return createdDate; }
    public Integer getSubscribersCount() { return subscribersCount; }
    public Integer getRenewalsCount() { return renewalsCount; }
}
