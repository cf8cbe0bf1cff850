package com.gardafen.members.sdk.views.rows;

public class FilterRowView {
}
