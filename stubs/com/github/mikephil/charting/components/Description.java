// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Description (library not
// served by any registry): the label a chart draws in its lower right corner while enabled.
package com.github.mikephil.charting.components;

public class Description {

    private boolean enabled = true;
    private String text = "Description Label";

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getText() {
        return text;
    }
}
