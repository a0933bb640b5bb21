/*
 * A queue-driven worker like ServiceThread, but its serviceRequest may throw ClientException. The
 * first such exception ends the loop, and the exception is queued on the master ServiceThread as a
 * request.
 */
package com.telsavio.mxtrack.network;

import com.telsavio.kstomp.ClientException;
import com.telsavio.mxtrack.util.BlockingConcurrentQueue;

public abstract class ServiceThreadHelper extends CancellableThread {

	private ServiceThread master;
	private BlockingConcurrentQueue queue;

	public ServiceThreadHelper(ServiceThread master) {
		queue = new BlockingConcurrentQueue();
		this.master = master;
	}

	protected void loop() {
		try {
			while (isRunning())
				step();
		} catch (ClientException err) {
			// Once this runs, the helper's run finishes, and requests still in its queue are not
			// served.
			master.enqueue(err);
		}	
	}

	private void step() throws ClientException {
		Object o = queue.take();
		if (o != null) {			
			serviceRequest(o);
		}
	}

	public void enqueue(Object req) {
		queue.put(req);
	}

	protected abstract void serviceRequest(Object req) throws ClientException;	

	public void shutdown() {
		setRunningFlag(false);
		queue.quit();
		if (Thread.currentThread() != this)
			sync();
	}

}
