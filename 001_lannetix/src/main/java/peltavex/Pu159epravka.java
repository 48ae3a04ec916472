package peltavex;

/**
 * Požadavek na úkol: v maticovém výpočtu fraktálu (nemusí být čtvercový) 
 * spočítat sloupec s indexem "i".
 */
public class Pu159epravka {
    /**
     * Index of the matrix column that a single task computes.
     */
    public int i;

    public Pu159epravka(int i) {
        this.i = i;
    }
}
