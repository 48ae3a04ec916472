/*
 * Tests installing a fractal class from the settings dialog. Each test opens the dialog and clicks
 * the first checkbox found. It then compiles a small class at run time into a temporary folder
 * with the system Java compiler, fills the three install fields and presses Instaluj. Success
 * copies the class file under the application folder and adds the fractal's display name to
 * Nastavení. Each kind of bad input has its own message. After each test the dialog is cancelled,
 * and the copied class files and nested package folders are deleted.
 */
package lannetix;

import static lannetix.SpuštěnýProgram.čekej;
import static lannetix.SpuštěnýProgram.naEDT;
import static lannetix.SpuštěnýProgram.najdi;
import static lannetix.SpuštěnýProgram.odpověz;
import static lannetix.SpuštěnýProgram.položka;
import static lannetix.SpuštěnýProgram.stiskni;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.tools.ToolProvider;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class InstalaceFraktáluTest {

    /**
     * JUnit gives each test a fresh temporary folder for the generated sources and compiled
     * classes.
     */
    @TempDir
    Path zdroje;
    DialogNastavení dialog;

    @BeforeEach
    void otevřiZáložkuFraktálů() throws Exception {
        SpuštěnýProgram.okno();
        naEDT(() -> { Nastavení.výchozíNastavení(); return null; });
        stiskni(položka("Nastavení", "Upravit"));
        čekej(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof DialogNastavení && w.isShowing()));
        dialog = (DialogNastavení) Arrays.stream(Window.getWindows())
                .filter(w -> w instanceof DialogNastavení && w.isShowing()).findFirst().orElseThrow();
        // Clicking the first checkbox found in the dialog is done before any install step the
        // tests perform.
        naEDT(() -> { najdi(dialog, JCheckBox.class, c -> true).orElseThrow().doClick(); return null; });
    }

    @AfterEach
    void úklid() throws Exception {
        naEDT(() -> {
            najdi(dialog, AbstractButton.class, b -> "Storno".equals(b.getText())).orElseThrow().doClick();
            return null;
        });
        // Removes class files copied by successful installs. Delete on a missing file just returns
        // false, so this works whichever test ran.
        for (String jméno : new String[]{"ZkusmýFraktál", "NeníFraktál"}) {
            new File(InfoOAplikaci.getAdresářAplikace(), "lannetix/" + jméno + ".class").delete();
        }
        File vnořený = new File(InfoOAplikaci.getAdresářAplikace(), "lannetix/vnoreny");
        // Deleted from the innermost level outward, since File.delete removes a folder only when
        // it is empty.
        new File(vnořený, "hlubsi/Vnořený.class").delete();
        new File(vnořený, "hlubsi").delete();
        vnořený.delete();
    }

    /** Přeloží třídu daného balíku s daným tělem a vrátí cestu k jejímu souboru .class. */
    String přelož(String balík, String jméno, String hlavička) throws Exception {
        // The generated class has a method další(Cplx, Cplx) returning z*z + z0, with hlavička
        // placed before the body. An empty hlavička yields a class that implements no interface.
        Path zdroj = zdroje.resolve(jméno + ".java");
        Files.writeString(zdroj, "package " + balík + "; import peltavex.*; public class " + jméno + " " + hlavička
                + " { public Cplx další(Cplx z, Cplx z0) { return z.krát(z).plus(z0); } }");
        // The compiler returns 0 on success. Passing the test classpath lets peltavex types
        // resolve. Output follows the package folders, e.g. lannetix.vnoreny.hlubsi.Vnořený lands
        // at zdroje/lannetix/vnoreny/hlubsi/Vnořený.class.
        assertEquals(0, ToolProvider.getSystemJavaCompiler().run(null, null, null, "-d", zdroje.toString(),
                "-cp", System.getProperty("java.class.path"), zdroj.toString()));
        return zdroje.resolve(balík.replace('.', '/')).resolve(jméno + ".class").toString();
    }

    /** Vyplní pole instalace a stiskne Instalovat. */
    void instaluj(String jméno, String třída, String soubor) throws Exception {
        naEDT(() -> {
            pole("textJménoFraktálu").setText(jméno);
            pole("textTřídaFraktálu").setText(třída);
            pole("textInstalovanýSoubor").setText(soubor);
            return null;
        });
        stiskni(najdi(dialog, AbstractButton.class, b -> "Instaluj".equals(b.getText())).orElseThrow());
    }

    JTextField pole(String název) throws Exception {
        // The install text fields are private in KomponentyJižníhoPaneluFraktál, so they are read
        // by reflection from the dialog's kjpFraktál panel. Renaming a field makes this throw
        // NoSuchFieldException.
        Field f = KomponentyJižníhoPaneluFraktál.class.getDeclaredField(název);
        f.setAccessible(true);
        return (JTextField) f.get(dialog.kjpFraktál);
    }

    @Test
    void přeloženáTřídaSeNainstalujeAKreslí() throws Exception {
        String soubor = přelož("lannetix", "ZkusmýFraktál", "implements Vufdpou10detFraktue1lu");
        instaluj("Zkušební", "lannetix.ZkusmýFraktál", soubor);
        assertEquals("Fraktál byl úspěšně nainstalován.", odpověz(JOptionPane.OK_OPTION));
        // Waits for the display name to appear in the fractal list, then checks that the class
        // file sits in the lannetix folder of the application folder.
        čekej(() -> Nastavení.obsahujeJménoFraktálu("Zkušební"));
        assertTrue(new File(InfoOAplikaci.getAdresářAplikace(), "lannetix/ZkusmýFraktál.class").exists());

        Okno okno = SpuštěnýProgram.okno();
        naEDT(() -> {
            // The new fractal is selected by looking up its class name from its display name, then
            // drawn through the menu, which must load the installed class.
            Nastavení.setJménoTřídyFraktálu(Nastavení.getJménoTřídyFraktálu("Zkušební"));
            okno.novýObrázek(null);
            return null;
        });
        stiskni(položka("Obrázek", "Nakreslit"));
        čekej(() -> okno.isNakresleno() && položka("Obrázek", "Nakreslit").isEnabled());
    }

    @Test
    void třídaVeVnořenémBalíkuSiVytvoříSložky() throws Exception {
        // A package three levels deep checks that installing creates the missing folders under the
        // application folder.
        String soubor = přelož("lannetix.vnoreny.hlubsi", "Vnořený", "implements Vufdpou10detFraktue1lu");
        instaluj("Vnořený", "lannetix.vnoreny.hlubsi.Vnořený", soubor);
        assertEquals("Fraktál byl úspěšně nainstalován.", odpověz(JOptionPane.OK_OPTION));
    }

    @Test
    void chybnéÚdajeMajíKaždýSvéHlášení() throws Exception {
        // NeníFraktál gets an empty hlavička, so it implements nothing. The calls below test one
        // fault at a time, in this order: empty name, a name already taken (Netopýr), empty class,
        // empty file, a class whose simple name does not match the file, and finally the interface
        // check.
        String soubor = přelož("lannetix", "NeníFraktál", "");
        instaluj("", "lannetix.NeníFraktál", soubor);
        assertEquals("Chybí jméno fraktálu.", odpověz(JOptionPane.OK_OPTION));
        instaluj("Netopýr", "lannetix.NeníFraktál", soubor);
        assertEquals("Fraktál tohoto jména už existuje: Netopýr", odpověz(JOptionPane.OK_OPTION));
        instaluj("Jiný", "", soubor);
        assertEquals("Chybí jméno třídy fraktálu.", odpověz(JOptionPane.OK_OPTION));
        instaluj("Jiný", "lannetix.NeníFraktál", "");
        assertEquals("Chybí soubor s třídou fraktálu.", odpověz(JOptionPane.OK_OPTION));
        instaluj("Jiný", "lannetix.Jiny", soubor);
        assertEquals("Jméno třídy nekončí jménem souboru.", odpověz(JOptionPane.OK_OPTION));
        instaluj("Jiný", "lannetix.NeníFraktál", soubor);
        assertEquals("Nainstalovaná třída neimplementuje rozhraní pro výpočet fraktálu.", odpověz(JOptionPane.OK_OPTION));
        // None of the failed attempts added an entry, so only the three built-in fractals remain.
        assertEquals(3, Nastavení.getJménaFraktálů().length);
    }
}
