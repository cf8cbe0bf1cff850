package com.gardafen.members.sdk.views;

/**
 * Told which entry of a drop-down field was picked.
 */
public interface DropDownSelectedListener {
    void onItemSelected(int position);
}
