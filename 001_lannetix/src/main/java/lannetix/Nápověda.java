package lannetix;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.swing.JOptionPane;

/**
 * Třída, která má za úkol zobrazit adekvátní stránku s nápovědou
 */
public class Nápověda {
  /**
   * Metoda zobrazí html stránku nápovědy daného čísla
   * @param index číslo stránky
   */
  public static void nápověda(int index) {
    // Valid indices are 0 to 4; others throw ArrayIndexOutOfBoundsException, which is not caught.
    // A missing file makes open throw IllegalArgumentException, which the dialog reports.
    try {
      // getDesktop throws UnsupportedOperationException where desktop actions are not available,
      // and that exception is not caught here.
      Desktop.getDesktop()
             .open(new File(adresářHtml + soubor[index]));
    } catch (IOException | IllegalArgumentException ex) {
      JOptionPane.showMessageDialog(null,
              Lokalizátor.getText("neniHelp"),
              Lokalizátor.getText("upozorneni"),
              JOptionPane.ERROR_MESSAGE);
    }
  }
 
  /**
   * Metoda pro inicializaci nápovědy, uskuteční se po inicializaci
   * lokalizace; při spuštění z jaru vybalí nápovědu daného jazyka
   */
  public static void inicializuj() {
    // Must run after Lokalizátor.inicializuj, since the path includes the language code.
    String pomocnýAdresář = InfoOAplikaci.getAdresářAplikace()
                            + "html/";
    // For the language "en", page 0 resolves to the application directory followed by
    // html/en/Index.html.
    adresářHtml = pomocnýAdresář + Lokalizátor.getJazyk() + "/";
    if (InfoOAplikaci.spuštěnoZJaru()) {
      try {
        JarFile jar = InfoOAplikaci.getJar();
        File novýAdresářNápovědy = new File(pomocnýAdresář);
        // mkdir creates one level only, so html/ is made before its language subdirectory.
        novýAdresářNápovědy.mkdir();
        novýAdresářNápovědy = new File(adresářHtml);
        // mkdir returns false when the directory already exists, so ignoring the result means an
        // existing directory is reused.
        novýAdresářNápovědy.mkdir();
        Enumeration<JarEntry> položky = jar.entries();
        while (položky.hasMoreElements()) {
          JarEntry položka = položky.nextElement();
          // Directory entries are skipped, and only the two mkdir calls above create folders.
          if (položka.isDirectory()) continue;
          String jméno = položka.getName();
          // Only entries whose path starts with html/ and the current language code are unpacked.
          if (jméno.indexOf("html/" + Lokalizátor.getJazyk())
              == 0) {
            File cílovýSoubor = new File(InfoOAplikaci
                                    .getAdresářAplikace()
                                + "/" + jméno);
            InfoOAplikaci.vybalSouborZArchivu(
                                    cílovýSoubor, položka);
          }
        }
      } catch(IOException ex) {
        // Unpacking stops at the first IOException, and any files written before it remain.
        JOptionPane.showMessageDialog(null,
                Lokalizátor.getText("neniHelp"));
          }
    }
  }
 
  /**
   * Metoda smaže vybalenou nápovědu, pokud byl program spuštěn z jaru
   */
  public static void úklid() {
    // Deletes the files directly in the language directory and then the directory; html/ itself
    // stays.
    if (InfoOAplikaci.spuštěnoZJaru()) {
      // Requires inicializuj to have run, because adresářHtml is null until then.
      File adr = new File(adresářHtml);
      File[] soubory = adr.listFiles();
      // listFiles returns null when the directory is missing or cannot be read.
      if (soubory != null)
        for (File jedenSoubor : soubory)
          jedenSoubor.delete();
      // delete returns false and leaves the directory in place if anything is still inside it,
      // such as a subdirectory.
      adr.delete();
    }
  }
 
  /**
   * Soubory nápovědy
   */
  private static final String[] soubor = {"Index.html",
                                   "Rozmery.html",
                                   "Barvy.html",
                                   "Lannetix.html",
                                   "Historie.html"};
 
  /**
   * Adresář nápovědy
   */
  private static String adresářHtml;
}
