/*
 * Exercises the main window through its menus and toolbar. Each test starts from default settings
 * and no image. nakresli discards the old image, presses the toolbar draw button and waits until
 * saving is enabled. Tests then sample pixel colours, drive file choosers and message boxes, or
 * send synthetic mouse and key events to the drawing panel to select a region to draw.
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
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Path;
import java.util.Arrays;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileFilter;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ObrázekTest {

    Okno okno;

    @BeforeEach
    void výchozíStav() throws Exception {
        okno = SpuštěnýProgram.okno();
        naEDT(() -> {
            Nastavení.výchozíNastavení();
            okno.novýObrázek(null);
            return null;
        });
    }

    /** Nakreslí fraktál prvním tlačítkem panelu nástrojů a počká na výsledek. */
    void nakresli() throws Exception {
        naEDT(() -> { okno.novýObrázek(null); return null; });
        stiskni(tlačítko("Nakreslit fraktál"));
        // Requiring Uložit to be enabled as well as an image waits for the whole drawing run
        // rather than just a set image.
        čekej(() -> okno.isNakresleno() && položka("Obrázek", "Uložit").isEnabled());
    }

    int barva(int x, int y) {
        // Drops the alpha byte so colours compare as 0xRRGGBB, e.g. opaque red 0xFFFF0000 becomes
        // 0xFF0000.
        return okno.getObrázek().getRGB(x, y) & 0xFFFFFF;
    }

    @Test
    void nakreslitSpočteVýchozíFraktálAPovolíUložení() throws Exception {
        stiskni(položka("Obrázek", "Nakreslit"));
        čekej(() -> okno.isNakresleno() && položka("Obrázek", "Uložit").isEnabled());
        // The image is as wide as the panel. With default settings the centre pixel lies in the
        // fractal (red) and the top-left corner outside it (white).
        assertEquals(okno.getPanel().getSize().width, okno.getObrázek().getWidth());
        assertEquals(0xFF0000, barva(okno.getObrázek().getWidth() / 2, okno.getObrázek().getHeight() / 2));
        assertEquals(0xFFFFFF, barva(0, 0));
        assertTrue(tlačítko("Uložit obrázek").isEnabled());
    }

    @Test
    void běžícíVýpočetNelzeSpustitZnovuTlačítkem() throws Exception {
        JButton nakreslit = tlačítko("Nakreslit fraktál");
        // The button is read right after doClick in the same block, so it must already be disabled
        // while the computation runs. It must be enabled again once the computation ends.
        assertFalse(naEDT(() -> { nakreslit.doClick(); return nakreslit.isEnabled(); }));
        čekej(() -> okno.isNakresleno() && nakreslit.isEnabled());
    }

    @Test
    void novýZahodíObrázekAZakážeUložení() throws Exception {
        nakresli();
        stiskni(položka("Obrázek", "Nový"));
        čekej(() -> !okno.isNakresleno());
        assertFalse(položka("Obrázek", "Uložit").isEnabled());
        assertFalse(tlačítko("Uložit obrázek").isEnabled());
    }

    @Test
    void uložitZapíšeObrázekVeZvolenémFormátu(@TempDir Path složka) throws Exception {
        nakresli();
        stiskni(tlačítko("Uložit obrázek"));
        JFileChooser jfc = dialogS(JFileChooser.class);
        String jméno = naEDT(() -> {
            // Choosing the JPG filter changes the proposed name to Obrázek.jpg. That name is
            // captured before the text field is overwritten and the approve button is clicked.
            FileFilter jpg = Arrays.stream(jfc.getChoosableFileFilters())
                    .filter(f -> f.getDescription().startsWith("Obrázek JPG")).findFirst().orElseThrow();
            jfc.setFileFilter(jpg);
            String přípona = jfc.getSelectedFile().getName();
            jfc.setCurrentDirectory(složka.toFile());
            najdi(jfc, JTextField.class, t -> true).orElseThrow().setText("fraktál.jpg");
            najdi(jfc, JButton.class, b -> jfc.getUI().getApproveButtonText(jfc).equals(b.getText()))
                    .orElseThrow().doClick();
            return přípona;
        });
        assertEquals("Obrázek.jpg", jméno);
        File soubor = složka.resolve("fraktál.jpg").toFile();
        čekej(soubor::exists);
        // The format is read from the file's bytes, not its name, so this proves a JPEG was
        // written.
        assertEquals("JPEG", ImageIO.getImageReaders(ImageIO.createImageInputStream(soubor)).next().getFormatName());
    }

    @Test
    void chybaZápisuUkážeHlášení(@TempDir Path složka) throws Exception {
        nakresli();
        stiskni(položka("Obrázek", "Uložit"));
        JFileChooser jfc = dialogS(JFileChooser.class);
        naEDT(() -> {
            // The folder "chybí" does not exist, so writing fails and the error message appears.
            jfc.setSelectedFile(složka.resolve("chybí").resolve("obr.bmp").toFile());
            jfc.approveSelection();
            return null;
        });
        assertEquals("Obrázek se nepodařilo uložit.", odpověz(JOptionPane.OK_OPTION));
    }

    @Test
    void obnovitVýchozíVrátíÚdaje() throws Exception {
        naEDT(() -> { Nastavení.setX_od(-0.5); Nastavení.setPočetIterací(7); return null; });
        stiskni(tlačítko("Obnovit výchozí nastavení"));
        // The wait keys on the iteration count returning to its default 500; x_od must then be
        // back at -2.0 as well.
        čekej(() -> Nastavení.getPočetIterací() == 500);
        assertEquals(-2.0, Nastavení.getX_od());
    }

    @Test
    void odinstalovatVrátíTřiVestavěnéFraktály() throws Exception {
        // Odinstalovat removes the added fractal and leaves only the three built-in ones.
        naEDT(() -> { Nastavení.přidejFraktálDoSeznamu("Pokusy", "lannetix.Pokusy"); return null; });
        stiskni(položka("Nastavení", "Odinstalovat"));
        čekej(() -> Nastavení.getJménaFraktálů().length == 3);
        assertFalse(Nastavení.obsahujeJménoFraktálu("Pokusy"));
    }

    @Test
    void výběrMyšíNakreslíVybranouČástAEscJejZruší() throws Exception {
        nakresli();
        KreslicíPanel panel = okno.getPanel();
        JButton nakresliVýběr = tlačítko("Nakreslit výběr");
        naEDT(() -> {
            // Pressing at (100, 50) and dragging to (150, 150) selects a rectangle and enables
            // Nakreslit výběr. Escape, fired through the root pane's key binding, clears the
            // selection again.
            panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, 0, 100, 50, 1, false, MouseEvent.BUTTON1));
            panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_DRAGGED, 0, 0, 150, 150, 1, false, MouseEvent.BUTTON1));
            return null;
        });
        assertTrue(nakresliVýběr.isEnabled());
        naEDT(() -> { okno.getRootPane().getActionForKeyStroke(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0)).actionPerformed(null); return null; });
        assertFalse(nakresliVýběr.isEnabled());

        naEDT(() -> {
            panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_PRESSED, 0, 0, 100, 50, 1, false, MouseEvent.BUTTON1));
            panel.dispatchEvent(new MouseEvent(panel, MouseEvent.MOUSE_DRAGGED, 0, 0, 150, 150, 1, false, MouseEvent.BUTTON1));
            return null;
        });
        // The plane coordinates of the selection's edges are taken before drawing, since drawing
        // the selection replaces the bounds. The new x range must run from x(100) to x(150), and y
        // must start at y(50).
        double x100 = Nastavení.x(100), x150 = Nastavení.x(150), y50 = Nastavení.y(50);
        Object předchozí = okno.getObrázek();
        stiskni(nakresliVýběr);
        // Waits for a different image object and for Nakreslit to be usable again.
        čekej(() -> okno.getObrázek() != předchozí && položka("Obrázek", "Nakreslit").isEnabled());
        assertEquals(x100, Nastavení.getX_od());
        assertEquals(x150, Nastavení.getX_do());
        assertEquals(y50, Nastavení.getY_od());
    }

    @Test
    void oProgramuUkážeLogo() throws Exception {
        stiskni(položka("Nápověda", "O programu"));
        JOptionPane informace = dialogS(JOptionPane.class);
        assertNotNull(informace.getIcon());
        assertTrue(odpověz(JOptionPane.OK_OPTION).startsWith("Lannetix"));
    }

    @Test
    void každáTřídaZeSeznamuKreslí() throws Exception {
        // Each class is set directly and then drawn. The built-in ones are found through their
        // display names Netopýr and Juliova množina.
        for (String třída : new String[]{"lannetix.Pokusy", "lannetix.JuliaZarue1movanue1",
                Nastavení.getJménoTřídyFraktálu("Netopýr"), Nastavení.getJménoTřídyFraktálu("Juliova množina")}) {
            Nastavení.setJménoTřídyFraktálu(třída);
            nakresli();
            int[] barvy = okno.getObrázek().getRGB(0, 0, okno.getObrázek().getWidth(), okno.getObrázek().getHeight(), null, 0, okno.getObrázek().getWidth());
            // Color.RED.getRGB() minus 0xFF000000 is 0xFF0000. At least one pixel of that colour
            // shows the class produced fractal points.
            assertTrue(Arrays.stream(barvy).anyMatch(b -> (b & 0xFFFFFF) == Color.RED.getRGB() - 0xFF000000), třída);
        }
    }
}
