package com.gardafen.members.sdk.controllers;

import com.gardafen.members.sdk.controllers.shared.BaseViewController;

/**
 * Server-described screen that shows temperatures another app sent (the "temps.list" extra).
 */
public class KinsaViewController extends BaseViewController {

    /** The temperatures received, as JSON text; null when none are waiting. */
    public static String kinsaData;
}
