/*
 * Username and password, fixed at construction; NetworkTrackerSource reads them for the STOMP
 * login, the topic name and the tracker-list fetch.
 */
package com.telsavio.mxtrack.network;

/**
 * The credentials a session logs in with.
 */
public class LoginContext {
	private final String username;
	private final String password;

	public LoginContext(String username, String password) {
		this.username = username;
		this.password = password;
	}

	public String getUsername() {
		return username;
	}

	public String getPassword() {
		return password;
	}
}
