package com.gardafen.members.sdk.controllers;

import com.gardafen.members.sdk.controllers.shared.BaseViewController;

/**
 * Server-described screen "ConsultationSchedule"; the screen data drives its fields and actions.
 */
public class ConsultationScheduleViewController extends BaseViewController {
}
