package lannetix;

import ikony.Přístup;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutionException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JToolBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.WindowConstants;
import javax.swing.filechooser.FileNameExtensionFilter;

import peltavex.Fraktál;
import peltavex.Vufdpou10detFraktue1lu;

/**
 * Nastavení okna aplikace
 */
public class Okno extends JFrame {
    
    /**
     * Nastavení tříd a velikosti okna
     */
    public Okno() {
        super(Lokalizátor.getText("titulOknaProgramu"));
        setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
        init();
    }
    
    /**
     * Nastavení komponent tohoto okna
     */
    @SuppressWarnings("Convert2Lambda")
    private void init() {
        setBounds(100, 100, 400, 340); // při chybě upravit
        setLayout(new BorderLayout());
        add(panelSObrázkem, BorderLayout.CENTER);
        add(panelNástrojů, BorderLayout.NORTH);
        setIconImage(new ImageIcon(Přístup.class.getResource(Lokalizátor.getText("ikona"))).getImage());
        KeyStroke f1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0);
        getRootPane().registerKeyboardAction((ActionEvent ae) -> {Nápověda.nápověda(0);}, null, f1, JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        setJMenuBar(menuBar);
        nabídkaObrázek.setText(Lokalizátor.getText("nabidkaObrazek"));
        nabídkaNastavení.setText(Lokalizátor.getText("nabidkaNastaveni"));
        nabídkaNápověda.setText(Lokalizátor.getText("nabidkaNapoveda"));
        menuBar.add(nabídkaObrázek);
        menuBar.add(nabídkaNastavení);
        menuBar.add(nabídkaNápověda);
        
        nabídkaNový.setText(Lokalizátor.getText("nabidkaNovy"));
        nabídkaNakresli.setText(Lokalizátor.getText("nabidkaNakreslit"));
        nabídkaUložit.setText(Lokalizátor.getText("nabidkaUlozit"));
        nabídkaKonec.setText(Lokalizátor.getText("nabidkaKonec"));
        nabídkaObrázek.add(nabídkaNový);
        nabídkaObrázek.add(nabídkaNakresli);
        nabídkaObrázek.add(nabídkaUložit);
        nabídkaObrázek.addSeparator();
        nabídkaObrázek.add(nabídkaKonec);

        nabídkaUpravit.setText(Lokalizátor.getText("nabidkaUpravit"));
        nabídkaObnovitVýchozí.setText(Lokalizátor.getText("nabidkaObnovit"));
        nabídkaNastavení.add(nabídkaUpravit);
        nabídkaNastavení.add(nabídkaObnovitVýchozí);
        
        nabídkaOProgramu.setText(Lokalizátor.getText("nabidkaOProgramu"));
        nabídkaIndex.setText(Lokalizátor.getText("nabidkaIndex"));
        nabídkaNápověda.add(nabídkaIndex);
        nabídkaNápověda.addSeparator();
        nabídkaNápověda.add(nabídkaOProgramu);
        
        nabídkaUložit.addActionListener(this::uložObrázek);
        nabídkaUložit.setEnabled(false);
        nabídkaKonec.addActionListener(event -> System.exit(0));
        nabídkaNový.addActionListener(this::novýObrázek);
        nabídkaNakresli.addActionListener(this::nakresli);
        nabídkaUpravit.addActionListener(this::otevřiDialogNastavení);
        nabídkaObnovitVýchozí.addActionListener(ae -> {Nastavení.výchozíNastavení(); dialogNastavení.načtiNastavení();});
        nabídkaIndex.addActionListener(this::otevřiNápovědu);
        nabídkaOProgramu.addActionListener((ActionEvent ae) -> {
            JOptionPane.showMessageDialog(this, Lokalizátor.getText("vysvetleni") +
                    "\n© Example Studio 2015", Lokalizátor.getText("titulekOProg"), JOptionPane.INFORMATION_MESSAGE, new ImageIcon(Přístup.class.getResource(Lokalizátor.getText("logo"))));
        });
        panelNástrojů.setFloatable(false);
        
        tlačítkoSpustitVýpočet.setIcon(new ImageIcon(Přístup.class.getResource(Lokalizátor.getText("ikonaVypocet"))));
        tlačítkoSpustitVýpočet.setToolTipText(Lokalizátor.getText("bublinaVypocet"));
        tlačítkoSpustitVýpočet.addActionListener(this::nakresli);
        tlačítkoUložit.setIcon(new ImageIcon(Přístup.class.getResource(Lokalizátor.getText("ikonaUlozit"))));
        tlačítkoUložit.setEnabled(false);
        tlačítkoUložit.setToolTipText(Lokalizátor.getText("bublinaUlozit"));
        tlačítkoUložit.addActionListener(this::uložObrázek);
        tlačítkoNový.setIcon(new ImageIcon(Přístup.class.getResource(Lokalizátor.getText("ikonaNovy"))));
        tlačítkoNový.setToolTipText(Lokalizátor.getText("bublinaNovy"));
        tlačítkoNový.addActionListener(this::novýObrázek);
        tlačítkoNastavení.setIcon(new ImageIcon(Přístup.class.getResource(Lokalizátor.getText("ikonaNastaveni"))));
        tlačítkoNastavení.setToolTipText(Lokalizátor.getText("bublinaNastaveni"));
        tlačítkoNastavení.addActionListener(this::otevřiDialogNastavení);
        tlačítkoNápověda.setIcon(new ImageIcon(Přístup.class.getResource(Lokalizátor.getText("ikonaNapoveda"))));
        tlačítkoNápověda.setToolTipText(Lokalizátor.getText("bublinaNapoveda"));
        tlačítkoNápověda.addActionListener(this::otevřiNápovědu);
        panelNástrojů.add(tlačítkoSpustitVýpočet);
        panelNástrojů.add(tlačítkoUložit);
        panelNástrojů.add(tlačítkoNový);
        panelNástrojů.addSeparator();
        panelNástrojů.add(tlačítkoNastavení);
        panelNástrojů.addSeparator();
        panelNástrojů.add(tlačítkoNápověda);
    }
    
    /**
     * Otevřítí nápovědu do obsahu
     * @param ae vstupní parametr aktivace, nevyužity
     */
    private void otevřiNápovědu(ActionEvent ae) {
        Nápověda.nápověda(0);
    }
    
    /**
     * Vytvoří struktury pro výpočet a barevné dodělání obrázku
     * @param ae vstupní parametr aktivace, nevyužity
     */
    private void nakresli(ActionEvent ae) {
        // While a calculation runs the Draw menu item is disabled, and no second one is started.
        if (!nabídkaNakresli.isEnabled()) {
            return;
        }
        try {
            Dimension rozměr = panelSObrázkem.getSize();
            // The calculation class is loaded by name from the settings on every draw, so a
            // changed class name takes effect on the next draw without a restart.
            Fraktál fraktál = new ÚnikLannetix(načtiTříduFraktálu(), postup.getTeploměr());
            // Drawing is disabled before the worker starts and re-enabled only in done(), so two
            // calculations never write the shared pixel array at once.
            nabídkaNakresli.setEnabled(false);
            tlačítkoSpustitVýpočet.setEnabled(false);
            // The size is taken now, on the event thread; done() colours at the size of the
            // computed pixel array, which follows the panel when the calculation starts.
            VypocetUloha výpočet = new VypocetUloha(rozměr.width, rozměr.height, fraktál);
            výpočet.execute();
        } catch (ClassNotFoundException ex){
            JOptionPane.showMessageDialog(this, Lokalizátor.getText("nepodariloSeNacist")+ " "+ Nastavení.getJménoTřídyFraktálu()+ "\n "+Lokalizátor.getText("proVypocet"), Lokalizátor.getText("upozorneni"), JOptionPane.ERROR_MESSAGE);
        } catch (InstantiationException | IllegalAccessException ex) {
            JOptionPane.showMessageDialog(this, Lokalizátor.getText("nepodriloSeVytvorit")+ " "+ Nastavení.getJménoTřídyFraktálu()+ "\n "+Lokalizátor.getText("instanci"), Lokalizátor.getText("upozorneni"), JOptionPane.ERROR_MESSAGE);
        } catch (ClassCastException ec) {
           JOptionPane.showMessageDialog(this, Lokalizátor.getText("trida")+ " "+ Nastavení.getJménoTřídyFraktálu()+ "\n"+Lokalizátor.getText("neimplementuje"), Lokalizátor.getText("upozorneni"), JOptionPane.ERROR_MESSAGE); 
        }
    }
    
    /**
     * Načtení výpočetní třídy z nastavení
     * @return instance výpočetní třídy
     * @throws ClassNotFoundException   třída nenalezena
     * @throws InstantiationException   chyba při tvorbě instance
     * @throws IllegalAccessException   zakázán přístup ke konstruktoru
     */
    public static Vufdpou10detFraktue1lu načtiTříduFraktálu() throws ClassNotFoundException, InstantiationException, IllegalAccessException{        
        Class<?> třída = Class.forName(Nastavení.getJménoTřídyFraktálu());
        // The cast throws ClassCastException when the named class does not implement the
        // calculation interface; nakresli reports that case separately.
        return (Vufdpou10detFraktue1lu) třída.newInstance();    
    }
    
    /** vykreslovací 2D obrázek obohacený o barvu fraktálu a pozadí */
    BufferedImage obrázek = null;
    
    /**
     * Provede zkonkrétnění barev nakreslenému fraktálu dle nastavení barev
     * @param šířka     šířka panelu
     * @param výška     výška panelu
     * @return          obrázek připravený k uložení
     */
    private BufferedImage vybarviObrázek(int šířka, int výška){
        // A fresh image is created each time, so a previous drawing is replaced rather than drawn
        // over.
        obrázek = new BufferedImage(šířka, výška, BufferedImage.TYPE_3BYTE_BGR);
        int barvaFraktálu = Nastavení.getBarvaFraktálu().getRGB();
        int barvaPozadí = Nastavení.getBarvaPozadí().getRGB();
        int početIterací = Nastavení.getPočetIterací();
        for(int i = 0; i < šířka; i++) {
            for(int j = 0; j < výška; j++) {
                // Only points that never diverged keep the full iteration count, so the image has
                // just two colours: for example, with 50 iterations a value of 50 gets the fractal
                // colour and 0 to 49 get the background colour.
                obrázek.setRGB(i, j, (pixely[i][j] == početIterací) ? barvaFraktálu : barvaPozadí);
            }
        }
        return obrázek;
    }
    
    /**
     * Flag možnosti ukládání/kreslení
     * @return stav kreslení
     */
    public boolean isNakresleno(){
        // The image is null until the first calculation finishes and again after a new image is
        // started; saving is allowed only when it is not null.
        return obrázek != null;
    }
    
    /**
     * Getter pro získání obrázku
     * @return nakreslený obrázek
     */
    public BufferedImage getObrázek(){
        return obrázek;
    }
    
    /**
     * Otevře dialog pro uložení, zároveň přizpůsobuje příponu vybranému formátu
     * @param ae povinný vstupní paramter, pro kompatibilitu nevyužit
     */
    private void uložObrázek(ActionEvent ae){
        FileNameExtensionFilter filtrBMP = new FileNameExtensionFilter(Lokalizátor.getText("bmp"), "bmp");
        FileNameExtensionFilter filtrJPG = new FileNameExtensionFilter(Lokalizátor.getText("jpg"), "jpg", "jpeg");

        try {
            JFileChooser jfc = new JFileChooser();
            // The dialog starts in the user's home directory with a default file name ending in
            // .bmp, matching the BMP filter selected next.
            jfc.setCurrentDirectory(new File(System.getProperty("user.home")));
            jfc.setDialogTitle(Lokalizátor.getText("ulozJako"));
            jfc.setDialogType(JFileChooser.SAVE_DIALOG);
            jfc.setSelectedFile(new File(Lokalizátor.getText("obrazek") + ".bmp"));
            jfc.setFileFilter(filtrBMP);
            jfc.addChoosableFileFilter(filtrJPG);
            // The listener keeps the file extension in step with the chosen filter while the
            // dialog is open.
            jfc.addPropertyChangeListener(pce -> {
                změnaPřípony(pce, jfc, filtrJPG, filtrBMP);
            });
            int result = jfc.showSaveDialog(this);
            if (result == JFileChooser.APPROVE_OPTION) {
                String formát = "BMP";
                // The format follows the selected filter, not the extension the user typed, so a
                // name ending in .jpg saved under the BMP filter is still written as BMP.
                if (jfc.getFileFilter().equals(filtrJPG)) {
                    formát = "JPG";
                }
                File vybranýSoubor = jfc.getSelectedFile();
                // An IOException from writing is shown as an error dialog; cancelling the dialog
                // writes nothing.
                ImageIO.write(obrázek, formát, vybranýSoubor);
            }
  	} catch (IOException ex) {
            JOptionPane.showMessageDialog(this, Lokalizátor.getText("neulozilSe"), Lokalizátor.getText("upozorneni"), JOptionPane.ERROR_MESSAGE);
        }
        
            
    }
    
    /**
     * Změna přípony dle filtrů
     * @param pce událost změny vlastnosti průzkumníka
     * @param jfc průzkumník
     * @param fjpg formátovací filtr
     * @param fbmp formátovací filtr
     */
    private void změnaPřípony(PropertyChangeEvent pce, JFileChooser jfc, FileNameExtensionFilter fjpg, FileNameExtensionFilter fbmp){
        // Only changes of the selected file are handled; other dialog property changes are
        // ignored.
        if (pce.getPropertyName().equals(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY)) {
            String přípona;
            if (jfc.getFileFilter().equals(fjpg)) {
                přípona = ".jpg";
            }
            else if (jfc.getFileFilter().equals(fbmp)) {
                přípona = ".bmp";
            } else return;
            File selectedFile = jfc.getSelectedFile();
            if(selectedFile == null){
                jfc.setSelectedFile(new File("Obrázek"+přípona));
            } else {
                String jméno = jfc.getSelectedFile().getName();
                int i = jméno.lastIndexOf(".");
                // jméno bez přípony se jen doplní
                jméno = (i >= 0 ? jméno.substring(0, i) : jméno)+přípona;
                // Setting the file fires this listener again, but the name then already has the
                // right extension, so the second pass changes nothing further.
                jfc.setSelectedFile(new File(jméno));
            }
        }
    }
    
    /**
     * Zahodí nakreslený obrázek a zakáže ukládání
     * @param ae vstupní parametr
     */
    private void novýObrázek(ActionEvent ae){
        nabídkaUložit.setEnabled(false);
        tlačítkoUložit.setEnabled(false);
        // Setting the image to null makes isNakresleno false, in step with the disabled save
        // controls above.
        obrázek = null;
        repaint();
    }
    
    /**
     * Otevře dialog nastavení
     * @param ae vstupní parametr akce, pro kompatibilitu
     */
    public void otevřiDialogNastavení(ActionEvent ae){
        dialogNastavení.setVisible(true);
    }
    
    /**
     * Exemplární informátor o neimplementaci
     */
    private final Neimplementováno neimplementováno = new Neimplementováno();
    
    /**
     * Dialog nastavení aplikace
     */
    private final DialogNastavení dialogNastavení = new DialogNastavení(this);
    /** Pole s velikostí panelu, obsahující počet iterací po spuštění divergence */
    private int[][] pixely = null;
    
    /** Menu bar */
    private final JMenuBar menuBar = new JMenuBar();
    /** 1. item do menu baru */
    private final JMenu nabídkaObrázek = new JMenu();
    /** 2. item do menu baru */
    private final JMenu nabídkaNastavení = new JMenu();
    /** 3. item do menu baru */
    private final JMenu nabídkaNápověda = new JMenu();
    
    /** v nabídce Obrázek item Nový */
    private final JMenuItem nabídkaNový = new JMenuItem();
    /** v nabídce Obrázek item Uložit */
    private final JMenuItem nabídkaUložit = new JMenuItem();
    /** v nabídce Obrázek item Konec */
    private final JMenuItem nabídkaKonec = new JMenuItem();
    /** v nabídce Obrázek item Nakreslit */
    private final JMenuItem nabídkaNakresli = new JMenuItem();
    
    /** v nabídce Nastavení item Upravit */
    private final JMenuItem nabídkaUpravit = new JMenuItem();
    /** v nabídce nastavení item Obnovit výchozí */
    private final JMenuItem nabídkaObnovitVýchozí = new JMenuItem();
    
    /** v nabídce Nápověda item O programu */
    private final JMenuItem nabídkaOProgramu = new JMenuItem();
    /** v nabídce Nápověda item Index */
    private final JMenuItem nabídkaIndex = new JMenuItem();
    
    /** Třída teploměru pro zobrazování postupu výpočtů*/
    private final Postup postup = new Postup();
    
    /** Obsahuje panel s obrázkem*/
    private final KreslicíPanel panelSObrázkem = new KreslicíPanel(this);
    
    /** Definuje panel nástrojů */
    JToolBar panelNástrojů = new JToolBar();
    
    /** Definuje tlačítko spustit výpočet na panelu nástrojů*/
    JButton tlačítkoSpustitVýpočet = new JButton();
    
    /** Definuje tlačítko nový na panelu nástrojů*/
    JButton tlačítkoNový = new JButton();
    
    /** Definuje tlačítko uložit na panelu nástrojů*/
    JButton tlačítkoUložit = new JButton();
    
    /** Definuje tlačítko nápověda na panelu nástrojů*/
    JButton tlačítkoNápověda = new JButton();
    
    /** Definuje tlačítko nastavení na panelu nástrojů*/
    JButton tlačítkoNastavení = new JButton();
    

    /**
     * Třída pro výpočet sám
     */
    private class VypocetUloha extends SwingWorker<Void, Void> {
        
        private final int šířka;
        private final int výška;
        private final Fraktál fraktál;

        public VypocetUloha(int šířka, int výška, Fraktál fraktál) {
            this.šířka = šířka;
            this.výška = výška;
            this.fraktál = fraktál;
        }
       
        /**
         * Provede výpočet ve vlákně mimo GUI
         * @return prázdné, konstrukce
         */
        @Override
        public Void doInBackground() {
            // The progress window is shown on the event thread, as is the fraction reported during
            // the calculation.
            SwingUtilities.invokeLater(() -> postup.setVisible(true));
            // The calculation reads the panel size itself, so the result's dimensions follow the
            // panel at that moment, not the width and height stored in this worker.
            pixely = fraktál.vypočtiFraktál(panelSObrázkem);
            return null;
        }
       
        @Override
        public void done() {
            // done() runs on the event thread after doInBackground, so the pixel array is complete
            // before it is coloured; a failed calculation is reported instead.
            try {
                get();
            } catch (InterruptedException | ExecutionException ex) {
                postup.setVisible(false);
                nabídkaNakresli.setEnabled(true);
                tlačítkoSpustitVýpočet.setEnabled(true);
                JOptionPane.showMessageDialog(Okno.this, Lokalizátor.getText("fatal") + "\n" + ex.getCause(),
                        Lokalizátor.getText("chyba"), JOptionPane.ERROR_MESSAGE);
                return;
            }
            obrázek = vybarviObrázek(pixely.length, pixely[0].length);
            repaint();
            nabídkaUložit.setEnabled(true);
            postup.setVisible(false);
            // Drawing and saving are re-enabled only here, after the image exists.
            nabídkaNakresli.setEnabled(true);
            tlačítkoSpustitVýpočet.setEnabled(true);
            tlačítkoUložit.setEnabled(true);
        }
    }   
}
