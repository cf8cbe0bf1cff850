package com.mobile.uhc;

import android.app.Application;
import android.content.Intent;

import com.adobe.marketing.mobile.AdobeCallback;
import com.adobe.marketing.mobile.Analytics;
import com.adobe.marketing.mobile.Assurance;
import com.adobe.marketing.mobile.Identity;
import com.adobe.marketing.mobile.Lifecycle;
import com.adobe.marketing.mobile.MobileCore;
import com.adobe.marketing.mobile.Signal;
import com.adobe.marketing.mobile.Target;
import com.adobe.marketing.mobile.UserProfile;
import com.airbnb.android.react.maps.MapsPackage;
import com.calrovo.galvovan.common.GalvovanCommon;
import com.talradex.APIGuard;
import com.facebook.react.PackageList;
import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.defaults.DefaultReactNativeHost;
import com.facebook.soloader.SoLoader;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.security.ProviderInstaller;
import com.reactnativecommunity.slider.ReactSliderPackage;

import io.branch.referral.Branch;
import io.branch.rnbranch.RNBranchModule;

import java.io.IOException;
import java.security.cert.Certificate;
import java.util.Arrays;
import java.util.List;

import org.wonday.orientation.OrientationActivityLifecycle;

public class MainApplication extends Application implements ReactApplication, APIGuard.InitializationCallback{

  private final ReactNativeHost mReactNativeHost = new DefaultReactNativeHost(this) {

    @Override
    protected List<ReactPackage> getPackages() {
      @SuppressWarnings("UnnecessaryLocalVariable")
      List<ReactPackage> packages = new PackageList(this).getPackages();
      // Packages that cannot be autolinked yet can be added manually here, for example:
      packages.addAll(Arrays.asList(
              new ReactSliderPackage(),
              new LowaPackage(),
              new MapsPackage(),
              new ScreenProtectorPackage()
      ));
      return packages;
    }

    @Override
    protected Boolean isHermesEnabled() {
      return Boolean.TRUE;
    }

    @Override
    public String getBundleAssetName() {
        return "index.android2.63.0.bundle";
    }

    @Override
    protected String getJSMainModuleName() {
      return "index";
    }


    @Override
    public boolean getUseDeveloperSupport() {
      return false;
    }

    @Override
    protected boolean isNewArchEnabled() {
      return false;
    }
  };

  @Override
  public ReactNativeHost getReactNativeHost() {
    return mReactNativeHost;
  }


  @Override
  public void onCreate() {
    super.onCreate();
    // Koin with the rewards library's common module, started before any activity so that its
    // activity provider sees MainActivity (the library's later init adds its modules to it).
    GalvovanCommon.INSTANCE.init(this);
    initApiGuard();
    SoLoader.init(this, /* native exopackage */false);
    Branch.getAutoInstance(this);
    MobileCore.setApplication(this);

    // Adobe SDK registration
    try {
      Assurance.registerExtension();
      Target.registerExtension();
      Analytics.registerExtension();
      UserProfile.registerExtension();
      Identity.registerExtension();
      Lifecycle.registerExtension();
      Signal.registerExtension();
      MobileCore.start(null);
      registerActivityLifecycleCallbacks(OrientationActivityLifecycle.getInstance());
    } catch (Exception e) {
    }

    // Upgrade the security provider if needed.
    upgradeSecurityProvider();

    // Pass the Experience Cloud ID to Branch as request metadata.
    Identity.getExperienceCloudId(new AdobeCallback<String>() {
      @Override
      public void call(String visitorId) {
        RNBranchModule.setRequestMetadata("$marketing_cloud_visitor_id", visitorId);
      }
    });
  }

  /*
   * Initializes the API Guard SDK
   */
  public void initApiGuard() {
    APIGuard.getSharedInstance().initialize(this, this, R.raw.apiguard, "prod");
  }

  @Override
  public void onInitializationSuccess() { }

  @Override
  public void onInitializationFailure(String message) { }

  @Override
  public void log(String message) { }

  @Override
  public void checkCertificates(List<Certificate> certificateChain, String hostname) throws IOException { }

  /*
   * Upgrades the security provider if needed
   */
  private void upgradeSecurityProvider() {
    ProviderInstaller.installIfNeededAsync(this, new ProviderInstaller.ProviderInstallListener() {
      @Override
      public void onProviderInstalled() {
        // Nothing to do, a new provider is installed
      }

      /*
       * This is called instead of onProviderInstalled when an error occurs upgrading the Security Provider
       */
      @Override
      public void onProviderInstallFailed(int errorCode, Intent recoveryIntent) {
        GooglePlayServicesUtil.showErrorNotification(errorCode, MainApplication.this);
      }
    });
  }
}
