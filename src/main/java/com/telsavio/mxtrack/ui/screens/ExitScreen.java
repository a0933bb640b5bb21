/*
 * An empty class with no members or behaviour.
 */
package com.telsavio.mxtrack.ui.screens;

public class ExitScreen {
  
}
