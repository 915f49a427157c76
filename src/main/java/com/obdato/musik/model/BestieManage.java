/*
 * BestieManage wraps one Bestie together with a single boolean flag, both set and read without any
 * logic.
 */
package com.obdato.musik.model;

public class BestieManage {
	private Bestie bestie;
	private boolean isUser;

	public Bestie getBestie() {
		return bestie;
	}

	public boolean isUser() {
		return isUser;
	}

	public void setBestie(Bestie bestie) {
		this.bestie = bestie;
	}

	public void setUser(boolean isUser) {
		this.isUser = isUser;
	}
}
