package com.gardafen.members.sdk.data.geofencing;

/**
 * A place of a campaign: centre, radius (metres) and the notification it raises on entry or exit.
 */
public class TDGeofence implements Comparable<TDGeofence> {

    public String id = "";
    public String name = "";
    public GeoCampaign campaign;
    public String type = "";
    public double latitude;
    public double longitude;
    public double radius;
    public double distMiles;
    public String notificationName = "";
    public int transitionType;
    public int delay;

    public TDGeofence() {
    }

    /** Nearer places first (by distMiles). */
    @Override
    public int compareTo(TDGeofence other) {
        return Double.compare(distMiles, other.distMiles);
    }

    public TDGeofence(GeoCampaign campaign, String type, double latitude, double longitude, double radius) {
        this.campaign = campaign;
        this.type = type;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.name = campaign == null ? "" : campaign.name;
        this.id = name + ":" + latitude + "," + longitude;
    }
}
