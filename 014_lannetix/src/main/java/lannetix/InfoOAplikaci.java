package lannetix;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.swing.JOptionPane;

/**
 * Obsahuje globální metody pro získávání informací týkajících se<br>
 * celé aplikace. Zároveň inicializuje informace o aplikaci.<br> 
 * 
 * Metoda <code>inicializace()</code> by měla být volána jako první.
 * 
 */
public class InfoOAplikaci {
    
    /**
     * Vrátí <code>true</code>, pokud je aplikace spuštěna z jaru.
     * @return <code>true</code>, pokud je aplikace spuštěna z jaru, jinak <code>false</code>
     */
    public static boolean spuštěnoZJaru() {
        return zJaru; 
    }
    
    /**
     * Vrátí cestu k adresáři, ve kterém je umístěný samotný jar, nebo<br> 
     * adresář tříd v závislosti na způsobu spuštění aplikace.
     * @return Cestu k adresáři jar, nebo adresáři tříd
     */
    public static String getAdresářAplikace() {
        return adresářAplikace;
    }
    
    /**
     * Vrátí cestu k JAR souboru, pokud je aplikace z jaru spuštěna, jinak <code>null</code>
     * @return Cestu k Jar souboru, pokud je aplikace z jaru spuštěna, jinak <code>null</code>
     */
    public static String getCestaJaru() {
        return cestaJaru;
    }
    
    
    /**
     * Inicializuje statické informace o spuštěné aplikaci pro vyuziti v ostatních třídách.
     */
    public static void inicializace() {
        try {
            // The class's own resource URL shows whether the code runs from a jar ("jar:"
            // protocol) or from a class directory.
            URL url = InfoOAplikaci.class.getResource("InfoOAplikaci.class");
            zJaru = url.getProtocol().equals("jar");
            String urlString = url.toString();
            // Decoding turns escapes such as %20 back into characters, so the derived paths are
            // usable with File; a plus sign stays a plus sign.
            urlString = URLDecoder.decode(urlString.replace("+", "%2B"), "UTF-8");
            if (zJaru) {
                // substring(10 ... odstraní předponu jar:file:/
                cestaJaru = urlString.substring(10, urlString.lastIndexOf('!'));
                // Keeps the trailing '/', so callers append relative names directly, for example
                // "html/".
                adresářAplikace = cestaJaru.substring(0, cestaJaru.lastIndexOf('/')+1);
                jar = new JarFile(new File(cestaJaru) );
              
            } else {
                int délkaJménaBalíku = InfoOAplikaci.class.getPackage().getName().length();
                // Drops the 6-character "file:/" prefix and removes the package directory from the
                // end. For example, ".../classes/lannetix/InfoOAplikaci.class" gives
                // ".../classes/".
                adresářAplikace = urlString.substring(6,urlString.lastIndexOf("/")-délkaJménaBalíku);
                
            }   
        } catch (IOException ioe) {
            // On failure the fields keep their previous values, by default false and null.
            JOptionPane.showMessageDialog(null, "Chyba při inicializaci", "Chyba", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * Vrátí referenci na JAR archiv.<br>
     * Volání metody má smysl pouze v případě, že aplikace je z Jar archivu spuštěná. 
     * 
     * @return Reference na jar archiv
     */
    public static JarFile getJar() {
        return jar;
    }
    
    /**
     *  Pomocná metoda pro vybalení souboru z archivu
     */
    public static void vybalSouborZArchivu(File cílovýSoubor, JarEntry zdroj) throws IOException {
       
            // Requires that inicializace found a jar; otherwise jar is null. Both streams are
            // closed also when the copy fails.
            try (InputStream vstup= new BufferedInputStream(jar.getInputStream(zdroj));
                 OutputStream výstup = new BufferedOutputStream(new FileOutputStream(cílovýSoubor))) {
            byte[] buffer = new byte[2048];
            for(;;)  {
                int nBajtů = vstup.read(buffer);
                // read returns -1 at end of stream, so zero or fewer bytes ends the copy.
                if(nBajtů <= 0) {
                    break;
                }
                výstup.write(buffer, 0, nBajtů);
            }
            výstup.flush();
            }
        
    }
    
     
    private static JarFile jar = null;
    private static boolean zJaru = false;
    
    private static String adresářAplikace = null;
    private static String cestaJaru = null;        
}
