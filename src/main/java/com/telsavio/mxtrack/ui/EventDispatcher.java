/*
 * Queues Runnables on the Display given to init, which runs them serially; init must come before
 * any invokeLater call.
 */
package com.telsavio.mxtrack.ui;

import javax.microedition.lcdui.Display;

public class EventDispatcher {

    private static Display display;

    public static void init(Display display) {
        EventDispatcher.display = display;
    }

    public static void invokeLater(Runnable r) {
        display.callSerially(r);
    }
}
