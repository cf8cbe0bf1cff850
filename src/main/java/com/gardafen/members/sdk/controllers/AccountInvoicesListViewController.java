package com.gardafen.members.sdk.controllers;


/**
 * Server-described screen "AccountInvoicesList"; the screen data drives its fields and actions.
 */
public class AccountInvoicesListViewController extends ListViewController {
}
