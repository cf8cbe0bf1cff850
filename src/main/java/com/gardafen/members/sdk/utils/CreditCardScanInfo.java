/*
 * Holds a scanned card's formatted number, expiry month, year and validity.
 */
package com.gardafen.members.sdk.utils;

final public class CreditCardScanInfo {

    public String formattedCardNumber;
    public boolean isExpiryValid;
    public int expiryMonth; //1 - 12
    public int expiryYear;
}
