package com.gardafen.members.sdk.controllers;


/**
 * Server-described screen "ProviderList"; the screen data drives its fields and actions.
 */
public class ProviderListViewController extends ListViewController {
}
