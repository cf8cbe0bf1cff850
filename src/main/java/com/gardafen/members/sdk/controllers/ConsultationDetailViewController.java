package com.gardafen.members.sdk.controllers;

import com.gardafen.members.sdk.controllers.shared.BaseViewController;

/**
 * Server-described screen "ConsultationDetail"; the screen data drives its fields and actions.
 */
public class ConsultationDetailViewController extends BaseViewController {
}
