/*
 * Checks the rules behind drawing outside the normal window flow: mapping pixels to plane
 * coordinates, the divergence test, and the two colouring methods of Okno. The colouring methods
 * are called by reflection on a hand-made table of iteration counts.
 */
package lannetix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.image.BufferedImage;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import peltavex.Cplx;

/** Pravidla, na kterých stojí kreslení: převod pixelu na bod roviny, divergence, vybarvení. */
class PravidlaKresleníTest {

    @BeforeAll
    static void spusť() {
        SpuštěnýProgram.okno();
    }

    @Test
    void pixelSePřevádíNaBodRoviny() {
        Nastavení.výchozíÚdaje();
        Nastavení.setY_od(-1.0);
        // With x from -2.0, y from -1.0 and a 400 by 300 image, x(0) is -2.0, x(200) is 0.0 and
        // x(399) is 1.99. That is a step of 0.01 per pixel, which fits an x range ending at 2.0. y
        // uses the same step, so y(100) is 0.0.
        Nastavení.aktualizujKonstanty(new Dimension(400, 300));
        assertEquals(-2.0, Nastavení.x(0));
        assertEquals(0.0, Nastavení.x(200));
        assertEquals(1.99, Nastavení.x(399), 1e-12);
        assertEquals(-1.0, Nastavení.y(0));
        assertEquals(0.0, Nastavení.y(100), 1e-12);
    }

    @Test
    void bodDivergujeNadMezí() {
        Nastavení.setMezDivergence(2.0);
        // (2, 2) has modulus about 2.83 yet is not divergent, so each coordinate is compared with
        // the bound on its own. A value of 2.1 in any single direction exceeds it.
        assertFalse(Nastavení.diverguje(new Cplx(2.0, 2.0)));
        assertTrue(Nastavení.diverguje(new Cplx(2.1, 0.0)));
        assertTrue(Nastavení.diverguje(new Cplx(0.0, 2.1)));
        assertTrue(Nastavení.diverguje(new Cplx(-2.1, 0.0)));
        assertTrue(Nastavení.diverguje(new Cplx(0.0, -2.1)));
    }

    /** Vybarví řádek tří pixelů s počty iterací 100, 50 a 0 zvoleným způsobem. */
    int[] vybarvi(String metoda) throws Exception {
        Okno okno = SpuštěnýProgram.okno();
        Nastavení.setPočetIterací(100);
        Nastavení.setBarvaFraktálu(Color.RED);
        Nastavení.setBarvaPozadí(Color.WHITE);
        Field pixely = Okno.class.getDeclaredField("pixely");
        pixely.setAccessible(true);
        // Puts three columns of one pixel each into Okno's private table, holding iteration counts
        // 100, 50 and 0. With a limit of 100, only the first reaches the limit.
        pixely.set(okno, new int[][]{{100}, {50}, {0}});
        Method vybarvi = Okno.class.getDeclaredMethod(metoda, Dimension.class);
        vybarvi.setAccessible(true);
        BufferedImage obrázek = (BufferedImage) vybarvi.invoke(okno, new Dimension(3, 1));
        return obrázek.getRGB(0, 0, 3, 1, null, 0, 3);
    }

    @Test
    void ostréVybarveníDáBoduNaMeziBarvuFraktáluAOstatnímPozadí() throws Exception {
        // Only a pixel that reached the iteration limit gets the fractal colour; 50 and 0
        // iterations both give the background.
        assertEquals(List.of(0xFFFF0000, 0xFFFFFFFF, 0xFFFFFFFF),
                Arrays.stream(vybarvi("vybarviObrázekOstře")).boxed().toList());
    }

    @Test
    void plynuléVybarveníPřechodíKPozadí() throws Exception {
        // 50 of 100 iterations sits halfway, so each channel moves halfway from red to white: 0 +
        // 255 * 0.5 = 127.5, rounded down to 127.
        assertEquals(List.of(0xFFFF0000, new Color(255, 127, 127).getRGB(), 0xFFFFFFFF),
                Arrays.stream(vybarvi("vybarviObrázekPlynule")).boxed().toList());
    }
}
