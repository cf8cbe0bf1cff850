package com.gardafen.members.sdk.data;

public class DoctorSpecialty {
}
