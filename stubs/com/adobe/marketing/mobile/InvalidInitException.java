// Stand-in for the Adobe Experience SDK's InvalidInitException (v1-style API): thrown when an
// extension is registered before MobileCore has its Application.
package com.adobe.marketing.mobile;

public class InvalidInitException extends Exception {
    public InvalidInitException(String message) {
        super(message);
    }
}
