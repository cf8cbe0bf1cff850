// Stand-in for the Adobe Experience SDK's AdobeCallback (v1-style API): the one-method callback
// through which MobileCore and the extensions hand back a result.
package com.adobe.marketing.mobile;

public interface AdobeCallback<T> {
    void call(T value);
}
