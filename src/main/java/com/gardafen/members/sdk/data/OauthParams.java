/*
 * ActiveAndroid model for a row of the "oauth" table; the no-argument constructor lets the library
 * build the rows it loads.
 */
package com.gardafen.members.sdk.data;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/**
 * The stored OAuth tokens of a single sign-on.
 */
@Table(name = "oauth")
public class OauthParams extends Model {

    @Column(name = "accessToken")
    public String accessToken;

    @Column(name = "refreshToken")
    public String refreshToken;

    public OauthParams() {
        super();
    }
}
