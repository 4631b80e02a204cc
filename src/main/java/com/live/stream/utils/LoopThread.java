/*
 * Runs onTick about every 30 ms on its own thread until requestStop, then runs onExit. wake ends
 * the current wait early, and requestStop blocks until the thread has finished onExit.
 */
package com.live.stream.utils;

public class LoopThread extends Thread {
	private Object lock = new Object();
	private String threadName;
	
	public LoopThread(String name) {
	    threadName = name;
	}

	public void onTick() {
	}
	
	public void onExit() {
	}
	
	public void wake() {
		synchronized(lock) {
			lock.notifyAll();
		}
	}
	
	private boolean finished;
	private boolean stopRequested;
	
	/**
	 * The caller holds lock while it waits, but wait releases it, so run can enter its final block
	 * and set finished.
	 */
	public void requestStop() {
		synchronized(lock) {
			stopRequested = true;
			lock.notifyAll();
			boolean interrupted = false;
		    while (!finished) {
		    	try {
		    		lock.wait(30);
		    	} catch (InterruptedException e) {
		    		// Remembers the interrupt and keeps waiting; the flag is restored once finished.
		    		interrupted = true;
		    	}
		    }
		    if (interrupted)
		    	Thread.currentThread().interrupt();
		}
	}
	
	private void runLoop() {
		while (true) {
			synchronized(lock) {
				try {
					lock.wait(30); // sleep for 30 msec 
				} catch (InterruptedException e) {
					com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
				}
				if (stopRequested)
					return;
			}
			// onTick runs outside the lock, so wake and requestStop are not blocked while it
			// works.
			onTick();
		}
	}
	
	@Override
	public void run() {
		setName(threadName + getId());
		runLoop();
		onExit();
		synchronized(lock) {
			finished = true;
			lock.notifyAll();
		}
	}
}
