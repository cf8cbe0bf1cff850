package com.gardafen.members.sdk.controllers;


/**
 * Server-described screen "Filter"; the screen data drives its fields and actions.
 */
public class FilterViewController extends ListViewController {
}
