// Stand-in for the listener interface of Huawei's install-referrer library (not on Maven Central),
// which the served Branch SDK names in its Huawei store code. On a device that code is linked
// lazily; the JVM verifies the whole class and needs the interface. Huawei's client class is not
// here, so Branch finds no Huawei store (it checks for that class) and never calls this.
package com.huawei.hms.ads.installreferrer.api;

public interface InstallReferrerStateListener {
  void onInstallReferrerSetupFinished(int responseCode);

  void onInstallReferrerServiceDisconnected();
}
