/*
 * Decides which trackers a TrackerFollower follows, using a FixedObjectSelector that holds
 * ordinary trackers plus one fixed tracker. A fixed mode cycles through three visibility settings.
 * After each change of mode or selection, the selector's current selection is copied into the
 * tracked set. Stepping or selecting all also fires a "selection-changed" event.
 */
package com.telsavio.mxtrack.ui;

import com.telsavio.mxtrack.core.TrackerBean;
import com.telsavio.mxtrack.maps.FixedObjectSelector;

import de.enough.polish.event.EventManager;

public class AutoTrackerFollower extends TrackerFollower {

    private FixedObjectSelector objectSelector = new FixedObjectSelector();
    private int fixedTrackerMode;

    public AutoTrackerFollower(int zoom) {
        super(zoom);
    }

    /**
     * Requires one more selected object while the fixed tracker is visible: 2 instead of 1.
     */
    public boolean isSelectionSingular() {
        int requiredCount = objectSelector.isFixedVisible() ? 2 : 1;
        return objectSelector.getSelectedCount() == requiredCount;
    }

    /**
     * Mode 0 shows both kinds, 1 only ordinary trackers and 2 only the fixed one; other values
     * only store the mode. Unlike setTrackedFromSelector, this fires no selection event.
     */
    private void setFixedMode(int f) {
        fixedTrackerMode = f;
        if (f == 0) {
            objectSelector.setUnfixedVisible(true);
            objectSelector.setFixedVisible(true);
        } else if (f == 1) {
            objectSelector.setUnfixedVisible(true);
            objectSelector.setFixedVisible(false);
        } else if (f == 2) {
            objectSelector.setUnfixedVisible(false);
            objectSelector.setFixedVisible(true);
        }
        setTracked((TrackerBean[]) objectSelector.getSelectedObjects(createSelectedArray()));
    }

    private void setTrackedAll() {
        objectSelector.selectAll();
        setTrackedFromSelector();
    }

    private void setTrackedFromSelector() {
        // The array is sized from the selector's count before filling, so it matches the current
        // selection exactly.
        TrackerBean[] selectedTrackers = createSelectedArray();
        setTracked((TrackerBean[])objectSelector.getSelectedObjects(selectedTrackers));
        EventManager.fireEvent("selection-changed", this, selectedTrackers);
    }

    public void setTrackedNext() {
        objectSelector.selectNext();
        setTrackedFromSelector();
    }

    public void switchNextFixedMode() {
        // Cycles 0, 1, 2 and back to 0; from mode 2, (2 + 1) % 3 gives 0.
        int fxd = (fixedTrackerMode + 1) % 3;
        setFixedMode(fxd);
    }

    private TrackerBean[] createSelectedArray() {
        return new TrackerBean[objectSelector.getSelectedCount()];
    }

    /**
     * Each new tracker selects everything again and resets the mode to 0, discarding any narrower
     * selection or mode.
     */
    public void addTracker(TrackerBean t) {
        super.addTracker(t);
        addToTracked(t);
        objectSelector.addObject(t);
        setTrackedAll();
        setFixedMode(0);
    }

    /**
     * Same steps as addTracker, except the tracker becomes the selector's fixed object instead of
     * an ordinary one.
     */
    public void addCentralTracker(TrackerBean t) {
        super.addTracker(t);
        addToTracked(t);
        objectSelector.setFixedObj(t);
        setTrackedAll();
        setFixedMode(0);
    }
}
