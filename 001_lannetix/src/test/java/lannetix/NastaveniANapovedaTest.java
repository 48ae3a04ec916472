/*
 * Covers the settings file, the application folder, help pages and language choice. The two
 * settings-file tests back up whatever file exists at the configured path, then write or save
 * their own content and start a second program instance. In finally they put the original file
 * back, or delete the file and its folder if there was none, so earlier settings survive a failed
 * assertion. The other tests check that the application folder is absolute and holds compiled
 * classes, that each help page used by the windows exists, and how the number of arguments selects
 * the language.
 */
package lannetix;

import static lannetix.SpuštěnýProgram.naEDT;
import static lannetix.SpuštěnýProgram.odpověz;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Locale;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

/** Nastavení v souboru, složka aplikace, stránky nápovědy a jazyk. */
class NastaveniANapovedaTest {

    @Test
    void uloženéNastaveníSeDalšímStartemNačte() throws Exception {
        SpuštěnýProgram.okno();
        // The path of the settings file is built from the localizer texts konfadresar and
        // konfigurak.
        Path soubor = Path.of(Lokalizátor.getText("konfadresar"), Lokalizátor.getText("konfigurak"));
        byte[] dosavadní = Files.exists(soubor) ? Files.readAllBytes(soubor) : null;
        try {
            naEDT(() -> {
                Nastavení.výchozíNastavení();
                Nastavení.setX_od(-1.25);
                Nastavení.setPočetIterací(321);
                Nastavení.setBarvaPozadí(Color.BLUE);
                Nastavení.setJménoTřídyFraktálu("lannetix.Julia");
                Nastavení.přidejFraktálDoSeznamu("Pokusy", "lannetix.Pokusy");
                // Saved explicitly. The added fractal shows that the fractal list is stored along
                // with the plain values.
                KonfiguračníSoubor.uložNastaveníDoXmlSouboru();
                return null;
            });
            // další start programu začne výchozím nastavením a načte uložené
            Okno další = SpuštěnýProgram.spusťProgram();
            naEDT(() -> { další.dispose(); return null; });
            assertEquals(-1.25, Nastavení.getX_od());
            assertEquals(321, Nastavení.getPočetIterací());
            assertEquals(Color.BLUE, Nastavení.getBarvaPozadí());
            assertEquals("lannetix.Julia", Nastavení.getJménoTřídyFraktálu());
            assertEquals("lannetix.Pokusy", Nastavení.getJménoTřídyFraktálu("Pokusy"));
        } finally {
            if (dosavadní != null) Files.write(soubor, dosavadní);
            else {
                Files.deleteIfExists(soubor);
                // Deleting the parent succeeds only if it is empty, so a folder still holding
                // other files stays.
                Files.deleteIfExists(soubor.getParent());
            }
            // Restores defaults in memory, because the second start loaded the test values into
            // the shared static settings.
            Nastavení.výchozíNastavení();
        }
    }

    @Test
    void chybnéNastaveníVSouboruNahradíVýchozí() throws Exception {
        SpuštěnýProgram.okno();
        Path soubor = Path.of(Lokalizátor.getText("konfadresar"), Lokalizátor.getText("konfigurak"));
        byte[] dosavadní = Files.exists(soubor) ? Files.readAllBytes(soubor) : null;
        try {
            Files.createDirectories(soubor.getParent());
            // x_do holds an unparseable value. Loading must then fall back to defaults for the
            // whole file, so even the valid x_od of -1.25 is dropped and -2.0 is expected.
            Files.writeString(soubor, "<nastavení><rozměry><x_od>-1.25</x_od><x_do>x</x_do></rozměry></nastavení>");
            Okno další = SpuštěnýProgram.spusťProgram();
            naEDT(() -> { další.dispose(); return null; });
            assertEquals(-2.0, Nastavení.getX_od());
        } finally {
            if (dosavadní != null) Files.write(soubor, dosavadní);
            else {
                Files.deleteIfExists(soubor);
                Files.deleteIfExists(soubor.getParent());
            }
            Nastavení.výchozíNastavení();
        }
    }

    @Test
    void složkaAplikaceJeSkutečnáAObsahujeTřídy() {
        SpuštěnýProgram.okno();
        File složka = new File(InfoOAplikaci.getAdresářAplikace());
        assertTrue(složka.isAbsolute());
        assertTrue(new File(složka, "lannetix/Program.class").exists());
    }

    @Test
    void každáStránkaNápovědyExistuje() throws Exception {
        SpuštěnýProgram.okno();
        // Reads Nápověda's private static page table and folder; each page path is the folder
        // string followed directly by the page name.
        Field soubor = Nápověda.class.getDeclaredField("soubor");
        Field adresář = Nápověda.class.getDeclaredField("adresářHtml");
        soubor.setAccessible(true);
        adresář.setAccessible(true);
        String[] stránky = (String[]) soubor.get(null);
        // Okno žádá stránku 0, záložky nastavení 1–3, prohlížeč historie 4
        for (int i = 0; i <= 4; i++) {
            // The page name serves as the failure message, so a missing page is named in the
            // report.
            assertTrue(new File(adresář.get(null) + stránky[i]).isFile(), stránky[i]);
        }
    }

    @Test
    void početParametrůUrčíJazyk() throws Exception {
        SpuštěnýProgram.okno();
        assertEquals("Uložit", UIManager.getString("FileChooser.saveButtonText"));
        assertEquals("Storno", UIManager.getString("ColorChooser.cancelText"));
        try {
            Lokalizátor.inicializuj("cs", "CZ");
            assertEquals("cs", Lokalizátor.getJazyk());
            // The three-argument call runs on its own thread because its error message waits until
            // odpověz dismisses it; join then waits for the call to return. After that, and after
            // the call with no arguments, the language is the JVM default locale's.
            Thread navíc = new Thread(() -> Lokalizátor.inicializuj("cs", "CZ", "navíc"));
            navíc.start();
            assertTrue(odpověz(JOptionPane.OK_OPTION).startsWith("Chybné lokální nastavení"));
            navíc.join();
            assertEquals(Locale.getDefault().getLanguage(), Lokalizátor.getJazyk());
            Lokalizátor.inicializuj();
            assertEquals(Locale.getDefault().getLanguage(), Lokalizátor.getJazyk());
        } finally {
            // One argument sets Czech again, the language the texts checked by the other tests are
            // written in.
            Lokalizátor.inicializuj("cs");
        }
    }
}
