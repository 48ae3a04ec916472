package peltavex;

/**
 * Požadavek na úkol: v maticovém výpočtu fraktálu (nemusí být čtvercový) 
 * spočítat sloupec s indexem "i".
 */
public class Přepravka {
    /**
     * Index of the matrix column that a single task computes.
     */
    public int i;

    /**
     * The index lives in a public mutable field, so lambdas can read it, or increment it as
     * ProhlížečHistorie does.
     */
    public Přepravka(int i) {
        this.i = i;
    }
}
