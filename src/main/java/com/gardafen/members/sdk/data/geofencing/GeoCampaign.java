/*
 * Stores a location campaign as a row of the geo_campaigns table through ActiveAndroid's Model.
 * Only the @Column fields are saved; the geofence and notification lists and the extra-data map
 * live only in memory. setData never leaves the map null.
 */
package com.gardafen.members.sdk.data.geofencing;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A location-reminder campaign: its geofences and the notifications they raise.
 */
@Table(name = "geo_campaigns")
public class GeoCampaign extends Model {

    @Column(name = "name")
    public String name = "";

    @Column(name = "radius")
    public double radius;

    @Column(name = "updatedDate")
    public long updatedDate;

    @Column(name = "lastFetchedDate")
    public long lastFetchedDate;

    @Column(name = "data")
    public byte[] dbData;

    /**
     * Not a column: a campaign loaded from the table starts with this list empty until code fills
     * it.
     */
    public List<TDGeofence> geofences = new ArrayList<>();
    public List<Notification> notifications = new ArrayList<>();
    private HashMap<String, Object> data = new HashMap<>();

    public GeoCampaign() {
        super();
    }

    /** The campaign's extra data (read back from dbData with setData(Data.deSerializeData(...))). */
    public HashMap<String, Object> getData() {
        return data;
    }

    public void setData(HashMap<String, Object> data) {
        // A null argument becomes an empty map, so getData never returns null.
        this.data = data == null ? new HashMap<>() : data;
    }
}
