package com.torvanex.taxi.advert;

/**
 * startTime and endTime are write-only: this class has setters but no getters for them.
 */
public final class SessionInfo {

	private String token;
	private int source;
	private int status;
	private long startTime;
	private long endTime;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public int getSource() {
		return source;
	}

	public void setSource(int source) {
		this.source = source;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public String getToken() {
		return token;
	}

}
