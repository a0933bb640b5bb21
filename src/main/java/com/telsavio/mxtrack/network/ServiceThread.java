/*
 * A worker thread that, while its running flag is set, takes requests from a blocking queue and
 * hands each non-null one to serviceRequest. shutdown clears the flag and quits the queue. It then
 * interrupts and joins the thread, unless it is called from that thread.
 */
package com.telsavio.mxtrack.network;

import com.telsavio.mxtrack.util.BlockingConcurrentQueue;

public abstract class ServiceThread extends CancellableThread {

	private BlockingConcurrentQueue queue;

	public ServiceThread() {
		queue = new BlockingConcurrentQueue();
	}

	/**
	 * A shared placeholder that enqueue() puts on the queue; subclasses receive it as req.
	 */
	private final static Object DUMB_REQUEST = new Object();

	protected void loop() {
		while (isRunning())
			step();
	}

	private void step() {
		Object o = queue.take();
		if (o != null) {			
			serviceRequest(o);
		}
	}	

	public void enqueue(Object req) {
		queue.put(req);
	}

	public void enqueue() {
		enqueue(DUMB_REQUEST);
	}

	protected abstract void serviceRequest(Object req);

	public void shutdown() {
		setRunningFlag(false);
		queue.quit();
		if (Thread.currentThread() != this) {
			sync();			
		}
	}
}
