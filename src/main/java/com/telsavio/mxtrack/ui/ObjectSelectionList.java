/*
 * Shows arbitrary objects in an implicit LCDUI list with Select and Cancel commands. Each row's
 * text comes from an ObjectSelectionTitle view, toString by default. Objects and titles are kept
 * in two vectors parallel to the list rows, so the selected index maps back to its object and
 * title.
 */
package com.telsavio.mxtrack.ui;

import java.util.Enumeration;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.List;

public class ObjectSelectionList extends List {
	public static Command SELECT_CMD = new Command("Select", Command.OK, 1);
	public static Command CANCEL_CMD = new Command("Cancel", Command.CANCEL, 2);

	/**
	 * Index i of objects and titles matches row i of the list, so rows must be added or cleared
	 * only through addObject and setObjects.
	 */
	Vector objects = new Vector(5);
	Vector titles = new Vector(5);
	ObjectSelectionTitle view;

	public ObjectSelectionList(String header, ObjectSelectionTitle view,
			Enumeration e) {
		super(header, List.IMPLICIT);
		this.view = view;
		setSelectCommand(SELECT_CMD);
		addCommand(CANCEL_CMD);
		while (e.hasMoreElements()) {
			Object o = e.nextElement();
			addObject(o);
		}
	}

	public ObjectSelectionList(String header, Enumeration e) {
		this(header, DEFAULT_VIEW, e);
	}

	public void addObject(Object o) {
		addObject(o, null);
	}

	public void addObject(Object o, String title) {
		// An explicit title bypasses the view; with the default view, a null object throws
		// NullPointerException in toString.
		if (title == null)
			title = view.getTitle(o);
		append(title, null);
		objects.addElement(o);
		titles.addElement(title);
	}

	public void setObjects(Enumeration e) {
		deleteAll();
		objects.removeAllElements();
		titles.removeAllElements();
		while (e.hasMoreElements()) {
			Object o = e.nextElement();
			addObject(o);
		}
	}

	public Object getSelectedObject() {
		int pos = getSelectedIndex();
		Object object = null;
		// getSelectedIndex gives -1 when the list is empty, so the result stays null.
		if (pos != -1)
			object = objects.elementAt(pos);

		return object;
	}

	public String getSelectedTitle() {
		int pos = getSelectedIndex();
		String title = null;
		if (pos != -1)
			title = (String) titles.elementAt(pos);

		return title;
	}

	private static final ObjectSelectionTitle DEFAULT_VIEW = new ObjectSelectionTitle() {
		public String getTitle(Object o) {
			return o.toString();
		}
	};
}
