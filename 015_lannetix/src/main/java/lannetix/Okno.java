/*
 * Lets the user compute the fractal whose class is named in Nastavení, show it, save it as BMP or
 * JPG, and open settings and help. Menu items and toolbar buttons share the same handlers.
 * nakresli loads the class by reflection, disables drawing and starts a Výpočet worker. The worker
 * fills pixely off the event thread, and its done() turns them into obrázek, repaints and
 * re-enables the controls. Save is enabled only after a successful computation and disabled again
 * by novýObrázek. Closing the window always goes through konec, which writes the configuration
 * file and then exits.
 */
package lannetix;

import ikony.Přístup;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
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
import javax.xml.parsers.ParserConfigurationException;

import nástroje.Fraktál;
import nástroje.VýpočetFraktálu;

/**
 * Okno programu. 
 * Slouží pro umožnění interakce uživatele s fraktálem. 
 * Obsahuje panel na vykreslení fraktálu. 
 */
public class Okno extends JFrame 
{
    /** Vytvoří okno programu. */
    public Okno()
    {
        // Closing is not left to the frame. The windowClosing listener added in inicializaceOkna
        // calls konec, so the settings are written before System.exit.
        super(Lokalizátor.getText("titulOknaProgramu"));
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);      
        inicializace();
    }
  
    /** Metoda pro inicializaci okna a během konstrukce. */
    private void inicializace()
    {
        inicializaceOkna();
        inicializaceNabídky();
        inicializacePaneluNástrojů();
    }
    
    /**
     * Metoda volaná při spuštění programu, která 
     * inicializuje panel nástrojů.
     */
    private void inicializacePaneluNástrojů()
    {
        panelNástrojů.setFloatable(false);
        // Each button gets an icon, a tooltip and a handler. The handlers are the same methods the
        // menu items use, so a button and its menu item behave the same.
        přidejTlačítkoNaPanel( tlačítkoSpustitVýpočet, "ikonaVypocet",
                "bublinaVypocet", Okno.this::nakresli );
        přidejTlačítkoNaPanel( tlačítkoUložit, "ikonaUlozit",
                "bublinaUlozit", Okno.this::uložObrázek );
        přidejTlačítkoNaPanel( tlačítkoNový, "ikonaNovy",
                "bublinaNovy", Okno.this::novýObrázek );
        panelNástrojů.addSeparator();
        přidejTlačítkoNaPanel( tlačítkoNastavení, "ikonaNastaveni",
                "bublinaNastaveni", Okno.this::otevřiDialogNastavení );
        panelNástrojů.addSeparator();
        přidejTlačítkoNaPanel( tlačítkoNápověda, "ikonaNapoveda",
                "bublinaNapoveda", Okno.this::otevřiNápovědu );
        
        // There is no picture until the first computation finishes, and only Výpočet.done() turns
        // saving on.
        tlačítkoUložit.setEnabled(false);
    }

    private void přidejTlačítkoNaPanel(JButton tlačítko,
            String klíčIkony, String klíčBubliny, ActionListener obsluha)
    {
        // The text stored under klíčIkony is used as a resource path, resolved relative to the
        // class Přístup.
        tlačítko.setIcon( new ImageIcon(Přístup.class.getResource(
                            Lokalizátor.getText(klíčIkony))));
        tlačítko.setToolTipText(Lokalizátor.getText(klíčBubliny));
        tlačítko.addActionListener(obsluha);
        panelNástrojů.add(tlačítko);
    }
    
    /** 
     * Metoda volaná při spuštění programu, která inicializuje 
     * všechny položky nabídky. 
     */
    private void inicializaceNabídky()
    { 
        vytvořHlavníNabídku();
        vytvořNabídkuObrázek();
        vytvořNabídkuNastavení();
        vytvořNabídkuNápověda();
    }
    
    private void vytvořNabídkuNápověda()
    {
        nabídkaOProgramu.setText(Lokalizátor.getText("nabidkaOProgramu"));
        nabídkaIndex.setText(Lokalizátor.getText("nabidkaIndex"));
        
        nabídkaNápověda.add(nabídkaIndex);
        nabídkaNápověda.addSeparator();
        nabídkaNápověda.add(nabídkaOProgramu);

        nabídkaIndex.addActionListener(Okno.this::otevřiNápovědu);
        nabídkaOProgramu.addActionListener((ActionEvent ae) -> JOptionPane
                .showMessageDialog(Okno.this, Lokalizátor.getText("vysvetleni") +
                                        "\n© Ukázkové studio 2015",
                        Lokalizátor.getText("titulekOProg"), JOptionPane.INFORMATION_MESSAGE,
                        new ImageIcon(Přístup.class.getResource(
                                Lokalizátor.getText("logo")))));
    }
    
    private void vytvořNabídkuNastavení()
    {
        nabídkaUpravit.setText(Lokalizátor.getText("nabidkaUpravit"));
        nabídkaObnovitVýchozí.setText(Lokalizátor.getText("nabidkaObnovit"));
        
        nabídkaNastavení.add(nabídkaUpravit);
        nabídkaNastavení.add(nabídkaObnovitVýchozí);
        nabídkaNastavení.add(nabídkaOdinstalovat);

        nabídkaUpravit.addActionListener(this::otevřiDialogNastavení);
        // Resets only the basic values: ranges, iteration count, divergence limit, colours and
        // drawing mode. The fractal list is kept. The dialog then reloads so its fields show the
        // new values.
        nabídkaObnovitVýchozí.addActionListener((ActionEvent ae) -> {
            Nastavení.výchozíÚdaje();
            dialogNastavení.načtiNastavení();
        });
        nabídkaOdinstalovat.setText(Lokalizátor.getText("nabidkaOdinstalovat"));
        // Clears the fractal list, refills it with the three built-in entries and selects the
        // first class again. The dialog is then refreshed.
        nabídkaOdinstalovat.addActionListener((ActionEvent ae) -> {
            Nastavení.výchozíFraktály();
            dialogNastavení.načtiNastavení();
        });
    }
    
    private void vytvořNabídkuObrázek()
    {
        nabídkaNový.setText(Lokalizátor.getText("nabidkaNovy"));
        nabídkaNakresli.setText(Lokalizátor.getText("nabidkaNakreslit"));
        nabídkaUložit.setText(Lokalizátor.getText("nabidkaUlozit"));
        nabídkaKonec.setText(Lokalizátor.getText("nabidkaKonec"));
        
        nabídkaObrázek.add(nabídkaNový);
        nabídkaObrázek.add(nabídkaNakresli);
        nabídkaObrázek.add(nabídkaUložit);
        nabídkaObrázek.addSeparator();
        nabídkaObrázek.add(nabídkaKonec);
        
        nabídkaUložit.addActionListener(Okno.this::uložObrázek);
        // Kept in step with the Save toolbar button. Both are enabled together in done() and
        // disabled together in novýObrázek.
        nabídkaUložit.setEnabled(false);
        // Ends the program through konec, like closing the window, so the settings are saved here
        // too.
        nabídkaKonec.addActionListener((ActionEvent ae) ->  konec() );
        nabídkaNový.addActionListener(Okno.this::novýObrázek);
        nabídkaNakresli.addActionListener(Okno.this::nakresli);
    }
    
    private void vytvořHlavníNabídku()
    {
        setJMenuBar(menuBar);
        
        nabídkaObrázek.setText(Lokalizátor.getText("nabidkaObrazek"));
        nabídkaNastavení.setText(Lokalizátor.getText("nabidkaNastaveni"));
        nabídkaNápověda.setText(Lokalizátor.getText("nabidkaNapoveda"));
        
        menuBar.add(nabídkaObrázek);
        menuBar.add(nabídkaNastavení);
        menuBar.add(nabídkaNápověda);
    }
    
    /** Inicializuje okno programu. */
    private void inicializaceOkna()
    {
        // Starts at position 100,100 with size 400×340. The picture size is taken from the panel
        // at each draw, so resizing the window changes the size of the next picture.
        setBounds(100, 100, 400, 340); //Výchozí poloha
      
        setLayout(new BorderLayout());
      
        add(panelSObrázkem, BorderLayout.CENTER); 
        add(panelNástrojů, BorderLayout.NORTH);

        addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowClosing(WindowEvent we) { Okno.this.konec(); }
        });
      
        setIconImage(new ImageIcon(Přístup.class.
        getResource(Lokalizátor.getText("ikona"))).getImage());

        // F1 opens help page 0, the same page as the Index item, while any component inside the
        // window has focus.
        getRootPane().registerKeyboardAction((ae) -> Nápověda.nápověda(0), null, 
                      KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), 
                      JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }
    
    private void otevřiNápovědu(ActionEvent ae) { Nápověda.nápověda(0); }
    
    /** 
     * Volá se při ukončení programu;
     * Pokud se nepodaří zapsat konfigurační soubor, program zobrazí upozornění.
     * 
     * @see KonfiguračníSoubor
     */
    private void konec()
    {
        try
        {
            // If writing fails, a message is shown and the program still exits, so unsaved changes
            // are lost.
            KonfiguračníSoubor.uložNastaveníDoXmlSouboru();
        }
        catch (IOException | ParserConfigurationException ioe)
        {
            JOptionPane.showMessageDialog(rootPane, 
                    "Nepodařilo se uložit konfigurační soubor",
                    Lokalizátor.getText("upozorneni"), JOptionPane.INFORMATION_MESSAGE);
        }
        System.exit(0);
    }
    
    /**
     * Volá se při spuštění výpočtu, 
     * které vykreslí jeden snímek fraktálu vybraného ve třídě 
     * {@link lannetix.Nastavení}, případně změněného 
     * uživatelem v {@link lannetix.DialogNastavení} či pouze 
     * implicitní nastavení příslušného fraktálu.
     * 
     * @see #vybarviObrázek(Dimension) 
     * @see #načtiTříduFraktálu() 
     */
    private void nakresli(ActionEvent ae)
    {
        try 
        {
            // This single Dimension goes to both the worker and vybarviObrázek, so the computed
            // array and the image have the same size.
            Dimension rozměr = panelSObrázkem.getSize();
            // Loading the class can throw before the controls are disabled, so after a failed load
            // the draw controls stay enabled. The cast in načtiTříduFraktálu is the source of the
            // ClassCastException caught below.
            Fraktál fraktál = 
                    new ÚnikovýFraktál(načtiTříduFraktálu(), postup.getTeploměr());
            // Disabling both draw controls prevents a second computation from starting while one
            // runs. done() re-enables them on success and on failure.
            nabídkaNakresli.setEnabled(false);
            tlačítkoSpustitVýpočet.setEnabled(false);
            Výpočet výpočet = new Výpočet(rozměr, fraktál);
            // execute returns at once. doInBackground runs on a worker thread and done() runs
            // later on the event thread.
            výpočet.execute();
        }
        catch (ClassNotFoundException ex)
        {
            JOptionPane.showMessageDialog(Okno.this, 
                    Lokalizátor.getText("nepodariloSeNacist") + " " +
                             Nastavení.getJménoTřídyFraktálu() + "\n " +
                            Lokalizátor.getText("proVypocet"),
                    Lokalizátor.getText("upozorneni"), JOptionPane.ERROR_MESSAGE);
        }
        catch (InstantiationException | IllegalAccessException ex)
        {
            JOptionPane.showMessageDialog(Okno.this, 
                    Lokalizátor.getText("nepodriloSeVytvorit") + " " + 
                             Nastavení.getJménoTřídyFraktálu() + "\n " +
                             Lokalizátor.getText("instanci"), 
                    Lokalizátor.getText("upozorneni"), JOptionPane.ERROR_MESSAGE);
        }
        catch (ClassCastException ec)
        {
             JOptionPane.showMessageDialog(Okno.this, 
                    Lokalizátor.getText("trida") + " " + 
                            Nastavení.getJménoTřídyFraktálu() + "\n" +
                            Lokalizátor.getText("neimplementuje"), 
                    Lokalizátor.getText("upozorneni"), JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /** 
     * Umožňuje načíst třídu fraktálu podle jeho nastavení.
     * 
     * @return Výpočetní vrstva nastaveného fraktálu.
     * @throws ClassNotFoundException Pokud se nepodaří načíst třídu.
     * @throws InstantiationException Pokud se nepodaří vytvořit instanci třídy.
     * @throws IllegalAccessException Pokud se nepodaří získat přístup k třídě.
     */
    public static VýpočetFraktálu načtiTříduFraktálu() 
            throws ClassNotFoundException, InstantiationException, IllegalAccessException
    {
        // Uses the class name currently set, for example "lannetix.Mandelbrot" after the default
        // list is restored. newInstance needs a no-argument constructor it can access. The cast
        // fails if the class does not implement VýpočetFraktálu.
        Class<?> třída = Class.forName( Nastavení.getJménoTřídyFraktálu() );
        return (VýpočetFraktálu) třída.newInstance();                
    }
    
    /**
     * Vytvoří obrázek z vypočtených dat fraktálu a vrátí ho.
     */
    private BufferedImage vybarviObrázek(Dimension rozměrObrázku) 
    {
        // pixely is indexed [column][row] and must be at least šířka × výška. A value equal to
        // početIterací gets the fractal colour and any other value the background. With 500
        // iterations, a pixel holding 500 becomes the fractal colour (red by default), and 37
        // becomes the background (white).
        final int šířka = rozměrObrázku.width;
        final int výška = rozměrObrázku.height;
        
        // TYPE_3BYTE_BGR has no alpha channel, so only the RGB part of the colours is kept.
        obrázek = new BufferedImage(šířka, výška, BufferedImage.TYPE_3BYTE_BGR);
        final int barvaFraktálu = Nastavení.getBarvaFraktálu().getRGB();
        final int barvaPozadí = Nastavení.getBarvaPozadí().getRGB();
        // Colours and the iteration count are read here, when colouring starts after the
        // computation, and not when the computation started.
        final int početIterací = Nastavení.getPočetIterací();

        for (int i = 0; i < šířka; i++)
        {
            for (int j = 0; j < výška; j++)
            {
                obrázek.setRGB(i, j,
                    (pixely[i][j] == početIterací) ? barvaFraktálu : barvaPozadí);
            }
        }
        return obrázek;
    }
    
    /**
     * The worker produces no result and no progress values. Its output reaches the window only
     * through the pixely field.
     */
    private class Výpočet extends SwingWorker<Void, Void> 
    {
        private final Dimension rozměrObrázku;
        private final Fraktál fraktál;
        
        public Výpočet(Dimension rozměrObrázku, Fraktál fraktál)
        {
            this.rozměrObrázku = rozměrObrázku;
            this.fraktál = fraktál;
        }

        @Override
        public Void doInBackground()
        {   
            // doInBackground runs off the event thread, so the progress display is shown through
            // invokeLater.
            SwingUtilities.invokeLater(() -> postup.setVisible(true));
            // done() reads this field only after get() has returned, which makes the value written
            // here visible on the event thread.
            Okno.this.pixely = fraktál.vypočtiFraktál(rozměrObrázku);
            return null;
        }
        
        @Override
        public void done()
        {    
            // done() runs on the event thread, so colouring the image and changing the menus
            // happens there. A failure of the computation comes out of get() and is reported.
            try
            {
                get();
            }
            catch (InterruptedException | ExecutionException ex)
            {
                // On failure the old picture and the current Save state stay as they were. Only
                // the progress display and the draw controls are reset, and the cause of the
                // exception is shown.
                postup.setVisible(false);
                nabídkaNakresli.setEnabled(true);
                tlačítkoSpustitVýpočet.setEnabled(true);
                JOptionPane.showMessageDialog(Okno.this, Lokalizátor.getText("fatal") + "\n" + ex.getCause(),
                        Lokalizátor.getText("chyba"), JOptionPane.ERROR_MESSAGE);
                return;
            }
            // vybarviObrázek assigns obrázek itself. The assignment here stores the same image
            // again.
            obrázek = vybarviObrázek(rozměrObrázku);
            repaint();
            // This is the only place where saving is enabled, so saving is possible only after a
            // successful computation.
            nabídkaUložit.setEnabled(true);
            postup.setVisible(false);
            nabídkaNakresli.setEnabled(true);
            tlačítkoSpustitVýpočet.setEnabled(true);
            tlačítkoUložit.setEnabled(true);
        }
    }
    
    /** Vyhodí výjimku pro dosud neimplementovanou operaci. */
    public static void nepodporováno(ActionEvent ae)
    { 
        // Has the ActionListener shape, so it can be attached as a method reference. Every call
        // throws.
        throw new UnsupportedOperationException(
                 "Tato operace bohužel zatím není implementována\nNot yet implemented");
    }
    
    /**
     * True after a successful draw until novýObrázek clears the picture.
     */
    public boolean isNakresleno() { return obrázek != null; }
    
    public BufferedImage getObrázek() { return obrázek; }
    
     /** 
      * Umožňuje uložit obrázek jako bitmapu (<b>BMP</b>) nebo komprimovaný obrázek (<b>JPG</b>, <b>JPEG</b>).
      * 
      * @see #změnaPřípony(java.beans.PropertyChangeEvent, javax.swing.JFileChooser, 
      *                  javax.swing.filechooser.FileNameExtensionFilter, 
      *                  javax.swing.filechooser.FileNameExtensionFilter) 
      */
    private void uložObrázek(ActionEvent ae)
    {
        //Filtry
        FileNameExtensionFilter filtrBMP = new FileNameExtensionFilter(Lokalizátor.getText("bmp"),"bmp");
        FileNameExtensionFilter filtrJPG = new FileNameExtensionFilter(Lokalizátor.getText("jpg"),"jpg","jpeg");          
        try
        {
            //Vytvoření FileChooser-u
            JFileChooser jfc = new JFileChooser();
            // The dialog opens in the user's home directory. The default name ends in .bmp to
            // match the BMP filter selected by default.
            jfc.setCurrentDirectory(new File(System.getProperty("user.home")));
            jfc.setDialogTitle(Lokalizátor.getText("ulozJako"));
            jfc.setDialogType(JFileChooser.SAVE_DIALOG);
            jfc.setSelectedFile(new File(Lokalizátor.getText("obrazek") + ".bmp"));
            jfc.setFileFilter(filtrBMP);
            jfc.addChoosableFileFilter(filtrJPG);
            // Every property change of the dialog reaches změnaPřípony, which acts only when the
            // selected file changes.
            jfc.addPropertyChangeListener((PropertyChangeEvent pce) ->  
                                            změnaPřípony(pce, jfc, filtrJPG, filtrBMP));
            
            //Zobrazení dialogu
            if (jfc.showSaveDialog(Okno.this) == JFileChooser.APPROVE_OPTION)
            {
                //Zjištění formátu souboru
                String formát = "BMP";
                // The format follows the active filter and not the typed extension. "a.jpg" saved
                // with the BMP filter is written as BMP data, and the accept-all filter also gives
                // BMP.
                if (jfc.getFileFilter().equals(filtrJPG)) formát = "JPG";
                
                //Získání výsledného souboru
                File vybranýSoubor = jfc.getSelectedFile();
                
                //Zapsání obrázku s na disk výše nastaveným formátem
                ImageIO.write(obrázek, formát, vybranýSoubor);
            }
        }
        catch (IOException ex) 
        {
            // Shown when ImageIO.write throws IOException. The dialog is simply closed and nothing
            // is retried.
            JOptionPane.showMessageDialog(Okno.this, Lokalizátor
                    .getText("neulozilSe"), Lokalizátor.getText("upozorneni"), JOptionPane.ERROR_MESSAGE);
        }
    }
    
     /**
      * Při volbě filtru docházejí k okamžité změně přípony 
      * zvoleného souboru podle zvolené přípony filtru.
      * 
      * @param pce Událost změny vlastnosti dialogu.
      * @param jfc FileChooser ze kterého se volá metoda.
      * @param fjpg Kvůli rozeznání zvoleného filtru.
      * @param fbmp Kvůli rozeznání zvoleného filtru.
      */
    private void změnaPřípony(PropertyChangeEvent pce, JFileChooser jfc, 
            FileNameExtensionFilter fjpg, FileNameExtensionFilter fbmp)
    {
        if ( pce.getPropertyName().equals(JFileChooser.SELECTED_FILE_CHANGED_PROPERTY) )
        {
            String přípona;
            // With the accept-all filter neither branch matches, so the name is left unchanged.
            if (jfc.getFileFilter().equals(fjpg)) přípona = ".jpg";
            else if (jfc.getFileFilter().equals(fbmp)) přípona = ".bmp";
            else return;
            
            File selectedFile = jfc.getSelectedFile();
            if (selectedFile == null)
            {
                // With no selection, the name becomes the fixed text "Obrázek" plus the extension,
                // not the localized default.
                jfc.setSelectedFile(new File("Obrázek" + přípona));
                return;
            }
            String jméno = jfc.getSelectedFile().getName();
            // Only the part after the last dot is replaced. "snímek.bmp" with the JPG filter
            // becomes "snímek.jpg", "a.tar.bmp" becomes "a.tar.jpg", and "foto", which has no dot,
            // becomes "foto.jpg".
            int i = jméno.lastIndexOf(".");
            // Jméno bez přípony se ponechá celé
            if (i < 0) i = jméno.length();
            jméno = jméno.substring(0, i) + přípona;
            
            // Setting the file fires the selected-file change again. Running again on the new name
            // gives the same name, so the renaming settles.
            jfc.setSelectedFile(new File(jméno));
        }  
    }
    
    private void novýObrázek(ActionEvent ae) 
    {
        // Only the image is cleared. pixely keep the last computed data until the next draw
        // overwrites them.
        nabídkaUložit.setEnabled(false);
        tlačítkoUložit.setEnabled(false);
        obrázek = null;
        repaint();
    }
    
    /** Otevře dialog nastavení. */
    public void otevřiDialogNastavení(ActionEvent ae)
    {
        dialogNastavení.setVisible(true);
    }
    
    /**
     * One dialog owned by this window is created and reused by the menu and the toolbar. The two
     * reset items refresh it through načtiNastavení.
     */
    private final DialogNastavení dialogNastavení = new DialogNastavení(Okno.this);
    
    /** 
     * Pole vypočtených dat fraktálu. 
     */
    private int[][] pixely = (int[][]) null;
    /**
     * Obrázek s vykresleným fraktálem.
     */
    BufferedImage obrázek = null;
     
    //Nabídky:
    
    private final JMenuBar menuBar = new JMenuBar();
    /**
     * Texts, listeners and order are set in the vytvořNabídku… methods, not here.
     */
    private final JMenu nabídkaObrázek = new JMenu();
    private final JMenu nabídkaNastavení = new JMenu();
    private final JMenu nabídkaNápověda = new JMenu();
    private final JMenuItem nabídkaNový = new JMenuItem();
    private final JMenuItem nabídkaUložit = new JMenuItem();
    private final JMenuItem nabídkaKonec = new JMenuItem();
    private final JMenuItem nabídkaNakresli = new JMenuItem();
    private final JMenuItem nabídkaUpravit = new JMenuItem();
    private final JMenuItem nabídkaObnovitVýchozí = new JMenuItem();
    private final JMenuItem nabídkaOdinstalovat = new JMenuItem();
    private final JMenuItem nabídkaOProgramu = new JMenuItem();
    private final JMenuItem nabídkaIndex = new JMenuItem();
    
    //Panel nástrojů:
    
    private final Postup postup = new Postup();
    /**
     * The panel receives this window. It is placed in the centre of the layout, and its size sets
     * the picture size.
     */
    private final KreslicíPanel panelSObrázkem = new KreslicíPanel(Okno.this);
    JToolBar panelNástrojů = new JToolBar();
    
    /**
     * Icons, tooltips and handlers are set in přidejTlačítkoNaPanel.
     */
    JButton tlačítkoSpustitVýpočet = new JButton();
    JButton tlačítkoNový = new JButton();
    JButton tlačítkoUložit = new JButton();
    JButton tlačítkoNápověda = new JButton();
    JButton tlačítkoNastavení = new JButton();
}
