/*
 * Thread that runs the given Runnable and keeps a RegisterHandler reference as its owner.
 */
package com.renterio.and.activity.user;

class WorkerThread extends Thread {
	final RegisterHandler owner;
	WorkerThread(RegisterHandler owner, Runnable runnable) {
		super(runnable);
		this.owner = owner;
	}
}
