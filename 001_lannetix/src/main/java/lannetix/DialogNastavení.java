package lannetix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.ParseException;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

/** Třída reprezentující dialog s nastavením fraktálu. Napojuje komponenty součástí panelů POJO třídy Nastavení. Třída je odvozena od JDialog.
 *
 */
public final class DialogNastavení extends JDialog {

// --------------------------------------------------------------------------------------------------------------------------------------------    
    /**Konstruktor definující nastavení dialogu, tvorbu jednotlivých komponent dialogu, zobrazuje původní nastavení součástí panelů dle
     * šablony z třídy Nastavení. Obsluhu událostí definuje v kódu metody nebo samostatné metodě.
     * @param rodič nadřazený objekt JFrame
     */
    public DialogNastavení (JFrame rodič) {        
        // Modal dialog: setVisible(true) blocks the caller until OK or Storno hides it again.
        super(rodič, Lokalizátor.getText("titulekNastaveni"), true);
        // Components must be built before načtiNastavení fills them, because it writes into the
        // panels created here.
        inicializace();
        načtiNastavení();
    }
    
// --------------------------------------------------------------------------------------------------------------------------------------------        
    /** Z aktuálního nastavení (třída Nastavení) načte hodnoty do komponent panelů.
     */
    public void načtiNastavení () {
        // Bounds are formatted through Lokalizátor, so the text fields show the same locale
        // format that Lokalizátor.getDouble expects when the values are read back.
        kjpRozměry.setX_Od (Lokalizátor.formátuj(Nastavení.getX_od()));
        kjpRozměry.setX_Do (Lokalizátor.formátuj(Nastavení.getX_do()));
        kjpRozměry.setY_Od (Lokalizátor.formátuj(Nastavení.getY_od()));
        kjpRozměry.setY_Do (Lokalizátor.formátuj(Nastavení.getY_do()));
        // Iteration count and divergence limit are turned into text by plain string concatenation,
        // not by the localized formatter used for the bounds.
        kjpBarvyAVýpočet.setPočetIterací(Nastavení.getPočetIterací() + "");
        kjpBarvyAVýpočet.setMezDivergence(Nastavení.getMezDivergence() + "");
        kjpBarvyAVýpočet.setBarvaFraktálu (Nastavení.getBarvaFraktálu());
        // The drawing mode must not be null here, because the panel picks its radio button by the
        // enum ordinal.
        kjpBarvyAVýpočet.setZpůsobKreslení(Nastavení.getZpůsobKreslení());
        kjpBarvyAVýpočet.setBarvaPozadí (Nastavení.getBarvaPozadí());
        // The list of names is set before the selection, so the index found below refers to the
        // same order as the list shown.
        String [] jménaFraktálů = Nastavení.getJménaFraktálů();
        kjpFraktál.nastavJménaFraktálů(jménaFraktálů);
        // i counts positions in jménaFraktálů, which is the same array the list was just given, so
        // every value it reaches is a valid list index.
        int i = 0;
        for (String s : jménaFraktálů) {
            // Selection is matched by class name, not by display name, ignoring surrounding
            // whitespace. If no name matches, no item is selected and the loop ends without a
            // change.
            if (Nastavení.getJménoTřídyFraktálu(s).trim().equals(Nastavení.getJménoTřídyFraktálu().trim())) {
                kjpFraktál.nastavVybranýFraktál(i);
                break;
            }
            i++;
        }
    }    
    
// ============== privátní metody ========================================================================        
    /**Provádí inicializaci panelů a dialogu. Definuje jejich rozložení a některé jejich vlastnosti. Rovněž definuje obsluhu jejich událostí.     
     */
    private void inicializace() {
        // Dialog and button setup come first. The tab panel must have its tabs added before each
        // inner panel is filled by its kjp helper.
        inicializaceDialogu();
        inicializacePaneluTlačítek();
        inicializacePaneluZáložek();
        inicializacePaneluRozměry();
        inicializacePaneluBarvyAVýpočet();
        inicializacePaneluFraktál();
    }
    
// --------------------------------------------------------------------------------------------------------------------------------------------        
    /** Inicializace panelu pro výběr fraktálu.
     */
    private void inicializacePaneluFraktál () {
        fraktál.setLayout (new BorderLayout());
        fraktál.add (nápisFraktál, BorderLayout.NORTH);
        // Added without a constraint, so BorderLayout puts the panel in CENTER and it fills the
        // space below the heading.
        fraktál.add (jižníPanelFraktál);
        // Absolute positioning: the kjpFraktál helper places its components with explicit bounds.
        jižníPanelFraktál.setLayout (null);
        kjpFraktál.inicializace();
    }
    
// --------------------------------------------------------------------------------------------------------------------------------------------        
    /** Inicializace panelu pro nastavení parametrů fraktálu a barev.
     */
    private void inicializacePaneluBarvyAVýpočet() {
        barvyAVýpočet.setLayout (new BorderLayout());
        barvyAVýpočet.add(nápisVýpočet, BorderLayout.NORTH);
        // No constraint means CENTER here as well, so this panel takes whatever height the heading
        // leaves.
        barvyAVýpočet.add (jižníPanelVýpočet);
        // Only the preferred size is set here, so the layout of this panel is left to the helper.
        jižníPanelVýpočet.setPreferredSize (new Dimension (400,180));
        kjpBarvyAVýpočet.inicializace();
    }

// --------------------------------------------------------------------------------------------------------------------------------------------            
    /** Inicializace panelu pro nastavení rozměrů zobrazení (oblasti).
     */
    private void inicializacePaneluRozměry() {
        rozměry.setLayout (new BorderLayout());
        rozměry.add(nápisVysvětlení, BorderLayout.NORTH);
        // Unlike the other two tabs, the component panel sits in SOUTH, so it keeps its preferred
        // height of 180 and the label takes the rest.
        rozměry.add (jižníPanelRozměry, BorderLayout.SOUTH);
        // Absolute positioning, like the lannetix panel: the helper sets component bounds itself.
        jižníPanelRozměry.setLayout(null);
        // A null-layout panel does not size itself from its children, so without this preferred
        // size the SOUTH region would get no height at all.
        jižníPanelRozměry.setPreferredSize (new Dimension (400,180));        
        kjpRozměry.inicializace();
    }

// --------------------------------------------------------------------------------------------------------------------------------------------            
    /** Inicializace jednotlivých panelů do záložek. 
     */
    private void inicializacePaneluZáložek() {
        // Tab order matters: vyvolejNápovědu sends the selected index plus 1 as the help topic, so
        // the tabs map to topics 1, 2 and 3.
        panelZáložek.addTab (Lokalizátor.getText("rozmery"), rozměry);
        panelZáložek.addTab (Lokalizátor.getText("barvy"), barvyAVýpočet);
        panelZáložek.addTab (Lokalizátor.getText("lannetix"), fraktál);        
    }

// --------------------------------------------------------------------------------------------------------------------------------------------            
    /** Inicializace panelu tlačítek (OK, Storno) včetně kláves Enter a Escape.
     */
    private void inicializacePaneluTlačítek() {
        tlačítkoOK.addActionListener((ae) -> {
            // The dialog closes only if every field parsed. On a parse error it stays open with
            // the user's input intact.
            if (načtenoUživatelskéNastavení()) setVisible(false);
        });
        JRootPane rootPanel = getRootPane();
        // Enter anywhere inside the dialog goes through doClick, so it takes the same validation
        // path as pressing OK.
        rootPanel.registerKeyboardAction ((ae -> tlačítkoOK.doClick()), KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        tlačítkoStorno.addActionListener((ae) -> {
            // Cancel hides the dialog first, then reloads the stored settings into the fields.
            // This throws away unconfirmed edits, so the next opening shows the current values.
            setVisible(false);
            načtiNastavení();
            // Also unticks the new-entry check box and empties its text fields, so the
            // installation controls start disabled the next time the dialog opens.
            kjpFraktál.zrušZaškrtnutí();
        });
        // Escape is routed through the Storno button, so it also discards the edits.
        rootPanel.registerKeyboardAction ((ae -> tlačítkoStorno.doClick()),KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    
        panelTlačítek.setLayout (new FlowLayout());
        // The button texts are set once, when the dialog is built, so they stay fixed for the life
        // of this dialog.
        tlačítkoOK.setText (Lokalizátor.getText("tlacitkoOK"));
        tlačítkoStorno.setText (Lokalizátor.getText("tlacitkoStorno"));
        panelTlačítek.add (tlačítkoOK);
        panelTlačítek.add (tlačítkoStorno);    
    }

// --------------------------------------------------------------------------------------------------------------------------------------------        
    /** Inicializace samotného dialogu. 
     */
    private void inicializaceDialogu() {
        // Fixed size and no resizing; the inner panels rely on 400-pixel-wide preferred sizes.
        setBounds(100, 100, 400, 300);
        setResizable (false);        
        setLayout (new BorderLayout());
        // The tab pane gets all the height left after the button row in SOUTH, inside the fixed
        // 300-pixel dialog.
        add(panelZáložek, BorderLayout.CENTER);
        add(panelTlačítek, BorderLayout.SOUTH);
        // F1 is caught only while the tab pane itself has keyboard focus, not while a child field
        // has it.
        panelZáložek.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed (KeyEvent ke){
                vyvolejNápovědu(ke);
            }
        });
    }
    
// --------------------------------------------------------------------------------------------------------------------------------------------
    /**Otevře dialog pro výběr barvy a nastaví ji jako barvu pozadí komponenty JPanel.
     * @param titulekDialogu titulek dialogu pro výběr barvy
     * @param vzorek toto JPanel bude mít nastavenu barvu pozadí na vybranou
     */
    private void vyberBarvu (String titulekDialogu, JPanel vzorek) {
        // The current sample colour is the initial choice. A null result means the chooser was
        // cancelled, and the sample is left unchanged.
        Color zvoleno = JColorChooser.showDialog(this, titulekDialogu, vzorek.getBackground());
        if (zvoleno != null) { 
            vzorek.setBackground(zvoleno);    
        }
    }
    
// --------------------------------------------------------------------------------------------------------------------------------------------        
    /** Načte uživatelské nastavení z komponent popisujících hodnoty. Nastavuje hodnoty do třídy Nastavení. 
     * @return true, pokud se nastavení  podařilo načíst
     */
    private boolean načtenoUživatelskéNastavení () {
        try {
            // All values are parsed into locals before anything is written. A parse failure
            // therefore leaves Nastavení completely unchanged, with no half-applied settings.
            Color barvaFraktálu = kjpBarvyAVýpočet.getBarvaFraktálu();
            Color barvaPozadí   = kjpBarvyAVýpočet.getBarvaPozadí();
            double x_od = Lokalizátor.getDouble(kjpRozměry.getX_Od());
            double x_do = Lokalizátor.getDouble(kjpRozměry.getX_Do());
            double y_od = Lokalizátor.getDouble(kjpRozměry.getY_Od());
            double y_do = Lokalizátor.getDouble(kjpRozměry.getY_Do());
            int početIterací = Lokalizátor.getInt(kjpBarvyAVýpočet.getPočetIterací());
            // The divergence limit is a real number, so a fractional limit is kept.
            double mezDivergence = Lokalizátor.getDouble(kjpBarvyAVýpočet.getMezDivergence());
            // Writing starts only after every parse above has succeeded, so from here on no
            // ParseException can interrupt the sequence.
            Nastavení.setBarvaFraktálu(barvaFraktálu);
            Nastavení.setBarvaPozadí(barvaPozadí);            
            Nastavení.setX_od(x_od);
            Nastavení.setX_do(x_do);
            Nastavení.setY_od(y_od);
            Nastavení.setY_do(y_do);
            Nastavení.setPočetIterací(početIterací);
            Nastavení.setMezDivergence(mezDivergence);
            // The drawing mode needs no parsing; it is taken as kept by the radio-button panel.
            Nastavení.setZpůsobKreslení (kjpBarvyAVýpočet.getZpůsobKreslení());
            
            // The fractal class changes only when an item is selected in the list. With no
            // selection, the previous class is kept.
            if (kjpFraktál.vybranáHodnotaVSeznamu() != null) {
                // The list shows display names; Nastavení maps the selected one to the class name,
                // and only the class name is stored.
                String třída = Nastavení.getJménoTřídyFraktálu(kjpFraktál.vybranáHodnotaVSeznamu());
                Nastavení.setJménoTřídyFraktálu(třída);
            }
        } catch (ParseException | NumberFormatException e) {
            // The exception message is shown to the user as is, under a localized title.
            JOptionPane.showMessageDialog(this, e.getMessage(),
                    Lokalizátor.getText("chybaCisla"), JOptionPane.ERROR_MESSAGE);
            return false;
        }        
        return true;
    }

 // --------------------------------------------------------------------------------------------------------------------------------------------        
    /**Při stisku klávesy F1 zobrazí nápovědu k právě vybrané záložce.
     * @param ke událost stisku klávesy
     */
    private void vyvolejNápovědu (KeyEvent ke) {
        // Every other key is ignored.
        if (ke.getKeyCode() == KeyEvent.VK_F1) {
            // Tab indices start at 0, while help topics are counted from 1.
            Nápověda.nápověda (panelZáložek.getSelectedIndex()+1);
        }
    }
    
// --------------------------------------------------------------------------------------------------------------------------------------------        
    private final JTabbedPane panelZáložek = new JTabbedPane();
    private final JPanel panelTlačítek = new JPanel();
    
    /**
     * The three tab pages, added to the tab pane in this order, which sets the help topics 1, 2
     * and 3.
     */
    private final JPanel rozměry = new JPanel();
    private final JPanel barvyAVýpočet = new JPanel();
    private final JPanel fraktál = new JPanel();
    
    private final JPanel jižníPanelRozměry = new JPanel();
    /**
     * The four leading spaces indent the heading inside its tab; all three headings use the same
     * prefix.
     */
    private final JLabel  nápisVysvětlení  = new JLabel("    "+Lokalizátor.getText("nadpisRozmery"));
    
    private final JPanel  jižníPanelVýpočet = new JPanel();
    private final JLabel  nápisVýpočet     = new JLabel  ("    "+Lokalizátor.getText("nadpisParametry"));
    
    private final JLabel  nápisFraktál     = new JLabel  ("    "+Lokalizátor.getText("nadpisLannetix"));
    private final JPanel  jižníPanelFraktál = new JPanel();
    
    /**
     * These initializers run in declaration order, so the panel fields above already exist when
     * each helper receives its panel. Moving these lines above those fields would hand the helpers
     * null panels. All field initializers finish before the constructor body calls inicializace.
     */
    KomponentyJižníhoPaneluRozměry kjpRozměry = new KomponentyJižníhoPaneluRozměry(jižníPanelRozměry, this);
    KomponentyJižníhoPaneluBarvyAVýpočet kjpBarvyAVýpočet = new KomponentyJižníhoPaneluBarvyAVýpočet(jižníPanelVýpočet, this);
    KomponentyJižníhoPaneluFraktál kjpFraktál = new KomponentyJižníhoPaneluFraktál (jižníPanelFraktál, this);
    
    private final JButton tlačítkoOK = new JButton();
    private final JButton tlačítkoStorno = new JButton();
}
