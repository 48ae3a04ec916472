/*
 * The main window of the fractal program, with a menu bar, a toolbar and a drawing panel. The draw
 * action loads the fractal class named in Nastavení and wraps it in ÚnikovýFraktál, together with
 * the Postup progress bar. It runs the computation in the Výpočet SwingWorker, which stores
 * per-pixel iteration counts in pixely. When the worker finishes, done() turns those counts into
 * the obrázek image and enables saving. The save action writes obrázek through ImageIO, and the
 * New action clears it. A menu item and a toolbar button share each handler, so both paths behave
 * the same.
 */
package lannetix;

import ikony.Přístup;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
import javax.swing.filechooser.FileNameExtensionFilter;

import peltavex.Fraktál;
import peltavex.Vufdpou10detFraktue1lu;

/**
 * Třída Okno reprezentuje hlavní okno programu.
 */
public class Okno extends JFrame {

    /**
     * Konstruktor okna
     */
    public Okno() {
        // The title comes from Lokalizátor, so localization must be initialized before the window
        // is constructed.
        super(Lokalizátor.getText("titulOknaProgramu"));
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        // Field initializers have already run by this point, so every menu item, button and panel
        // used below exists.
        inicializace();
    }

    /**
     * Privátní metodě, která se volá v konstruktoru a má za úkol vytvořit skoro celé 
     * okno včetně nabídky a panelu nástrojů
     */
    private void inicializace() {
        inicializaceOkna();
        inicializaceNabídky();
        inicializacePaneluNástrojů();
    }

    /**
     * Sets the icon, the tooltip and the handler of one button from localization keys, then
     * appends it, so buttons appear in the order of the calls.
     */
    private void přidejTlačítkoNaPanel(JButton tlačítko, String klíčIkony, String klíčBubliny,
                                       ActionListener obsluha) {
        // The icon path itself is a localized text, resolved relative to the Přístup class; a
        // missing resource makes getResource return null.
        tlačítko.setIcon(new ImageIcon(Přístup.class.getResource(
                Lokalizátor.getText(klíčIkony))));
        tlačítko.setToolTipText(Lokalizátor.getText(klíčBubliny));
        tlačítko.addActionListener(obsluha);
        panelNástrojů.add(tlačítko);
    }

    private void inicializacePaneluNástrojů() {
        panelNástrojů.setFloatable(false);

        přidejTlačítkoNaPanel(tlačítkoSpustitVýpočet, "ikonaVypocet", "bublinaVypocet", 
                              this::nakresli);
        přidejTlačítkoNaPanel(tlačítkoUložit, "ikonaUlozit", "bublinaUlozit", this::uložObrázek);
        přidejTlačítkoNaPanel(tlačítkoNový, "ikonaNovy", "bublinaNovy", this::novýObrázek);
        panelNástrojů.addSeparator();

        přidejTlačítkoNaPanel(tlačítkoNastavení, "ikonaNastaveni", "bublinaNastaveni",
                       this::otevřiDialogNastavení);
        panelNástrojů.addSeparator();

        přidejTlačítkoNaPanel(tlačítkoNápověda, "ikonaNapoveda", "bublinaNapoveda",
                       this::otevřiNápovědu);

        // Saving stays disabled until a computation finishes; done() enables it and novýObrázek
        // disables it again.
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

        // Uses the same handler as the toolbar help button, which opens page 0 (Index.html).
        nabídkaIndex.addActionListener(this::otevřiNápovědu);

        nabídkaOProgramu.addActionListener(ae -> {
            JOptionPane.showMessageDialog(this, Lokalizátor.getText("vysvetleni")
                    + "\n\u00a9 Vzorová firma 2015", 
                    Lokalizátor.getText("titulekOProg"), JOptionPane.INFORMATION_MESSAGE, 
                    new ImageIcon(Přístup.class.getResource(
                    Lokalizátor.getText("logo"))));
        });
    }

    private void vytvořNabídkuNastavení() {
        nabídkaUpravit.setText(Lokalizátor.getText("nabidkaUpravit"));
        nabídkaObnovitVýchozí.setText(Lokalizátor.getText("nabidkaObnovit"));
        nabídkaNastavení.add(nabídkaUpravit);
        nabídkaNastavení.add(nabídkaObnovitVýchozí);

        nabídkaUpravit.addActionListener(this::otevřiDialogNastavení);
        // Resets the settings first and then makes the dialog reload them, so an open dialog shows
        // the defaults rather than stale values.
        nabídkaObnovitVýchozí.addActionListener(ae -> {
            Nastavení.výchozíNastavení();
            dialogNastavení.načtiNastavení();
        });
    }

    /**
     * Has the ActionListener signature so it can be used as a method reference; it throws on every
     * call.
     */
    public static void nepodporováno(ActionEvent ae) {
        throw new UnsupportedOperationException("Tato operace bohužel zatím není"
                                                +" implementována");
    }

    private void vytvořNabídkuObrázek() {
        //Nabídka Obrázek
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
        // Kept in step with tlačítkoUložit: both are disabled until there is an image to save.
        nabídkaUložit.setEnabled(false);

        nabídkaKonec.addActionListener(event -> {
            // Ends the JVM directly with status 0, the same effect as closing the window under
            // EXIT_ON_CLOSE.
            System.exit(0);
        });

        nabídkaNový.addActionListener(this::novýObrázek);
        nabídkaNakresli.addActionListener(this::nakresli);
    }

    private void vytvořHlavníNabídku() {
        //Hlavní nabídka
        setJMenuBar(menuBar);
        nabídkaObrázek.setText(Lokalizátor.getText("nabidkaObrazek"));
        nabídkaNastavení.setText(Lokalizátor.getText("nabidkaNastaveni"));
        nabídkaNápověda.setText(Lokalizátor.getText("nabidkaNapoveda"));
        menuBar.add(nabídkaObrázek);
        menuBar.add(nabídkaNastavení);
        menuBar.add(nabídkaNápověda);

    }

    private void inicializaceOkna() {
        // The initial window is 400 by 340 pixels, placed at 100,100; the image size later follows
        // the drawing panel, not these numbers.
        setBounds(100, 100, 400, 340);
        setLayout(new BorderLayout());
        add(panelSObrázkem, BorderLayout.CENTER);
        add(panelNástrojů, BorderLayout.NORTH);
        setIconImage(new ImageIcon(Přístup.class.getResource(Lokalizátor.getText(
                                   "ikona"))).getImage());

        // Registered on the root pane with WHEN_ANCESTOR_OF_FOCUSED_COMPONENT, so F1 opens the
        // help index whichever child has focus.
        getRootPane().registerKeyboardAction(ae -> {
            Nápověda.nápověda(0);
        }, null, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0),
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }

    //Z tlačítka i nabídky
    private void otevřiNápovědu(ActionEvent ae) {
        Nápověda.nápověda(0);
    }

    /*Tato metoda je volaná v případě, že uživatel klikne na nabídku Obrázek-Nakresli nebo
    stiskne tlačítko Spustit výpočet. Samotný výpočet probíhá na pozadí.
     */
    private void nakresli(ActionEvent ae) {
        // Every failure in loading or instantiating the fractal class is caught here, before any
        // control is disabled, so the draw controls stay usable.
        try {
            // Inicializace vykreslování fraktálu:
            Dimension rozměr = panelSObrázkem.getSize();
            // The size is taken when the click happens; resizing during the computation does not
            // change the image, which keeps the dimensions used by the lannetix and by
            // vybarviObrázek the same.
            Fraktál fraktál = new ÚnikovýFraktál(načtiTříduFraktálu(), postup.getTeploměr());
            //Co kdyby mi přišel uživatel s nervózním prstíkem
            nabídkaNakresli.setEnabled(false);
            // Both entry points to drawing stay disabled until Výpočet.done() enables them again,
            // on success or on failure.
            tlačítkoSpustitVýpočet.setEnabled(false);
            Výpočet výpočet = new Výpočet(rozměr, fraktál);
            // execute() returns at once; doInBackground runs on a worker thread and done() later
            // runs on the event thread.
            výpočet.execute();
        } catch (ClassNotFoundException ex) {
            // Thrown by Class.forName when no class has the name stored in Nastavení.
            JOptionPane.showMessageDialog(this,
                                          Lokalizátor.getText("nepodariloSeNacist")
                                          + " " + Nastavení.getJménoTřídyFraktálu()
                                          + "\n "
                                          + Lokalizátor.getText("proVypocet"),
                                          Lokalizátor.getText("upozorneni"), JOptionPane.ERROR_MESSAGE);
        } catch (InstantiationException | IllegalAccessException ex) {
            // Thrown by newInstance, for example when the class has no accessible no-argument
            // constructor or is abstract.
            JOptionPane.showMessageDialog(this, Lokalizátor.getText("nepodriloSeVytvorit")
                                                + " "
                                                + Nastavení.getJménoTřídyFraktálu()
                                                + "\n "
                                                + Lokalizátor.getText("instanci"),
                                          Lokalizátor.getText("upozorneni"), JOptionPane.ERROR_MESSAGE);
        } catch (ClassCastException ec) {
            // Thrown by the cast in načtiTříduFraktálu when the loaded class is not of type
            // Vufdpou10detFraktue1lu.
            JOptionPane.showMessageDialog(this, Lokalizátor.getText("trida") + " "
                                          + Nastavení.getJménoTřídyFraktálu() + "\n"
                                          + Lokalizátor.getText("neimplementuje"),
                                          Lokalizátor.getText("upozorneni"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Runs one fractal computation off the event thread. It captures the size and the fractal at
     * click time, and done() uses that same size for coloring.
     */
    private class Výpočet extends SwingWorker<Void, Void> {

        private final Dimension rozměr;
        private final Fraktál fraktál;

        public Výpočet(Dimension rozměr, Fraktál fraktál) {
            this.rozměr = rozměr;
            this.fraktál = fraktál;
        }

        @Override
        public Void doInBackground() {
            // doInBackground is not on the event thread, so the progress window is shown through
            // invokeLater.
            SwingUtilities.invokeLater(() -> postup.setVisible(true));
            // Writes the outer pixely field; done() reads it only after get() returns, which
            // orders the write before the read.
            pixely = fraktál.vypočtiFraktál(rozměr);
            return null;
        }

        /**
         * Runs on the event thread after doInBackground ends, whether it returned normally or
         * threw.
         */
        @Override
        public void done() {
            // An exception thrown in doInBackground comes out of get(); it is reported and nothing
            // is colored.
            try {
                get();
            } catch (InterruptedException | ExecutionException ex) {
                // On failure, the progress window is hidden and the draw controls are enabled
                // again. Saving is not touched, so a previous image can still be saved.
                postup.setVisible(false);
                nabídkaNakresli.setEnabled(true);
                tlačítkoSpustitVýpočet.setEnabled(true);
                // For an ExecutionException, getCause() is the exception that was thrown inside
                // the computation.
                JOptionPane.showMessageDialog(Okno.this, Lokalizátor.getText("fatal") + "\n" + ex.getCause(),
                                              Lokalizátor.getText("chyba"), JOptionPane.ERROR_MESSAGE);
                return;
            }
            // vybarviObrázek assigns obrázek itself as well as returning it; this assignment
            // stores the same object.
            obrázek = vybarviObrázek(rozměr);
            repaint();
            nabídkaUložit.setEnabled(true);
            postup.setVisible(false);
            nabídkaNakresli.setEnabled(true);
            tlačítkoSpustitVýpočet.setEnabled(true);
            tlačítkoUložit.setEnabled(true);
        }
    }

    /*Načte třídu fraktálu podle nastavení a vytvoří její instanci.
     */
    public static Vufdpou10detFraktue1lu načtiTříduFraktálu() 
                             throws ClassNotFoundException, InstantiationException,
                                      IllegalAccessException {
        // Class.forName needs the fully qualified name, and newInstance needs a public no-argument
        // constructor.
        Class<?> třída = Class.forName(Nastavení.getJménoTřídyFraktálu());
        return (Vufdpou10detFraktue1lu) třída.newInstance();
    }

    /**
     * Colors each pixel from the iteration counts in pixely, which is indexed [x][y] and must
     * match rozměr. A count equal to the iteration limit means the point never diverged and gets
     * the fractal color. For example, with a limit of 100, the count 100 gives barvaFraktálu and
     * 37 gives barvaPozadí.
     */
    private BufferedImage vybarviObrázek(Dimension rozměr) {
        int  šířka = rozměr.width, výška = rozměr.height;
        // TYPE_3BYTE_BGR has no alpha channel, so the alpha byte of the settings colors is dropped
        // when setRGB stores them.
        obrázek = new BufferedImage(šířka, výška, BufferedImage.TYPE_3BYTE_BGR);
        int barvaFraktálu = Nastavení.getBarvaFraktálu().getRGB();
        int barvaPozadí = Nastavení.getBarvaPozadí().getRGB();
        // The limit is read at coloring time and compared with counts that ÚnikovýFraktál capped
        // at Nastavení.getPočetIterací().
        int početIterací = Nastavení.getPočetIterací();
        for (int i = 0; i < šířka; i++) {
            for (int j = 0; j < výška; j++) {
                obrázek.setRGB(i, j, pixely[i][j] == početIterací ? barvaFraktálu: barvaPozadí);
            }
        }
        return obrázek;
    }

    /**
     * Vrací, zda byl nakreslen již nějaký obrázek.
     *
     * @return true, pokud byl nakreslen, jinak false
     */
    public boolean isNakresleno() {
        return obrázek != null;
    }

    /**
     * Vrací obrázek, pokud byl nějaký nakreslen, jinak null.
     *
     * @return Obrázek
     */
    public BufferedImage getObrázek() {
        return obrázek;
    }

    /**
     * Asks for a file and writes obrázek to it, offering a BMP filter and a JPG filter; save is
     * enabled only once obrázek exists.
     */
    private void uložObrázek(ActionEvent ae) {
        FileNameExtensionFilter filtrBMP
                = new FileNameExtensionFilter(Lokalizátor.getText("bmp"),
                                              "bmp");
        FileNameExtensionFilter filtrJPG
                = new FileNameExtensionFilter(Lokalizátor.getText("jpg"), "jpg", 
                                              "jpeg");
        try {

            JFileChooser jfc = new JFileChooser();
            jfc.setCurrentDirectory(new File(System.getProperty("user.home")));
            jfc.setDialogTitle(Lokalizátor.getText("ulozJako"));
            jfc.setDialogType(JFileChooser.SAVE_DIALOG);
            // The suggested name ends in .bmp to match the BMP filter, which is selected by
            // default on the next line.
            jfc.setSelectedFile(new File(Lokalizátor.getText("obrazek") + ".bmp"));
            jfc.setFileFilter(filtrBMP);
            jfc.addChoosableFileFilter(filtrJPG);
            // Keeps the extension of the typed name in line with the active filter whenever the
            // selected file changes.
            jfc.addPropertyChangeListener(pce -> {
                změnaPřípony(pce, jfc, filtrJPG, filtrBMP);
            });

            if (jfc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
                // The format comes from the active filter, not from the extension the user typed;
                // any filter other than the JPG one gives BMP.
                String formát = "BMP";
                if (jfc.getFileFilter().equals(filtrJPG)) {
                    formát = "JPG";
                }
                File vybranýSoubor = jfc.getSelectedFile();
                ImageIO.write(obrázek, formát, vybranýSoubor);
            }
        } catch (IOException ex) {
            // Only an IOException from writing reaches this warning; cancelling the dialog simply
            // does nothing.
            JOptionPane.showMessageDialog(this, Lokalizátor.getText("neulozilSe"),
                                          Lokalizátor.getText("upozorneni"), JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Replaces everything after the last dot of the selected name with the filter's extension. For
     * example, with the JPG filter "fraktal.bmp" becomes "fraktal.jpg", "a.b.c" becomes "a.b.jpg"
     * and "obr" becomes "obr.jpg". With any other filter the name is left alone. The
     * setSelectedFile call fires the event again, but the second pass computes the same name.
     */
    private void změnaPřípony(PropertyChangeEvent pce, JFileChooser jfc,
                              FileNameExtensionFilter fjpg,
                              FileNameExtensionFilter fbmp) {
        if (pce.getPropertyName().equals(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY)) {
            String přípona;
            if (jfc.getFileFilter().equals(fjpg)) {
                přípona = ".jpg";
            } else if (jfc.getFileFilter().equals(fbmp)) {
                přípona = ".bmp";
            } else {
                return;
            }
            File selectedFile = jfc.getSelectedFile();
            if (selectedFile == null) {
                // With no selection, a default name is used with the extension of the current
                // filter.
                jfc.setSelectedFile(new File("Obrázek" + přípona));
            } else {
                String jméno = jfc.getSelectedFile().getName();
                int i = jméno.lastIndexOf(".");
                jméno = (i < 0 ? jméno : jméno.substring(0, i)) + přípona;
                jfc.setSelectedFile(new File(jméno));
            }
        }
    }

    /**
     * Drops only the image; pixely keeps the last counts. Saving is disabled because obrázek is
     * null afterwards.
     */
    private void novýObrázek(ActionEvent ae) {
        nabídkaUložit.setEnabled(false);
        tlačítkoUložit.setEnabled(false);
        obrázek = null;
        repaint();
    }

    public void otevřiDialogNastavení(ActionEvent ae) {
        // One dialog instance, created with this window, is shown each time, so its state carries
        // over between openings.
        dialogNastavení.setVisible(true);
    }

    private final DialogNastavení dialogNastavení = new DialogNastavení(this);
    /**
     * Iteration counts per pixel, indexed [x][y], written by Výpočet on the worker thread; null
     * before the first computation.
     */
    private int[][] pixely = null;
    /**
     * null means nothing is drawn; isNakresleno and getObrázek report this field.
     */
    BufferedImage obrázek = null;

    //Prvky na hlavním okně
    private final JMenuBar menuBar = new JMenuBar();
    private final JMenu nabídkaObrázek = new JMenu();
    private final JMenu nabídkaNastavení = new JMenu();
    private final JMenu nabídkaNápověda = new JMenu();
    private final JMenuItem nabídkaNový = new JMenuItem();
    private final JMenuItem nabídkaUložit = new JMenuItem();
    private final JMenuItem nabídkaKonec = new JMenuItem();
    private final JMenuItem nabídkaNakresli = new JMenuItem();
    private final JMenuItem nabídkaUpravit = new JMenuItem();
    private final JMenuItem nabídkaObnovitVýchozí = new JMenuItem();
    private final JMenuItem nabídkaOProgramu = new JMenuItem();
    private final JMenuItem nabídkaIndex = new JMenuItem();

    /**
     * Progress window whose progress bar is handed to each ÚnikovýFraktál, which updates it column
     * by column.
     */
    private final Postup postup = new Postup();

    /**
     * The drawing panel is given this window, so it can reach the current image through the public
     * getters.
     */
    private final KreslicíPanel panelSObrázkem = new KreslicíPanel(this);
    JToolBar panelNástrojů = new JToolBar();
    JButton tlačítkoSpustitVýpočet = new JButton();
    JButton tlačítkoNový = new JButton();
    JButton tlačítkoUložit = new JButton();
    JButton tlačítkoNápověda = new JButton();
    JButton tlačítkoNastavení = new JButton();
}
