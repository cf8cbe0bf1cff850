package com.gardafen.members.sdk.data;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * The member's stored sign-in: person id and authentication token, with the refresh and
 * two-factor tokens.
 */
@Table(name = "credentials")
public class HTTPCredential extends Model {

    @Column(name = "user")
    public String user;

    @Column(name = "password")
    public String password;

    @Column(name = "refreshToken")
    public String refreshToken;

    @Column(name = "twoFactorToken")
    public String twoFactorToken;

    public HTTPCredential() {
        super();
    }
}
