package com.gardafen.members.sdk.controllers.shared;

/**
 * Server-described "all set" screen shown at the end of a flow; the screen data drives it.
 */
public class AllSetViewController extends BaseViewController {
}
