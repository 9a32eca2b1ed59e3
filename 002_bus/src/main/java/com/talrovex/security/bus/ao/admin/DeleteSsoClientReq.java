package com.talrovex.security.bus.ao.admin;

/**
 * Request naming a security client and a user type whose SSO client is removed.
 */
public class DeleteSsoClientReq {

    private Long securityClientId;

    private String userType;

    public DeleteSsoClientReq(Long securityClientId, String userType) {
        this.securityClientId = securityClientId;
        this.userType = userType;
    }

    public DeleteSsoClientReq() {
    }

    public Long getSecurityClientId() {
        return securityClientId;
    }

    public String getUserType() {
        return userType;
    }

    public void setSecurityClientId(Long securityClientId) {
        this.securityClientId = securityClientId;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * Two requests are equal only when both fields match, with null equal only to null.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof DeleteSsoClientReq)) return false;
        final DeleteSsoClientReq other = (DeleteSsoClientReq) o;
        // canEqual lets a subclass that overrides it refuse equality with this class, keeping
        // equals symmetric.
        if (!other.canEqual((Object) this)) return false;
        final Object this$securityClientId = this.getSecurityClientId();
        final Object other$securityClientId = other.getSecurityClientId();
        if (this$securityClientId == null ? other$securityClientId != null : !this$securityClientId.equals(other$securityClientId))
            return false;
        final Object this$userType = this.getUserType();
        final Object other$userType = other.getUserType();
        if (this$userType == null ? other$userType != null : !this$userType.equals(other$userType)) return false;
        return true;
    }

    protected boolean canEqual(final Object other) {
        return other instanceof DeleteSsoClientReq;
    }

    @Override
    public int hashCode() {
        // Hash folds each field with prime 59, using 43 for null; two null fields give
        // (1*59+43)*59+43 = 6061.
        final int PRIME = 59;
        int result = 1;
        final Object $securityClientId = this.getSecurityClientId();
        result = result * PRIME + ($securityClientId == null ? 43 : $securityClientId.hashCode());
        final Object $userType = this.getUserType();
        result = result * PRIME + ($userType == null ? 43 : $userType.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return "DeleteSsoClientReq(securityClientId=" + this.getSecurityClientId() + ", userType=" + this.getUserType() + ")";
    }
}
