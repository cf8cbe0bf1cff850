package com.gardafen.members.sdk.views;

public class ObservableWebView {
}
