package com.gardafen.members.sdk.controllers;

import com.gardafen.members.sdk.controllers.shared.SearchViewController;

/**
 * Server-described screen "SearchAllergy"; the screen data drives its fields and actions.
 */
public class SearchAllergyViewController extends SearchViewController {
}
