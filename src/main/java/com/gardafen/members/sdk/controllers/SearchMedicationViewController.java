package com.gardafen.members.sdk.controllers;

import com.gardafen.members.sdk.controllers.shared.SearchViewController;

/**
 * Server-described screen "SearchMedication"; the screen data drives its fields and actions.
 */
public class SearchMedicationViewController extends SearchViewController {
}
