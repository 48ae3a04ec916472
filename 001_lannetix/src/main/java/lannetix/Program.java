package lannetix;

import java.io.FileNotFoundException;

/**
 * Inicializace programu
 *
 */
public class Program {   
    /**
     * Příprava programu, nastavení některých statických instancí
     * @param args parametry spuštění, předané lokalizátoru
     */
    private static void inicializujProgram(String[] args) throws FileNotFoundException {
        // The localiser is initialised first because the other parts and the window titles read
        // their texts through it.
        Lokalizátor.inicializuj(args);
        InfoOAplikaci.inicializuj();
        // Default settings must be in place before the window is built, because drawing reads
        // them.
        Nastavení.výchozíNastavení();
        KonfiguračníSoubor.inicializuj();
        Nápověda.inicializuj();
    }
    
    /**
     * Vstupní spouštěcí metoda aplikace
     * @param args parametry spuštění
    */
    public static void main(String[] args) throws FileNotFoundException {
        inicializujProgram(args);
        Okno okno = new Okno();
        okno.setVisible(true);
    }   
}
