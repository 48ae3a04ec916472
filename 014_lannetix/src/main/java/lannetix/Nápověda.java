package lannetix;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.swing.JOptionPane;

/**
 * Slouží k zobrazení textové nápovědy v HTML formátu.<br>
 * Třída pracuje s HTML soubory uloženými v samostatném adresáři (html).
 * 
 */
public class Nápověda  {
    
    /**
     * Zobrazí nápovědu se zadaným indexem.
     * @param index Číslo nápovědy pro zobrazení<br>
     * index == 0 : Hlavní stránka nápovědy<br>
     * index == 1 : Rozměry<br>
     * index == 2 : Barvy a výpočet<br>
     * index == 3 : Fraktál<br>  
     */
    public static void nápověda(int index) {
        try {
            // The index must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException,
            // which is not caught here.
            Desktop.getDesktop().open(new File(adresářHtml+soubor[index]));
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(null, "Nepodařilo se načíst soubor s nápovědou", "Upozornění", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * Nastaví cestu k adresáři s HTML soubory nápovědy. Pokud je aplikace spuštěna z jaru,
     *  zároveň tento adresář vytvoří a vybalí do něj HTML soubory z archivu.
     */
    public static void inicializace() {
        // Must run after InfoOAplikaci.inicializace; otherwise the application directory is null.
        adresářHtml = InfoOAplikaci.getAdresářAplikace()+"html/";
        
        // Outside a jar the files are read in place from html/ and nothing is copied.
        if (InfoOAplikaci.spuštěnoZJaru()) {
           JarFile jar = InfoOAplikaci.getJar();
           // Vytvoření nového adresáře pro soubory HTML
           File novýAdresářNápovědy = new File(adresářHtml);
           // The mkdir result is ignored. If the directory already exists, files extracted from
           // the jar overwrite those inside it.
           novýAdresářNápovědy.mkdir();

           // Every non-directory entry of the jar is visited, but the name test below keeps only
           // those under html/.
           jar.stream()
                    .filter(položka -> !položka.isDirectory())
                        .forEach((JarEntry položka) -> {
                          String jméno = položka.getName();
                          // Only entries whose names start with "html/" are copied; a subfolder
                          // inside html would require that subfolder to exist already.
                          if (jméno.indexOf("html/") == 0) {
                              try {
                                   // Keeps the entry's "html/" prefix, so the files land in
                                   // adresářHtml; the extra "/" only doubles a separator.
                                   File cílovýSoubor = new File(InfoOAplikaci.getAdresářAplikace()+"/"+jméno);  
                                   // A failure here affects only this entry. The message is shown
                                   // and the stream continues with the next entry, so several
                                   // failures show several dialogs.
                                   InfoOAplikaci.vybalSouborZArchivu(cílovýSoubor, položka);                            
                               } catch (IOException ex) {
                                    JOptionPane.showMessageDialog(null, "Nepodařilo se získat soubory s nápovědou");
                               }
                           }
                       });
        }
    }
    
     /**
     * Metoda by měla být volána před ukončením aplikace, zajišťuje vyčistění dočasných souborů s nápovědou.
     */
    public static void úklid() {
        // Outside a jar html/ holds the original files, so nothing is deleted.
        if (InfoOAplikaci.spuštěnoZJaru()) {
            File adr = new File(adresářHtml);
            File soubory[] = adr.listFiles();
            // Adresář nemusí existovat, pokud se jej nepodařilo vytvořit
            if (soubory != null) {
                for (File jedenSoubor : soubory) {
                    // Deletes only direct children, because a directory that still contains files
                    // cannot be deleted.
                    jedenSoubor.delete();
                }
            }
            // Fails without notice if anything is left inside, such as a subdirectory that still
            // has files.
            adr.delete();
        }
    }
   
    /**
     * Ordered to match the help indices: 0 main page, 1 Rozměry, 2 Barvy, 3 Fraktál.
     */
    private final static String[] soubor = {"Index.html", "Rozmery.html", "Barvy.html", "Lannetix.html"};
    /**
     * Null until inicializace runs; nápověda would then build a path starting with "null".
     */
    private static String adresářHtml;
    
}
