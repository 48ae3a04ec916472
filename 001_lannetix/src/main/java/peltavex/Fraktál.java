package peltavex;

import java.awt.Dimension;

/**
 * Implementations return an iteration-count matrix sized to the requested image dimensions.
 */
public interface Fraktál {    

    /** 
     * Vypočte fraktál pro zadaný rozměr obrázku.
     * @param  rozměrObrázku  - požadovaný rozměr obrázku
     * @return matice počtů iterací pro jednotlivé pixely
     */
     public int[][] vypočtiFraktál(Dimension rozměrObrázku);
}
