package com.gardafen.members.sdk.controllers;

import com.gardafen.members.sdk.controllers.shared.BaseViewController;

/**
 * Server-described screen "SettingsLanding"; the screen data drives its fields and actions.
 */
public class SettingsLandingViewController extends BaseViewController {
}
