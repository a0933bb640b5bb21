/*
 * Builds an Alert of type ERROR with the given title and message and no image.
 */
package com.telsavio.mxtrack.ui;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;

public class UIFactory {
	public static Alert getErrorAlert(String title, String msg) {
		return new Alert(title, msg, null, AlertType.ERROR);
	}
}
