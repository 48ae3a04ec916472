/*
 * Iterates the quadratic map z·z + d with a fixed constant d; první applies it nine times to warm
 * up a starting point, and další ignores z0.
 */
package lannetix;

import peltavex.Cplx;
import peltavex.Vufdpou10detFraktue1lu;

public class JuliaZarue1movanue1 implements Vufdpou10detFraktue1lu {
   public Cplx první(Cplx z) {
      Cplx zz = další(z, Cplx.NULA);
      for(int i = 0; i < 8;i++)
	 zz = další(zz, Cplx.NULA);
      return zz;
   }

    public Cplx další(Cplx z, Cplx z0) {
      return z.krát(z).plus(d);
   }

   private final Cplx d = new Cplx(-0.8,0.15);
}
