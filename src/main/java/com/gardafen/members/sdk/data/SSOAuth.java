package com.gardafen.members.sdk.data;

/**
 * Stored single-sign-on credentials of the stand-alone app; the SDK keeps none
 * (Data.getSSOCredentials).
 */
public class SSOAuth {

    /** The stored credentials, as JSON text. */
    public String authentication;
}
