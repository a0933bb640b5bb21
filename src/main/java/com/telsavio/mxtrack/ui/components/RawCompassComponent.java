/*
 * Compass component that draws an Arrow. Size and angle changes are forwarded to the arrow and
 * then trigger notifyRepaint, and painting is skipped while the component is hidden.
 */
package com.telsavio.mxtrack.ui.components;

import javax.microedition.lcdui.Graphics;

public class RawCompassComponent extends RawComponent implements CompassUI {
    private Arrow arrow;

    public RawCompassComponent(int width, int height) {
        super(width, height);
        this.arrow = new Arrow(width, height);
        // Calls the base setSize directly, bypassing the override below, so no repaint is
        // requested during construction.
        super.setSize(width, height);
    }

    public synchronized void setSize(int width, int height) {
        super.setSize(width, height);

        arrow.setSize(width, height);

        notifyRepaint();
    }

    public void paintAt(Graphics g, int paintX, int paintY) {
        if (!isVisible()) {
            return;
        }
        arrow.paintAt(g, paintX, paintY);
    }

    /**
     * The float angle widens to double inside Arrow, and getAngle narrows it back.
     */
    public void setAngle(float angle) {
        arrow.setAngle(angle);
        notifyRepaint();
    }

    public float getAngle() {
        return (float) arrow.getAngle();
    }

}
