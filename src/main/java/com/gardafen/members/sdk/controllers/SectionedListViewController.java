package com.gardafen.members.sdk.controllers;


/**
 * Server-described screen "SectionedList"; the screen data drives its fields and actions.
 */
public class SectionedListViewController extends ListViewController {
}
