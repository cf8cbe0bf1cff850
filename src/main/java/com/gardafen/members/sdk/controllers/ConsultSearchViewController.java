package com.gardafen.members.sdk.controllers;

import com.gardafen.members.sdk.controllers.shared.SearchViewController;

/**
 * Server-described screen "ConsultSearch"; the screen data drives its fields and actions.
 */
public class ConsultSearchViewController extends SearchViewController {
}
