/*
 * A form showing a fixed key-help text and a single OK-type command. No listener is set here, so
 * code that shows the form must attach one to react to that command.
 */
package com.telsavio.mxtrack.ui.screens;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Form;

public class HelpScreen extends Form {

  
  public static final String HELP_TEXT =
    "Aportuj MX\n\n" +
    "Klawisze:\n" +
    "Strza\u00c5\u201aki,\n2,8,4,6 - przesuwaj map\u00c4\u2122\n" +
    "0 - \u00c5\u0161led\u00c5\u00ba wszystkich/zwierz\u00c4\u2122/siebie \n" +
    "1 - Wy\u00c5\u201a\u00c4\u2026cz/w\u00c5\u201a\u00c4\u2026cz d\u00c5\u00bawi\u00c4\u2122k\n" +
    "# - Oddal\n* - Zbli\u00c5\u00bc";

  public HelpScreen() {
    super("Pomoc");
    append(HELP_TEXT);
    addCommand(new Command("Wr\u00c3\u00b3\u00c4\u2021", Command.OK, 1));
  }
  
}
