/*
 * Holds an ordered list and one index, selectModeNum. An index below the list size selects that
 * one object, and an index equal to the size means all are selected. Each change recomputes the
 * cached count as 0, 1 or the list size. For example, with two objects, selectNext moves 0, 1, 2
 * (all), then back to 0. An empty list is in all-mode, since 0 equals its size.
 */
package com.telsavio.mxtrack.maps;

import de.enough.polish.util.ArrayList;

/**
 * Object selection.
 * 
 * To manage selection process adequately.
 */
public class ObjectSelector {
	private ArrayList objects;
	private int selectModeNum; 
	private int selectedCount;

	public ObjectSelector() {
		objects = new ArrayList();
		selectModeNum = 0;
		selectedCount = 0;
	}

	public ObjectSelector(Object[] objs) {
		objects = new ArrayList();
		objects.addAll(objs);
		selectModeNum = 0;
		// The count is set directly to 1 without a refresh.
		selectedCount = 1;
	}

	/**
	 * All-mode stays all-mode; an empty list keeps index 0, so its first object is selected alone.
	 */
	public synchronized void addObject(Object obj) {
		if (objects.size() > 0 && isModeAll())
			selectModeNum++;
		objects.add(obj);
		refreshSelectedCount();
	}

	/**
	 * The selection keeps its object, or all-mode; removing the last object while it is selected
	 * alone selects the first one.
	 */
	public synchronized void removeObject(Object obj) {
		int pos = objects.indexOf(obj);
		if (objects.remove(obj)) {
			if (pos < selectModeNum)
				selectModeNum--;
			else if (selectModeNum == objects.size())
				selectModeNum = 0;
		}
		refreshSelectedCount();
	}

	private boolean isModeAll() {
		return selectModeNum == objects.size();
	}

	private void refreshSelectedCount() {
		int sz = objects.size();
		if (objects.size() == 0) {
			selectedCount = 0;
		} else if (isModeAll()) {
			selectedCount = sz;
		} else {
			selectedCount = 1;
		}
	}

	/**
	 * In all-mode the caller's array is passed to objects.toArray. Otherwise only slot 0 is
	 * written, with the single selected object.
	 */
	public Object[] getSelectedObjects(Object[] selected) {
		if (isModeAll())
			objects.toArray(selected);
		else
			selected[0] = objects.get(selectModeNum);
		return selected;
	}

	public synchronized void select(Object obj) {
		int pos = objects.indexOf(obj);
		// An unknown object throws, and the current selection is kept.
		if (pos == -1)
			throw new IllegalArgumentException("can't select object.");
		else {
			selectModeNum = pos;
			refreshSelectedCount();
		}
	}

	public synchronized void selectNext() {
		// The modulus is size + 1 so that all-mode is one step of the cycle.
		int resetNum = objects.size() + 1;
		selectModeNum = (selectModeNum + 1) % resetNum;
		refreshSelectedCount();
	}

	public synchronized void selectAll() {
		selectModeNum = objects.size();
		refreshSelectedCount();
	}

	public int getSelectedCount() {
		return selectedCount;
	}

	public synchronized void resetSelection() {
		selectModeNum = 0;
		refreshSelectedCount();
	}

	public String toString() {
		return objects.toString();
	}
}
