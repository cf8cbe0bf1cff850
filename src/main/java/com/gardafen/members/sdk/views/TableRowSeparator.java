/*
 * Plain View subclass that adds no drawing, state or behavior.
 */
package com.gardafen.members.sdk.views;

import android.content.Context;
import android.view.View;

public final class TableRowSeparator extends View {

    public TableRowSeparator(Context context) {
        super(context);
    }
}
