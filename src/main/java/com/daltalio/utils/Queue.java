package com.daltalio.utils;

/**
 * Simple growable array-based queue that keeps each element at most once.
 */
public class Queue {

	private Object[] elements;
	private int size;
	private int capacity;

	public Queue(int capacity) {
		this.capacity = capacity;
		this.elements = new Object[capacity];
		this.size = 0;
	}

	public Queue() {
		this(10);
	}

	/** Adds element to the end of the queue, removing an equal element first. */
	public final synchronized void add(Object e) {
		// Removing an equal element first keeps each element in the queue at most once. Re-adding
		// one moves it to the back and drops its old position.
		removeElement(e);

		if (capacity == size) {
			Object[] tmp = elements;
			// The backing array doubles when full, e.g. from 10 to 20 slots.
			capacity <<= 1;
			elements = new Object[capacity];
			System.arraycopy(tmp, 0, elements, 0, size);
		}
		elements[size++] = e;
	}

	private synchronized void removeAt(int i) {
		if (i >= size)
			return;

		for (int j = i; j < size - 1; j++)
			elements[j] = elements[j + 1];

		// Clears the freed last slot so the array does not keep a reference to the element.
		elements[--size] = null;
	}

	private synchronized void removeElement(Object e) {
		for (int i = 0; i < size; i++) {
			if (elements[i].equals(e)) {
				removeAt(i);
				break;
			}
		}
	}

	public final synchronized boolean isEmpty() {
		if (size == 0)
			return true;

		return false;
	}

	private synchronized Object peek() {
		if (size == 0)
			return null;

		return elements[0];
	}

	/** Removes and returns element from the beginning of the queue. */
	public final synchronized Object poll() {
		Object obj = peek();
		// On an empty queue removeAt(0) returns at once, because 0 >= size, so poll returns null.
		removeAt(0);
		return obj;
	}

	public final synchronized Object find(Object e) {
		for (int i = 0; i < size; i++)
			if (elements[i].equals(e))
				return elements[i];

		return null;
	}
}
