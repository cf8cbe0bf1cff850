// Stand-in for React Native's ViewGroupManager: a ViewManager whose view holds children.
package com.facebook.react.uimanager;

import android.view.ViewGroup;

public abstract class ViewGroupManager<T extends ViewGroup> extends ViewManager<T, Void> {
}
