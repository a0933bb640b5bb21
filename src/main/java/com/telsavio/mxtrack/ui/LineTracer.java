/*
 * Builds a trail of two-point line segments from successive positions. It announces each added and
 * removed segment through EventManager events.
 */
package com.telsavio.mxtrack.ui;

import com.nutiteq.components.Line;
import com.nutiteq.components.WgsPoint;

import de.enough.polish.event.EventManager;
import de.enough.polish.util.ArrayList;

public class LineTracer {

    private ArrayList traceLines = new ArrayList(3);
    private WgsPoint lastTracePos;

    /**
     * Once the list holds more than twice this count, the oldest LINES_LIMIT lines are dropped.
     * With 40, the add after the list reaches 81 cuts it to 41, then adds one to reach 42.
     */
    public static int LINES_LIMIT = 40;

    /**
     * Returns a new array, so callers cannot change the stored list through it.
     */
    public Line[] getTraceLines() {
        Line[] arr = new Line[traceLines.size()];
        return (Line[]) traceLines.toArray(arr);
    }

    private void cleanupLinesIfNecessary() {
        synchronized (traceLines) {
            int n = traceLines.size();
            if (n <= LINES_LIMIT * 2) {
                return;
            }
            for (int i = 0; i < LINES_LIMIT; i++) {
                Line firstLine = (Line) traceLines.remove(0);
                EventManager.fireEvent("line-removed", this, firstLine);
            }
        }
    }

    /**
     * The first position only sets the start point. Each later position adds a segment from the
     * previous one, pruning old lines before the add.
     */
    public void addTrace(WgsPoint pos) {
        if (lastTracePos != null) {
            WgsPoint[] pts = { lastTracePos, pos };
            Line line = new Line(pts);
            cleanupLinesIfNecessary();
            traceLines.add(line);
            EventManager.fireEvent("line-added", this, line);
        }
        lastTracePos = pos;
    }
}
