// Stand-in for MPAndroidChart's com.github.mikephil.charting.highlight.Highlight (library not served
// by any registry): a highlighted value; on a pie chart x is the index of the slice's entry.
package com.github.mikephil.charting.highlight;

public class Highlight {

    private final float x;

    public Highlight(float x) {
        this.x = x;
    }

    public float getX() {
        return x;
    }
}
