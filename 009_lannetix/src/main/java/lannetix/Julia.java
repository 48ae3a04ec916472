/*
 * Computes one step of the Julia map z·z + d for a fixed complex constant d.
 */
package lannetix;

import peltavex.Cplx;
import peltavex.Vufdpou10detFraktue1lu;

public class Julia implements Vufdpou10detFraktue1lu{

  public Cplx další(Cplx z1) {
       return z1.krát(z1).plus(d);
   }



  private final Cplx d = new Cplx(-0.79771,0.1502);


}
