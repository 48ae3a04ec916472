/*
 * Drives the settings dialog of the running program and checks that OK copies entries from all its
 * tabs into Nastavení, while a malformed number leaves the stored settings untouched. Each test
 * restores default settings, opens the dialog through the Nastavení / Upravit menu item and keeps
 * the showing DialogNastavení, so tests can reach its tab panels directly.
 */
package lannetix;

import static lannetix.SpuštěnýProgram.čekej;
import static lannetix.SpuštěnýProgram.dialogS;
import static lannetix.SpuštěnýProgram.naEDT;
import static lannetix.SpuštěnýProgram.najdi;
import static lannetix.SpuštěnýProgram.odpověz;
import static lannetix.SpuštěnýProgram.položka;
import static lannetix.SpuštěnýProgram.stiskni;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Window;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class DialogNastaveníTest {

    DialogNastavení dialog;

    @BeforeEach
    void otevřiDialog() throws Exception {
        SpuštěnýProgram.okno();
        naEDT(() -> { Nastavení.výchozíNastavení(); return null; });
        stiskni(položka("Nastavení", "Upravit"));
        // Only a showing DialogNastavení counts, so a hidden one left among the windows is
        // skipped.
        čekej(() -> Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof DialogNastavení && w.isShowing()));
        dialog = (DialogNastavení) Arrays.stream(Window.getWindows())
                .filter(w -> w instanceof DialogNastavení && w.isShowing()).findFirst().orElseThrow();
    }

    /**
     * Matches the exact button text; orElseThrow makes a missing label fail the test at once.
     */
    AbstractButton tlačítko(String text) {
        return najdi(dialog, AbstractButton.class, b -> text.equals(b.getText())).orElseThrow();
    }

    @Test
    void okUložíÚpravyZeVšechZáložek() throws Exception {
        JTabbedPane záložky = najdi(dialog, JTabbedPane.class, t -> true).orElseThrow();
        assertEquals(3, záložky.getTabCount());
        naEDT(() -> {
            // The decimal comma in "-1,5" must come back as -1.5 after OK, so this field's parsing
            // accepts a comma.
            dialog.kjpRozměry.setX_Od("-1,5");
            dialog.kjpBarvyAVýpočet.setPočetIterací("100");
            tlačítko("Plynulý přechod").doClick();
            return null;
        });
        // Změnit opens a colour chooser whose OK sits in the chooser's own window. The test waits
        // until blue reaches the dialog's colour field before pressing the dialog's OK.
        stiskni(tlačítko("Změnit"));
        JColorChooser výběrBarvy = dialogS(JColorChooser.class);
        naEDT(() -> {
            výběrBarvy.setColor(Color.BLUE);
            Window okno = (Window) SwingUtilities.getAncestorOfClass(Window.class, výběrBarvy);
            najdi(okno, AbstractButton.class, b -> "OK".equals(b.getText())).orElseThrow().doClick();
            return null;
        });
        čekej(() -> Color.BLUE.equals(dialog.kjpBarvyAVýpočet.getBarvaFraktálu()));
        naEDT(() -> {
            // The fractal is chosen by its position in Nastavení's name list, and OK must store
            // the matching class name lannetix.Julia.
            dialog.kjpFraktál.nastavVybranýFraktál(Arrays.asList(Nastavení.getJménaFraktálů()).indexOf("Juliova množina"));
            tlačítko("OK").doClick();
            return null;
        });
        assertFalse(dialog.isVisible());
        assertEquals(-1.5, Nastavení.getX_od());
        assertEquals(100, Nastavení.getPočetIterací());
        assertEquals(Zpu16fsobKreslenued.PLYNULÝ_PŘECHOD, Nastavení.getZpůsobKreslení());
        assertEquals(Color.BLUE, Nastavení.getBarvaFraktálu());
        assertEquals("lannetix.Julia", Nastavení.getJménoTřídyFraktálu());
    }

    @Test
    void chybnéČísloNicNezmění() throws Exception {
        naEDT(() -> {
            // An unparseable x_od next to a valid iteration count shows that OK saves all or
            // nothing. The message is the NumberFormatException text, the dialog stays open with
            // the bad text, and neither value leaves its default (-2.0 and 500).
            dialog.kjpRozměry.setX_Od("abc");
            dialog.kjpBarvyAVýpočet.setPočetIterací("123");
            return null;
        });
        stiskni(tlačítko("OK"));
        assertEquals("For input string: \"abc\"", odpověz(JOptionPane.OK_OPTION));
        assertTrue(dialog.isVisible());
        assertEquals("abc", dialog.kjpRozměry.getX_Od());
        assertEquals(-2.0, Nastavení.getX_od());
        assertEquals(500, Nastavení.getPočetIterací());

        naEDT(() -> {
            dialog.kjpRozměry.setX_Od("-1");
            // With x_od now valid, a bad divergence bound alone still blocks saving, so every
            // field is checked, not just the first.
            dialog.kjpBarvyAVýpočet.setMezDivergence("x");
            return null;
        });
        stiskni(tlačítko("OK"));
        assertTrue(odpověz(JOptionPane.OK_OPTION).contains("x"));
        assertEquals(-2.0, Nastavení.getX_od());

        // Storno closes the dialog and refills its fields from the stored settings, so the
        // rejected edits vanish.
        stiskni(tlačítko("Storno"));
        čekej(() -> !dialog.isVisible());
        assertEquals("-2", dialog.kjpRozměry.getX_Od());
        assertEquals("2.0", dialog.kjpBarvyAVýpočet.getMezDivergence());
    }
}
