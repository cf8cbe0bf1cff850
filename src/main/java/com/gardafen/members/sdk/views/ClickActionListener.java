package com.gardafen.members.sdk.views;

import com.gardafen.members.sdk.data.Field;

/**
 * Told when the view of a field is tapped.
 */
public interface ClickActionListener {

    void onFieldClicked(Field field);
}
