package beans;

/**
 * The signed-in user. The session id is sent with every request; "NA" stands for signed out.
 */
public class LoginSession {
    private String sessionId;
    private Integer userId;
    private String userName;
    private String upn;
    // True only for a user of type ADMIN.
    private Boolean admin = false;

    public LoginSession(String sessionId) {
        this.sessionId = sessionId;
    }

    // Getters
    public String getSessionId() { return sessionId; }
    public Integer getUserId() { return userId; }
    public String getUserName() { return userName; }
    public String getUpn() { return upn; }
    public Boolean getAdmin() { return admin; }

    // Setters
    public void setUserId(Integer userId) { this.userId = userId; }
    public void setUserName(String userName) { this.userName = userName; }
    public void setUpn(String upn) { this.upn = upn; }
    public void setAdmin(Boolean admin) { this.admin = admin; }
}
