/*
 * Shows a string array in an implicit LCDUI list with Select and Cancel commands, and maps the
 * selected row back to its string.
 */
package com.telsavio.mxtrack.ui;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.List;

public class StringSelectionList extends List {
	public static Command SELECT_CMD = new Command("Select", Command.OK, 1);
	public static Command CANCEL_CMD = new Command("Cancel", Command.CANCEL, 2);

	/**
	 * Held by reference and indexed by row number, so it must keep the same order and length as
	 * the rows shown.
	 */
	String[] strings;

	public StringSelectionList(String title, String[] strings) {
		super(title, List.IMPLICIT, strings, null);
		this.strings = strings;
		setSelectCommand(SELECT_CMD);
		addCommand(CANCEL_CMD);
	}

	public void setStrings(String[] strings) {
		deleteAll();
		for (int i = 0; i < strings.length; ++i)
			append(strings[i], null);
		this.strings = strings;
	}

	public String getSelectedString() {
		int pos = getSelectedIndex();
		String string = null;
		if (pos != -1)
			string = strings[pos];

		return string;
	}
}
