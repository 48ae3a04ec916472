/*
 * Builds the main window of the fractal program: a menu bar and a toolbar whose items share
 * handler methods, a drawing panel in the centre, and settings dialog, selection, progress and
 * history helpers created as fields. Drawing starts in nakresli, which loads the fractal class
 * named in Nastavení, disables the Draw controls and runs a SwingWorker. The worker fills the
 * iteration matrix pixely off the event thread, then done() colours it with the method picked from
 * metodyKreslení, shows it and adds it to the history. The shared state is pixely, the current
 * image obrázek and the chosen colouring kreslení, and closing always goes through konec, which
 * saves the configuration before exiting.
 */
package lannetix;

import static lannetix.Lokalizátor.getText;

import ikony.Přístup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.EnumMap;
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
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.xml.parsers.ParserConfigurationException;

import peltavex.Fraktál;
import peltavex.Vufdpou10detFraktue1lu;

/**
 * Hlavni okno programu.
 */
@SuppressWarnings("unused")
public class Okno extends JFrame {

    /**
     * Field initializers run before this body, so every component already exists when inicializace
     * wires them together.
     */
    public Okno() {
        super(getText("titulOknaProgramu"));
        // Closing the window does nothing by itself; windowClosing, registered in
        // inicializaceOkna, calls konec, so the configuration is saved before the JVM exits.
        setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        inicializace();
    }
    
    /**
     * Keeps the toolbar button and the History menu item for the previous image in the same
     * enabled state; povolNásledující does the same for the next image.
     */
    public void povolPředchozí(boolean povolení) {
        tlačítkoPředchozíObrázek.setEnabled(povolení);
        nabídkaPředchozíObrázek.setEnabled(povolení);
    }
    
    public void povolNásledující(boolean povolení) {
        tlačítkoNásledujícíObrázek.setEnabled(povolení);
        nabídkaNásledujícíObrázek.setEnabled(povolení);
    }
    
    /**
     * The window layout comes first, then the menus and toolbar, and last the colouring map, which
     * also picks kreslení from the current setting.
     */
    private void inicializace() {
        inicializaceOkna();
        inicializaceNabídky();
        inicializacePaneluNástrojů();
        inicializaceVybarvování();
    }
    
    /**
     * The icon resource path is itself a localized text looked up by klíčIkony and resolved
     * relative to Přístup; buttons are appended in call order, so the order of calls below fixes
     * their order on the toolbar.
     */
    private void přidejTlačítkoNaPanel(JButton tlačítko, String klíčIkony, String klíčBubliny, ActionListener obsluha) {
        tlačítko.setIcon(new ImageIcon(Přístup.class.getResource(getText(klíčIkony))));
        tlačítko.setToolTipText(getText(klíčBubliny));
        tlačítko.addActionListener(obsluha);
        panelNástrojů.add(tlačítko);
    }
            //=============================
            //=== PANEL NASTROJU ==========
            //=============================
    private void inicializacePaneluNástrojů() {
        // The toolbar stays fixed at the top of the window and cannot be dragged off.
        panelNástrojů.setFloatable(false);
        // Most buttons reuse the same handler methods as their menu items, so changing a handler
        // changes both.
        přidejTlačítkoNaPanel(tlačítkoSpustitVýpočet, "ikonaVypocet", "bublinaVypocet", this::nakresli);
        přidejTlačítkoNaPanel(tlačítkoNakresliVýběr, "ikonaNakresliVyber", "bublinaNakresliVyber", ae -> výběr.nakresliVýběr());
        panelNástrojů.addSeparator();
        přidejTlačítkoNaPanel(tlačítkoUložit, "ikonaUlozit", "bublinaUlozit", this::uložObrázek);
        přidejTlačítkoNaPanel(tlačítkoNový, "ikonaNovy", "bublinaNovy", this::novýObrázek);
        panelNástrojů.addSeparator();
        přidejTlačítkoNaPanel(tlačítkoNastavení, "ikonaNastaveni", "bublinaNastaveni", this::otevřiDialogNastavení);
        přidejTlačítkoNaPanel(tlačítkoVýchozíNastavení, "ikonaObnovit", "bublinaObnovit", this::obnovaVýchozíhoNastavení);
        panelNástrojů.addSeparator();
        přidejTlačítkoNaPanel(tlačítkoPředchozíObrázek, "ikonaPredchozi", "bublinaPredchozi", this::předchozíVýběrZHistorie);
        přidejTlačítkoNaPanel(tlačítkoNásledujícíObrázek, "ikonaDalsi", "bublinaDalsi", this::následujícíVýběrZHistorie);
        
        panelNástrojů.addSeparator();
        přidejTlačítkoNaPanel(tlačítkoNápověda, "ikonaNapoveda", "bublinaNapoveda", this::otevřiNápovědu);
        
        // Drawing a selection and saving need an image, so both start disabled; done() in the
        // worker enables saving, and povolNakresleníVýběru switches the selection button.
        tlačítkoNakresliVýběr.setEnabled(false);
        tlačítkoUložit.setEnabled(false);
    }
    private void inicializaceVybarvování() {
        // Each drawing mode maps to one colouring method that turns a Dimension into a
        // BufferedImage; nakresli picks kreslení again before every calculation.
        metodyKreslení.put(Zpu16fsobKreslenued.OSTRÉ_OKRAJE, this::vybarviObrázekOstře);
        metodyKreslení.put(Zpu16fsobKreslenued.PLYNULÝ_PŘECHOD, this::vybarviObrázekPlynule);
        kreslení = metodyKreslení.get(Nastavení.getZpůsobKreslení()); // nastavení výchozího kreslení dle nastavení
    }
    private void inicializaceNabídky() {
        vytvořHlavníNabídku();
        vytvořNabídkuObrázek();
        vytvořNabídkuNastavení();
        vytvořNabídkuHistorie();
        vytvořNabídkuNápověda();
    }
            //=============================
            //=== NABIDKA NAPOVEDA ========
            //=============================
    private void vytvořNabídkuNápověda() {
        // Index calls Nápověda.nápověda(0), just as F1 and the toolbar help button do.
        nabídkaOProgramu.setText(getText("nabidkaOProgramu"));
        nabídkaIndex.setText(getText("nabidkaIndex"));
        nabídkaNápověda.add(nabídkaIndex);
        nabídkaNápověda.addSeparator();       
        nabídkaNápověda.add(nabídkaOProgramu);
        nabídkaIndex.addActionListener(this::otevřiNápovědu);
        // The About box shows the localized explanation text together with the logo icon loaded
        // through ikona.
        nabídkaOProgramu.addActionListener(ae ->
            JOptionPane.showMessageDialog(this, getText("vysvetleni")+"\n© Vzorové studio 2015",
                getText("titulekOProg"), JOptionPane.INFORMATION_MESSAGE , ikona("logo")));
    }
            //=============================
            //=== NABIDKA HISTORIE ========
            //=============================
    private void vytvořNabídkuHistorie() {
        // Unlike the other menus, these three labels are fixed strings and not localizer keys.
        nabídkaNásledujícíObrázek.setText("Následující obrázek");
        nabídkaPředchozíObrázek.setText("Předchozí obrázek");
        nabídkaVymazatHistorii.setText("Vymazat historii");
        nabídkaHistorie.add(nabídkaPředchozíObrázek);
        nabídkaPředchozíObrázek.addActionListener(this::předchozíVýběrZHistorie);
        nabídkaHistorie.add(nabídkaNásledujícíObrázek);
        nabídkaNásledujícíObrázek.addActionListener(this::následujícíVýběrZHistorie);
        nabídkaHistorie.addSeparator();
        nabídkaHistorie.add(nabídkaVymazatHistorii);
        // Clearing the history calls only historie and does not reload the settings dialog, unlike
        // the other history actions.
        nabídkaVymazatHistorii.addActionListener(ae -> historie.vymažHistorii());
        nabídkaHistorie.add(nabídkaProhlížetHistorii);
        nabídkaProhlížetHistorii.setText(getText("prohlizetHistorii"));
        // Browsing receives the menu event, and once it returns the settings dialog reloads its
        // values.
        nabídkaProhlížetHistorii.addActionListener(ae -> { historie.prohlížení(ae); dialogNastavení.načtiNastavení(); }); 
        nabídkaHistorie.addSeparator();
        nabídkaHistorie.add(nabídkaUložitHistorii);
        nabídkaUložitHistorii.setText(getText("ulozHist"));
        nabídkaHistorie.add(nabídkaNačístHistorii);
        nabídkaNačístHistorii.setText(getText("nactiHist"));
        nabídkaUložitHistorii.addActionListener(this::uložHistoriiDoSouboru);
        nabídkaNačístHistorii.addActionListener(this::načtiHistoriiZeSouboru);
    }
            //=============================
            //=== NABIDKA NASTAVENI =======
            //=============================
    private void vytvořNabídkuNastavení() {
        nabídkaUpravit.setText(getText("nabidkaUpravit"));
        nabídkaObnovitVýchozí.setText(getText("nabidkaObnovit"));
        nabídkaNastavení.add(nabídkaUpravit);
        nabídkaNastavení.add(nabídkaObnovitVýchozí);
        nabídkaNastavení.add(nabídkaOdinstalovat);
        nabídkaUpravit.addActionListener(this::otevřiDialogNastavení);
        nabídkaObnovitVýchozí.addActionListener(this::obnovaVýchozíhoNastavení);
        nabídkaOdinstalovat.setText(getText("nabidkaOdinstalovat"));
        // Resets the fractal list through Nastavení.výchozíFraktály, then reloads the settings
        // dialog so it shows the new list.
        nabídkaOdinstalovat.addActionListener(ae -> { 
            Nastavení.výchozíFraktály();
            dialogNastavení.načtiNastavení();
        });
    }
            //=============================
            //=== NABIDKA OBRAZEK =========
            //=============================
    private void vytvořNabídkuObrázek() {
        nabídkaNový.setText(getText("nabidkaNovy"));
        nabídkaNakresli.setText(getText("nabidkaNakreslit"));
        nabídkaUložit.setText(getText("nabidkaUlozit"));
        nabídkaKonec.setText(getText("nabidkaKonec"));
        nabídkaObrázek.add(nabídkaNový);
        nabídkaObrázek.add(nabídkaNakresli);
        nabídkaObrázek.add(nabídkaUložit);
        nabídkaObrázek.addSeparator();
        nabídkaObrázek.add(nabídkaKonec);
        nabídkaUložit.addActionListener(this::uložObrázek);
        // Saving stays disabled until a calculation finishes, because there is no image to write
        // before then.
        nabídkaUložit.setEnabled(false);
        // Uses the same konec as the window close button, so settings are saved either way.
        nabídkaKonec.addActionListener(event -> konec() );
        nabídkaNový.addActionListener(this::novýObrázek);
        nabídkaNakresli.addActionListener(this::nakresli);
    }
    private void vytvořHlavníNabídku() {
        setJMenuBar(menuBar);
        nabídkaObrázek.setText(getText("nabidkaObrazek"));
        nabídkaNastavení.setText(getText("nabidkaNastaveni"));
        nabídkaNápověda.setText(getText("nabidkaNapoveda"));
        nabídkaHistorie.setText("Historie");
        menuBar.add(nabídkaObrázek);
        menuBar.add(nabídkaNastavení);
        menuBar.add(nabídkaHistorie);
        menuBar.add(nabídkaNápověda);
    }
    private void inicializaceOkna() {
        // The window opens at 100,100 with a size of 400x340 pixels; the drawing panel takes the
        // centre and gets whatever space the toolbar and menu leave.
        setBounds(100, 100, 400, 340);
        setLayout(new BorderLayout());
        add(panelSObrázkem, BorderLayout.CENTER);
        add(panelNástrojů, BorderLayout.NORTH);
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent we) {
                konec();
            }
            @Override
            public void windowDeactivated(WindowEvent ew) {
                // Losing focus cancels any selection in progress, so a half-drawn selection does
                // not stay behind when the user switches windows.
                if(výběr.jeVýběr())
                    výběr.zrušVýběr();
            }
        });
        setIconImage(ikona("ikona").getImage());
        // Both key bindings use WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so F1 and Escape work
        // whichever component inside the window has focus; Escape is passed to the selection
        // helper.
        getRootPane().registerKeyboardAction((ae) -> {
            Nápověda.nápověda(0);}, null, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        getRootPane().registerKeyboardAction((ae) -> výběr.stisknutoEsc(), null, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT); 
    }
    /**
     * Switches only saving history to a file; the load item is never disabled here.
     */
    public void povolUloženíHistorie(boolean povolení) {
        nabídkaUložitHistorii.setEnabled(povolení);
    }
    private void uložHistoriiDoSouboru(ActionEvent ae) {
        historie.uložDoSouboru();
    }
    /**
     * After loading, the settings dialog is reloaded, as after each history step.
     */
    private void načtiHistoriiZeSouboru(ActionEvent ae) {
        historie.načtiZeSouboru();
        dialogNastavení.načtiNastavení();
    }
    
    /**
     * As with the toolbar icons, the resource name is a localized text resolved relative to
     * Přístup.
     */
    private ImageIcon ikona(String jméno) {
        return new ImageIcon(Přístup.class.getResource(getText(jméno)));
    }
    
    private void následujícíVýběrZHistorie(ActionEvent ae) {
        historie.nastavNásledující();
        dialogNastavení.načtiNastavení();
    }
    private void předchozíVýběrZHistorie(ActionEvent ae) {
        historie.nastavPředchozí();
        dialogNastavení.načtiNastavení();
    }
    
    /**
     * Replaces only the displayed image and repaints; pixely stays as it was.
     */
    public void setObrázek(BufferedImage obr) {
        obrázek = obr;
        repaint();
    }
    private void otevřiNápovědu(ActionEvent ae) {
        Nápověda.nápověda(0);
    }
    private void obnovaVýchozíhoNastavení(ActionEvent ae) {
        Nastavení.výchozíÚdaje();
        dialogNastavení.načtiNastavení();
    }
    /**
     * A failed save of the XML configuration is only reported; help cleanup and System.exit(0)
     * still run, so the program ends anyway.
     */
    private void konec() {
        try {
            KonfiguračníSoubor.uložNastaveníDoXmlSouboru();
        }
        catch(IOException | ParserConfigurationException ioe) {
            JOptionPane.showMessageDialog(rootPane, getText("neulozilCfg"), getText("upozorneni"), JOptionPane.INFORMATION_MESSAGE);     
        }
        Nápověda.úklid();
        System.exit(0);
    }
    /**
     * Priprava pro vypocet fraktalu.
     * Najde podle zadaneho jmena tridu fraktalu, vytvori jeji instanci
     * a spusti vypocet v pozadi.
     */         
    void nakresli(ActionEvent ae) {
        // While a calculation runs the Draw menu item is disabled, and no second one is started.
        if (!nabídkaNakresli.isEnabled()) return;
        // Any selection is cancelled and the colouring method is read again from the settings, so
        // a mode changed since the last run applies to this one.
        výběr.zrušVýběr();
        kreslení = metodyKreslení.get(Nastavení.getZpůsobKreslení());
        try
        {
            // The image takes the current size of the drawing panel; the same Dimension later
            // bounds the colouring loops, so they match the matrix.
            Dimension rozměr = panelSObrázkem.getSize();
            // Loading and creating the fractal happen before the Draw controls are disabled, so if
            // one of the exceptions below is thrown the controls stay enabled and no worker
            // starts.
            Fraktál fraktál = new ÚnikovýFraktál(načtiTříduFraktálu(Nastavení.getJménoTřídyFraktálu()), postup.getTeploměr());
            // The Draw menu item and toolbar button stay disabled until done() enables them
            // again, which keeps a second calculation from being started while one is running.
            nabídkaNakresli.setEnabled(false);
            tlačítkoSpustitVýpočet.setEnabled(false);
            //Spusteni workeru
            Výpočet výpočet = new Výpočet(rozměr, fraktál);
            výpočet.execute();
        }
        catch (ClassNotFoundException ex) {
            // No class of that name could be found on the classpath.
            JOptionPane.showMessageDialog(this, getText("nepodariloSeNacist") + 
                    " " + Nastavení.getJménoTřídyFraktálu() + "\n " + getText("proVypocet"), getText("upozorneni"), JOptionPane.ERROR_MESSAGE);
        }
        catch (InstantiationException | IllegalAccessException ex) {
            // The class could not be created through an accessible constructor without arguments.
            JOptionPane.showMessageDialog(this,  getText("nepodriloSeVytvorit") +
                    " " + Nastavení.getJménoTřídyFraktálu() + "\n " + getText("instanci"), getText("upozorneni"), JOptionPane.ERROR_MESSAGE);
        }
        catch(ClassCastException ec) {
            // The cast in načtiTříduFraktálu throws this when the class does not implement
            // Vufdpou10detFraktue1lu.
            JOptionPane.showMessageDialog(this, getText("trida") + " " + Nastavení.getJménoTřídyFraktálu() +
                    "\n"+getText("neimplementuje"), getText("upozorneni"), JOptionPane.ERROR_MESSAGE);
        }
        
    }
    /**
     * Loads the class by its fully qualified name and creates it with Class.newInstance, which
     * calls its no-argument constructor; the cast then fixes the returned type.
     */
    public static Vufdpou10detFraktue1lu načtiTříduFraktálu(String jménoTřídy) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        Class<?> třída = Class.forName(jménoTřídy);
        return (Vufdpou10detFraktue1lu)(třída.newInstance());
    }
    
    /**
     * Worker na vypocet fraktalu.
     */
    private class Výpočet extends SwingWorker<Void, Void> {
        /**
         * The size is fixed when the worker is created, so resizing the window during the
         * calculation changes neither the matrix nor the image size.
         */
        private final Dimension rozměrObrázku;
        private final Fraktál fraktál;
        public Výpočet(Dimension rozměrObrázku, Fraktál fraktál) {
            this.rozměrObrázku = rozměrObrázku;
            this.fraktál = fraktál;
        }
        /**
         * Runs on a worker thread, so the progress window is shown through invokeLater on the
         * event dispatch thread; any exception from vypočtiFraktál is kept by SwingWorker and
         * comes out in done() through get().
         */
        @Override
        public  Void doInBackground() {
            //pixely má rozměry[šířka][výška]
            SwingUtilities.invokeLater(() -> postup.setVisible(true));
            // The whole matrix goes into the shared field pixely only after the calculation
            // returns; done() reads it after get(), which waits for this method to finish.
            pixely = fraktál.vypočtiFraktál(rozměrObrázku);
            return null;
        }
        @Override
        public void done() {
                    // done() runs on the event dispatch thread; on failure the controls are
                    // re-enabled and the cause is shown, while obrázek and the history stay as
                    // they were.
                    try {
                        get();
                    } catch (InterruptedException | ExecutionException ex) {
                        postup.setVisible(false);
                        nabídkaNakresli.setEnabled(true);
                        tlačítkoSpustitVýpočet.setEnabled(true);
                        JOptionPane.showMessageDialog(Okno.this, getText("fatal") + "\n" + ex.getCause(),
                                getText("chyba"), JOptionPane.ERROR_MESSAGE);
                        return;
                    }
                    // Colouring uses kreslení as chosen when the calculation started; both
                    // colouring methods also store the new image in obrázek, so this assignment
                    // gets the same object.
                    obrázek = kreslení.vybarvi(rozměrObrázku);
                    repaint();
                    nabídkaUložit.setEnabled(true);
                    postup.setVisible(false);
                    nabídkaNakresli.setEnabled(true);
                    tlačítkoSpustitVýpočet.setEnabled(true);
                    tlačítkoUložit.setEnabled(true);
                    // Only successful calculations reach the history, after the controls are back
                    // on.
                    historie.přidej(obrázek);
        }
    }
    /**
     * Barvi obrazek plynule, podle pozadi a barvy fraktalu.
     * @param rozměrObrázku
     * @return BufferedImage
     */
    private BufferedImage vybarviObrázekPlynule(Dimension rozměrObrázku) {
        // Blends linearly between the fractal colour and the background colour by how far a
        // point's count falls short of početIterací. With početIterací 100 and a count of 25, x =
        // 0.75, so fractal red 0 and background red 200 give 200*0.75 + 0*0.25 = 150; a count of 0
        // gives pure background.
        int šířka = rozměrObrázku.width;
        int výška = rozměrObrázku.height; 
        // The image has no alpha channel; the loops below set every pixel, so none keeps its
        // initial black.
        obrázek = new BufferedImage(šířka, výška , BufferedImage.TYPE_3BYTE_BGR);
        int početIterací = Nastavení.getPočetIterací(); 
        int barvaFraktálu = Nastavení.getBarvaFraktálu().getRGB();
        int startR = Nastavení.getBarvaFraktálu().getRed();
        int startG = Nastavení.getBarvaFraktálu().getGreen();
        int startB = Nastavení.getBarvaFraktálu().getBlue();
        int cílR = Nastavení.getBarvaPozadí().getRed();
        int cílG = Nastavení.getBarvaPozadí().getGreen();
        int cílB = Nastavení.getBarvaPozadí().getBlue();
        for(int i = 0; i < šířka; i++)
        {
            for(int j = 0; j < výška; j++)
            {
                // A count equal to početIterací marks a point that never escaped; it gets the
                // fractal colour exactly instead of the end of the blend.
                if(pixely[i][j] == početIterací) //bod patri fraktalu
                    obrázek.setRGB(i, j, barvaFraktálu);
                else {
                    // Counts are expected between 0 and početIterací, which keeps x within 0..1
                    // and each blended channel within 0..255, as Color requires.
                    double x = (double)(početIterací - pixely[i][j]) / početIterací;
                    // The cast truncates, so 149.9 becomes 149.
                    int r = (int)(cílR * x + startR*(1.0-x));
                    int g = (int)(cílG * x + startG*(1.0-x));
                    int b = (int)(cílB * x + startB*(1.0-x));
                    obrázek.setRGB(i, j, new Color(r, g, b).getRGB());
                }
            }
        }
        return obrázek;
    }
    /**
     * Barvi obrazek podle zvolene barvy fraktalu a pozadi.
     * @param rozměrObrázku
     * @return BufferedImage
     */
    private BufferedImage vybarviObrázekOstře(Dimension rozměrObrázku) {
        // Uses only two colours: a point whose count equals početIterací gets the fractal colour,
        // any other the background, whatever its count.
        int šířka = rozměrObrázku.width;
        int výška = rozměrObrázku.height;
        obrázek = new BufferedImage(šířka, výška , BufferedImage.TYPE_3BYTE_BGR);
        int barvaFraktálu = Nastavení.getBarvaFraktálu().getRGB();
        int barvaPozadí = Nastavení.getBarvaPozadí().getRGB();
        int početIterací = Nastavení.getPočetIterací();
        for(int i = 0; i < šířka; i++) {
            for(int j = 0; j < výška; j++) {
                obrázek.setRGB(i, j, (pixely[i][j] == početIterací) ? barvaFraktálu : barvaPozadí);
            }
        }
        return obrázek;
    }
    /**
     * Vypise matici pixelu barev do souboru pixely.
     */
    private void vypišObrázek(int šířka, int výška) {
        // Writes to a file named pixely in the working directory, one value per line, column by
        // column: every j for i = 0, then i = 1, and so on; a file that cannot be opened only
        // prints a message.
        try (PrintWriter pw = new PrintWriter(new FileOutputStream("pixely"))){
            for(int i = 0; i < šířka; i++)
                for(int j = 0; j < výška; j++)
                    pw.println(pixely[i][j]+" ");
        } catch (FileNotFoundException ex) {
            System.out.println("chyba");
        }
    }
    
    /**
     * True after a successful calculation or a setObrázek call with an image, until novýObrázek
     * clears it.
     */
    public boolean isNakresleno() {
        return obrázek != null;
    }
    public BufferedImage getObrázek() {
        return obrázek;
    }
    /**
     * Ulozi nakresleny lannetix do souboru BMP nebo JPG.
     */
    private void uložObrázek(ActionEvent ae) {
        FileNameExtensionFilter filtrBMP = new FileNameExtensionFilter(getText("bmp"), "bmp");
        FileNameExtensionFilter filtrJPG = new FileNameExtensionFilter(getText("jpg"), "jpg", "jpeg");
        try {
            JFileChooser jfc = new JFileChooser();
            jfc.setCurrentDirectory(new File(System.getProperty("user.home")));
            jfc.setDialogTitle(getText("ulozJako"));
            jfc.setDialogType(JFileChooser.SAVE_DIALOG);
            // The suggested name is a localized base name with .bmp, matching the BMP filter set
            // as the default just below.
            jfc.setSelectedFile(new File(getText("obrazek")+".bmp"));
            jfc.setFileFilter(filtrBMP);
            jfc.addChoosableFileFilter(filtrJPG);
            // Rewrites the extension of the chosen name whenever the selection changes; see
            // změnaPřípony.
            jfc.addPropertyChangeListener(pce -> změnaPřípony(pce, jfc, filtrJPG, filtrBMP));
            // The format follows the active filter, not the typed name: only the JPG filter gives
            // JPG, and any other filter, including the chooser's default all-files filter, gives
            // BMP.
            if (jfc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
                String formát = "BMP";
                if(jfc.getFileFilter().equals(filtrJPG)) formát = "JPG";
                File vybranýSoubor = jfc.getSelectedFile();
                ImageIO.write(obrázek, formát, vybranýSoubor);
            } 
            
        } catch (IOException ex) {
            // Only an IOException while choosing or writing is reported here.
            JOptionPane.showMessageDialog(this, getText("neulozilSe"), getText("upozorneni"), JOptionPane.ERROR_MESSAGE);
        }
    }
    
    public void povolNakresleníVýběru(boolean povolení) {
        tlačítkoNakresliVýběr.setEnabled(povolení);
    }
    private void změnaPřípony(PropertyChangeEvent pce, JFileChooser jfc, FileNameExtensionFilter fjpg, FileNameExtensionFilter fbmp) {
        // Reacts only to selected-file changes, the value of
        // JFileChooser.SELECTED_FILE_CHANGED_PROPERTY; filters other than the two given leave the
        // name alone. The rewritten name already has the extension, so setting it again yields an
        // equal file and fires no further event.
        if(pce.getPropertyName().equals("SelectedFileChangedProperty")) {
            String přípona;
            if(jfc.getFileFilter().equals(fjpg)) přípona = ".jpg";
            else if(jfc.getFileFilter().equals(fbmp)) přípona = ".bmp";
            else return;
            File selectedFile =  jfc.getSelectedFile();
            // With no file selected, the name falls back to the fixed base Obrázek plus the
            // extension.
            if(selectedFile == null) jfc.setSelectedFile(new File("Obrázek"+přípona));
            else {
                String jméno = jfc.getSelectedFile().getName();
                // Everything from the last dot on is replaced: scan.bmp becomes scan.jpg under the
                // JPG filter, and a.b.bmp becomes a.b.jpg.
                int i = jméno.lastIndexOf(".");
                // jméno bez tečky nemá příponu k nahrazení
                if(i < 0) i = jméno.length();
                jméno = jméno.substring(0, i) + přípona;
                // The new file keeps the directory of the previous selection.
                jfc.setSelectedFile(new File(selectedFile.getParentFile(), jméno)); 
            }
         }
    }
    
    /**
     * Clears the displayed image and disables saving; pixely and the history are left alone.
     */
    public void novýObrázek(ActionEvent ae) {
        výběr.zrušVýběr();
        nabídkaUložit.setEnabled(false);
        tlačítkoUložit.setEnabled(false);
        obrázek = null;
        repaint();
    }
    
    public void otevřiDialogNastavení(ActionEvent ae) {
        dialogNastavení.setVisible(true);
    }
    KreslicíPanel getPanel() {
        return panelSObrázkem;
    }
    /*
     Objekty
     */
    private final Neimplementováno neimplementováno = new Neimplementováno();
    /**
     * Field initializers run in textual order before the constructor body, so dialogNastavení must
     * stay above výběr, which receives it; the dialog, panel, selection and history helpers all
     * get this window while it is still being built.
     */
    private final DialogNastavení dialogNastavení = new DialogNastavení(this);
    /**
     * Iteration counts indexed [x][y], written by the worker; null until the first calculation
     * finishes.
     */
    private int [][] pixely = null;
    /**
     * Current image; null means nothing is drawn, as isNakresleno reports.
     */
    BufferedImage obrázek = null;
    
    /*
     Komponenty
     */
    private final JMenuBar menuBar = new JMenuBar();
    private final JMenu nabídkaObrázek = new JMenu();
    private final JMenu nabídkaNastavení = new JMenu();
    private final JMenu nabídkaNápověda = new JMenu();
    private final JMenu nabídkaHistorie = new JMenu();
    
    private final JMenuItem nabídkaNový = new JMenuItem();
    private final JMenuItem nabídkaUložit = new JMenuItem();
    private final JMenuItem nabídkaKonec = new JMenuItem();
    private final JMenuItem nabídkaNakresli = new JMenuItem();
    private final JMenuItem nabídkaUpravit = new JMenuItem();
    private final JMenuItem nabídkaObnovitVýchozí = new JMenuItem();
    private final JMenuItem nabídkaOdinstalovat = new JMenuItem();
    private final JMenuItem nabídkaOProgramu = new JMenuItem();
    private final JMenuItem nabídkaIndex = new JMenuItem();
    private final JMenuItem nabídkaPředchozíObrázek = new JMenuItem();
    private final JMenuItem nabídkaNásledujícíObrázek = new JMenuItem();
    private final JMenuItem nabídkaVymazatHistorii = new JMenuItem();
    private final JMenuItem nabídkaUložitHistorii = new JMenuItem();
    private final JMenuItem nabídkaNačístHistorii = new JMenuItem();
    private final JMenuItem nabídkaProhlížetHistorii = new JMenuItem();
    
    /**
     * Progress window whose thermometer is handed to each fractal; it is shown while the worker
     * runs.
     */
    private final Postup postup = new Postup();
    private final KreslicíPanel panelSObrázkem = new KreslicíPanel(this);
    private final Výběr výběr = new Výběr(this, dialogNastavení);
    
    private final JToolBar panelNástrojů = new JToolBar();
    private final JButton tlačítkoSpustitVýpočet = new JButton();
    private final JButton tlačítkoNakresliVýběr = new JButton();
    private final JButton tlačítkoNový = new JButton();
    private final JButton tlačítkoUložit = new JButton();
    private final JButton tlačítkoNápověda = new JButton();
    private final JButton tlačítkoNastavení = new JButton();
    private final JButton tlačítkoVýchozíNastavení = new JButton();
    private final JButton tlačítkoPředchozíObrázek = new JButton();
    private final JButton tlačítkoNásledujícíObrázek = new JButton();
    /**
     * Colouring method for the running or last calculation, taken from metodyKreslení.
     */
    private Kreslení kreslení;
    private final EnumMap<Zpu16fsobKreslenued, Kreslení> metodyKreslení = new EnumMap<>(Zpu16fsobKreslenued.class);
    
    /**
     * Receives this window; the history menu actions and done() work through it.
     */
    private final Historie historie = new Historie(this);
    
}
