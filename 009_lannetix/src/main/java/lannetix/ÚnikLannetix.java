package lannetix;

import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import peltavex.Cplx;
import peltavex.Fraktál;
import peltavex.Vufdpou10detFraktue1lu;

/**
 * Fraktál počítaný pomocí dodané implementace výpočtu iterací
 */
public class ÚnikLannetix implements Fraktál{

    /**
     * Vytvoří fraktál s danou výpočetní třídou a teploměrem pro hlášení postupu výpočtu.
     * 
     * @param výpočet implementace vlastní třídy výpočtu iterací
     * @param teploměr teploměr pro zobrazení postupu
     */
    public ÚnikLannetix(Vufdpou10detFraktue1lu výpočet, JProgressBar teploměr) {
        setVýpočet(výpočet);
        setTeploměr(teploměr);
    }

    /**
     * Both výpočet and teploměr stay null here. They must be set through the setters before
     * vypočtiFraktál, which uses both without null checks.
     */
    public ÚnikLannetix() {
        this(null, null);
    }

    /**
     * Setter teploměru, kterému se hlásí postup výpočtu
     * @param teploměr namalovaný ve Postup
     */
    public final void setTeploměr(JProgressBar teploměr) {
        this.teploměr = teploměr;
    }

    /**
     * Nastaví dodanou implementaci výpočtu.
     * @param výpočet metoda první a další divergovatnosti komplexního čísla
     */
    public final void setVýpočet(Vufdpou10detFraktue1lu výpočet) {
        this.výpočet = výpočet;
    }

    /** výpočtové jednotka */
    private Vufdpou10detFraktue1lu výpočet;
    /** speciálně adaptovaná na horní a spodní práh 0-100*/
    private JProgressBar teploměr;
    
    /**
     * A panel of width 0 gives an empty array and no progress updates.
     */
    @Override
    public int[][] vypočtiFraktál(JPanel kreslicíPanel) {
        // Výpočet bod po bodu podle rozměrů panelu a implementace
        // prvního a dalšího
        int šířka = kreslicíPanel.getSize().width;
        int výška = kreslicíPanel.getSize().height;
        // The array is indexed [column][row], with the same order as the loops in
        // Okno.vybarviObrázek.
        int[][] výsledek = new int[šířka][výška];
        // The mapping constants are recomputed from the current panel size before any pixel is
        // mapped to a complex number.
        Nastavení.aktualizujKonstanty(kreslicíPanel);
        for (int i = 0; i < šířka; i++) {
            for (int j = 0; j < výška; j++) {
                Cplx z0 = new Cplx(Nastavení.x(i), Nastavení.y(j));
                // první runs once per point. další then runs at most getPočetIterací times.
                Cplx z1 = výpočet.první(z0);
                // A point that never diverges keeps the full iteration count; a point that
                // diverges stores the step index, always below that count.
                výsledek[i][j] = Nastavení.getPočetIterací();
                for (int k = 0; k < Nastavení.getPočetIterací(); k++) {
                    z1 = výpočet.další(z1);
                    if (Nastavení.diverguje(z1)) {
                        výsledek[i][j] = k;
                        break;
                    }
                }
            }
            // Progress is reported per column: with a width of 400, column 199 reports 100 * 200 /
            // 400 = 50 percent, and the last column always gives 100. Set on the event thread.
            int hotovo = 100 * (i + 1) / šířka;
            // hotovo is a new local for each column, so the queued lambda shows that column's
            // value even if it runs later.
            SwingUtilities.invokeLater(() -> teploměr.setValue(hotovo));
        }
        return výsledek;
    }
}
