package lannetix;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JProgressBar;

/**
 * Okno teploměru zobrazující postup v procentech.
 */
public class Postup extends JFrame {
    
    /**
     * Vytvoří okno teploměru pro zobrazení postupu v procentech
     */
    public Postup() {
        super(Lokalizátor.getText("postup"));
        init();
    }
    
    /**
     * Nastavení vlastností komponent tohoto okna
     */
    private void init() {
        setBounds(100, 100, 500, 70); // při chybě upravit
        setResizable(false);
        setLayout(null);
        add(teploměr);
        // The icon is loaded as a file path here, unlike the main window, which loads it as a
        // class resource.
        setIconImage(new ImageIcon(Lokalizátor.getText("ikona")).getImage());
        // The layout is null, so the bar needs explicit bounds to be visible inside the fixed
        // 500-pixel window.
        teploměr.setBounds(10, 10, 470, 15);
        teploměr.setValue(0);
        teploměr.setStringPainted( true );
        teploměr.setVisible(true);
    }
    
    /**
     * Getter pro teploměr, slouží ÚnikovýFraktál pro promítnutí svého postupu
     * @return teploměr
     */
    public JProgressBar getTeploměr(){
        return teploměr;     
    }
    
    /** Teploměr s "horním a spodním prahem" 0-100 procent, odečítané z procentulegování šířky canvasu */
    private final JProgressBar teploměr = new JProgressBar(0, 100);
    
}
