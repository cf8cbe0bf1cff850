/*
 * Builds an RnEnvironment from a plain map of JS config keys and checks the URLs and mobile edge
 * arguments it derives.
 */
package com.mobile.uhc.galvovan;

import static org.junit.Assert.assertEquals;

import com.calrovo.galvovan.network.infrastructure.BaseMobileEdgeUrlArgs;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

public class RnEnvironmentTest {
  @Test
  public void serversComeFromTheJsConfig() {
    Map<String, String> config = new HashMap<>();
    config.put("baseServicesUrl", "http://127.0.0.1:47200/");
    config.put("baseMasheryUrl", "http://127.0.0.1:47200/m/");
    RnEnvironment environment = new RnEnvironment(config);
    assertEquals("http://127.0.0.1:47200/", environment.getBaseServicesUrl());
    // With no authorization key in the map the URL comes back empty.
    assertEquals("", environment.getAuthorizationUrl());
    assertEquals(new BaseMobileEdgeUrlArgs.Mashery("http://127.0.0.1:47200/m/"), environment.getBaseMobileEdgeUrlArgs());
    // The map is changed after construction, and the environment is expected to see the new Kong
    // key and switch to MasheryAndKong.
    config.put("baseKongUrl", "http://127.0.0.1:47200/k/");
    assertEquals(new BaseMobileEdgeUrlArgs.MasheryAndKong("http://127.0.0.1:47200/m/", "http://127.0.0.1:47200/k/"),
        environment.getBaseMobileEdgeUrlArgs());
  }
}
