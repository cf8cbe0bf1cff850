// Stand-in for React Native's PackageList, which autolinking generates from the app's npm
// dependencies. It lists the React Native packages whose native sources this repository holds.
package com.facebook.react;

import com.gardatec.AsyncZaldatixLPMessagingAndroidPackage;
import com.peldanix.securestore.SecureStorePackage;
import com.reactlibrary.AsyncMessagingAndroidPackage;
import com.selrilor.trackermanager.sdk.EdgTrackerManagerSdkPackage;
import com.valralio.RNTextInputReset.RNTextInputResetPackage;

import java.util.ArrayList;
import java.util.Arrays;

public class PackageList {
  /** The generated list reads its config from the host; these packages need none. */
  public PackageList(ReactNativeHost reactNativeHost) {
  }

  /** A new, modifiable list on each call. */
  public ArrayList<ReactPackage> getPackages() {
    return new ArrayList<>(Arrays.<ReactPackage>asList(
      new EdgTrackerManagerSdkPackage(),
      new AsyncZaldatixLPMessagingAndroidPackage(),
      new AsyncMessagingAndroidPackage(),
      new RNTextInputResetPackage(),
      new SecureStorePackage()
    ));
  }
}
