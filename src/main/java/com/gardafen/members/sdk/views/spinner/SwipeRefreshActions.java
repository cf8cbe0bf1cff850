package com.gardafen.members.sdk.views.spinner;

public class SwipeRefreshActions {
}
