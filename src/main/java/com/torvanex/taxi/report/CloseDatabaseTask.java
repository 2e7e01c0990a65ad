/*
 * Closes the owner's helper while holding ReportDatabase.lock, so it never overlaps a locked
 * database call.
 */
package com.torvanex.taxi.report;

final class CloseDatabaseTask implements Runnable {
	
	final ReportDatabase owner;
	
	CloseDatabaseTask(ReportDatabase owner) {
		super();
		this.owner = owner;
	}
	
	@Override public final void run() {
		synchronized (ReportDatabase.lock) {
			owner.helper.close();
		}
	}
	
}
