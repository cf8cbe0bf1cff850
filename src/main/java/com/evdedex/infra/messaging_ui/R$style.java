/*
 * Holds two style resource identifiers with the 0x7f15 upper half, one for a custom alert dialog
 * and one for a dialog window title. Each is applied by passing the int to a styling lookup.
 */
package com.evdedex.infra.messaging_ui;

public final class R$style {
    public static final int LpAlertDialogCustom = 0x7f1501a2;

    public static final int LpDialogWindowTitle = 0x7f1501a5;
}
