/*
 * Callback through which a UIComponent asks its owner to repaint it.
 */
package com.telsavio.mxtrack.ui;

import com.telsavio.mxtrack.ui.components.UIComponent;

public interface ComponentListener {

	void needRepaint(UIComponent comp);

}
