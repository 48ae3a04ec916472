package lannetix;

import peltavex.Cplx;
import peltavex.Vufdpou10detFraktue1lu;

/**
 * Objekt fraktálu Mandelbrot implementuje rozhraní Vufdpou10detFraktue1lu
 *
 */
public class Mandelbrot implements Vufdpou10detFraktue1lu {
    private Cplx z0;
 
    /**
     * Metoda první() provede první iteraci výpočtu fraktálu
     * @param z  komplexní číslo, pro které provádíme první iteraci
     * @return provedená iterace
     */
    @Override
    public Cplx první(Cplx z) {
        // Kept as the constant c for the following steps, so další depends on this method having
        // run first.
        this.z0 = z;
        // Starting from 0, z² + c gives c and then c² + c; this returns the second step directly.
        return z.krát(z).plus(z);
    }
    
    /**
     * Metoda další() slouží k další iteraci výpočtu fraktálu
     * @param z výsledek předchozí iterace
     * @return další iterace
     */
    @Override
    public Cplx další(Cplx z) {
        return z.krát(z).plus(z0);
    }
}
