/*
 * Plain holder for four public float edges; the constructor takes them in left, right, top, bottom
 * order.
 */
package com.teldavel.classic;

public class Bounds {

    public float left, right, top, bottom;

    public Bounds(float left, float right, float top, float bottom){
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

}
