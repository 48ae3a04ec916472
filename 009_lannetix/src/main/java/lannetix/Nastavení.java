package lannetix;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JPanel;

import peltavex.Cplx;

/**
 * Třída pro uložení aktuálního nastavení konstant
 */
public class Nastavení {
    /**
     * Seznam dostupných fraktálů implementovaný HashMap s bezpečným
     * vícevlákmým přístupem (synchronizovaný)
     */
    private static final Map<String, String> seznamFraktálů
            = Collections.synchronizedMap(new HashMap<>());

    /**
     * Metoda určuje, jestli daný komplexní bod divergue nebo ne, jestli
     * přesáhneme mez divergence
     * @param z Testovaný komplexní bod
     * @return návrat true, pokud daný bod divergue*/
    public static boolean diverguje(Cplx z) {
        if (Math.abs(z.re) > mezDivergence) return true;
        return (Math.abs(z.im) > mezDivergence);
    }

    /**Metoda aktualizuje některé konstanty podle velikosti panelu
     * @param kreslicíPanel panel s fraktálem*/
    public static void aktualizujKonstanty(JPanel kreslicíPanel) {
        Dimension rozměr = kreslicíPanel.getSize();
        // Must be called after layout and after any change of size or bounds; with a zero size the
        // division gives Infinity or NaN without an exception. Example: x from -2 to 2 over 400
        // pixels gives ax = 0.01, so x(0) = -2 and x(400) = 2.
        ax = (x_do - x_od) / rozměr.width;
        bx = x_od;
        // Pixel row 0 maps to y_od and rows grow toward y_do, so y_od lies at the top of the
        // panel.
        ay = (y_do - y_od) / rozměr.height;
        by = y_od;
    }

    /**
     * Metoda pro přepočet pixelu na reálné číslo x
     * @param i souřadnice pixelu x
     * @return reálné číslo x */
    public static double x(int i) {
        // Uses the scale and offset from the last aktualizujKonstanty call; the bound setters
        // alone do not update them.
        return ax * i + bx;
    }

    /**
     * Metoda pro přepočet pixelu na reálné číslo y
     * @param j souřadnice pixelu y
     * @return reálné číslo y*/
    public static double y(int j) {
        return ay * j + by;
    }

    /**
     * Obecná nápověda k rozhraní třídy - získávání dat
     * @return barvu pozadí */
    public static Color getBarvaPozadí() {
        return barvaPozadí;
    }

    /**
     * @return barvu fraktálu */
    public static Color getBarvaFraktálu() {
        return barvaFraktálu;
    }

    /**
     * @param barva barva pozadí */
    public static void setBarvaPozadí(Color barva) {
        barvaPozadí = barva;
    }
 
    /**
     * @param barva barva fraktálu */
    public static void setBarvaFraktálu(Color barva) {
        barvaFraktálu = barva;
    }

    /**
     * @return mez x_od */
    public static double getX_od() {
        return x_od;
    }

    /**
     * @return mez x_do */
    public static double getX_do() {
        return x_do;
    }

    /**
     * @return mez y_od */
    public static double getY_od() {
        return y_od;
    }

    /**
     * @return mez y_do */
    public static double getY_do() {
        return y_do;
    }

    /**
     * @param xOd mez x_od */
    public static void setX_od(double xOd) {
        x_od = xOd;
    }
 
    /**
     * @param xDo mez x_do */
    public static void setX_do(double xDo) {
        x_do = xDo;
    }
 
    /**
     * @param yOd mez y_od */
    public static void setY_od(double yOd) {
        y_od = yOd;
    }
 
    /**
     * @param yDo mez y_do */
    public static void setY_do(double yDo) {
        y_do = yDo;
    }

    /**
     * @param počet maximální počet iterací */
    public static void setPočetIterací(int počet) {
        početIterací = počet;
    }

    /**
     * @return maximální počet iterací */
    public static int getPočetIterací() {
        return početIterací;
    }

    /**
     * @return mez divergence */
    public static double getMezDivergence() {
        return mezDivergence;
    }

    /**
     * @param mez mez divergence */
    public static void setMezDivergence(double mez) {
        mezDivergence = mez;
    }

    /**
     * @param jméno jméno třídy zobrazené fraktálu */
    public static void setJménoTřídyFraktálu(String jméno) {
        jménoTřídyFraktálu = jméno;
    }

    /**
     * @return jméno třídy zobrazeného fraktálu*/
    public static String getJménoTřídyFraktálu() {
        return jménoTřídyFraktálu;
    }

    /**
     * Metoda vrací jméno třídy podle zadaného jména fraktálu
     * @param jménoFraktálu jméno fraktálu
     * @return jméno třídy vybraného fraktálu */
    public static String getJménoTřídyFraktálu(String jménoFraktálu) {
        // Returns null for a name not in the list.
        return seznamFraktálů.get(jménoFraktálu);
    }

    /**
     * @return pole jmen fraktálů */
    public static String[] getJménaFraktálů() {
        // The order follows the HashMap, not the order of jménaTříd.
        return seznamFraktálů.keySet()
                                   .toArray(new String[0]);
    }

    /**
     * Metoda pro přidání fraktálu do seznamu fraktálů
     * @param jménoFraktálu jméno přidaného fraktálu
     * @param jménoTřídy jméno třídy daného fraktálu */
    public static void přidejFraktálDoSeznamu(String jménoFraktálu,
                                              String jménoTřídy) {
        // An existing name is overwritten with the new class name.
        seznamFraktálů.put(jménoFraktálu, jménoTřídy);
    }

    /**
     * Metoda nastaví implicitní nastavení
     */
    public static void výchozíNastavení() {
        // Until this runs the bounds are zero and the colours and class name are null.
        setX_od(výchozí_x_od);
        setX_do(výchozí_x_do);
        setY_od(výchozí_y_od);
        setY_do(výchozí_y_do);
        setPočetIterací(výchozíPočetIterací);
        setMezDivergence(výchozíMezDivergence);
        setBarvaPozadí(výchozíBarvaPozadí);
        setBarvaFraktálu(výchozíBarvaFraktálu);
        setJménoTřídyFraktálu(výchozíJménoTřídyFraktálu);
        // Clearing drops fractals added at run time; only the three built-in pairs are put back.
        seznamFraktálů.clear();
        for (String[] jménaFraktálu : jménaTříd) {
            // jménaTříd is built at class initialization from getText, so
            // Lokalizátor.inicializuj must run before this class is first used, or its
            // initialization fails.
            přidejFraktálDoSeznamu(jménaFraktálu[0],
                                                  jménaFraktálu[1]);
        }
    }

    /**
     * Ověření existence fraktálu daného jména v seznamu fraktálů
     * @param jméno jméno ověřovaného fraktálu
     * @return true, pokud v seznamu fraktálů fraktál jména existuje  */
    public static boolean obsahujeJménoFraktálu(String jméno) {
        return seznamFraktálů.containsKey(jméno);
    }

    /**
     * Dvojice jméno fraktálu a jméno jeho třídy; jména fraktálů se načítají
     * ze zdroje textů
     */
    private static final String[][] jménaTříd = {
        {Lokalizátor.getText("mandelbrot"), "lannetix.Mandelbrot"},
        {Lokalizátor.getText("julia"),      "lannetix.Julia"},
        {Lokalizátor.getText("netopyr"),    "lannetix.Netopýr"}
    };

    /**
     * Výchozí barva pozadí */
    private static final Color výchozíBarvaPozadí = Color.WHITE;

    /**
     * Výchozí barva fraktálu */
    private static final Color výchozíBarvaFraktálu = Color.RED;

    /**
     * Výchozí mez x_od */
    private static final double výchozí_x_od = -2.0;

    /**
     * Výchozí mez x_do */
    private static final double výchozí_x_do = +2.0;

    /**
     * Výchozí mez y_od */
    private static final double výchozí_y_od = -2.0;

    /**
     * Výchozí mez y_do */
    private static final double výchozí_y_do = +2.0;
 
    /**
     * Výchozí maximální počet iterací */
    private static final int výchozíPočetIterací = 500;
 
    /**
     * Výchozí mez divergence */
    private static final double výchozíMezDivergence = 2.0;
 
    /**
     * Výchozí jméno třídy fraktálu */
    private static final String výchozíJménoTřídyFraktálu
                                        = "lannetix.Julia";

    /**
     * Měřítko přepočtu pixelu na x */
    private static double ax;
     
    /**
     * Posun přepočtu pixelu na x */
    private static double bx;
    
    /**
     * Měřítko přepočtu pixelu na y */
    private static double ay;
 
    /**
     * Posun přepočtu pixelu na y */
    private static double by;

    /**
     * barvaPozadí pro nastavení barvy pozadí*/
    private static Color barvaPozadí;

    /**
     * barvaFraktálu pro nastavení barvy fraktálu*/
    private static Color barvaFraktálu;

    /**
     * x_od pro nastavení hraniční hodnoty x (od)*/
    private static double x_od;

    /**
     * x_do pro nastavení hraniční hodnoty x (do)*/
    private static double x_do;

    /**
     * y_od pro nastavení hraniční hodnoty y (od)*/
    private static double y_od;

    /**
     * y_do pro nastavení hraniční hodnoty y (do)*/
    private static double y_do;

    /**
     * početIterací udávající maximální počet iterací*/
    private static int početIterací;

    /**
     * mezDivergence udávající mez divergence*/
    private static double mezDivergence;

    /**
     * jménoTřídyFraktálu udávající jméno třídy zobrazeného fraktálu*/
    private static String jménoTřídyFraktálu;
}
