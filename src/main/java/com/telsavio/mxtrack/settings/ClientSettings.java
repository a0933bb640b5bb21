package com.telsavio.mxtrack.settings;

import com.telsavio.mxtrack.network.LoginContext;

/**
 * The account's credentials, as entered on the login form or stored.
 */
public class ClientSettings extends LoginContext {

	public ClientSettings(String username, String password) {
		super(username, password);
	}
}
