/*
 * Computes Mandelbrot iteration steps: square the current value, then add the starting point.
 */
package lannetix;

import peltavex.Cplx;
import peltavex.Vufdpou10detFraktue1lu;

public class Mandelbrot implements Vufdpou10detFraktue1lu {

    @Override
    public Cplx první(Cplx z) {
        // Uses z as its own starting point, so z=1 gives 1·1+1=2.
        return z.krát(z).plus(z);
    }

    @Override
    public Cplx další(Cplx z1, Cplx z0) {
        return z1.krát(z1).plus(z0);
    }

}
