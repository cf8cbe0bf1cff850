package com.gardafen.members.sdk.views;

import android.content.Context;
import android.widget.ImageView;

/**
 * The check mark of a check cell; selected while the cell is checked.
 */
public class CheckButtonImageView extends ImageView {

    public CheckButtonImageView(Context context) {
        super(context);
    }
}
