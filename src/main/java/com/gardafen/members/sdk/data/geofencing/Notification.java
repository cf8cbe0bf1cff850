/*
 * Holds one campaign notification as a plain in-memory object: its texts, its type and the timing
 * limits given to the constructor (delay, weekLimit, minimumRepeatDelay). The action is not a
 * constructor argument and stays null until it is assigned.
 */
package com.gardafen.members.sdk.data.geofencing;

import com.gardafen.members.sdk.data.Action;

/**
 * A notification a campaign raises at its places, with how often it may repeat.
 */
public class Notification {

    /**
     * Back reference to the owning campaign, stored as given, even when null.
     */
    public GeoCampaign campaign;
    public String name;
    public String title;
    public String message;
    public String type;
    public int delay;
    public int weekLimit;
    public int minimumRepeatDelay;
    public String titleDynamic;
    public String messageDynamic;
    public Action action;

    public Notification(GeoCampaign campaign, String name, String title, String message, String type, int delay,
                        int weekLimit, int minimumRepeatDelay, String titleDynamic, String messageDynamic) {
        this.campaign = campaign;
        this.name = name;
        this.title = title;
        this.message = message;
        this.type = type;
        this.delay = delay;
        this.weekLimit = weekLimit;
        this.minimumRepeatDelay = minimumRepeatDelay;
        this.titleDynamic = titleDynamic;
        this.messageDynamic = messageDynamic;
    }
}
