package com.telsavio.mxtrack.network;

import de.enough.polish.util.Debug;

public abstract class CancellableThread extends Thread {

	private boolean runningFlag;

	/**
	 * Sets the flag before the thread runs, so a shutdown right after start is not undone.
	 */
	public synchronized void start() {
		runningFlag = true;
		super.start();
	}

	/**
	 * loop() must check isRunning() to stop once shutdown clears the flag.
	 */
	public void run() {
		Debug.debug("info", "com.telsavio.mxtrack.network.CancellableThread", 23, getClass().getName(), " STARTED");
		loop();
		Debug.debug("info", "com.telsavio.mxtrack.network.CancellableThread", 26, getClass().getName(), " FINISHED");
		runningFlag = false;
	}

	protected abstract void loop();

	public synchronized boolean isRunning() {
		return runningFlag;
	}

	protected void setRunningFlag(boolean runningFlag) {
		this.runningFlag = runningFlag;
	}

	/**
	 * From another thread this also interrupts and waits for the thread to end. From inside the
	 * thread it only clears the flag, since joining itself would never return.
	 */
	public synchronized void shutdown() {
		runningFlag = false;
		if (Thread.currentThread() != this) {
			sync();
		}
	}

	/**
	 * An interrupt of the waiting caller during join is printed, and kept on the caller.
	 */
	protected void sync() {
		try {
			interrupt();
			join();
		} catch (InterruptedException ex) {
			ex.printStackTrace();
			Thread.currentThread().interrupt();
		}
	}
}
