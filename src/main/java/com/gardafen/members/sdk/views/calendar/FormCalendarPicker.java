package com.gardafen.members.sdk.views.calendar;

public class FormCalendarPicker {
}
