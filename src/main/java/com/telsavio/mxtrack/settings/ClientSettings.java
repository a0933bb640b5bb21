package com.telsavio.mxtrack.settings;

/**
 * The account's credentials, as entered on the login form or stored.
 */
public class ClientSettings {
	private final String username;
	private final String password;

	public ClientSettings(String username, String password) {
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
