package lannetix;

import peltavex.Cplx;
import peltavex.Vufdpou10detFraktue1lu;

/**
 * Příklad třídy vypočtu (výpočetní algoritmus) pro fraktál Julia
 */
public class Julia implements Vufdpou10detFraktue1lu {

    @Override
    public Cplx další (Cplx z_aktuální, Cplx z_0) {
        return z_aktuální.krát(z_aktuální).plus(d);
    }
    
    /**
     * A fixed constant c, so each step computes z² + c; the z_0 parameter is not used.
     */
    private final Cplx d = new Cplx (-0.79771, 0.1502);
    
}
