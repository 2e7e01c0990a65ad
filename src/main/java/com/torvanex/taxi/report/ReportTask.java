package com.torvanex.taxi.report;

final class ReportTask implements Runnable {
	
	final ReportManager owner;
	
	ReportTask(ReportManager owner) {
		super();
		this.owner = owner;
	}
	
	/**
	 * Runs one upload pass on the reportThread started by start.
	 */
	@Override public final void run() {
		owner.uploadPending();
	}
	
}
