/*
 * A sign-in form with a username and a password text field and OK and Cancel commands, which are
 * handled by a listener set elsewhere. The text fields hold the real values. Each getter reads its
 * field again, so text typed by the user is returned. The private strings only mirror the last
 * value set or read.
 */
package com.telsavio.mxtrack.ui.screens;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

public class LoginForm extends Form {
  
  private String usernameLabel = "Username";
  private String passwordLabel = "Password";
  
  private TextField usernameField;
  private TextField passwordField;
  private String username = "";
  private String password = "";
  
  public static final Command OK_CMD =new Command("OK", Command.OK, 1);
  public static final Command CANCEL_CMD = new Command("Cancel", Command.CANCEL, 1);
  
  public LoginForm() {
    super("Sign In");
    // Both fields accept at most 10 characters.
    usernameField = new TextField(usernameLabel, "", 10, TextField.ANY);
    passwordField = new TextField(passwordLabel, "", 10, TextField.PASSWORD);
      
    append(usernameField);
    append(passwordField);
    
    addCommand(OK_CMD);
    addCommand(CANCEL_CMD);
  }
  
  public void setUsername(String username) {
    // A null argument is stored as an empty string, so the cached value is never null.
    if (username == null) username = "";
    this.username = username;
    // MIDP's TextField.setString throws IllegalArgumentException for text longer than the field's
    // maximum size, so a name over 10 characters fails here.
    usernameField.setString(username);
  }
  
  public String getUsername() {
    this.username = usernameField.getString();
    return username;
  }
  
  public void setPassword(String password) {
    if (password == null) password = "";
    this.password = password;
    passwordField.setString(password);
  }
  
  public String getPassword() {
    this.password = passwordField.getString();
    return password;
  }
    
}
