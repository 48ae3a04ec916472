package lannetix;

import peltavex.Cplx;
import peltavex.Vufdpou10detFraktue1lu;

/**
 * Objekt fraktálu Netopýr implementuje rozhraní Vufdpou10detFraktue1lu
 *
 */
public class Netopufdr implements Vufdpou10detFraktue1lu {
  @Override
  public Cplx další(Cplx z) {
    // Keeps no state; each step uses only the previous value.
    return (z.krát(z)).plus(z.sqrt().krát(0.566)).plus(z);
  }
}
