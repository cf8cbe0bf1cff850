package com.evdedex.infra.auth;

/**
 * How the consumer is authenticated: the type and, for AUTH, the host app's JWT. The host app may
 * replace the JWT at any time; the next authentication uses the current one.
 */
public class LPAuthenticationParams {
    private final LPAuthenticationType authType;
    private volatile String hostAppJWT;
    private String issuerDisplayName;

    public LPAuthenticationParams(LPAuthenticationType authType) {
        this.authType = authType;
    }

    public LPAuthenticationType getAuthType() {
        return authType;
    }

    public LPAuthenticationParams setHostAppJWT(String hostAppJWT) {
        this.hostAppJWT = hostAppJWT;
        return this;
    }

    public String getHostAppJWT() {
        return hostAppJWT;
    }

    public LPAuthenticationParams setIssuerDisplayName(String issuerDisplayName) {
        this.issuerDisplayName = issuerDisplayName;
        return this;
    }

    public String getIssuerDisplayName() {
        return issuerDisplayName;
    }
}
