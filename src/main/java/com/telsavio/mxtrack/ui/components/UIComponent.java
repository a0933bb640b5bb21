/*
 * Common contract for screen widgets: visibility, pixel size and a single ComponentListener.
 */
package com.telsavio.mxtrack.ui.components;

import com.telsavio.mxtrack.ui.ComponentListener;

public interface UIComponent {

	void setVisible(boolean visible);

	void setSize(int width, int height);

	void setListener(ComponentListener listener);

	int getWidth();

	int getHeight();

	ComponentListener getListener();

}
