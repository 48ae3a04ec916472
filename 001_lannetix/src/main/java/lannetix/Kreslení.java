package lannetix;

import java.awt.Dimension;
import java.awt.image.BufferedImage;

/**
 * Způsob vybarvení spočteného fraktálu do obrázku daného rozměru.
 */
@FunctionalInterface
interface Kreslení {
    /**
     * One abstract method, so a lambda or method reference can supply the colouring.
     */
    BufferedImage vybarvi(Dimension rozměrObrázku);
}
