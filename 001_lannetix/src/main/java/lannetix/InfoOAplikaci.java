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

 public class InfoOAplikaci {

    public static boolean spuštěnoZJaru() {
	return zJaru;
    }

    public static String getAdresářAplikace() {
	return adresářAplikace;
    }

    public static String getCestaJaru() {
	return cestaJaru;
    }



    /**
     * Works out whether the class was loaded from a jar and finds the application directory; it
     * must run before the getters are used, otherwise they return null or false.
     */
    public static void inicializuj(){
	 try {
	     URL url = InfoOAplikaci.class.getResource("InfoOAplikaci.class");
	     zJaru = url.getProtocol().equals("jar");
	     String urlString = url.toString();
	     // Decoding turns escapes such as %20 back into spaces so that the path can be used as a
	     // file name; a plus sign in the path stays a plus sign.
	     urlString = URLDecoder.decode(urlString.replace("+", "%2B"), "UTF-8");
	     if(zJaru) {
		 // skip the "jar:file:" prefix, keeping the leading "/", cut at the "!" separating the jar path from the entry
		 cestaJaru = urlString.substring(9,urlString.lastIndexOf('!'));
		 // Keeps the trailing slash, e.g. "/app/x.jar" gives "/app/".
		 adresářAplikace = cestaJaru.substring(0, cestaJaru.lastIndexOf('/') + 1);
		 jar = new JarFile(new File(cestaJaru));

	     }
	     else {
		// skip the "file:" prefix, keeping the leading "/", and strip the package directory
		int délkaJménaBalíku = InfoOAplikaci.class.getPackage().getName().length();
		// For a class under /app/lannetix/ this removes "lannetix" and leaves "/app/".
		adresářAplikace = urlString.substring(5,urlString.lastIndexOf("/") - délkaJménaBalíku);
	     }



	 }
	 catch(IOException ioe) {
		JOptionPane.showMessageDialog(null, "Chyba inicializace\nInitialization error", "Chyba - Error", JOptionPane.ERROR_MESSAGE);
	 }

    }



     public static JarFile getJar() {
	return jar;
    }

    /**
     * Needs a jar opened by inicializuj; the target file is overwritten.
     */
    public static void vybalSouborZArchivu(File cílovýSoubor,JarEntry zdroj) throws IOException {

	try(InputStream vstup = new BufferedInputStream(jar.getInputStream(zdroj));
		 OutputStream výstup = new BufferedOutputStream(new FileOutputStream(cílovýSoubor))) {
	   byte[] buffer = new byte[2048];
	   int nBajtů;

	   // Copies in blocks of 2048 bytes until read returns -1 at the end of the stream.
	   while ((nBajtů = vstup.read(buffer)) > 0)
		výstup.write(buffer, 0, nBajtů);

	   výstup.flush();
	}

   }


    private static JarFile jar = null;
    private static boolean zJaru = false;
    private static String adresářAplikace = null;
    private static String cestaJaru = null;
}
