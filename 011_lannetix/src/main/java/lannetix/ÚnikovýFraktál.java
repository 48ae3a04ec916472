/*
 * Computes an escape-time picture as a width-by-height array of iteration counts, one column per
 * parallel task. Each pixel is mapped to a complex start value by Nastavení, which is refreshed
 * for the picture size first. It is then iterated with výpočet until Nastavení reports divergence
 * or the iteration limit is reached. Each finished column advances the progress bar. výpočet and
 * teploměr must be set before vypočtiFraktál is called, because the no-argument constructor leaves
 * them null.
 */
package lannetix;

import java.awt.Dimension;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.IntStream;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import peltavex.Cplx;
import peltavex.Fraktál;
import peltavex.Vufdpou10detFraktue1lu;

/**
 * Implementace metody výpočtu obrázku fraktálu, která umožňuje paralelní běh.
 */
public class ÚnikovýFraktál implements Fraktál {
    
    public ÚnikovýFraktál(Vufdpou10detFraktue1lu výpočet, JProgressBar teploměr){
        setVýpočet(výpočet);
        setTeploměr(teploměr);
    }
    
    public ÚnikovýFraktál(){
        this(null, null);
    }
    
    public final void setVýpočet(Vufdpou10detFraktue1lu výpočet){
        this.výpočet = výpočet;
    }
    
    public final void setTeploměr(JProgressBar teploměr){
        this.teploměr = teploměr;
    }

    @Override
    public int[][] vypočtiFraktál(Dimension rozměrObrázku) {
        
        // A fresh counter for each call makes progress start again at zero.
        spočteno = new AtomicInteger(0);
        
        šířka = rozměrObrázku.width;     
        výška = rozměrObrázku.height;     
        výsledek = new int[šířka][výška];
        Nastavení.aktualizujKonstanty(rozměrObrázku);
        // Each column index from 0 to šířka-1 runs once; tasks write only to their own column of
        // výsledek.
        IntStream.iterate(0, n -> n+1)
                .limit(šířka)
                .parallel()
                .forEach(n -> vypočtiSloupec(n));
        return výsledek;
    }
    
    private void vypočtiSloupec(int i){        
        for (int j = 0; j < výška; j++){
            Cplx z0 = new Cplx(Nastavení.x(i), Nastavení.y(j));        
            Cplx z1 = výpočet.první(z0);
            int početIterací = Nastavení.getPočetIterací();
            // Holds the limit when the point never diverges; with a limit of 100 and divergence at
            // k = 7, the pixel stores 7.
            výsledek[i][j] = početIterací;
            for (int k = 0; k <  početIterací; ++k){
                z1 = výpočet.další(z1);
                if (Nastavení.diverguje(z1)){
                    výsledek[i][j] = k;
                    break;
                }
            }
        }
        // Atomic because columns finish on several threads; each task keeps its own count for the
        // update.
        int hotovo = spočteno.incrementAndGet();
        // Percent done; for example, with width 200, after 100 columns the bar shows 100 * 100 /
        // 200 = 50. The bar is changed on the event thread.
        SwingUtilities.invokeLater(() -> teploměr.setValue(100*hotovo/šířka));
    }  
    
    private Vufdpou10detFraktue1lu výpočet;
    private JProgressBar teploměr;    
    int šířka;
    int výška;
    int[][] výsledek;
    AtomicInteger spočteno;   
}
