/*
 * A non-reentrant gate built on an atomic counter: tryEnter and enter succeed only when they raise
 * it from 0 to 1, and exit lowers it and wakes waiters. exit must follow each successful entry
 * exactly once.
 */
package com.live.stream.camera;

import java.util.concurrent.atomic.AtomicInteger;

/*
 * Lets one thread pass at a time; blocked threads poll every 10 ms.
 */
public class ThreadGate {
	
	private AtomicInteger count = new AtomicInteger(0);
	private volatile int waiters = 0;
	private Object lock = new Object();
	
	public boolean tryEnter() {
		if (count.incrementAndGet() == 1) {
			return true;
		}
		count.decrementAndGet();
		return false;
	}
	
	public void exit() {
		count.decrementAndGet();
		if (waiters > 0) {
			synchronized(lock) {				
				lock.notifyAll();
			}
		}
	}
	
	public void enter() {
		boolean interrupted = false;
		while (true) {
			if (count.incrementAndGet() > 1) {
				synchronized(lock) {
					waiters++;
				}
				count.decrementAndGet();
				try {
					synchronized(lock) {
						lock.wait(10);
					}
				} catch (InterruptedException e1) {
					// An interrupt does not abort entry; it is remembered and set again once the
					// gate is taken.
					interrupted = true;
				}
				synchronized(lock) {
					waiters--;
				}
			} else {
				break;
			}
		}
		if (interrupted) {
			Thread.currentThread().interrupt();
		}
	}
}
