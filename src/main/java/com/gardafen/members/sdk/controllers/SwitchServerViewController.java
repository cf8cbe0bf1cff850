package com.gardafen.members.sdk.controllers;

import com.gardafen.members.sdk.controllers.shared.BaseViewController;

/**
 * Server-described screen "SwitchServer"; the screen data drives its fields and actions.
 */
public class SwitchServerViewController extends BaseViewController {
}
