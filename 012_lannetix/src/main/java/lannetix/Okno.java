/*
 * Main frame of a fractal drawing program: it builds the menus and toolbar, runs the fractal
 * computation in a SwingWorker, turns the resulting per-pixel iteration counts into an image and
 * saves that image to disk. A draw request goes through nakresli, which disables the draw controls
 * and starts VypocetFraktalu. The worker stores its result in pixely, and done() then colours it
 * with the current kreslení strategy into obrázek, re-enables the controls and passes the image to
 * historie. Settings live in the static Nastavení, and after each reset or history step the
 * settings dialog is reloaded from them. Closing the window always goes through konec, which saves
 * the configuration and then exits.
 */
package lannetix;

import ikony.Přístup;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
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
import javax.xml.parsers.ParserConfigurationException;

import peltavex.Fraktál;
import peltavex.Vufdpou10detFraktue1lu;

/**
 * trida prepojuje GUI panel s obrazkem, dialogem a kresli metodami fraktalu.
 * vypocet fraktalu bezi v samostatnem vlakne pres SwingWorker.
 */
public class Okno extends JFrame {

    
    private final Neimplementováno neimplementováno = new Neimplementováno();
    /**
     * Owned by this frame and also handed to výběr, so both work on the same dialog instance.
     */
    private final DialogNastavení dialogNastavení = new DialogNastavení(this);
    /**
     * Iteration count per pixel, indexed [x][y]; it is null until the first computation finishes.
     * The worker thread writes it and the colouring methods read it later on the event thread.
     */
    private int[][] pixely = null;
    /**
     * The currently displayed image; null means nothing is drawn. isNakresleno, novýObrázek and
     * the save action all depend on this.
     */
    BufferedImage obrázek = null;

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


    /**
     * Progress window that is shown while a computation runs; its getTeploměr value is passed to
     * each new ÚnikovýFraktál.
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
     * Colouring strategy used by done(); it is reselected from Nastavení at startup and at every
     * draw.
     */
    private Kreslení kreslení;
    /**
     * The array order must match the constants of the drawing-mode setting, because it is indexed
     * by ordinal: 0 selects sharp colouring and 1 selects smooth colouring.
     */
    private final Kreslení[] metodyKreslení = {this::vybarviObrázekOstře, this::vybarviObrázekPlynule};
    /**
     * Receives every successfully drawn image, and calls back into this frame to enable or disable
     * the history controls.
     */
    private final Historie historie = new Historie(this);

    
    /**
     * konstruktor okna.
     */
    public Okno() {
        super(Lokalizátor.getText("titulOknaProgramu"));

        
        // Closing is handled by the windowClosing listener set up in init, which calls konec. With
        // a default close operation the frame could go away without the configuration being saved.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        init();

    }

    /**
     * metoda povoli nebo zakaze polozky historie: predchozi vybrany obrazek
     * 
     * @param povolení 
     */
    public void povolPředchozí(boolean povolení) {
        // The toolbar button and the menu item are always switched together, so both entry points
        // stay consistent.
        tlačítkoPředchozíObrázek.setEnabled(povolení);
        nabídkaPředchozíObrázek.setEnabled(povolení);
    }

    /**
     * metoda povoli nebo zakaze polozky historie: nasledujici vybrany obrazek
     *
     * @param povolení 
     */
    public void povolNásledující(boolean povolení) {
        // As with povolPředchozí, the button and the menu item change state together.
        tlačítkoNásledujícíObrázek.setEnabled(povolení);
        nabídkaNásledujícíObrázek.setEnabled(povolení);
    }

    
    /**
     * metoda tvori a spojuje panely s obrazkem a s toolbarem pridava dalsi
     * komponenty do menu
     */
    private void init() {

        // Initial position and size; the panel size at draw time determines the size of the
        // computed image.
        setBounds(100, 100, 400, 340);
        setLayout(new BorderLayout());


        // The drawing panel takes the centre so it gets all remaining space, which in turn sets
        // the computed image size.
        add(panelSObrázkem, BorderLayout.CENTER);
        add(panelNástrojů, BorderLayout.NORTH);

        addWindowListener(new WindowAdapter() {

            @Override
            public void windowClosing(WindowEvent we) {
                // Every close request ends in konec, which saves the configuration and terminates
                // the JVM.
                konec();
            }

            @Override
            public void windowDeactivated(WindowEvent ew) {
                // A selection in progress is cancelled whenever the frame loses focus, so no
                // half-finished selection survives a switch to another window.
                if (výběr.jeVýběr()) {
                    výběr.zrušVýběr();
                }
            }

        });




        setIconImage(ikona("ikona").getImage());

        // F1 opens help page 0 from any focused component in the frame, the same page as the help
        // menu item and toolbar button.
        getRootPane().registerKeyboardAction(ae -> {
            Nápověda.nápověda(0);
        }, null, javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        // Escape is forwarded to výběr, which decides what to cancel.
        getRootPane().registerKeyboardAction(ae -> {
            výběr.stisknutoEsc();
        }, null, javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        setJMenuBar(menuBar);

        nabídkaObrázek.setText(Lokalizátor.getText("nabidkaObrazek"));
        nabídkaNastavení.setText(Lokalizátor.getText("nabidkaNastaveni"));
        nabídkaNápověda.setText(Lokalizátor.getText("nabidkaNapoveda"));
        nabídkaHistorie.setText("Historie");
        menuBar.add(nabídkaObrázek);
        menuBar.add(nabídkaNastavení);
        menuBar.add(nabídkaHistorie);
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
        nabídkaNastavení.add(nabídkaOdinstalovat);

        nabídkaNásledujícíObrázek.setText("Následující obrázek");
        nabídkaPředchozíObrázek.setText("Předchozí obrázek");
        nabídkaVymazatHistorii.setText("Vymazat historii");

        // Previous and next menu items share their handlers with the toolbar buttons, so each
        // navigation step also refreshes the settings dialog.
        nabídkaHistorie.add(nabídkaPředchozíObrázek);
        nabídkaPředchozíObrázek.addActionListener(this::předchozíVýběrZHistorie);
        nabídkaHistorie.add(nabídkaNásledujícíObrázek);
        nabídkaNásledujícíObrázek.addActionListener(this::následujícíVýběrZHistorie);
        nabídkaHistorie.addSeparator();

        nabídkaHistorie.add(nabídkaVymazatHistorii);
        // Clearing the history does not touch the settings dialog, unlike navigation and loading.
        nabídkaVymazatHistorii.addActionListener(ae -> historie.vymažHistorii());

        nabídkaHistorie.addSeparator();

        nabídkaHistorie.add(nabídkaUložitHistorii);
        nabídkaUložitHistorii.setText(Lokalizátor.getText("ulozHist"));
        nabídkaHistorie.add(nabídkaNačístHistorii);
        nabídkaNačístHistorii.setText(Lokalizátor.getText("nactiHist"));

        nabídkaUložitHistorii.addActionListener(this::uložHistoriiDoSouboru);
        nabídkaNačístHistorii.addActionListener(this::načtiHistoriiZeSouboru);

        nabídkaOProgramu.setText(Lokalizátor.getText("nabidkaOProgramu"));
        nabídkaIndex.setText(Lokalizátor.getText("nabidkaIndex"));
        nabídkaNápověda.add(nabídkaIndex);
        nabídkaNápověda.addSeparator();
        nabídkaNápověda.add(nabídkaOProgramu);
        nabídkaUložit.addActionListener(this::uložObrázek);
        // Saving stays disabled until a computation has finished; done() enables it and
        // novýObrázek disables it again.
        nabídkaUložit.setEnabled(false);
        nabídkaKonec.addActionListener((event) -> {
            konec();
        });
        nabídkaNový.addActionListener(this::novýObrázek);
        nabídkaNakresli.addActionListener(this::nakresli);
        nabídkaUpravit.addActionListener(this::otevřiDialogNastavení);
        nabídkaObnovitVýchozí.addActionListener(this::obnovaVýchozíhoNastavení);
        nabídkaOdinstalovat.setText(Lokalizátor.getText("nabidkaOdinstalovat"));
        // Calls Nastavení.výchozíFraktály and then reloads the dialog so it shows the result.
        nabídkaOdinstalovat.addActionListener(ae -> {
            Nastavení.výchozíFraktály();
            dialogNastavení.načtiNastavení();
        });
        nabídkaIndex.addActionListener(this::otevřiNápovědu);
        nabídkaOProgramu.addActionListener(ae -> {
            JOptionPane.showMessageDialog(this,
                    Lokalizátor.getText("vysvetleni")
                    + "\n\u00a9 Vzorová dílna 2015", Lokalizátor.getText("titulekOProg"), JOptionPane.INFORMATION_MESSAGE, ikona("logo"));
        });

        // The toolbar stays fixed to the top edge of the BorderLayout.
        panelNástrojů.setFloatable(false);

        tlačítkoSpustitVýpočet.setIcon(ikona("ikonaVypocet"));
        tlačítkoSpustitVýpočet.setToolTipText(Lokalizátor.getText("bublinaVypocet"));
        tlačítkoSpustitVýpočet.addActionListener(this::nakresli);

        tlačítkoNakresliVýběr.setIcon(ikona("ikonaNakresliVyber"));
        // Disabled at start; it is enabled only through povolNakresleníVýběru.
        tlačítkoNakresliVýběr.setEnabled(false);
        tlačítkoNakresliVýběr.addActionListener(ae -> {
            výběr.nakresliVýběr();
        });
        tlačítkoNakresliVýběr.setToolTipText(Lokalizátor.getText("bublinaNakresliVyber"));
        tlačítkoUložit.setIcon(ikona("ikonaUlozit"));
        // Disabled for the same reason as the save menu item, and enabled at the same point in
        // done().
        tlačítkoUložit.setEnabled(false);
        tlačítkoUložit.setToolTipText(Lokalizátor.getText("bublinaUlozit"));
        tlačítkoUložit.addActionListener(this::uložObrázek);
        tlačítkoNový.setIcon(ikona("ikonaNovy"));
        tlačítkoNový.setToolTipText(Lokalizátor.getText("bublinaNovy"));
        tlačítkoNový.addActionListener(this::novýObrázek);
        tlačítkoNastavení.setIcon(ikona("ikonaNastaveni"));
        tlačítkoNastavení.setToolTipText(Lokalizátor.getText("bublinaNastaveni"));
        tlačítkoNastavení.addActionListener(this::otevřiDialogNastavení);
        tlačítkoNápověda.setIcon(ikona("ikonaNapoveda"));
        tlačítkoNápověda.setToolTipText(Lokalizátor.getText("bublinaNapoveda"));
        tlačítkoNápověda.addActionListener(this::otevřiNápovědu);
        tlačítkoVýchozíNastavení.setIcon(ikona("ikonaObnovit"));
        tlačítkoVýchozíNastavení.setToolTipText(Lokalizátor.getText("bublinaObnovit"));

        tlačítkoVýchozíNastavení.addActionListener(this::obnovaVýchozíhoNastavení);
        tlačítkoPředchozíObrázek.setIcon(ikona("ikonaPredchozi"));
        tlačítkoPředchozíObrázek.setToolTipText(Lokalizátor.getText("bublinaPredchozi"));

        tlačítkoPředchozíObrázek.addActionListener(this::předchozíVýběrZHistorie);
        tlačítkoNásledujícíObrázek.setIcon(ikona("ikonaDalsi"));
        tlačítkoNásledujícíObrázek.setToolTipText(Lokalizátor.getText("bublinaDalsi"));

        tlačítkoNásledujícíObrázek.addActionListener(this::následujícíVýběrZHistorie);
        panelNástrojů.add(tlačítkoSpustitVýpočet);

        panelNástrojů.add(tlačítkoNakresliVýběr);
        panelNástrojů.addSeparator();
        panelNástrojů.add(tlačítkoUložit);
        panelNástrojů.add(tlačítkoNový);
        panelNástrojů.addSeparator();
        panelNástrojů.add(tlačítkoNastavení);
        panelNástrojů.add(tlačítkoVýchozíNastavení);
        panelNástrojů.addSeparator();
        panelNástrojů.add(tlačítkoPředchozíObrázek);
        panelNástrojů.add(tlačítkoNásledujícíObrázek);
        panelNástrojů.addSeparator();
        panelNástrojů.add(tlačítkoNápověda);

        // Picks the initial strategy from the saved drawing mode. nakresli repeats this step so a
        // mode changed in the dialog takes effect on the next draw.
        kreslení = metodyKreslení[Nastavení.getZpůsobKreslení().ordinal()];
    }


    /**
     * metoda povoli nebo zakaze polozky, ktere umoznuji ulozeni historie do
     * souboru
     *
     * @param povolení 
     */
    public void povolUloženíHistorie(boolean povolení) {
        // Only the save-history menu item exists, so there is no toolbar counterpart to keep in
        // step.
        nabídkaUložitHistorii.setEnabled(povolení);
    }


    /**
     * metoda zavolá akci pro uložení historie vybraných obrázků do souboru
     *
     *
     * @param ae ActionEvent
     */
    private void uložHistoriiDoSouboru(final ActionEvent ae) {
        // The file dialog and error handling are left entirely to historie.
        historie.uložDoSouboru();
    }


    /**
     * metoda zavolá akci pro načtení historie vybraných obrázků ze souboru
     *
     *
     * @param ae ActionEvent
     */
    private void načtiHistoriiZeSouboru(final ActionEvent ae) {
        historie.načtiZeSouboru();
        // The dialog is refreshed after loading, as it is after every history navigation.
        dialogNastavení.načtiNastavení();
    }


    /**
     * metoda načte ikonu na výpočet, nápovědu, atd.
     *
     * @param jméno
     * @return ImageIcon 
     */
    private ImageIcon ikona(String jméno) {
        // The resource path is itself a localized text entry, resolved relative to the Přístup
        // class, so the icon files sit beside that class.
        return new ImageIcon(Přístup.class.getResource(Lokalizátor.getText(jméno)));
    }


    /**
     * metoda zavolá akci pro výběr nastavení následujícího v historii vybraných
     * obrázků a obrázek i nastavení načte
     *
     * @param ae ActionEvent
     */
    private void následujícíVýběrZHistorie(ActionEvent ae) {
        // Moves forward in historie first, then reloads the dialog so it reflects the state that
        // step produced.
        historie.nastavNásledující();
        dialogNastavení.načtiNastavení();
    }


    /**
     * metoda zavolá akci pro výběr nastavení předchozího v historii vybraných
     * obrázků a obrázek i nastavení načte
     *
     * @param ae ActionEvent
     */
    private void předchozíVýběrZHistorie(ActionEvent ae) {
        // Same order as následujícíVýběrZHistorie, but moving backward.
        historie.nastavPředchozí();
        dialogNastavení.načtiNastavení();
    }


    /**
     * metoda přiřadí aktuální, vybraný, nakreslený obrázek proměnné obrázek
     *
     * @param obr
     */
    public void setObrázek(final BufferedImage obr) {
        // Repainting the frame also repaints the drawing panel, so the new image shows at once.
        obrázek = obr;
        repaint();
    }


    /**
     * metoda otevře nápovědu
     *
     * @param ae ActionEvent
     */
    private void otevřiNápovědu(ActionEvent ae) {
        Nápověda.nápověda(0);
    }


    /**
     * metoda obnoví výchozí údaje nastavení a načte je do dialogu
     *
     * @param ae ActionEvent
     */
    private void obnovaVýchozíhoNastavení(ActionEvent ae) {
        // Resets Nastavení to defaults, then pushes them into the dialog.
        Nastavení.výchozíÚdaje();
        dialogNastavení.načtiNastavení();
    }


    /**
     * metoda uloží nastavení do konfiguračního XML souboru a ukončí program
     */
    private void konec() {
        // A failed save only shows a message; the exit below runs in either case, because it sits
        // outside the try.
        try {
            KonfiguračníSoubor.uložNastaveníDoXmlSouboru();
        } catch (final IOException | ParserConfigurationException ioe) {
            JOptionPane.showMessageDialog(rootPane, "Nepodařilo se uložit konfigurační soubor", Lokalizátor.getText("upozorneni"), JOptionPane.INFORMATION_MESSAGE);
        }

        // Terminates the JVM directly, skipping any further window events.
        System.exit(0);
    }


    /**
     * metoda nastaví metodu kreslení podle aktuálního způsobu kreslení a
     * spustí asynchronní výpočet fraktálu
     *
     * @param ae ActionEvent
     */
    void nakresli(ActionEvent ae) {
        // Dokud výpočet běží, je nabídka Nakreslit zakázaná a další se nespouští.
        if (!nabídkaNakresli.isEnabled()) {
            return;
        }
        // Any current selection is dropped before a new picture replaces the old one.
        výběr.zrušVýběr();

        // The strategy is fixed here, before the computation starts, so changing the mode during a
        // run does not affect that run's colouring.
        kreslení = metodyKreslení[Nastavení.getZpůsobKreslení().ordinal()];

        try {
            // The panel size is read once, and the worker keeps these values for colouring even if
            // the window is resized during the run.
            Dimension rozměr = panelSObrázkem.getSize();
            // Loading the class by name may throw any of the exceptions caught below. The controls
            // are disabled only after this line succeeds, so a failed load leaves drawing
            // available for another attempt.
            Fraktál fraktál = new ÚnikovýFraktál(načtiTříduFraktálu(Nastavení.getJménoTřídyFraktálu()), postup.getTeploměr());
            // From here until done() finishes, both draw entry points are blocked, and the guard
            // above rejects repeated requests.
            nabídkaNakresli.setEnabled(false);
            tlačítkoSpustitVýpočet.setEnabled(false);

            VypocetFraktalu výpočet = new VypocetFraktalu(rozměr.width, rozměr.height, fraktál);
            // execute returns immediately; the work continues on a SwingWorker background thread
            // and done() runs later on the event thread.
            výpočet.execute();

        } catch (final ClassNotFoundException ex) {
            // The class named in the settings could not be found, and the message includes that
            // name.
            JOptionPane.showMessageDialog(this, Lokalizátor.getText("nepodariloSeNacist") + " " + Nastavení.getJménoTřídyFraktálu() + "\n "
                    + Lokalizátor.getText("proVypocet"), Lokalizátor.getText("upozorneni"), JOptionPane.ERROR_MESSAGE);
        } catch (final InstantiationException | IllegalAccessException ex) {
            // The class was found but no instance could be made through its no-argument
            // constructor.
            JOptionPane.showMessageDialog(this, Lokalizátor.getText("nepodriloSeVytvorit") + " " + Nastavení.getJménoTřídyFraktálu() + "\n "
                    + Lokalizátor.getText("instanci"), Lokalizátor.getText("upozorneni"), JOptionPane.ERROR_MESSAGE);

        } catch (final ClassCastException ec) {
            // The class was created but does not implement Vufdpou10detFraktue1lu, so the cast in
            // načtiTříduFraktálu failed.
            JOptionPane.showMessageDialog(this, Lokalizátor.getText("trida") + " " + Nastavení.getJménoTřídyFraktálu() + "\n"
                    + Lokalizátor.getText("neimplementuje"), Lokalizátor.getText("upozorneni"), JOptionPane.ERROR_MESSAGE);
        }

    }


    /**
     * vlastní třída implementující SwingWorker pro potřeby tohoto programu
     */
    private class VypocetFraktalu extends SwingWorker<Void, Void> {


        /**
         * Šířka obrazku.
         */
        private final int šířka;


        /**
         * Výška obrazku.
         */
        private final int výška;


        /**
         * Fraktál, který se bude kreslit.
         */
        private final Fraktál fraktál;


        /**
         * Konstruktor, který si nastaví šířku, výšku a fraktál.
         *
         * @param šířka Šířka obrazku.
         * @param výška Výška obrazku.
         * @param fraktál Fraktál, který se bude kreslit.
         */
        public VypocetFraktalu(final int šířka, final int výška, Fraktál fraktál) {
            // Width and height are copied at start so done() colours an array of the size the run
            // began with.
            this.šířka = šířka;
            this.výška = výška;
            this.fraktál = fraktál;
        }


        /**
         * metoda, ktera zobrazi indikator postupu a inicializuje vypocet
         * fraktalu
         */
        @Override
        public Void doInBackground() {
            // doInBackground runs off the event thread, so showing the progress window is handed
            // to the event thread instead of being done directly.
            SwingUtilities.invokeLater(() -> postup.setVisible(true));
            // The result goes into the outer pixely field rather than being returned. done() reads
            // it afterwards, and get() there orders that read after this write.
            pixely = fraktál.vypočtiFraktál(panelSObrázkem);
            return null;
        }


        /**
         * metoda, ktera po ukonceni vypoctu fraktalu nakresli jeho metodou
         * kresleni, odemkne tlacitka pro ukladani
         */
        @Override
        public void done() {
            // get() rethrows any failure from doInBackground wrapped in ExecutionException, so
            // success and failure are told apart here.
            try {
                get();
            } catch (InterruptedException | ExecutionException ex) {
                // On failure the progress window is hidden and drawing is re-enabled. obrázek, the
                // save controls and historie stay as they were.
                postup.setVisible(false);
                nabídkaNakresli.setEnabled(true);
                tlačítkoSpustitVýpočet.setEnabled(true);
                // getCause unwraps the ExecutionException, so the message shows the exception
                // actually thrown during the computation.
                JOptionPane.showMessageDialog(Okno.this, Lokalizátor.getText("fatal") + "\n" + ex.getCause(),
                        Lokalizátor.getText("chyba"), JOptionPane.ERROR_MESSAGE);
                return;
            }
            // The strategy chosen in nakresli creates a new image from pixely and also stores it
            // in obrázek itself; the assignment keeps the same reference.
            obrázek = kreslení.vybarvi(šířka, výška);
            repaint();
            nabídkaUložit.setEnabled(true);
            postup.setVisible(false);
            nabídkaNakresli.setEnabled(true);
            tlačítkoSpustitVýpočet.setEnabled(true);
            tlačítkoUložit.setEnabled(true);
            // Only successfully coloured images reach historie, and this happens after the
            // controls have been re-enabled.
            historie.přidej(obrázek);

        }
    }


    /**
     * metoda ze zadaného řetězce načte konkrétní fraktál
     *
     * @param jménoTřídy 
     * @return Vufdpou10detFraktue1lu vraci konkretni vypocet fraktalu
     * @throws ClassNotFoundException
     * @throws InstantiationException
     * @throws IllegalAccessException
     */
    public static Vufdpou10detFraktue1lu načtiTříduFraktálu(String jménoTřídy) throws ClassNotFoundException, InstantiationException, IllegalAccessException {
        // Throws ClassNotFoundException when the name cannot be resolved on the classpath.
        Class třída = Class.forName(jménoTřídy);
        // Class.newInstance needs an accessible no-argument constructor, otherwise it throws
        // InstantiationException or IllegalAccessException. The cast throws ClassCastException
        // when the class does not implement Vufdpou10detFraktue1lu.
        return (Vufdpou10detFraktue1lu) třída.newInstance();

    }


    /**
     * metoda vytvori obrazek fraktalu opatruje ho plynulym prechodem barev
     *
     * @param šířka šířka obrazku
     * @param výška výška obrazku
     * @return BufferedImage
     */
    private BufferedImage vybarviObrázekPlynule(final int šířka, final int výška) {

        // TYPE_INT_RGB has no alpha channel, so the result can be written by uložObrázek both as
        // BMP and as JPG.
        obrázek = new BufferedImage(šířka, výška, BufferedImage.TYPE_INT_RGB);
        // pixely must have at least šířka columns of výška entries, with values from 0 to this
        // count, so the colour components below stay within 0 to 255.
        int početIterací = Nastavení.getPočetIterací();

        // Pixels that reached the full iteration count get the plain fractal colour; all others
        // are blended.
        int barvaFraktálu = Nastavení.getBarvaFraktálu().getRGB();

        // Start of the gradient: the fractal colour, used for pixels that escape late.
        int startR = Nastavení.getBarvaFraktálu().getRed();
        int startG = Nastavení.getBarvaFraktálu().getGreen();
        int startB = Nastavení.getBarvaFraktálu().getBlue();

        // End of the gradient: the background colour, used for pixels that escape early.
        int cílR = Nastavení.getBarvaPozadí().getRed();
        int cílG = Nastavení.getBarvaPozadí().getGreen();
        int cílB = Nastavení.getBarvaPozadí().getBlue();
        int barva;
        int r, g, b;
        double x;

        for (int i = 0; i < šířka; i++) {
            for (int j = 0; j < výška; j++) {

                // Reaching exactly početIterací marks a point treated as inside the fractal.
                if (pixely[i][j] == početIterací) {
                    obrázek.setRGB(i, j, barvaFraktálu);
                    continue;
                }

                // x is the blend weight toward the background. For example, with 100 iterations a
                // pixel value of 75 gives x = 0.25, so each channel is 25 % background and 75 %
                // fractal colour; a value of 0 gives x = 1, which is pure background.
                x = (double) (početIterací - pixely[i][j]) / početIterací;

                // The int cast truncates, so a blend of 127.9 becomes 127.
                r = (int) (cílR * x + startR * (1 - x));
                g = (int) (cílG * x + startG * (1 - x));
                b = (int) (cílB * x + startB * (1 - x));

                // The Color constructor rejects components outside 0 to 255, which the weight x in
                // 0 to 1 prevents.
                barva = new Color(r, g, b).getRGB();

                obrázek.setRGB(i, j, barva);
            }
        }
        return obrázek;

    }

    
    /**
     * metoda vytvori obrazek fraktalu opatruje ho ostrym prechodem barev
     *
     * @param šířka šířka obrazku
     * @param výška výška obrazku
     * @return BufferedImage
     */
    private BufferedImage vybarviObrázekOstře(final int šířka, final int výška) {

        // Same image type and the same inside test as the smooth version, but without blending.
        obrázek = new BufferedImage(šířka, výška, BufferedImage.TYPE_INT_RGB);
        int barvaFraktálu = Nastavení.getBarvaFraktálu().getRGB();
        int barvaPozadí = Nastavení.getBarvaPozadí().getRGB();
        int početIterací = Nastavení.getPočetIterací();

        for (int i = 0; i < šířka; i++) {
            for (int j = 0; j < výška; j++) {

                // Two-colour output: full iteration count gives the fractal colour, and any other
                // count gives the background colour.
                obrázek.setRGB(i, j, pixely[i][j] == početIterací ? barvaFraktálu : barvaPozadí);

            }

        }
        return obrázek;

    }


    /**
     * metoda slouzi pro testovani, vypise hodnoty jednotlivych pixelu fraktalu
     *
     * @param šířka 
     * @param výška 
     */
    private void vypišObrázek(final int šířka, final int výška) {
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
     * pomocna metoda informujici o tom, zda je obrazek nakreslen
     *
     * @return boolean
     */
    public boolean isNakresleno() {
        // False both before the first draw and after novýObrázek.
        return obrázek != null;
    }


    /**
     * metoda vraci vybrany obrazek
     *
     * @return BufferedImage
     */
    public BufferedImage getObrázek() {
        // Returns the stored reference itself, so the caller sees later replacements only by
        // calling again.
        return obrázek;
    }


    /**
     * metoda ukladajici obrazek na disk
     *
     * @param ae ActionEvent
     */
    private void uložObrázek(ActionEvent ae) {

        // The two filters are compared by identity below and in změnaPřípony, so the same
        // instances must be used in both places.
        FileNameExtensionFilter filtrBMP = new FileNameExtensionFilter(Lokalizátor.getText("bmp"), "bmp");
        FileNameExtensionFilter filtrJPG = new FileNameExtensionFilter(Lokalizátor.getText("jpg"), "jpg", "jpeg");

        try {
            // The chooser opens in the user's home directory with BMP preselected and a localized
            // default name ending in .bmp.
            JFileChooser jfc = new JFileChooser();
            jfc.setCurrentDirectory(new File(System.getProperty("user.home")));
            jfc.setDialogTitle(Lokalizátor.getText("ulozJako"));
            jfc.setDialogType(JFileChooser.SAVE_DIALOG);
            jfc.setSelectedFile(new File(Lokalizátor.getText("obrazek") + ".bmp"));
            jfc.setFileFilter(filtrBMP);
            jfc.addChoosableFileFilter(filtrJPG);

            // Keeps the file-name extension in line with the active filter while the dialog is
            // open.
            jfc.addPropertyChangeListener(pce -> změnaPřípony(pce, jfc, filtrJPG, filtrBMP));

            // Nothing is written if the dialog is cancelled or closed.
            if (jfc.showSaveDialog(Okno.this) == JFileChooser.APPROVE_OPTION) {
                // Any filter other than the JPG one, including the accept-all filter, leads to BMP
                // output.
                String formát = "BMP";
                if (jfc.getFileFilter().equals(filtrJPG)) {
                    formát = "JPG";
                }
                // The file is used exactly as the chooser returns it, so its extension is whatever
                // the user or změnaPřípony left there.
                File vybranýSoubor = jfc.getSelectedFile();
                ImageIO.write(obrázek, formát, vybranýSoubor);
            }
        } catch (final IOException ex) {
            // Shown for any write failure; the image stays in memory and can be saved again.
            JOptionPane.showMessageDialog(this, Lokalizátor.getText("neulozilSe"), Lokalizátor.getText("upozorneni"), JOptionPane.ERROR_MESSAGE);
        }
    }


    /**
     * metoda povoli nebo zakaze tlacitko nakresleni vyberu
     *
     * @param povolení 
     */
    public void povolNakresleníVýběru(boolean povolení) {
        // Callers outside this class decide when drawing a selection is possible.
        tlačítkoNakresliVýběr.setEnabled(povolení);
    }


    /**
     * metoda reagujici na zmenu pripony pri ukladani souboru, mění příponu
     * jména ukládaného souboru podle zvoleného filtru
     *
     * @param pce
     * @param jfc
     * @param fjpg
     * @param fbmp
     */
    private void změnaPřípony(PropertyChangeEvent pce, JFileChooser jfc, FileNameExtensionFilter fjpg, FileNameExtensionFilter fbmp) {

        // Only selected-file changes are handled; every other chooser property change is ignored.
        if (pce.getPropertyName().equals("SelectedFileChangedProperty")) {
            String přípona;
            // The filters are matched by equals against the instances passed in, so a filter
            // object made elsewhere would not match.
            if (jfc.getFileFilter().equals(fjpg)) {
                přípona = ".jpg";
            } else if (jfc.getFileFilter().equals(fbmp)) {
                přípona = ".bmp";
            } else {
                // With the accept-all filter the name is left untouched.
                return;
            }
            File selectedFile = jfc.getSelectedFile();
            // With no file selected, a default name with the current extension is supplied.
            if (selectedFile == null) {
                jfc.setSelectedFile(new File("Obrázek" + přípona));
            } else {
                String jméno = jfc.getSelectedFile().getName();
                // Only the last dot counts: "archiv.tar.bmp" with JPG active becomes
                // "archiv.tar.jpg", and "Obrázek" with no dot becomes "Obrázek.jpg".
                int i = jméno.lastIndexOf(".");
                // jméno bez tečky se jen doplní o příponu
                if (i >= 0) {
                    jméno = jméno.substring(0, i);
                }
                jméno = jméno + přípona;
                // This fires the change event again, but the second pass produces an equal file,
                // and the property-change mechanism does not notify when old and new values are
                // equal, so the chain stops there.
                jfc.setSelectedFile(new File(jméno));
            }
        }
    }


    /**
     * metoda slouzi pro navraceni se do stavu pred vytvorenim obrazku
     *
     * @param ae ActionEvent
     */
    public void novýObrázek(ActionEvent ae) {

        // Clears the selection and the save controls before dropping the image, so nothing remains
        // that refers to the old picture.
        výběr.zrušVýběr();
        nabídkaUložit.setEnabled(false);
        tlačítkoUložit.setEnabled(false);
        // With obrázek null, isNakresleno returns false and the panel has nothing to paint after
        // the repaint.
        obrázek = null;
        this.repaint();

    }


    /**
     * metoda zobrazi dialog nastaveni
     *
     * @param ae ActionEvent
     */
     public void otevřiDialogNastavení(ActionEvent ae) {
        // Shows the dialog created once with this frame as its owner; no new instance is made on
        // each call.
        dialogNastavení.setVisible(true);
    }


    /**
     * metoda vraci vykresleny panel
     *
     * @return KreslicíPanel
     */
    KreslicíPanel getPanel() {
        // Package-private, giving same-package classes access to the panel that the fractal is
        // computed for.
        return panelSObrázkem;
    }
}
