/*
 * Opens one of four HTML help pages, chosen by array index, with the desktop's default handler; an
 * open failure is only logged.
 */
package lannetix;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

public class Nápověda {

    public static void nápověda(int index) {
        try {
            Desktop.getDesktop().open(new File("html/" + soubor[index]));
        } catch (IOException ex) {
            Logger.getLogger(Okno.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    private static final String[] soubor = {"Index.html", "Rozmery.html", "Barvy.html", "Lannetix.html"};    
}
