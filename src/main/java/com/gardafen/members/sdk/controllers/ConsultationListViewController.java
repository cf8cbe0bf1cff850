package com.gardafen.members.sdk.controllers;


/**
 * Server-described screen "ConsultationList"; the screen data drives its fields and actions.
 */
public class ConsultationListViewController extends ListViewController {
}
