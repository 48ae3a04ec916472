/*
 * Builds the program's main window and runs fractal drawing from it. The constructor lays out the
 * drawing panel and toolbar, fills the menus, and picks a painter per drawing style. nakresli
 * loads the fractal class named in Nastavení by reflection and wraps it in ÚnikovýFraktál. It then
 * starts a Vypocet worker, which fills pixely off the event thread; done() turns pixely into
 * obrázek through the chosen painter and enables saving. The enabled state of the Draw menu item
 * and button lets only one computation run at a time. Closing the window goes through konec, which
 * saves the settings and exits.
 */
package lannetix;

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
 * Hlavní okno programu
 */
public class Okno extends JFrame {
    
    public Okno() {
        super(Lokalizátor.getText("titulOknaProgramu"));
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE); // abychom si mohli uložit nastavení
        inicializace();
    }
    
    private void inicializace() {
        inicializaceOkna();
        inicializaceNabídky();
        inicializacePaneluNástrojů();
        // Must run after the fields are initialised, which Java does before the constructor body,
        // so metodyKreslení already exists here.
        inicializaceVybarvování();
    }
    
    /**
     * Naplní mapu, která pro každý {@link Zpu16fsobKreslenued} obsahuje
     * odpovídající {@link Kreslení}, a vybere právě nastavený způsob.
     */
    private void inicializaceVybarvování() {
        // The casts turn each method reference into a Kreslení; each vybarvi* method takes the
        // image size and returns the coloured BufferedImage.
        metodyKreslení.put(Zpu16fsobKreslenued.OSTRÉ_OKRAJE, (Kreslení) this::vybarviObrázekOstře);
        metodyKreslení.put(Zpu16fsobKreslenued.PLYNULÝ_PŘECHOD, (Kreslení) this::vybarviObrázekPlynule);
        // This choice only serves until the first drawing; nakresli looks the painter up again on
        // every run so that a changed setting applies.
        kreslení = metodyKreslení.get(Nastavení.getZpůsobKreslení());
    }

    private void přidejTlačítkoNaPanel(JButton tlačítko, 
            String klíčIkony, String klíčBubliny, ActionListener obsluha) {
        // The icon file name comes from the localisation table and is loaded relative to
        // Přístup, so each key must name a resource beside that class.
        tlačítko.setIcon(new ImageIcon(Přístup.class.getResource(Lokalizátor.getText(klíčIkony))));
        tlačítko.setToolTipText(Lokalizátor.getText(klíčBubliny));
        tlačítko.addActionListener(obsluha);
        // Buttons appear on the toolbar in call order; each addSeparator between calls starts a
        // new group.
        panelNástrojů.add(tlačítko);
    }
    
    private void inicializacePaneluNástrojů() {
        panelNástrojů.setFloatable(false);
        přidejTlačítkoNaPanel(tlačítkoSpustitVýpočet, "ikonaVypocet", "bublinaVypocet", this::nakresli);
        přidejTlačítkoNaPanel(tlačítkoUložit, "ikonaUlozit", "bublinaUlozit", this::uložObrázek);
        přidejTlačítkoNaPanel(tlačítkoNový, "ikonaNovy", "bublinaNovy", this::novýObrázek);
        panelNástrojů.addSeparator();
        přidejTlačítkoNaPanel(tlačítkoNastavení, "ikonaNastaveni", "bublinaNastaveni", this::otevřiDialogNastavení);
        přidejTlačítkoNaPanel(tlačítkoVýchozíNastavení, "ikonaObnovit", "bublinaObnovit", this::obnovaVýchozíhoNastavení);
        panelNástrojů.addSeparator();
        přidejTlačítkoNaPanel(tlačítkoNápověda, "ikonaNapoveda", "bublinaNapoveda", this::otevřiNápovědu);
        // Saving stays off until a computation finishes, because obrázek is still null here.
        tlačítkoUložit.setEnabled(false);
    }
    
    private void inicializaceNabídky() {
        vytvořHlavníNabídku();
        vytvořNabídkuObrázek();
        vytvořNabídkuNastavení();
        vytvořNabídkuNápověda();
    }
    
    private void vytvořNabídkuNápověda() {
        nabídkaOProgramu.setText(Lokalizátor.getText("nabidkaOProgramu"));
        nabídkaIndex.setText(Lokalizátor.getText("nabidkaIndex"));
        nabídkaNápověda.add(nabídkaIndex);
        nabídkaNápověda.addSeparator();
        nabídkaNápověda.add(nabídkaOProgramu);
        nabídkaIndex.addActionListener(this::otevřiNápovědu);
        // Shows the localised explanation text with the logo icon loaded through ikona.
        nabídkaOProgramu.addActionListener(ae -> 
                JOptionPane.showMessageDialog(this, 
                        Lokalizátor.getText("vysvetleni") + "\n© Ukázkové studio 2015",
                        Lokalizátor.getText("titulekOProg"), JOptionPane.INFORMATION_MESSAGE, 
                        ikona("logo")));
    }
    
    private void vytvořNabídkuNastavení() {
        nabídkaUpravit.setText(Lokalizátor.getText("nabidkaUpravit"));
        nabídkaObnovitVýchozí.setText(Lokalizátor.getText("nabidkaObnovit"));
        nabídkaNastavení.add(nabídkaUpravit);
        nabídkaNastavení.add(nabídkaObnovitVýchozí);
        nabídkaNastavení.add(nabídkaOdinstalovat);
        nabídkaUpravit.addActionListener(this::otevřiDialogNastavení);
        nabídkaObnovitVýchozí.addActionListener(this::obnovaVýchozíhoNastavení);
        nabídkaOdinstalovat.setText(Lokalizátor.getText("nabidkaOdinstalovat"));
        // Restores the default fractal list, then reloads the settings dialog so its fields show
        // the new values rather than stale ones.
        nabídkaOdinstalovat.addActionListener(ae -> {
            Nastavení.výchozíFraktály(); 
            dialogNastavení.načtiNastavení();
        });
    }

    private void vytvořNabídkuObrázek() {
        nabídkaNový.setText(Lokalizátor.getText("nabidkaNovy"));
        nabídkaNakresli.setText(Lokalizátor.getText("nabidkaNakreslit"));
        nabídkaUložit.setText(Lokalizátor.getText("nabidkaUlozit"));
        nabídkaKonec.setText(Lokalizátor.getText("nabidkaKonec"));
        nabídkaObrázek.add(nabídkaNový);
        nabídkaObrázek.add(nabídkaNakresli);
        nabídkaObrázek.add(nabídkaUložit);
        nabídkaObrázek.addSeparator();
        nabídkaObrázek.add(nabídkaKonec);
        nabídkaUložit.addActionListener(this::uložObrázek);
        nabídkaUložit.setEnabled(false);
        nabídkaKonec.addActionListener(event -> konec());
        nabídkaNový.addActionListener(this::novýObrázek);
        nabídkaNakresli.addActionListener(this::nakresli);
    }
    
    private void vytvořHlavníNabídku() {
        setJMenuBar(menuBar);
        nabídkaObrázek.setText(Lokalizátor.getText("nabidkaObrazek"));
        nabídkaNastavení.setText(Lokalizátor.getText("nabidkaNastaveni"));
        nabídkaNápověda.setText(Lokalizátor.getText("nabidkaNapoveda"));
        menuBar.add(nabídkaObrázek);
        menuBar.add(nabídkaNastavení);
        menuBar.add(nabídkaNápověda);
    }

    private void inicializaceOkna() {
        // Initial position (100, 100) and size 400×340 pixels; the panel fills the centre and the
        // toolbar sits above it.
        setBounds(100, 100, 400, 340);
        setLayout(new BorderLayout());
        add(panelSObrázkem, BorderLayout.CENTER);
        add(panelNástrojů, BorderLayout.NORTH);
        // With DO_NOTHING_ON_CLOSE set in the constructor, this listener is the only way closing
        // the window ends the program.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosing(WindowEvent we) { konec(); }
            @Override
            public void windowDeactivated(WindowEvent ew) { // zruš rozpracovaný výběr
                if (výběr.jeVýběr()) { výběr.zrušVýběr(); } 
            }
        });
        setIconImage(ikona("ikona").getImage());
        // WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes F1 and Escape work whichever child component
        // has focus. Escape closes the popup and cancels the selection.
        getRootPane().registerKeyboardAction(ae -> Nápověda.nápověda(0), null, 
                KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        getRootPane().registerKeyboardAction(ae -> výběr.stisknutoEsc(), null, 
                KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }
    
    /**
     * The localisation table maps the key to a resource name, which is then loaded relative to
     * Přístup; a missing resource would fail here, not at use.
     */
    private ImageIcon ikona(String jméno) {
        return new ImageIcon(Přístup.class.getResource(Lokalizátor.getText(jméno)));
    }
    
    private void otevřiNápovědu(ActionEvent ae) { Nápověda.nápověda(0); }
    
    /**
     * Resets the data settings and refreshes the dialog, which may be open, so that it does not
     * keep showing the old values.
     */
    private void obnovaVýchozíhoNastavení(ActionEvent ae) {
        Nastavení.výchozíÚdaje();
        dialogNastavení.načtiNastavení();
    }
    
    /**
     * A failed save only shows a notice; System.exit(0) runs in either case, so the window closes
     * even without saved settings.
     */
    private void konec() {
        try {
            KonfiguračníSoubor.uložNastaveníDoXmlSouboru();
        } catch (IOException | ParserConfigurationException ioe) {
            JOptionPane.showMessageDialog(rootPane,
                    Lokalizátor.getText("neulozilCfg"),
                    Lokalizátor.getText("upozorneni"), JOptionPane.INFORMATION_MESSAGE);
        }
        System.exit(0);
    }

    /**
     * Zahájí výpočet a kreslení zadaného fraktálu
     */
    void nakresli(ActionEvent ae) {
        // While a computation runs the Draw menu item is disabled, and no second one is started.
        if (!nabídkaNakresli.isEnabled()) {
            return;
        }
        // Clears any selection rectangle, since it belongs to the old image.
        výběr.zrušVýběr();
        kreslení = metodyKreslení.get(Nastavení.getZpůsobKreslení());
        try {
            // The size is taken once, at the start. The computation and colouring both use it even
            // if the window is resized while the worker runs.
            Dimension rozměr = panelSObrázkem.getSize();
            // Loading and creating the fractal come before the controls are disabled, so any
            // exception caught below leaves drawing available.
            Fraktál fraktál = new ÚnikovýFraktál(načtiTříduFraktálu(), postup.getTeploměr());
            // Disabled until done() re-enables them, so only one computation runs at a time.
            nabídkaNakresli.setEnabled(false);
            tlačítkoSpustitVýpočet.setEnabled(false);
            Vypocet výpočet = new Vypocet(rozměr, fraktál);
            výpočet.execute();
        } catch (ClassNotFoundException ex) {
            JOptionPane.showMessageDialog(this, 
                    Lokalizátor.getText("nepodariloSeNacist") + " " + Nastavení.getJménoTřídyFraktálu() + 
                            "\n " + Lokalizátor.getText("proVypocet"), 
                    Lokalizátor.getText("upozorneni"), JOptionPane.ERROR_MESSAGE);
        } catch (InstantiationException | IllegalAccessException ex) {
            JOptionPane.showMessageDialog(this, 
                    Lokalizátor.getText("nepodriloSeVytvorit") + " " + Nastavení.getJménoTřídyFraktálu() + 
                            "\n " + Lokalizátor.getText("instanci"), 
                    Lokalizátor.getText("upozorneni"), JOptionPane.ERROR_MESSAGE);
        } catch (ClassCastException ec) {
            JOptionPane.showMessageDialog(this, 
                    Lokalizátor.getText("trida") + " " + Nastavení.getJménoTřídyFraktálu() + "\n" +
                            Lokalizátor.getText("neimplementuje"), 
                    Lokalizátor.getText("upozorneni"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Vrací instanci fraktálu, odpovídající zadanému jménu třídy
     * @return instance třídy implementující {@link Vufdpou10detFraktue1lu}
     * @throws ClassNotFoundException pokud se nepodaří načíst zadanou třídu
     * @throws InstantiationException pokud se nepodaří vytvořit instanci třídy pomocí reflexe
     * @throws IllegalAccessException pokud konstruktor třídy není přístupný
     * @throws ClassCastException pokud vybraná třída neimplementuje {@link Vufdpou10detFraktue1lu}
     */
    public static Vufdpou10detFraktue1lu načtiTříduFraktálu()
            throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        // The name comes from the settings. newInstance needs an accessible no-argument
        // constructor, and the cast below throws ClassCastException, which nakresli catches, when
        // the class has the wrong type.
        Class<?> třída = Class.forName(Nastavení.getJménoTřídyFraktálu());
        return (Vufdpou10detFraktue1lu) třída.newInstance();
    }
    
    /**
     * Vrací obrázek, ve kterém je fraktál v barvě fraktálu a ostatní body
     * přecházejí plynule k barvě pozadí podle počtu iterací.
     * @param rozměrObrázku rozměr vytvářeného obrázku
     * @return plynule vybarvený obrázek fraktálu
     */
    private BufferedImage vybarviObrázekPlynule(Dimension rozměrObrázku) {
        // pixely must be at least šířka by výška and is indexed [column][row]; it must match the
        // size the worker computed with.
        int šířka = rozměrObrázku.width;
        int výška = rozměrObrázku.height;
        // The painter also stores the new image in obrázek; done() then assigns the same returned
        // image again.
        obrázek = new BufferedImage(šířka, výška, BufferedImage.TYPE_3BYTE_BGR);
        // Pixel values equal to this limit count as part of the fractal.
        int početIterací = Nastavení.getPočetIterací();
        int barvaFraktálu = Nastavení.getBarvaFraktálu().getRGB();
        int startR = Nastavení.getBarvaFraktálu().getRed();
        int startG = Nastavení.getBarvaFraktálu().getGreen();
        int startB = Nastavení.getBarvaFraktálu().getBlue();
        int cílR = Nastavení.getBarvaPozadí().getRed();
        int cílG = Nastavení.getBarvaPozadí().getGreen();
        int cílB = Nastavení.getBarvaPozadí().getBlue();
        for (int i = 0; i < šířka; i++) {
            for (int j = 0; j < výška; j++) {
                // Here x is 0 for a pixel that reached the limit and rises towards 1 as its value
                // drops. With a limit of 100 and a pixel value of 25, x = 0.75, so a red channel
                // going from fraktál 255 to pozadí 0 gives 0·0.75 + 255·0.25 = 63.75, truncated to
                // 63.
                if (pixely[i][j] == početIterací) {
                    obrázek.setRGB(i, j, barvaFraktálu);
                } else {
                    // A value of 0 gives x = 1, exactly the background colour; each channel stays
                    // between its start and target values, so Color accepts it.
                    double x = (double) (početIterací - pixely[i][j]) / početIterací;
                    int r = (int) (cílR * x + startR * (1 - x));
                    int g = (int) (cílG * x + startG * (1 - x));
                    int b = (int) (cílB * x + startB * (1 - x));
                    obrázek.setRGB(i, j, new Color(r, g, b).getRGB());
                }
            }
        }
        return obrázek;
    }
    
    /**
     * Metoda vyhodí výjimku UnsupportedOperationException.
     * Používá se jako obsluha události u položek, které zatím nejsou
     * implementovány.
     * @param ae událost (nepoužívá se)
     */
    public static void nepodporováno(ActionEvent ae) {
        throw new UnsupportedOperationException("Tato operace bohužel zatím není " +
                "implementována\n" + "Not yet implemented");
    }

    
    /**
     * Vrací obrázek, ve kterém je fraktál vykreslen v barvě fraktálu a
     * nefraktální části v barvě pozadí.
     * @param rozměrObrázku rozměr vytvářeného obrázku
     * @return ostře vybarvený obrázek fraktálu
     */
    private BufferedImage vybarviObrázekOstře(Dimension rozměrObrázku) {
        // The sharp painter is a two-colour threshold: only values equal to the iteration limit
        // get the fractal colour, and all others, however close, get the background.
        int šířka = rozměrObrázku.width;
        int výška = rozměrObrázku.height;
        // TYPE_3BYTE_BGR has no alpha channel, so any transparency in the chosen colours is
        // dropped.
        obrázek = new BufferedImage(šířka, výška, BufferedImage.TYPE_3BYTE_BGR);
        int barvaFraktálu = Nastavení.getBarvaFraktálu().getRGB();
        int barvaPozadí = Nastavení.getBarvaPozadí().getRGB();
        int početIterací = Nastavení.getPočetIterací();
        for (int i = 0; i < šířka; i++) {
            for (int j = 0; j < výška; j++) {
                obrázek.setRGB(i, j, (pixely[i][j] == početIterací ? barvaFraktálu : barvaPozadí));
            }
        }
        return obrázek;
    }

    // metoda na ladění
    private void vypišObrázek(int šířka, int výška) {
        try (PrintWriter pw = new PrintWriter(new FileOutputStream("pixely"))) {
            for (int i = 0; i < šířka; i++) {
                for (int j = 0; j < výška; j++) {
                    pw.println(pixely[i][j] + " ");
                }
            }
        } catch (FileNotFoundException ex) {
            System.out.println("chyba");
        }
    }

    /**
     * Vrací true, pokud je zatím nakreslen nějaký obrázek
     * @return true, pokud obrázek existuje
     */
    public boolean isNakresleno() { return obrázek != null; }

    /**
     * Vrací obrázek nakresleného fraktálu
     * @return nakreslený obrázek
     */
    public BufferedImage getObrázek() { return obrázek; }

    /**
     * Zobrazuje dialog pro výběr umístění a uložení obrázku fraktálu na disk
     * @param ae událost vzniklá v důsledku stisknutí tlačítka Uložit
     */
    private void uložObrázek(ActionEvent ae) {
        // The BMP filter is the default and matches the initial ".bmp" file name; JPG accepts both
        // jpg and jpeg extensions.
        FileNameExtensionFilter filtrBMP = 
                new FileNameExtensionFilter(Lokalizátor.getText("bmp"), "bmp");
        FileNameExtensionFilter filtrJPG =
                new FileNameExtensionFilter(Lokalizátor.getText("jpg"), "jpg", "jpeg");
        try {
            JFileChooser jfc = new JFileChooser();
            // The dialog starts in the user's home folder.
            jfc.setCurrentDirectory(new File(System.getProperty("user.home")));
            jfc.setDialogTitle(Lokalizátor.getText("ulozJako"));
            jfc.setDialogType(JFileChooser.SAVE_DIALOG);
            jfc.setSelectedFile(new File(Lokalizátor.getText("obrazek") + ".bmp"));
            jfc.setFileFilter(filtrBMP);
            jfc.addChoosableFileFilter(filtrJPG);
            // The listener keeps the file name's extension in step with the filter the user
            // switches to.
            jfc.addPropertyChangeListener(pce -> změnaPřípony(pce, jfc, filtrJPG, filtrBMP));
            if (jfc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
                String formát = "BMP";
                // The format follows the selected filter, not the typed name: "obrázek.bmp" saved
                // with the JPG filter is written as JPG.
                if (jfc.getFileFilter().equals(filtrJPG)) { formát = "JPG"; }
                File vybranýSoubor = jfc.getSelectedFile();
                ImageIO.write(obrázek, formát, vybranýSoubor);
            }
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(this, 
                    Lokalizátor.getText("neulozilSe"),
                    Lokalizátor.getText("upozorneni"), JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /*
     * Při změně vybraného souboru v dialogu pro uložení obrázku nastaví
     * názvu souboru příponu odpovídající zvolenému filtru.
     */
    private void změnaPřípony(PropertyChangeEvent pce, JFileChooser jfc, 
            FileNameExtensionFilter fjpg, FileNameExtensionFilter fbmp) {
        // JFileChooser fires many properties; only a change of the selected file, which also
        // happens when the filter changes, is handled.
        if (pce.getPropertyName().equals("SelectedFileChangedProperty")) {
            String přípona;
            if (jfc.getFileFilter().equals(fjpg)) { přípona = ".jpg"; }
            else if (jfc.getFileFilter().equals(fbmp)) { přípona = ".bmp"; }
            else return;
            File selectedFile = jfc.getSelectedFile();
            if (selectedFile == null) {
                jfc.setSelectedFile(new File("Obrázek" + přípona));
            } else {
                String jméno = jfc.getSelectedFile().getName();
                int i = jméno.lastIndexOf(".");
                jméno = (i >= 0 ? jméno.substring(0, i) : jméno) + přípona;
                jfc.setSelectedFile(new File(jméno));
            }
        }
    }

    /**
     * Zruší výběr, zahodí nakreslený obrázek a zakáže jeho ukládání
     */
    private void novýObrázek(ActionEvent ae) {
        // Drops the image and disables saving, but leaves pixely as it was; the next drawing
        // overwrites it.
        výběr.zrušVýběr();
        nabídkaUložit.setEnabled(false);
        tlačítkoUložit.setEnabled(false);
        obrázek = null;
        repaint();
    }
    
    /**
     * Zobrazuje dialogové okno pro úpravu nastavení fraktálu.
     * @param ae událost vzniklá v důsledku stisknutí tlačítka příslušného ke
     * správě nastavení fraktálu.
     */
    public void otevřiDialogNastavení(ActionEvent ae) { dialogNastavení.setVisible(true); }
    
    /**
     * Used by Vyber's constructor, which therefore depends on panelSObrázkem being initialised
     * before výběr.
     */
    KreslicíPanel getPanel() {
        return panelSObrázkem;
    }

    /**
     * Runs one fractal computation off the event thread, so the window stays responsive while the
     * fractal updates the progress gauge given at construction.
     */
    private class Vypocet extends SwingWorker<Void, Void> {

        private final Dimension rozměr;
        private final Fraktál fraktál;

        public Vypocet(Dimension rozměr, Fraktál fraktál) {
            this.rozměr = rozměr;
            this.fraktál = fraktál;
        }

        @Override
        public Void doInBackground() {
            // Components must be touched on the event thread, so the progress window is shown
            // through invokeLater rather than directly.
            SwingUtilities.invokeLater(() -> postup.setVisible(true));
            // The result replaces the shared pixely array; it is read only after this method
            // returns, in done().
            pixely = fraktál.vypočtiFraktál(rozměr);
            return null;
        }

        @Override
        public void done() {
            // Runs on the event dispatch thread after doInBackground, so pixely is already filled.
            // The painter chosen when nakresli() started is used. A failure of the computation
            // comes out of get() and is reported instead.
            try {
                get();
            } catch (InterruptedException | ExecutionException ex) {
                // On failure the progress window is hidden and both Draw controls are enabled
                // again, but saving stays as it was and the old image remains.
                postup.setVisible(false);
                nabídkaNakresli.setEnabled(true);
                tlačítkoSpustitVýpočet.setEnabled(true);
                // The cause of the ExecutionException is shown, which is the exception thrown
                // inside the computation.
                JOptionPane.showMessageDialog(Okno.this, Lokalizátor.getText("fatal") + "\n" + ex.getCause(),
                        Lokalizátor.getText("chyba"), JOptionPane.ERROR_MESSAGE);
                return;
            }
            // The image is repainted before the Save controls are enabled, so saving always refers
            // to the finished image.
            obrázek = kreslení.vybarvi(rozměr);
            repaint();
            nabídkaUložit.setEnabled(true);
            postup.setVisible(false);
            nabídkaNakresli.setEnabled(true);
            tlačítkoSpustitVýpočet.setEnabled(true);
            tlačítkoUložit.setEnabled(true);
        }
    }
    
    /**
     * Declared first because výběr below receives it; field initialisers run in textual order.
     */
    private final DialogNastavení dialogNastavení = new DialogNastavení(this);
    
    /**
     * Filled by the worker; indexed [x][y] with values the painters compare with the iteration
     * limit.
     */
    private int[][] pixely = null;
    /**
     * Null means nothing is drawn: isNakresleno checks it, and novýObrázek resets it.
     */
    BufferedImage obrázek = null;
    
    private final JMenuBar menuBar = new JMenuBar();
        
    // co je v nabídce menuBar:
    private final JMenu nabídkaObrázek = new JMenu();
        // co je v nabídce Obrázek:
        private final JMenuItem nabídkaNový = new JMenuItem();
        private final JMenuItem nabídkaUložit = new JMenuItem();
        private final JMenuItem nabídkaKonec = new JMenuItem();
        private final JMenuItem nabídkaNakresli = new JMenuItem();
    private final JMenu nabídkaNastavení = new JMenu();
        private final JMenuItem nabídkaUpravit = new JMenuItem();
        private final JMenuItem nabídkaObnovitVýchozí = new JMenuItem();
        private final JMenuItem nabídkaOdinstalovat = new JMenuItem();
    private final JMenu nabídkaNápověda = new JMenu();
        private final JMenuItem nabídkaOProgramu = new JMenuItem();
        private final JMenuItem nabídkaIndex = new JMenuItem();
        
    /**
     * Progress window whose gauge is handed to each new fractal.
     */
    private final Postup postup = new Postup();
    
    /**
     * Receives the frame while the frame is still being constructed.
     */
    private final KreslicíPanel panelSObrázkem = new KreslicíPanel(this);
    /**
     * Must come after panelSObrázkem and dialogNastavení, since its constructor reads the panel
     * through getPanel and uses the dialog.
     */
    private final Vyber výběr = new Vyber(this, dialogNastavení);
    
    // -- panel nástrojů:
    private final JToolBar panelNástrojů = new JToolBar();
    private final JButton tlačítkoSpustitVýpočet = new JButton();
    private final JButton tlačítkoNový = new JButton();
    private final JButton tlačítkoUložit = new JButton();
    private final JButton tlačítkoNápověda = new JButton();
    private final JButton tlačítkoNastavení = new JButton();
    private final JButton tlačítkoVýchozíNastavení = new JButton();

    /**
     * Painter for the running or last computation; done() calls it to colour pixely.
     */
    private Kreslení kreslení;
    /**
     * Maps each drawing style to its painter; filled once in inicializaceVybarvování.
     */
    private final EnumMap<Zpu16fsobKreslenued, Kreslení> metodyKreslení = 
            new EnumMap<>(Zpu16fsobKreslenued.class);
}
