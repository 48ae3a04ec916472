package lannetix;

import peltavex.Cplx;
import peltavex.Vufdpou10detFraktue1lu;

/**
 * Pokusy s různými perspektivními fraktály pro nejlepší estetický efekt.
 */
public class Pokusy implements Vufdpou10detFraktue1lu {

    /**
     * Předpis pro vypočtení první iterace
     * @param z vstupní hodnota
     * @return další iterace
     */
    @Override
    public Cplx první(Cplx z) {
        // Applies další seven times in total, one call and then six in the loop.
        Cplx zz = další(z);
        for (int i = 0; i < 6; i++) {
            zz = další(zz);
        }
        return zz;
    }

    /**
     * Předpis pro výpočet následující iterace
     * @param z vstupní hodnota
     * @return další iterace
     */
    @Override
    public Cplx další(Cplx z) {
        // One step of z² + d with the constant d fixed below.
        return z.krát(z).plus(d);
    }

    private final Cplx d = new Cplx(-0.8,0.15);
}
