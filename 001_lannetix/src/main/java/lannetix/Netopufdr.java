/*
 * Each step maps z to z squared plus z, plus 0.566 times the square root of z.
 */
package lannetix;

import peltavex.Cplx;
import peltavex.Vufdpou10detFraktue1lu;

public class Netopufdr implements Vufdpou10detFraktue1lu {

    @Override
    public Cplx další(Cplx z, Cplx z0) {
        return z.krát(z).plus(z.sqrt().krát(0.566)).plus(z);
    }

}
