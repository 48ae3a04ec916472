/*
 * Starts the program once through the shared launcher and checks that its main window is visible,
 * titled, and carries four menus in a fixed order.
 */
package lannetix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.stream.IntStream;

import javax.swing.JMenuBar;

import org.junit.jupiter.api.Test;

class ProgramTest {

    @Test
    void startOtevřeOknoSNabídkami() {
        Okno okno = SpuštěnýProgram.okno();
        assertTrue(okno.isVisible());
        assertEquals("Lannetix", okno.getTitle());
        JMenuBar lišta = okno.getJMenuBar();
        // Comparing the List.toString form checks the count and the order of the menus in one
        // assertion.
        assertEquals("[Obrázek, Nastavení, Historie, Nápověda]",
                IntStream.range(0, lišta.getMenuCount()).mapToObj(i -> lišta.getMenu(i).getText()).toList().toString());
    }
}
