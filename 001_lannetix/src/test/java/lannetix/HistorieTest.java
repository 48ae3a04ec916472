/*
 * Exercises the image history of the main window. Each finished drawing is recorded, and stepping
 * back or forward, picking a thumbnail in the history viewer, or loading a saved history file
 * restores both the image and the settings it was drawn with. Each test starts from default
 * settings and an emptied history. It draws through nakresli with distinct iteration counts so the
 * images can be told apart, and it checks the enabled state of the previous and next menu items
 * and toolbar buttons.
 */
package lannetix;

import static lannetix.SpuštěnýProgram.čekej;
import static lannetix.SpuštěnýProgram.dialogS;
import static lannetix.SpuštěnýProgram.naEDT;
import static lannetix.SpuštěnýProgram.najdi;
import static lannetix.SpuštěnýProgram.odpověz;
import static lannetix.SpuštěnýProgram.položka;
import static lannetix.SpuštěnýProgram.stiskni;
import static lannetix.SpuštěnýProgram.tlačítko;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.FileOutputStream;
import java.io.ObjectOutputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class HistorieTest {

    Okno okno;
    /**
     * History menu items, looked up once per test; povolení compares their enabled state together
     * with the matching toolbar buttons.
     */
    AbstractButton předchozí, následující;

    @BeforeEach
    void prázdnáHistorie() throws Exception {
        okno = SpuštěnýProgram.okno();
        předchozí = položka("Historie", "Předchozí obrázek");
        následující = položka("Historie", "Následující obrázek");
        naEDT(() -> { Nastavení.výchozíNastavení(); return null; });
        stiskni(položka("Historie", "Vymazat historii"));
        // Clearing counts as done only when no image is drawn and saving history is disabled.
        čekej(() -> !okno.isNakresleno() && !položka("Historie", "Uložit historii").isEnabled());
    }

    /** Nakreslí obrázek s daným počtem iterací a vrátí ho. */
    BufferedImage nakresli(int početIterací) throws Exception {
        // The iteration count is set and the old image discarded before pressing Nakreslit, so the
        // wait can only end on the new drawing. The returned object is later compared by identity
        // with what history restores.
        naEDT(() -> { Nastavení.setPočetIterací(početIterací); okno.novýObrázek(null); return null; });
        stiskni(položka("Obrázek", "Nakreslit"));
        // Waiting for Nakreslit to be enabled again makes sure the drawing run has ended, not just
        // that an image exists.
        čekej(() -> okno.isNakresleno() && položka("Obrázek", "Nakreslit").isEnabled());
        return okno.getObrázek();
    }

    String iteraceVDialogu() {
        // Reads the iteration field of the settings dialog owned by the main window, showing or
        // not, to check that restoring from history also refreshes the dialog.
        return Arrays.stream(Window.getWindows()).filter(w -> w instanceof DialogNastavení && w.getOwner() == okno)
                .map(w -> ((DialogNastavení) w).kjpBarvyAVýpočet.getPočetIterací()).findFirst().orElseThrow();
    }

    List<Boolean> povolení() {
        // The order is: previous menu item, next menu item, previous toolbar button, next toolbar
        // button.
        return List.of(předchozí.isEnabled(), následující.isEnabled(), tlačítko("Předchozí obrázek").isEnabled(),
                tlačítko("Následující obrázek").isEnabled());
    }

    @Test
    void předchozíANásledujícíObnovíObrázekINastavení() throws Exception {
        assertEquals(List.of(false, false, false, false), povolení());
        BufferedImage první = nakresli(50);
        // With a single image there is nowhere to go, so all four stay disabled. A second drawing
        // enables only previous.
        assertEquals(List.of(false, false, false, false), povolení());
        BufferedImage druhý = nakresli(60);
        assertEquals(List.of(true, false, true, false), povolení());
        // The drawing mode is changed before going back, so the test proves history restores the
        // mode stored with the image, OSTRÉ_OKRAJE, and not the current one.
        naEDT(() -> { Nastavení.setZpůsobKreslení(Zpu16fsobKreslenued.PLYNULÝ_PŘECHOD); return null; });

        stiskni(tlačítko("Předchozí obrázek"));
        // Identity comparison: going back must put the stored image object back rather than redraw
        // it.
        čekej(() -> okno.getObrázek() == první);
        assertEquals(List.of(false, true, false, true), povolení());
        assertEquals(50, Nastavení.getPočetIterací());
        assertEquals(Zpu16fsobKreslenued.OSTRÉ_OKRAJE, Nastavení.getZpůsobKreslení());
        assertEquals("50", iteraceVDialogu());

        stiskni(následující);
        čekej(() -> okno.getObrázek() == druhý);
        assertEquals(60, Nastavení.getPočetIterací());
        assertEquals("60", iteraceVDialogu());
    }

    @Test
    void vymazatHistoriiZahodíObrázek() throws Exception {
        nakresli(50);
        nakresli(60);
        stiskni(položka("Historie", "Vymazat historii"));
        čekej(() -> !okno.isNakresleno());
        assertEquals(List.of(false, false, false, false), povolení());
        assertFalse(položka("Historie", "Uložit historii").isEnabled());
    }

    @Test
    void prohlížečVybereObrázekNáhledem() throws Exception {
        BufferedImage první = nakresli(50);
        nakresli(60);
        stiskni(položka("Historie", "Prohlížet historii"));
        Náhled náhled = dialogS(Náhled.class);
        Window prohlížeč = (Window) náhled.getTopLevelAncestor();
        AbstractButton ok = najdi(prohlížeč, AbstractButton.class, b -> "OK".equals(b.getText())).orElseThrow();
        // The viewer holds one Náhled per history image, so two drawings give two thumbnails. OK
        // stays disabled until one is clicked.
        assertEquals(2, naEDT(() -> Arrays.stream(náhled.getParent().getComponents()).filter(c -> c instanceof Náhled).count()));
        assertFalse(ok.isEnabled());
        naEDT(() -> {
            // A synthetic single click at (5, 5) reaches Náhled's mouse listener, which passes it
            // to the viewer.
            náhled.dispatchEvent(new MouseEvent(náhled, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
            return null;
        });
        assertTrue(ok.isEnabled());
        stiskni(ok);
        čekej(() -> okno.getObrázek() == první && "50".equals(iteraceVDialogu()));
        assertEquals(50, Nastavení.getPočetIterací());

        stiskni(položka("Historie", "Prohlížet historii"));
        Náhled jiný = dialogS(Náhled.class);
        naEDT(() -> {
            Window w = (Window) jiný.getTopLevelAncestor();
            // The second round clicks a thumbnail but leaves with Storno, which must keep the
            // current image and settings.
            jiný.dispatchEvent(new MouseEvent(jiný, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
            najdi(w, AbstractButton.class, b -> "Storno".equals(b.getText())).orElseThrow().doClick();
            return null;
        });
        assertSame(první, okno.getObrázek());
        assertEquals(50, Nastavení.getPočetIterací());
    }

    /**
     * Sets the file on the open chooser and approves it directly, without typing a name.
     */
    void vyberSoubor(Path soubor) throws Exception {
        JFileChooser jfc = dialogS(JFileChooser.class);
        naEDT(() -> {
            jfc.setSelectedFile(soubor.toFile());
            jfc.approveSelection();
            return null;
        });
    }

    @Test
    void uloženáHistorieSeNačteZpět(@TempDir Path složka) throws Exception {
        BufferedImage první = nakresli(50);
        BufferedImage druhý = nakresli(60);
        stiskni(položka("Historie", "Uložit historii"));
        vyberSoubor(složka.resolve("h.hst"));
        // Saving is done once the file has content. History is then cleared and the iteration
        // count set to 70, so loading visibly brings back 60.
        čekej(() -> složka.resolve("h.hst").toFile().length() > 0);

        stiskni(položka("Historie", "Vymazat historii"));
        čekej(() -> !okno.isNakresleno());
        naEDT(() -> { Nastavení.setPočetIterací(70); return null; });
        stiskni(položka("Historie", "Načíst historii"));
        vyberSoubor(složka.resolve("h.hst"));
        čekej(okno::isNakresleno);
        assertEquals(List.of(true, false, true, false), povolení());
        // The loaded image is a new object read from the file, so it is compared pixel by pixel.
        // The last saved image becomes current and only previous is enabled.
        assertTrue(stejné(druhý, okno.getObrázek()));
        assertEquals(60, Nastavení.getPočetIterací());
        assertEquals("60", iteraceVDialogu());

        stiskni(předchozí);
        čekej(() -> Nastavení.getPočetIterací() == 50);
        assertTrue(stejné(první, okno.getObrázek()));
    }

    @Test
    void cizíTřídaVSouboruSeOdmítne(@TempDir Path složka) throws Exception {
        BufferedImage obrázek = nakresli(50);
        Path soubor = složka.resolve("cizí.hst");
        try (ObjectOutputStream výstup = new ObjectOutputStream(new FileOutputStream(soubor.toFile()))) {
            // A list holding a Date is a valid serialized stream but not a history. Loading must
            // be rejected with a message, and the current image and history must stay.
            výstup.writeObject(new ArrayList<>(List.of(new Date())));
        }
        stiskni(položka("Historie", "Načíst historii"));
        vyberSoubor(soubor);
        assertTrue(odpověz(JOptionPane.OK_OPTION).startsWith("Nepodařilo se načíst historii"));
        assertSame(obrázek, okno.getObrázek());
        assertTrue(položka("Historie", "Uložit historii").isEnabled());
    }

    /**
     * Compares sizes first, then every pixel as packed ARGB ints read row by row with scan width
     * w.
     */
    static boolean stejné(BufferedImage a, BufferedImage b) {
        int w = a.getWidth(), h = a.getHeight();
        return w == b.getWidth() && h == b.getHeight()
                && Arrays.equals(a.getRGB(0, 0, w, h, null, 0, w), b.getRGB(0, 0, w, h, null, 0, w));
    }
}
