package com.gardafen.members.sdk.views.spinner;

public class TDProgressSpinner {
}
