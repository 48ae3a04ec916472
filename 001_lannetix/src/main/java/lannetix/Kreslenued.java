package lannetix;

import java.awt.Dimension;
import java.awt.image.BufferedImage;

/**
 * Způsob vybarvení spočteného fraktálu do obrázku daného rozměru.
 */
@FunctionalInterface
interface Kreslenued {
    BufferedImage vybarvi(Dimension rozměrObrázku);
}
