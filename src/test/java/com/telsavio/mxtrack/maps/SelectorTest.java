/*
 * Unit tests of the two selectors, with no MIDlet. Each test adds and removes plain strings,
 * changes the selection and reads it back through getSelectedObjects, whose array argument is
 * sized to the count the test expects.
 */
package com.telsavio.mxtrack.maps;

import static org.junit.Assert.*;

import org.junit.Test;

public class SelectorTest {

	@Test
	public void objectSelectorCyclesThroughEachObjectThenAll() {
		ObjectSelector sel = new ObjectSelector();
		assertEquals(0, sel.getSelectedCount());
		sel.addObject("a");
		sel.addObject("b");
		sel.addObject("c");
		// Adding to an empty selector selects the first object added, so the count goes from 0 to
		// 1 with "a" selected.
		assertEquals(1, sel.getSelectedCount());
		assertEquals("a", sel.getSelectedObjects(new Object[1])[0]);
		sel.selectNext();
		assertEquals("b", sel.getSelectedObjects(new Object[1])[0]);
		sel.selectNext();
		// From b, two more selectNext calls go to c and then to all three; one call after that
		// wraps back to the first object.
		sel.selectNext();
		assertEquals(3, sel.getSelectedCount());
		assertArrayEquals(new Object[] { "a", "b", "c" }, sel.getSelectedObjects(new Object[3]));
		sel.selectNext();
		assertEquals("a", sel.getSelectedObjects(new Object[1])[0]);

		sel.select("c");
		assertEquals("c", sel.getSelectedObjects(new Object[1])[0]);
		try {
			// Selecting an object that was never added throws IllegalArgumentException.
			sel.select("x");
			fail("an object not in the list");
		} catch (IllegalArgumentException e) {
		}
		sel.removeObject("c");
		sel.selectAll();
		assertEquals(2, sel.getSelectedCount());
	}

	@Test
	public void objectSelectorKeepsItsSelectionWhileObjectsComeAndGo() {
		ObjectSelector sel = new ObjectSelector();
		sel.addObject("a");
		sel.addObject("b");
		sel.selectAll();
		sel.addObject("c");
		assertEquals("still all", 3, sel.getSelectedCount());
		// With all selected, an added object joins the selection and a removed one leaves it; the
		// rest stay in the order they were added.
		sel.removeObject("a");
		assertArrayEquals(new Object[] { "b", "c" }, sel.getSelectedObjects(new Object[2]));

		sel.select("c");
		sel.removeObject("b");
		assertEquals("c", sel.getSelectedObjects(new Object[1])[0]);
		sel.addObject("d");
		sel.addObject("e");
		sel.select("e");
		// Removing the selected object falls back to the first remaining object, c, not to all.
		sel.removeObject("e");
		assertEquals("the first one, not all", 1, sel.getSelectedCount());
		assertEquals("c", sel.getSelectedObjects(new Object[1])[0]);
	}

	@Test
	public void fixedObjectSelectorCountsAndPutsTheFixedObjectLast() {
		FixedObjectSelector sel = new FixedObjectSelector();
		assertEquals(0, sel.getSelectedCount());
		sel.setFixedObj("me");
		assertEquals(1, sel.getSelectedCount());
		assertArrayEquals(new Object[] { "me" }, sel.getSelectedObjects(new Object[1]));

		sel.addObject("a");
		sel.addObject("b");
		sel.selectAll();
		assertEquals(3, sel.getSelectedCount());
		// The fixed object is always placed last, after the unfixed ones in the order they were
		// added.
		assertArrayEquals(new Object[] { "a", "b", "me" }, sel.getSelectedObjects(new Object[3]));
		// From all, selectNext gives the first unfixed object together with the fixed one.
		sel.selectNext();
		assertArrayEquals(new Object[] { "a", "me" }, sel.getSelectedObjects(new Object[2]));

		// The visibility flags filter the returned array without changing the selection itself.
		sel.setFixedVisible(false);
		assertArrayEquals(new Object[] { "a" }, sel.getSelectedObjects(new Object[1]));
		sel.setFixedVisible(true);
		sel.setUnfixedVisible(false);
		assertArrayEquals(new Object[] { "me" }, sel.getSelectedObjects(new Object[1]));

		sel.setUnfixedVisible(true);
		// select(obj, array) returns the new selection, with the fixed object last.
		assertArrayEquals(new Object[] { "b", "me" }, sel.select("b", new Object[2]));
		sel.selectAll();
		// Selecting one object from all leaves that object plus the fixed one, a count of 2.
		sel.select("a", new Object[2]);
		assertEquals(2, sel.getSelectedCount());
	}
}
