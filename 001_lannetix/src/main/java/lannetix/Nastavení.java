package lannetix;

import java.awt.Color;
import java.awt.Dimension;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import peltavex.Cplx;

/**
 * Třída se statickými proměnnými, ve kterých jsou uložená nastavení 
 * ostatních tříd programu. 
 */
public class Nastavení 
{
    /**
     * Zjistí, zda bod leží vně množiny, tedy zda reálná nebo imaginární 
     * složka čísla <code>z</code> překročila mez divergence.
     * 
     * @param z Komplexní číslo podle kterého se fraktál vykresluje. 
     * 
     * @return <code>true</code> pokud reálná nebo imaginární složka 
     * překročila mez divergence, jinak <code>false</code>.
     * 
     * @see #setMezDivergence(double) 
     */
    public static boolean diverguje(Cplx z)
    {
        // The absolute real and imaginary parts are each compared with the limit on their own. The
        // modulus of z is not computed.
        if (Math.abs(z.re) > mezDivergence) return true;
        return Math.abs(z.im) > mezDivergence;
    } 
    
    /** 
     * Aktualizuje koeficienty a, b pro výpočet souřadnic bodů 
     * reálné a imaginární osy.
     * 
     * @param rozměrObrázku Výška a délka vykresleného fraktálu.
     * 
     * @see #x(int) 
     * @see #y(int) 
     */
    public static void aktualizujKonstanty(Dimension rozměrObrázku)
    {
        // The scale is the width of the range divided by the pixel count. With the defaults -2..2
        // and a width of 400 this gives ax = 0.01 and bx = -2, so column 200 maps to 0.0. Call
        // this again whenever the range or the image size changes, because x() and y() only read
        // these cached values. A width or height of zero divides a double by zero and gives an
        // infinite or NaN scale.
        ax = (x_do - x_od)/rozměrObrázku.width;
        bx = x_od;
        // Row 0 maps to y_od, and the value grows with the row number. The imaginary part
        // therefore increases downwards on screen.
        ay = (y_do - y_od)/rozměrObrázku.height;
        by = y_od;
    }
 
    /**
     * Transformuje souřadnici vykreslení (pixelu) na číslo reálné osy.
     *
     * @param i Číslo sloupce obrázku.
     * @return Reálná složka bodu komplexní roviny.
     */
    public static double x(int i)
    {
        // Column 0 maps to x_od, and the last column (width - 1) maps to x_do - ax. The value x_do
        // itself is never produced.
        return ax * i + bx;
    }
    
    /**
     * Transformuje souřadnici vykreslení (pixelu) na číslo imaginární osy.
     *
     * @param j Číslo řádku obrázku.
     * @return Imaginární složka bodu komplexní roviny.
     */
    public static double y(int j)
    {
        return ay * j + by;
    }

    public static Color getBarvaPozadí()
    {
        return barvaPozadí;
    }

    public static Color getBarvaFraktálu()
    {
        return barvaFraktálu;
    }

    public static void setBarvaPozadí(Color barva)
    {
        barvaPozadí = barva;
    }

    public static void setBarvaFraktálu(Color barva)
    {
        barvaFraktálu = barva;
    }

    public static double getX_od()
    {
        return x_od;
    }

    public static double getX_do()
    {
        return x_do;
    }

    public static double getY_od()
    {
        return y_od;
    }
    
    public static double getY_do()
    {
        return y_do;
    }

    public static void setX_od(double xOd)
    {
        x_od = xOd;
    }

    public static void setX_do(double xDo)
    {
        x_do = xDo;
    }

    public static void setY_od(double yOd)
    {
        y_od = yOd;
    }

    public static void setY_do(double yDo)
    {
        y_do = yDo;
    }

    public static void setPočetIterací(int počet)
    {
        Nastavení.početIterací = počet;
    }

    public static int getPočetIterací()
    {
        return početIterací;
    }

    public static double getMezDivergence()
    {
        return mezDivergence;
    }

    public static void setMezDivergence(double mez)
    {
        mezDivergence = mez;
    }

    public static void setJménoTřídyFraktálu(String jméno)
    {
        jménoTřídyFraktálu = jméno;
    }

    public static String getJménoTřídyFraktálu()
    {
        return jménoTřídyFraktálu;
    }

    public static Zpu16fsobKreslenued getZpůsobKreslení()
    {
        return způsobKreslení;
    }

    public static void setZpůsobKreslení(Zpu16fsobKreslenued způsob)
    {
        způsobKreslení = způsob;
    }

    public static String getJménoTřídyFraktálu(String jménoFraktálu)
    {
        // Returns null when the display name is not in the list.
        return seznamFraktálů.get(jménoFraktálu);
    }
    
    public static String[] getJménaFraktálů()
    {
        // The key order comes from a HashMap, so the order of names in the returned array is not
        // fixed. The zero-length array only gives the element type, and a new array is returned.
        return seznamFraktálů.keySet().toArray(new String[0]);
    }

    public static void přidejFraktálDoSeznamu(String jménoFraktálu, String jménoTřídy)
    {
        // A display name that is already listed has its class name replaced, so names stay unique.
        seznamFraktálů.put(jménoFraktálu, jménoTřídy);
    }
    
    /**
     * Vrátí nastavení fraktálů a základních vlastnostní 
     * do výchozího nastavení.
     */
    public static void výchozíNastavení()
    {
        výchozíÚdaje();
        výchozíFraktály();
    }
    
    /** 
     * Vrátí nastavení základních vlastností do výchozího nastavení.
     */
    public static void výchozíÚdaje()
    {
        setX_od( výchozí_x_od );
        setX_do( výchozí_x_do );
        setY_od( výchozí_y_od );
        setY_do( výchozí_y_do );
        setPočetIterací( výchozíPočetIterací );
        setMezDivergence( výchozíMezDivergence );
        setBarvaPozadí(výchozíBarvaPozadí);
        setBarvaFraktálu(výchozíBarvaFraktálu);
        setZpůsobKreslení(Zpu16fsobKreslenued.OSTRÉ_OKRAJE);
    }
    
    /**
     * Vrátí seznam dostupných fraktálů do výchozího nastavení.
     */
    public static void výchozíFraktály()
    {
        setJménoTřídyFraktálu(výchozíJménoTřídyFraktálu);
        // Removes every fractal added at run time and leaves only the three built-in entries.
        seznamFraktálů.clear();
        for (String[] jménaFraktálu : jménaTříd)
        {
            přidejFraktálDoSeznamu ( jménaFraktálu[0], jménaFraktálu[1] );
        }
    }

    public static boolean obsahujeJménoFraktálu(String jméno)
    {
        return seznamFraktálů.containsKey(jméno);
    }
    
    /**
     * These four coefficients hold whatever the last call to aktualizujKonstanty left, and they
     * are zero before the first call.
     */
    private static double ax;
    private static double bx;
    private static double ay;
    private static double by;
    private static Color barvaPozadí;
    private static Color barvaFraktálu;
    private static double x_od;
    private static double x_do;
    private static double y_od;
    private static double y_do;
    private static int početIterací;
    private static double mezDivergence;
    private static String jménoTřídyFraktálu;
    private static Zpu16fsobKreslenued způsobKreslení;
    
    /**
     * Maps a localized display name to a fully qualified class name.
     */
    private static final Map<String, String> seznamFraktálů = 
            Collections.synchronizedMap(new HashMap<String, String>());
    
    // Výchozí konstanty
    
    private static final Color výchozíBarvaPozadí = Color.WHITE;
    private static final Color výchozíBarvaFraktálu = Color.RED;
    private static final double výchozí_x_od   = -2.0;
    private static final double výchozí_x_do   =  2.0;
    private static final double výchozí_y_od   = -2.0;
    private static final double výchozí_y_do   =  2.0;
    /**
     * A pixel whose count equals this value is painted in the fractal colour.
     */
    private static final int    výchozíPočetIterací = 500;
    private static final double výchozíMezDivergence = 2.0;
    
    /**
     * Display names are translated while this class is being initialized. The localizer must
     * therefore be ready before Nastavení is first used.
     */
    private static final String[][] jménaTříd =
        {
            {Lokalizátor.getText("mandelbrot"), "lannetix.Mandelbrot"},
            {Lokalizátor.getText("julia"), "lannetix.Julia"},
            {Lokalizátor.getText("netopyr"), "lannetix.Netopufdr"}
        };
    
    /**
     * The default fractal is the first row, so reordering the rows changes the default.
     */
    private static final String výchozíJménoTřídyFraktálu = jménaTříd[0][1];
}
