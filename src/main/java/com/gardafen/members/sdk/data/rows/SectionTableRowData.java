package com.gardafen.members.sdk.data.rows;

public class SectionTableRowData {
}
