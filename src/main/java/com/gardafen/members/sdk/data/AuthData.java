package com.gardafen.members.sdk.data;

/**
 * Stored authentication data of the stand-alone app; the SDK keeps none (Data.getAuthData).
 */
public class AuthData {

    /** The stored data, as JSON text. */
    public String authData;
}
