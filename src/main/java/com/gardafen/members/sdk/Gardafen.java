package com.gardafen.members.sdk;

public class Gardafen {
}
