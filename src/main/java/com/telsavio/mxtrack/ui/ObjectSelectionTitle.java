/*
 * Declares how an object is turned into the text of a list row.
 */
package com.telsavio.mxtrack.ui;

public interface ObjectSelectionTitle {
	public String getTitle(Object o);
}
