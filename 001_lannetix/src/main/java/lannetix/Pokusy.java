package lannetix;

import peltavex.Cplx;
import peltavex.Vufdpou10detFraktue1lu;

public class Pokusy implements Vufdpou10detFraktue1lu {

    @Override
    public Cplx první(Cplx z) {
        // Applies the step from the given z with a zero z0, then six more times to the result.
        Cplx zz = další(z, Cplx.NULA);
        for (int i = 0; i < 6; i++) {
            zz = další(zz, Cplx.NULA);
        }
        return zz;
    }

    @Override
    public Cplx další(Cplx z, Cplx z0) {
        // Ignores z0 and always adds the fixed constant d, so every pixel iterates the same map
        // z*z + d.
        return z.krát(z).plus(d);
    }
    private final Cplx d = new Cplx(-0.8, 0.15);
}
