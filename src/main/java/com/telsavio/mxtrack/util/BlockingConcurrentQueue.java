package com.telsavio.mxtrack.util;

import com.daltalio.utils.Queue;

/**
 * Queue shared between threads: take waits until an element is there. Like Queue, it holds each
 * element at most once.
 */
public class BlockingConcurrentQueue {
	private final Queue queue = new Queue();
	private boolean quit;

	public synchronized void put(Object o) {
		queue.add(o);
		notifyAll();
	}

	/**
	 * Gives null once quit has been called, or when the waiting thread is interrupted.
	 */
	public synchronized Object take() {
		try {
			while (!quit && queue.isEmpty())
				wait();
		} catch (InterruptedException e) {
			return null;
		}
		return quit ? null : queue.poll();
	}

	/**
	 * Wakes every waiting take, which then gives null, as do all later ones.
	 */
	public synchronized void quit() {
		quit = true;
		notifyAll();
	}
}
