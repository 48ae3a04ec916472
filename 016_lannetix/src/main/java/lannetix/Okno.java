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
import java.util.concurrent.ExecutionException;
import java.io.PrintWriter;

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
 * Hlavní třída programu. Zajišťuje vykreslení panelů, kontrolu událostí v
 * aplikaci.
 *
 */
@SuppressWarnings("serial")
public class Okno extends JFrame {

    /**
     * Konstruktor okna.
     */
    public Okno() {
        super(Lokalizátor.getText("titulOknaProgramu")); //NOI18N
        // Closing is handled by the listener below, so the configuration is saved before the exit
        // instead of the window simply being disposed.
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE); //NOI18N
        init();
    }

    /**
     * Metoda povolPředchozí nastaví komponenty pro výběr předchozího obrázku.
     * 
     * @param povolení true, pokud budou komponenty dostupné
     */
    public void povolPředchozí(boolean povolení) {
        tlačítkoPředchozíObrázek.setEnabled(povolení);
        nabídkaPředchozíObrázek.setEnabled(povolení);
    }
    
    /**
     * Metoda povolNásledující nastaví komponenty pro výběr následujícího obrázku.
     * 
     * @param povolení true, pokud budou komponenty dostupné
     */
    public void povolNásledující(boolean povolení) {
        tlačítkoNásledujícíObrázek.setEnabled(povolení);
        nabídkaNásledujícíObrázek.setEnabled(povolení);
    }

    /**
     * Metoda init inicializuje komponenty a nastavuje jejich vlastnosti.
     * Přidává posluchače k tlačítkům a nabídkám.
     */
    private void init() {
        setBounds(100, 100, 400, 340); //NOI18N
        setLayout(new BorderLayout());
        add(panelSObrázkem, BorderLayout.CENTER);
        add(panelNástrojů, BorderLayout.NORTH);
        addWindowListener(new WindowAdapter() { //NOI18N
            @Override
            public void windowClosing(WindowEvent we) { //NOI18N
                konec();
            }

            @Override
            public void windowDeactivated(WindowEvent ew) { //NOI18N
                //při ztrátě focusu je zrušen výběr
                if(výběr.jeVýběr())
                    výběr.zrušVýběr();
            }
        });
        setIconImage(ikona("ikona").getImage());
        /*přidání klávesové zkratky F1 pro nápovědu*/
        getRootPane().registerKeyboardAction(ae -> Nápověda.nápověda(0), //NOI18N
                null, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        /*při stisku klávesy ESC je zrušen výběr*/
        getRootPane().registerKeyboardAction(ae -> výběr.stisknutoEsc(), //NOI18N
                null, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        setJMenuBar(menuBar);
        nabídkaObrázek.setText(Lokalizátor.getText("nabidkaObrazek")); //NOI18N
        nabídkaNastavení.setText(Lokalizátor.getText("nabidkaNastaveni")); //NOI18N
        nabídkaNápověda.setText(Lokalizátor.getText("nabidkaNapoveda")); //NOI18N
        nabídkaHistorie.setText("Historie"); //NOI18N
        menuBar.add(nabídkaObrázek);
        menuBar.add(nabídkaNastavení);
        menuBar.add(nabídkaHistorie);
        menuBar.add(nabídkaNápověda);
        nabídkaNový.setText(Lokalizátor.getText("nabidkaNovy")); //NOI18N
        nabídkaNakresli.setText(Lokalizátor.getText("nabidkaNakreslit")); //NOI18N
        nabídkaUložit.setText(Lokalizátor.getText("nabidkaUlozit")); //NOI18N
        nabídkaKonec.setText(Lokalizátor.getText("nabidkaKonec")); //NOI18N
        nabídkaObrázek.add(nabídkaNový);
        nabídkaObrázek.add(nabídkaNakresli);
        nabídkaObrázek.add(nabídkaUložit);
        nabídkaObrázek.addSeparator();
        nabídkaObrázek.add(nabídkaKonec);
        nabídkaUpravit.setText(Lokalizátor.getText("nabidkaUpravit")); //NOI18N
        nabídkaObnovitVýchozí.setText(Lokalizátor.getText("nabidkaObnovit")); //NOI18N
        nabídkaNastavení.add(nabídkaUpravit);
        nabídkaNastavení.add(nabídkaObnovitVýchozí);
        nabídkaNastavení.add(nabídkaOdinstalovat);
        nabídkaNásledujícíObrázek.setText("Následující obrázek"); //NOI18N
        nabídkaPředchozíObrázek.setText("Předchozí obrázek"); //NOI18N
        nabídkaVymazatHistorii.setText("Vymazat historii"); //NOI18N
        nabídkaHistorie.add(nabídkaPředchozíObrázek);
        nabídkaPředchozíObrázek.addActionListener(this::předchozíVýběrZHistorie);
        nabídkaHistorie.add(nabídkaNásledujícíObrázek);
        nabídkaNásledujícíObrázek.addActionListener(this::následujícíVýběrZHistorie);
        nabídkaHistorie.addSeparator();
        nabídkaHistorie.add(nabídkaVymazatHistorii);
        nabídkaVymazatHistorii.addActionListener(ae -> historie.vymažHistorii());
        nabídkaHistorie.add(nabídkaProhlížetHistorii);
        nabídkaProhlížetHistorii.setText(Lokalizátor.getText("prohlizetHistorii"));
        nabídkaProhlížetHistorii.addActionListener(historie::prohlížení);
        nabídkaHistorie.addSeparator();
        nabídkaHistorie.add(nabídkaUložitHistorii);
        nabídkaUložitHistorii.setText(Lokalizátor.getText("ulozHist"));
        nabídkaHistorie.add(nabídkaNačístHistorii);
        nabídkaNačístHistorii.setText(Lokalizátor.getText("nactiHist"));
        nabídkaUložitHistorii.addActionListener(this::uložHistoriiDoSouboru);
        nabídkaNačístHistorii.addActionListener(this::načtiHistoriiZeSouboru);
        nabídkaOProgramu.setText(Lokalizátor.getText("nabidkaOProgramu")); //NOI18N
        nabídkaIndex.setText(Lokalizátor.getText("nabidkaIndex")); //NOI18N
        nabídkaNápověda.add(nabídkaIndex);
        nabídkaNápověda.addSeparator();
        nabídkaNápověda.add(nabídkaOProgramu);
        nabídkaUložit.addActionListener(this::uložObrázek);
        nabídkaUložit.setEnabled(false);
        nabídkaKonec.addActionListener(event -> konec());
        nabídkaNový.addActionListener(this::novýObrázek);
        nabídkaNakresli.addActionListener(this::nakresli);
        nabídkaUpravit.addActionListener(this::otevřiDialogNastavení);
        nabídkaObnovitVýchozí.addActionListener(this::obnovaVýchozíhoNastavení);
        nabídkaOdinstalovat.setText(Lokalizátor.getText("nabidkaOdinstalovat")); // NOI18N
        // Resets the list of fractals to the defaults and then refreshes the settings dialog so it
        // shows them.
        nabídkaOdinstalovat.addActionListener(ae -> {
            Nastavení.výchozíFraktály();
            dialogNastavení.načtiNastavení();
        });
        nabídkaIndex.addActionListener(this::otevřiNápovědu);
        nabídkaOProgramu.addActionListener(ae -> JOptionPane.showMessageDialog(this, Lokalizátor.getText("vysvetleni") + "\n©"
                + " Vzorové studio 2014", Lokalizátor.getText("titulekOProg"), JOptionPane.INFORMATION_MESSAGE, ikona("logo")));
        panelNástrojů.setFloatable(false);
        tlačítkoSpustitVýpočet.setIcon(ikona("ikonaVypocet")); //NOI18N
        tlačítkoSpustitVýpočet.setToolTipText(Lokalizátor.getText("bublinaVypocet")); //NOI18N
        tlačítkoSpustitVýpočet.addActionListener(this::nakresli);
        tlačítkoNakresliVýběr.setIcon(ikona("ikonaNakresliVyber")); //NOI18N
        tlačítkoNakresliVýběr.setEnabled(false);
        tlačítkoNakresliVýběr.addActionListener(ae -> výběr.nakresliVýběr());
        tlačítkoNakresliVýběr.setToolTipText(Lokalizátor.getText("bublinaNakresliVyber")); //NOI18N
        tlačítkoUložit.setIcon(ikona("ikonaUlozit")); //NOI18N
        tlačítkoUložit.setEnabled(false);
        tlačítkoUložit.setToolTipText(Lokalizátor.getText("bublinaUlozit")); //NOI18N
        tlačítkoUložit.addActionListener(this::uložObrázek);
        tlačítkoNový.setIcon(ikona("ikonaNovy")); //NOI18N
        tlačítkoNový.setToolTipText(Lokalizátor.getText("bublinaNovy")); //NOI18N
        tlačítkoNový.addActionListener(this::novýObrázek);
        tlačítkoNastavení.setIcon(ikona("ikonaNastaveni")); //NOI18N
        tlačítkoNastavení.setToolTipText(Lokalizátor.getText("bublinaNastaveni")); //NOI18N
        tlačítkoNastavení.addActionListener(this::otevřiDialogNastavení);
        tlačítkoNápověda.setIcon(ikona("ikonaNapoveda")); //NOI18N
        tlačítkoNápověda.setToolTipText(Lokalizátor.getText("bublinaNapoveda")); //NOI18N
        tlačítkoNápověda.addActionListener(this::otevřiNápovědu);
        tlačítkoVýchozíNastavení.setIcon(ikona("ikonaObnovit")); //NOI18N
        tlačítkoVýchozíNastavení.setToolTipText(Lokalizátor.getText("bublinaObnovit")); //NOI18N
        tlačítkoVýchozíNastavení.addActionListener(this::obnovaVýchozíhoNastavení);
        tlačítkoPředchozíObrázek.setIcon(ikona("ikonaPredchozi")); //NOI18N
        tlačítkoPředchozíObrázek.setToolTipText(Lokalizátor.getText("bublinaPredchozi")); //NOI18N
        tlačítkoPředchozíObrázek.addActionListener(this::předchozíVýběrZHistorie);
        tlačítkoNásledujícíObrázek.setIcon(ikona("ikonaDalsi")); //NOI18N
        tlačítkoNásledujícíObrázek.setToolTipText(Lokalizátor.getText("bublinaDalsi")); //NOI18N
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

        // This is the starting choice. The same index must stay valid later in nakresli, with
        // index 0 for sharp colouring and index 1 for smooth colouring.
        kreslení = metodyKreslení[Nastavení.getZpůsobKreslení().ordinal()];
    }
    
    /**
     * Metoda povolUloženíHistorie slouží k povolení nebo zakázání možnosti
     * ukládat historii do souboru.
     * 
     * @param povolení true, pokud uživatel může uložit historii
     */
    public void povolUloženíHistorie(boolean povolení) {
        nabídkaUložitHistorii.setEnabled(povolení);
    }

    /**
     * Obsluha ukládání historie do souboru.
     * 
     * @param ae event
     */
    private void uložHistoriiDoSouboru(ActionEvent ae) {
        historie.uložDoSouboru();
    }
    
    /**
     * Obsluha načítání historie ze souboru.
     * 
     * @param ae event
     */
    private void načtiHistoriiZeSouboru(ActionEvent ae) {
        historie.načtiZeSouboru();
    }

    /**
     * načte ikonu ze zdrojů
     *
     * @param jméno název klíče ve vlastnostech lokalizace
     * @return ImageIcon ikona
     */
    private ImageIcon ikona(String jméno) {
        // The key is first translated to a resource path through localisation. The icon is then
        // looked up next to the class Přístup.
        return new ImageIcon(Přístup.class.getResource(Lokalizátor.getText(jméno)));
    }

    /**
     * Metoda následujícíVýběrZHistorie se volá po načtení nového nastavení z
     * historie. Nastaví zvolené hodnoty v grafickém rozhraní dialogu Nastavení.
     * Metoda se volá z nabídky Historie.
     * 
     * @param ae event
     */
    private void následujícíVýběrZHistorie(ActionEvent ae) {
        historie.nastavNásledující();
        // Moving through the history changes the settings, so the dialog is reloaded to show the
        // values from the history.
        dialogNastavení.načtiNastavení();
    }
    
    /**
     * Metoda předchozíVýběrZHistorie se volá po načtení nového nastavení z
     * historie. Nastaví zvolené hodnoty v grafickém rozhraní dialogu Nastavení.
     * Metoda se volá z nabídky Historie.
     * 
     * @param ae event
     */
    private void předchozíVýběrZHistorie(ActionEvent ae) {
        historie.nastavPředchozí();
        dialogNastavení.načtiNastavení();
    }

    /**
     * Metode se předá obrázek, který bude zobrazen na panelu KreslicíPanel.
     *
     * @param obr obrázek
     */
    public void setObrázek(BufferedImage obr) {
        // The panel draws from this field, so the repaint shows the new image right away.
        this.obrázek = obr;
        this.repaint();
    }

    /**
     * Metoda otevřiNápovědu otevře nápovědu v základním režimu.
     * 
     * @param ae event
     */
    private void otevřiNápovědu(ActionEvent ae) {
        Nápověda.nápověda(0);
    }

    /**
     * Metoda obnovaVýchozíhoNastavení vrátí aplikaci výchozí hodnoty.
     *
     * @param ae event
     */
    private void obnovaVýchozíhoNastavení(ActionEvent ae) {
        Nastavení.výchozíÚdaje();
        // The dialog fields are refreshed after the reset, otherwise they would still show the old
        // values.
        dialogNastavení.načtiNastavení();
    }

    /**
     * Metoda konec zavře aplikaci a zapíše nastavení do konfiguračního
     * souboru.
     */
    private void konec() {
        try {
            KonfiguračníSoubor.uložNastaveníDoXmlSouboru();
        } catch (IOException | ParserConfigurationException ioe) {
            JOptionPane.showMessageDialog(rootPane, "Nepodařilo se uložit konfigurační soubor", //NOI18N
                    Lokalizátor.getText("upozorneni"), JOptionPane.INFORMATION_MESSAGE);
        }
        // The program exits even when saving the configuration failed. The user is only informed
        // and cannot cancel.
        System.exit(0);
    }

    /**
     * Metoda nakresli propojí všechny třídy programu. Metoda získá velikost
     * panelu reprezentujícího plochu, kde se vykresluje lannetix, a spustí
     * výpočet fraktálu v samostatném vlákně.
     *
     * @param ae event
     */
    void nakresli(ActionEvent ae) {
        /*dokud výpočet běží, další se nespouští*/
        if (!nabídkaNakresli.isEnabled()) {
            return;
        }
        výběr.zrušVýběr();
        /*kreslící metoda se změní podle uživatelova výběru*/
        kreslení = metodyKreslení[Nastavení.getZpůsobKreslení().ordinal()];
        /*zjištění rozměrů panelu a nastaveni fraktálu*/
        try {
            Dimension rozměr = panelSObrázkem.getSize();
            Fraktál fraktál = new ÚnikovýFraktál(postup.getTeploměr());
            // The menu item and the toolbar button are disabled until done re-enables them, so
            // neither can start a second computation.
            nabídkaNakresli.setEnabled(false);
            tlačítkoSpustitVýpočet.setEnabled(false);
            Výpočet výpočet = new Výpočet((int) rozměr.getWidth(), (int) rozměr.getHeight(), fraktál);
            výpočet.execute();
        } catch (ClassCastException ec) {
            JOptionPane.showMessageDialog(this, Lokalizátor.getText("trida") + " " + Nastavení.getJménoTřídyFraktálu()
                    + "\n" + Lokalizátor.getText("neimplementuje"), Lokalizátor.getText("upozorneni"),
                    JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * Metoda načtiTřidu načte a vrátí třídu zadanou jménem v parametru. Poté
     * vytvoří její instanci a vrátí ji.
     * 
     * @param jménoTřídy cesta ke zdrojovému souboru fraktálu
     * @return VýpočetFraktálu fraktál
     * @throws java.lang.ClassNotFoundException
     * @throws java.lang.InstantiationException
     * @throws java.lang.IllegalAccessException
     */
    public static VýpočetFraktálu načtiTříduAVytvořInstanci(String jménoTřídy) throws ClassNotFoundException,
            InstantiationException, IllegalAccessException {
        Class třída = načtiTřídu(jménoTřídy);
        return vytvořInstanci(třída);
    }

    /**
     * Metoda načtiTřídu načte a vrátí třídu zadanou jménem v konfiguraci.
     * 
     * @return Class třída fraktálu
     * @throws java.lang.ClassNotFoundException
     */
    public static Class načtiTřídu() throws ClassNotFoundException {
        // The class name comes from the configuration, and the class is loaded through the default
        // class loader of this class.
        return Class.forName(Nastavení.getJménoTřídyFraktálu());
    }
    
    /**
     * Metoda načtiTřídu načte a vrátí třídu zadanou jménem v parametru.
     * @param jménoTřídy jméno třídy
     * @return Class třída fraktálu
     * @throws java.lang.ClassNotFoundException
     */
    public static Class načtiTřídu(String jménoTřídy) throws ClassNotFoundException {
        return Class.forName(jménoTřídy);
    }
    
    /**
     * Metoda vytvořInstanci vytvoří instanci zadané třídy a vrátí ji.
     * @param třída třída fraktálu
     * @return VýpočetFraktálu fraktál
     * @throws java.lang.InstantiationException
     * @throws java.lang.IllegalAccessException
     */
    public static VýpočetFraktálu vytvořInstanci(Class třída) throws InstantiationException, IllegalAccessException {
        // The class must have an accessible constructor without arguments. The cast fails with
        // ClassCastException if the class does not implement VýpočetFraktálu.
        return (VýpočetFraktálu) třída.newInstance();
    }

    /**
     * Metoda vybarviObrázekPlynule vybarví obrázek podle uložené barvy fraktálu
     * a pozadí v konfiguraci. Plynule mezi nimi přecházejí podle tabulky
     * obrázku.
     *
     * @param šířka
     * @param výška
     *
     */
    private BufferedImage vybarviObrázekPlynule(int šířka, int výška) {
        /*vytvoření prázdného obrázku zadaných rozměrů*/
        obrázek = new BufferedImage(šířka, výška, BufferedImage.TYPE_3BYTE_BGR);
        int početIterací = Nastavení.getPočetIterací();
        int barvaFraktálu = Nastavení.getBarvaFraktálu().getRGB();
        int startR = Nastavení.getBarvaFraktálu().getRed();
        int startG = Nastavení.getBarvaFraktálu().getGreen();
        int startB = Nastavení.getBarvaFraktálu().getBlue();
        int cílR = Nastavení.getBarvaPozadí().getRed();
        int cílG = Nastavení.getBarvaPozadí().getGreen();
        int cílB = Nastavení.getBarvaPozadí().getBlue();
        /*dvojitý cyklus jde přes každý pixel a obarví jej podle tabulky*/
        for (int i = 0; i < šířka; i++) {
            for (int j = 0; j < výška; j++) {
                // Pixels that reached the iteration limit get the pure fractal colour. This also
                // avoids a weight of zero, which the formula below would handle anyway.
                if (pixely[i][j] == početIterací) {
                    obrázek.setRGB(i, j, barvaFraktálu);
                } else {    //pokud je nutno přejít mezi barvami
                    // The weight goes from 0, close to the limit, to 1 at zero iterations.
                    // Example: with a limit of 100 and 75 iterations, x = 0.25, so the colour is
                    // three quarters fractal colour and one quarter background colour. When the
                    // limit is 0, this would divide by zero.
                    double x = (double) (početIterací - pixely[i][j]) / početIterací;
                    // Linear interpolation between the two colours. With x in the range 0 to 1 the
                    // result stays within 0 to 255, as the Color constructor requires.
                    int r = (int) (cílR * x + startR * (1.0 - x));
                    int g = (int) (cílG * x + startG * (1.0 - x));
                    int b = (int) (cílB * x + startB * (1.0 - x));
                    obrázek.setRGB(i, j, new Color(r, g, b).getRGB());
                }
            }
        }
        return obrázek;
    }

    /**
     * Metoda vybarvíObrázekOstře vybarví obrázek podle uložené barvy fraktálu a
     * pozadí v konfiguraci. Barvou fraktálu budou vyplněny pixely, které
     * dosáhly nejvyšší iterace, ostatní budou barvou pozadí.
     *
     * @param šířka
     * @param výška
     */
    private BufferedImage vybarviObrázekOstře(int šířka, int výška) {
        /*vytvoření prázdného obrázku zadaných rozměrů*/
        obrázek = new BufferedImage(šířka, výška, BufferedImage.TYPE_3BYTE_BGR);
        int barvaFraktálu = Nastavení.getBarvaFraktálu().getRGB();
        int barvaPozadí = Nastavení.getBarvaPozadí().getRGB();
        int početIterací = Nastavení.getPočetIterací();
        /*dvojitý cyklus jde přes každý pixel a obarví jej podle tabulky*/
        for (int i = 0; i < šířka; i++) {
            for (int j = 0; j < výška; j++) {
                // Only the exact iteration limit counts as part of the fractal. Any smaller count
                // gets the background colour, with no shading in between.
                obrázek.setRGB(i, j, (pixely[i][j] == početIterací) ? barvaFraktálu : barvaPozadí);
            }
        }
        return obrázek;
    }

    /**
     * Metoda vypišObrázek vypíše matici, ve které je uložen počet iterací
     * každého pixelu.
     *
     * @param šířka šířka obrázku
     * @param výška výška obrázku
     */
    private void vypišObrázek(int šířka, int výška) {
        // Writes one value per line, going through columns in the outer loop, into the file
        // "pixely" in the working directory. An existing file is overwritten.
        try (PrintWriter pw = new PrintWriter(new FileOutputStream("pixely"))) {
            for (int i = 0; i < šířka; i++) {
                for (int j = 0; j < výška; j++) {
                    pw.println(pixely[i][j] + " "); //NOI18N
                }
            }
        } catch (FileNotFoundException ex) {
            System.out.println("chyba");
        }
    }

    /**
     * Metoda isNakresleno zjišťuje, zda je již něco namalováno.
     *
     * @return true, pokud je nějaký výsledný obrázek
     */
    public boolean isNakresleno() {
        // After a new picture has been created, the image is null, and so nothing counts as drawn.
        return obrázek != null;
    }

    /**
     * Metoda getObrázek vrátí uložený obrázek.
     *
     * @return BufferedImage obrázek
     */
    public BufferedImage getObrázek() {
        return obrázek;
    }

    /**
     * Metoda uložObrázek uloží vykreslený obrázek jako soubor BMP nebo JPG.
     * Obsahuje posluchač při změně v průzkumníku, aby při změně filtru
     * upravil příponu souboru.
     */
    private void uložObrázek(ActionEvent ae) {
        FileNameExtensionFilter filtrBMP = new FileNameExtensionFilter(Lokalizátor.getText("bmp"), "bmp"); //NOI18N
        FileNameExtensionFilter filtrJPG = new FileNameExtensionFilter(Lokalizátor.getText("jpg"), "jpg", "jpeg"); //NOI18N
        try {
            JFileChooser jfc = new JFileChooser();
            jfc.setCurrentDirectory(new File(System.getProperty("user.home")));
            jfc.setDialogTitle(Lokalizátor.getText("ulozJako")); //NOI18N
            jfc.setDialogType(JFileChooser.SAVE_DIALOG);
            jfc.setSelectedFile(new File(Lokalizátor.getText("obrazek") + ".bmp")); //NOI18N
            jfc.setFileFilter(filtrBMP);
            jfc.addChoosableFileFilter(filtrJPG);
            jfc.addPropertyChangeListener(pce -> změnaPřípony(pce, jfc, filtrJPG, filtrBMP));
            if (jfc.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) {
                String formát = "BMP"; //NOI18N
                // The format follows the active filter, not the extension the user typed. A name
                // ending in ".jpg" saved with the BMP filter is still written as BMP.
                if (jfc.getFileFilter().equals(filtrJPG)) {
                    formát = "JPG"; //NOI18N
                }
                File vybranýSoubor = jfc.getSelectedFile();
                // The image may be null after a new picture has been created. The save controls
                // are disabled at that time, which prevents reaching this point without an image.
                ImageIO.write(obrázek, formát, vybranýSoubor);
            }
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(this, Lokalizátor.getText("neulozilSe"),
                    Lokalizátor.getText("upozorneni"), JOptionPane.ERROR_MESSAGE); //NOI18N
        }
    }

    /**
     * Metoda povolNakresleníVýběru nastaví komponenty pro provedení výpočtu
     * zoomovacím rámem.
     *
     * @param povolení pokud je true, jsou komponenty povoleny
     */
    public void povolNakresleníVýběru(boolean povolení) {
        tlačítkoNakresliVýběr.setEnabled(povolení);
    }

    /**
     * Metoda změnaPřípony nastaví novou příponu vybraného souboru, pokud
     * uživatel vybere ve výběrovém okně pro ukládání nový filtr.
     */
    private void změnaPřípony(PropertyChangeEvent pce, JFileChooser jfc,
            FileNameExtensionFilter fjpg, FileNameExtensionFilter fbmp) {
        // This reacts only to a change of the selected file. That is the moment the dialog reports
        // a filter change, and it lets the listener rewrite the extension to match the filter.
        if (pce.getPropertyName().equals("SelectedFileChangedProperty")) { //NOI18N
            String přípona;
            if (jfc.getFileFilter().equals(fjpg)) {
                přípona = ".jpg"; //NOI18N
            } else if (jfc.getFileFilter().equals(fbmp)) {
                přípona = ".bmp"; //NOI18N
            } else {
                // Any other filter, such as the accept-all filter, leaves the file name as it is.
                return;
            }
            File selectedFile = jfc.getSelectedFile();
            if (selectedFile == null) {
                // If nothing is selected yet, a default name with the right extension is offered.
                jfc.setSelectedFile(new File("Obrázek" + přípona)); //NOI18N
            } else {
                String jméno = jfc.getSelectedFile().getName();
                // Only the part after the last dot is replaced. For example, "a.b.jpg" becomes
                // "a.b.bmp".
                int i = jméno.lastIndexOf(".");
                // jméno bez tečky nemá příponu k nahrazení
                if (i >= 0) {
                    jméno = jméno.substring(0, i);
                }
                jméno = jméno + přípona;
                jfc.setSelectedFile(new File(jméno));
            }
        }
    }

    /**
     * Metoda novýObrázek vytvoří nový obrázek a vymaže výsledný prostor.
     * Přitom vynuluje proměnnou obrázek. Dále zruší výběr obdélníku v
     * KreslicíPanelu pomocí třídy Výběr a zakáže tlačítko a nabídku pro
     * uložení.
     */
    public void novýObrázek(ActionEvent ae) {
        výběr.zrušVýběr();
        nabídkaUložit.setEnabled(false);
        tlačítkoUložit.setEnabled(false);
        // Once the image is removed, isNakresleno returns false and the panel has nothing to draw.
        obrázek = null;
        repaint();
    }

    /**
     * Metoda otevřiDialogNastavení zobrazí dialog pro zadání nastavení.
     */
    public void otevřiDialogNastavení(ActionEvent ae) {
        dialogNastavení.setVisible(true);
    }
    
    /**
     * Metoda getPanel vrátí panel s obrázkem.
     * 
     * @return KreslicíPanel
     */
    KreslicíPanel getPanel() {
        return panelSObrázkem;
    }

    private final Neimplementováno neimplementováno = new Neimplementováno();
    private final DialogNastavení dialogNastavení = new DialogNastavení(this);
    private int[][] pixely = null;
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
    private final JMenuItem nabídkaProhlížetHistorii = new JMenuItem();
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
     * Vybere metodu kreslit podle uživatelova nastavení.
     */
    private Kreslení kreslení;
    //podle nortatix nastavíme metodu kreslení--------------------------------
    private final Kreslení[] metodyKreslení = {this::vybarviObrázekOstře, this::vybarviObrázekPlynule};
    private final Historie historie = new Historie(this);

    /**
     * Background fractal computation. The iteration table is filled in doInBackground, then it is
     * coloured in done and passed to the image, the controls and the history.
     */
    private class Výpočet extends SwingWorker<Void, Void> {

        private final int šířka;
        private final int výška;
        private final Fraktál fraktál;

        /**
         * Konstruktor Výpočtu.
         */

        public Výpočet(int šířka, int výška, Fraktál fraktál) {
            this.šířka = šířka;
            this.výška = výška;
            this.fraktál = fraktál;
        }

        @Override
        public Void doInBackground() {
            // This is called from the worker thread, so the window is shown on the event dispatch
            // thread. The matching hide call happens in done.
            SwingUtilities.invokeLater(() -> postup.setVisible(true));
            // Runs off the event dispatch thread. The result is written into the shared field
            // pixely, which the colouring methods read later. No second computation is started
            // before this one finishes.
            pixely = fraktál.vypočtiFraktál(panelSObrázkem);
            return null;
        }

        @Override
        public void done() {
            // Runs on the event dispatch thread after doInBackground returns, so pixely already
            // holds the table written by the worker thread. It colours at the width and height
            // captured when the computation started, so a panel resized meanwhile does not change
            // the size of the image. A failure of the computation comes out of get() and is
            // reported instead.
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
            obrázek = kreslení.vybarvi(šířka, výška);
            repaint();
            nabídkaUložit.setEnabled(true);
            postup.setVisible(false);
            nabídkaNakresli.setEnabled(true);
            tlačítkoSpustitVýpočet.setEnabled(true);
            tlačítkoUložit.setEnabled(true);
            /*obrázek se musí přidat až po výpočtu*/
            historie.přidej(obrázek);
        }
    }
}
