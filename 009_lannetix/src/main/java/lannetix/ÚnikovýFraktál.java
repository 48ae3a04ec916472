/*
 * Computes an escape-time iteration count for every pixel of a panel. The calculation class is
 * loaded once through Okno.načtiTřídu and instantiated again for each column. vypočtiFraktál sizes
 * the result, refreshes the Nastavení constants for the panel, then runs vypočtiSloupec for every
 * column index, in parallel when Nastavení.isParalelně() is set. Columns write disjoint slices of
 * výsledek and share only the atomic counter and values set before the stream starts.
 */
package lannetix;

import java.awt.Dimension;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.stream.IntStream;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingUtilities;

import peltavex.Cplx;
import peltavex.Fraktál;
import peltavex.Vufdpou10detFraktue1lu;

// Výpočet fraktálu po sloupcích; průběh se zobrazuje na teploměru.
public class ÚnikovýFraktál implements Fraktál { 
    /**
     * If the class cannot be loaded, an error dialog appears and třídaFraktálu stays null.
     */
    public ÚnikovýFraktál(JProgressBar teploměr) {
        try {
            setTeploměr(teploměr);
            třídaFraktálu = Okno.načtiTřídu();
        } catch (ClassNotFoundException cnf) {
            JOptionPane.showMessageDialog(null, Lokalizátor.getText("instalovanouNelzePouzit"), Lokalizátor.getText("chyba"), JOptionPane.ERROR_MESSAGE);
        }
    }
 
    public ÚnikovýFraktál() {
        this(null);
    }

    public final void setTeploměr(JProgressBar teploměr) {
        this.teploměr = teploměr;
    }

    @Override
    public int[][] vypočtiFraktál(JPanel panel) {
        Dimension rozměrObrázku = panel.getSize();
        spočteno = new AtomicInteger(0); // v paralelním výpočtu zvyšuji tuto proměnnou.
        // kvůli paralelnímu výpočtu musí být AtomicInteger
        šířka = rozměrObrázku.width;
        výška = rozměrObrázku.height;
        výsledek = new int[šířka][výška];
	Nastavení.aktualizujKonstanty(panel);
        // The stream yields column indexes 0 to šířka-1. In parallel mode, forEach runs columns in
        // no fixed order.
        IntStream proud = IntStream.iterate(0,n -> n+1).limit(šířka);
        if(Nastavení.isParalelně()) {proud = proud.parallel();}
        proud.forEach(n -> vypočtiSloupec(n));
        return (výsledek);
    }
        
    private void vypočtiSloupec(int i) {
	try {
	    // Every column creates its own calculation instance, so no instance is shared between
	    // threads.
	    Vufdpou10detFraktue1lu výpočet = Okno.vytvořInstanci(třídaFraktálu);
	    for(int j = 0; j < výška; j++) {
		Cplx z0 = new Cplx(Nastavení.x(i),Nastavení.y(j));
		Cplx z1 = výpočet.první(z0);
		výsledek[i][j] = Nastavení.getPočetIterací();  // hodnota znamenající, že bod patří do množiny
		for(int k = 0; k < Nastavení.getPočetIterací(); k++) {
		    z1 = výpočet.další(z1);
		    if(Nastavení.diverguje(z1)) { // posloupnost diverguje, konec iterace
			// With 100 iterations, a point that first diverges on the 8th call of další stores 7.
			// A point that never diverges keeps 100.
			výsledek[i][j] = k;
			break;
		    }			
		}
	    }
	    // incrementAndGet counts finished columns across threads without lost updates.
	    int hotovo = spočteno.incrementAndGet();
	    if (teploměr != null) {
		// Example: width 200, after 100 columns it shows 100*100/200 = 50 percent; set on the
		// event thread.
		SwingUtilities.invokeLater(() -> teploměr.setValue(100 * hotovo /  šířka)); // incrementAndGet vrací již zvýšenou hodnotu
	    }
	} catch (ReflectiveOperationException roe) {
	    // When the calculation class cannot be instantiated, the column stays at the zeros of the
	    // new array and an error dialog is shown.
	    JOptionPane.showMessageDialog(null, Lokalizátor.getText("instalovanouNelzePouzit"), Lokalizátor.getText("chyba"), JOptionPane.ERROR_MESSAGE);			
	}
    }

    private JProgressBar teploměr;
    int šířka;
    int výška;
    int[][] výsledek;
    AtomicInteger spočteno;
    Class<?> třídaFraktálu;
}
