package peltavex;

public interface Vufdpou10detFraktue1lu {    
    
    /**
     * První iterace; implicitně jeden krok <code>další</code> s nulovým z0.
     * @param z  - výchozí komplexní číslo
     * @return výsledek první iterace
     */
    public default Cplx první(Cplx z) {
        // By default the first iteration is one step of další with z0 set to zero.
        return další(z, Cplx.NULA);
    }
    
    /**
     * Computes the next iterate from z, where z0 is the pixel's starting point.
     */
    public Cplx další(Cplx z, Cplx z0);
}
