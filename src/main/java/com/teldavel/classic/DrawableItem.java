/*
 * Pairs a Drawable with an int count; both are fixed by the constructor and read back through the
 * two getters.
 */
package com.teldavel.classic;

import android.graphics.drawable.Drawable;

public class DrawableItem {

    Drawable icon;
    int count;

    public DrawableItem(Drawable icon, int count) {
        this.icon = icon;
        this.count = count;
    }

    public Drawable getIcon() { return icon; }

    public int getCount() {
        return count;
    }
}
