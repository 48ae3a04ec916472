/*
 * Opens the localized help pages in the system's default handler, showing an error dialog instead
 * when a page cannot be opened. inicializace must run first, since it sets adresářHtml, which
 * nápověda and úklid read. When the program runs from a jar, inicializace unpacks the
 * html/<language> entries into html/<language>/ under the application directory. úklid deletes
 * those unpacked files again.
 */
package lannetix;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.swing.JOptionPane;

/**
 * Třída, která řeší zobrazení nápovědy. Stará se o kopírování adresářů s nápovědou z jar
 * archivu do adresáře aplikace. Pokud se soubor s nápovědou nepodaří otevřít, zobrazí se
 * upozornění a program pokračuje dál.
 */
public class Nápověda {

    /**
     * routa indexes the soubor array, so it must be 0 to 3; for example, 0 opens Index.html.
     */
    public static void nápověda(int routa) {

        try {
            // If the file does not exist, Desktop.open throws IllegalArgumentException, so both
            // that and IOException end in the same warning.
            Desktop.getDesktop().open(new File(adresářHtml + soubor[routa]));
        } catch (IOException | IllegalArgumentException ex) {
            JOptionPane.showMessageDialog(null, Lokalizátor.getText("neniHelp"),
                    Lokalizátor.getText("upozorneni"), JOptionPane.ERROR_MESSAGE);
        }

    }

    public static void inicializace() {
        String pomocnýAdresář = InfoOAplikaci.getAdresářAplikace()
                + "html/";
        adresářHtml = pomocnýAdresář + Lokalizátor.getJazyk() + "/";
        // Outside a jar no files are copied; the help is expected to already lie under the
        // application directory.
        if (InfoOAplikaci.spuštěnoZJaru()) {
            try {
                JarFile jar = InfoOAplikaci.getJar();
                //Vytvoří adresáře pro nápovědu, pokud ještě neexistují
                File novýAdresářNápovědy = new File(pomocnýAdresář);
                novýAdresářNápovědy.mkdir();
                novýAdresářNápovědy = new File(adresářHtml);
                novýAdresářNápovědy.mkdir();
                Enumeration<JarEntry> položky = jar.entries();
                while (položky.hasMoreElements()) {
                    JarEntry položka = položky.nextElement();
                    if (položka.isDirectory()) {
                        continue;
                    }
                    String jméno = položka.getName();    //Tohle je reprezentace relativní k jar
                    // indexOf returning 0 means the entry name starts with the prefix, so only the
                    // current language's help is unpacked.
                    if (jméno.indexOf("html/" + Lokalizátor.getJazyk()) == 0) {

                        File cílovýSoubor = new File(InfoOAplikaci.getAdresářAplikace()
                                + "/" + jméno);
                        InfoOAplikaci.vybalSouborZArchivu(cílovýSoubor, položka);
                    }
                }
            } catch (IOException ex) {
                JOptionPane.showMessageDialog(null, Lokalizátor.getText("neniHelp"));
            }
        }
    }

    /**
     * Only the files directly inside the language directory are deleted, then that directory
     * itself; the parent html directory is left in place.
     */
    public static void úklid() {
        if (InfoOAplikaci.spuštěnoZJaru()) {
            File adr = new File(adresářHtml);
            File[] soubory = adr.listFiles();
            // listFiles returns null when the directory is missing, and then there is nothing to
            // delete.
            if (soubory != null) {
                for (File jedenSoubor : soubory) {
                    jedenSoubor.delete();
                }
            }
            adr.delete();
        }
    }

    private static final String[] soubor = {"Index.html", "Rozmery.html",
                                            "Barvy.html", "Lannetix.html"};
    private static String adresářHtml;
}
