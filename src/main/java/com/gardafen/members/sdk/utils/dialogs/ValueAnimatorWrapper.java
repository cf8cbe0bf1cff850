package com.gardafen.members.sdk.utils.dialogs;

public class ValueAnimatorWrapper {
}
