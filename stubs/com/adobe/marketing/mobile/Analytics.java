// Stand-in for the Adobe Experience SDK's Analytics extension (v1-style API): registering it adds its
// name to MobileCore's registered extensions.
package com.adobe.marketing.mobile;

public final class Analytics {
    private Analytics() {
    }

    public static void registerExtension() throws InvalidInitException {
        MobileCore.registerExtension("Analytics");
    }
}
