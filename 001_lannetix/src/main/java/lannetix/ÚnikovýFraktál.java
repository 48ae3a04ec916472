package lannetix;

import java.awt.Dimension;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import peltavex.Cplx;
import peltavex.Fraktál;
import peltavex.Přepravka;
import peltavex.Vufdpou10detFraktue1lu;

/**
 * Výpočet fraktálu po sloupcích ve více vláknech.
 *
 */
public class ÚnikovýFraktál implements Fraktál {

    /**
     * Must be set before vypočtiFraktál runs; the no-argument constructor leaves it null.
     */
    private Vufdpou10detFraktue1lu výpočet;

    /**
     * Konstruktor s parametry
     *
     * @param výpočet
     * @param teploměr
     */
    public ÚnikovýFraktál(Vufdpou10detFraktue1lu výpočet, JProgressBar teploměr) {
        setVýpočet(výpočet);
        setTeploměr(teploměr);
    }

    /**
     * Konstruktor bez parametrů
     */
    public ÚnikovýFraktál() {
        // Leaves both values null, so setVýpočet and setTeploměr must be called before any
        // computation.
        this(null, null);

    }

    /**
     * The method is final, so the constructor can call it without a subclass override running on a
     * half-built object.
     */
    public final void setVýpočet(Vufdpou10detFraktue1lu výpočet) {
        this.výpočet = výpočet;
    }

    public final void setTeploměr(JProgressBar teploměr) {
        this.teploměr = teploměr;
    }

    /**
     * Vypočte matematickou množinu zadanou funkcí
     * <code>Vufdpou10detFraktue1lu</code> s atributy nastavenými v
     * konfiguračním prvku <code>Nastavení</code>.
     *
     * @param rozměrObrázku
     * @return Matici počtů iterací Z_n pro jednotlivé pixely
     */
    @Override
    public int[][] vypočtiFraktál(Dimension rozměrObrázku) {

        // The result matrix is indexed [column][row], so width is the first dimension.
        šířka = rozměrObrázku.width;
        výška = rozměrObrázku.height;
        výsledek = new int[šířka][výška];
        // Resetting the counter makes each run's progress count from 0.
        spočteno.set(0);

        // parametry řešitele podle zadaného výpočtu
        Nastavení.aktualizujKonstanty(rozměrObrázku);


        // pool vláken, každý sloupec je samostatná úloha
        ExecutorService exec
                = Executors.newFixedThreadPool(
                        2 * Runtime.getRuntime().availableProcessors());

        // The pool has twice as many threads as processors, for example 8 threads on 4 cores, and
        // a new pool is created for each call.
        try {
            for (int i = 0; i < šířka; i++) {
                // požadavek na spočítání i-tého sloupce
                Přepravka taška = new Přepravka(i);

                // Each task writes only its own column, so no two tasks touch the same array cell.
                exec.submit(() -> {
                    vypočtiSloupec(taška);
                });
            }
        } finally {
            // shutdown accepts no new tasks but lets the columns already submitted finish.
            exec.shutdown();
            try {
                // Waits at most 1000 seconds; if time runs out, the matrix is returned with
                // whatever columns have finished.
                exec.awaitTermination(1000, TimeUnit.SECONDS);
            } catch (InterruptedException exc) {
            }
        }
        return výsledek;
    }// vypočtiFraktál

    /**
     * Vypočte i-tý sloupec <code>výsledek[rozměrObrázku.with][výška]</code>,
     * odpovídající počtu iterací z0 pro zadanou diferenční rovnici.
     *
     * @param taška
     */
    private void vypočtiSloupec(Přepravka taška) {
        // Fills every row of column taška.i.
        for (int j = 0; j < výška; j++) {
            // Pixel column and row are mapped to the real and imaginary parts of the starting
            // point.
            Cplx z0 = new Cplx(Nastavení.x(taška.i), Nastavení.y(j));
            Cplx z1 = výpočet.první(z0);
            // The full iteration count is stored first, so a point that never diverges keeps this
            // value.
            výsledek[taška.i][j] = Nastavení.getPočetIterací();

            // Stores the first step index at which the point diverges.
            for (int k = 0; k < Nastavení.getPočetIterací(); k++) {
                // k counts from 0, so a point that diverges after the first call to další gets the
                // value 0.
                z1 = výpočet.další(z1, z0);
                if (Nastavení.diverguje(z1)) {
                    výsledek[taška.i][j] = k;
                    break; // vymknout se z cyklu iterací
                }
            }
        }
        // počet hotových sloupců
        int hotovo = spočteno.incrementAndGet();
        // Progress is a percentage of the columns finished, computed in integer arithmetic and
        // shown on the event thread.
        SwingUtilities.invokeLater(() -> teploměr.setValue(100 * hotovo / šířka));
    }

    /**
     * Shared by all column tasks; the atomic increment gives each finished column its own count.
     */
    AtomicInteger spočteno = new AtomicInteger(0);
    /**
     * These hold the size of the current run and are shared by all tasks, so an instance computes
     * one image at a time.
     */
    int šířka, výška;
    int[][] výsledek;

    private JProgressBar teploměr;
}
