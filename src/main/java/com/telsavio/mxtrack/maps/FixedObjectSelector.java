/*
 * Combines an inner ObjectSelector with one separately held fixed object, each with its own
 * visibility switch. Every mutator delegates to the inner selector or sets a field, then calls
 * refreshSelectedCount, so the cached count stays current. For example, a visible non-null fixed
 * object with two visible inner selections counts 1 + 2 = 3. Callers pass an array that select and
 * getSelectedObjects fill and return.
 */
package com.telsavio.mxtrack.maps;

/**
 * An object selector with fixed object on it.
 *
 * Fixed object has its own control switch onto selection.
 */
public class FixedObjectSelector {

	private Object fobj;
	private boolean fixedVisible = true;
	private boolean unfixedVisible = true;
	private ObjectSelector sel = new ObjectSelector();
	private int selectedCount;

	public boolean isFixedVisible() {
		return fixedVisible;
	}

	public void setFixedVisible(boolean fixedVisible) {
		this.fixedVisible = fixedVisible;
		refreshSelectedCount();
	}

	public void setUnfixedVisible(boolean unfixedVisible) {
		this.unfixedVisible = unfixedVisible;
		refreshSelectedCount();
	}

	private void refreshSelectedCount() {
		selectedCount = 0;
		if (fixedVisible && fobj != null) {
			selectedCount++;
		}

		if (unfixedVisible) {
			selectedCount += sel.getSelectedCount();
		}
	}

	public Object getFixedObj() {
		return fobj;
	}

	public void setFixedObj(Object fobj) {
		this.fobj = fobj;
		refreshSelectedCount();
	}

	public String toString() {
		String s = "Selection Fixed at " + fobj + " ";
		s += sel.toString();
		return s;
	}

	/**
	 * Selecting the fixed object only writes it to slot 0 and leaves the inner selection and the
	 * count as they were. Any other object goes to the inner selector, which throws
	 * IllegalArgumentException if it does not hold that object.
	 */
	public Object[] select(Object obj, Object[] selected) {
		if (obj == fobj)
			selected[0] = fobj;
		else {
			sel.select(obj);
			refreshSelectedCount();
			selected = appended(selected);
		}
		return selected;
	}

	public int getSelectedCount() {
		return selectedCount;
	}

	/**
	 * When both kinds are visible, the inner selector fills the array from index 0 and the fixed
	 * object overwrites the last slot. So the caller's array needs one slot more than the inner
	 * selection.
	 */
	private Object[] appended(Object[] selected) {
		if (fixedVisible && !unfixedVisible) {
			if (fobj != null) {
				selected[0] = fobj;
			}
		} else {
			selected = sel.getSelectedObjects(selected);

			if (fixedVisible && fobj != null) {
				selected[selected.length - 1] = fobj;
			}
		}

		return selected;
	}

	public synchronized void resetSelection() {
		sel.resetSelection();
		refreshSelectedCount();
	}

	public synchronized void removeObject(Object obj) {
		sel.removeObject(obj);
		refreshSelectedCount();
	}

	public void selectNext() {
		sel.selectNext();
		refreshSelectedCount();
	}

	public Object[] getSelectedObjects(Object[] selected) {
		// With a count of zero, the caller's array comes back untouched.
		return selectedCount > 0 ? appended(selected) : selected;
	}

	public void selectAll() {
		sel.selectAll();
		refreshSelectedCount();
	}

	public void addObject(Object obj) {
		sel.addObject(obj);
		refreshSelectedCount();
	}

}
