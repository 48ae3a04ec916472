package lannetix;

import java.awt.Dimension;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import peltavex.Cplx;
import peltavex.Fraktál;
import peltavex.Vufdpou10detFraktue1lu;

/**
 * Escape-time fractal. výpočet supplies the first step and each further step, while Nastavení
 * supplies the iteration limit, the divergence test and the pixel-to-plane mapping.
 */
public class ÚnikovýFraktál implements Fraktál {

    /**
     * The progress bar is required; vypočtiFraktál calls it after every column, so null makes it
     * throw.
     */
    public final void setTeploměr(JProgressBar teploměr) {
        this.teploměr = teploměr;
    }

    public final void setVýpočet(Vufdpou10detFraktue1lu výpočet) {
        this.výpočet = výpočet;
    }

    public ÚnikovýFraktál(Vufdpou10detFraktue1lu výpočet, JProgressBar teploměr) {
        setVýpočet(výpočet);
        setTeploměr(teploměr);
    }

    public ÚnikovýFraktál() {
        // Leaves both the computation and the bar null; both setters must be called before
        // vypočtiFraktál.
        this(null, null);
    }

    /**
     * Spočte fraktál.
     *
     * @param rozměrObrázku rozměr obrázku vzniklého jako výsledek
     * @return Pole, v každém prvku obsahuje číslo iterace, ve které tento bod
     * divergoval, případně Nastavení.getPočetIterací(), pokud nedivergoval vůbec
     */
    @Override
    public int[][] vypočtiFraktál(Dimension rozměrObrázku) {
        int šířka = rozměrObrázku.width, výška = rozměrObrázku.height;
        // Indexed [x][y], so výsledek[i] is the whole column i.
        int[][] výsledek = new int[šířka][výška];
        // Recomputes the pixel-to-plane mapping for this size before x(i) and y(j) are used.
        Nastavení.aktualizujKonstanty(rozměrObrázku);
        for (int i = 0; i < šířka; i++) {
            for (int j = 0; j < výška; j++) {
                Cplx z0 = new Cplx(Nastavení.x(i), Nastavení.y(j));
                // první is applied once before the loop, so k counts only the steps made by další.
                Cplx z1 = výpočet.první(z0);

                // Starts at the iteration limit, so a point that never diverges keeps that value;
                // a point that diverges on its first step gets 0.
                výsledek[i][j] = Nastavení.getPočetIterací();
                // With a limit of 0 or below, the loop never runs and every point keeps the limit
                // value.
                for (int k = 0; k < Nastavení.getPočetIterací(); k++) {
                    z1 = výpočet.další(z1);
                    if (Nastavení.diverguje(z1)) {
                        výsledek[i][j] = k;
                        break;
                    }
                }
            }
            // Percent of columns done, e.g. column index 49 of 200 gives 100*50/200 = 25;
            // multiplying first keeps integer division exact to whole percent. Set on the event
            // thread.
            int hotovo = 100 * (i + 1) / šířka;
            // When šířka is 0 the loop does not run at all, so there is no division by zero. The
            // last column always sets the bar to 100.
            SwingUtilities.invokeLater(() -> teploměr.setValue(hotovo));
        }
        return výsledek;
    }
    private Vufdpou10detFraktue1lu výpočet;
    private JProgressBar teploměr;
}
