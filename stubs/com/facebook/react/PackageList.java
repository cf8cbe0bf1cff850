// Stand-in for React Native's PackageList, which autolinking generates from the app's npm
// dependencies. It lists the React Native packages whose native sources this repository holds.
package com.facebook.react;

import java.util.ArrayList;

public class PackageList {
  /** The generated list reads its config from the host; these packages need none. */
  public PackageList(ReactNativeHost reactNativeHost) {
  }

  /** A new, modifiable list on each call. */
  public ArrayList<ReactPackage> getPackages() {
    // On the shell branch none of the repo's RN packages compiles yet (com/selrilor, com/gardatec,
    // com/reactlibrary, com/valralio are their helpers' work): they join this list as they land.
    return new ArrayList<>();
  }
}
