package com.gardafen.members.sdk.controllers;


/**
 * Server-described screen "NewProviderList"; the screen data drives its fields and actions.
 */
public class NewProviderListViewController extends ListViewController {
}
