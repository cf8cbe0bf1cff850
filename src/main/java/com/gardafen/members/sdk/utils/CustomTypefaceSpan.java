package com.gardafen.members.sdk.utils;

public class CustomTypefaceSpan {
}
