/*
 * Modal dialog for editing the application settings kept in Nastavení. The constructor builds
 * three tabs and an OK/Storno button row, then copies the current settings into the fields. Colour
 * edits change only the background of the sample panels. OK parses every field first and writes to
 * Nastavení only if all of them parse, then hides the dialog. Storno hides the dialog and reloads
 * the stored values, and F1 on the tab pane opens the help page for the selected tab.
 */
package lannetix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

/**
 * Reprezentuje dialog, pomocí kterého zadává uživatel nastavení aplikace. <br>
 * Jde o potomka dialogu <code>JDialog</code>.
 * 
 * Konstruktor dialog uspořádá a zobrazí v něm aktuální hodnoty nastavení.
 * Následně uživatel změní v případě potřeby nastavení aplikace.
 * Dialog se zobrazí voláním metody <code>setVisible(true)</code>.
 * 
 *
 */
public final class DialogNastavení extends JDialog  {
    
    /**
     * Vytvoří nový dialog <code>DialogNastavení</code> a inicializuje jej.
     * @param rodič rodičovské okno dialogu
     */
    public DialogNastavení(JFrame rodič) {
        // The true flag makes the dialog modal, so setVisible(true) blocks the caller until OK or
        // Storno hides the dialog.
        super(rodič, "Nastavení",true);
        inicializace();
        // Must follow inicializace, because it fills the fields and the list after they are placed
        // in their panels.
        načtiNastavení();
    }
    
    /**
     * Nahraje aktuální hodnoty nastavení do dialogu.
     */
    public void načtiNastavení() {
        // Every field is overwritten from Nastavení, so reopening the dialog or pressing Storno
        // discards any unsaved edits.
        textX_Od.setText(Nastavení.getX_od()+"");
        // Moving the caret to the start keeps the beginning of a long value such as -2.0000000001
        // visible in the 40-pixel-wide field.
        textX_Od.setCaretPosition(0);
        textX_Do.setText(Nastavení.getX_do()+"");
        textX_Do.setCaretPosition(0);
        textY_Od.setText(Nastavení.getY_od()+"");
        textY_Od.setCaretPosition(0);
        textY_Do.setText(Nastavení.getY_do()+"");
        textY_Do.setCaretPosition(0);
        textPočetIter.setText(Nastavení.getPočetIterací()+"");
        textMezDivergence.setText(Nastavení.getMezDivergence()+"");
        vzorekBarvyFraktálu.setBackground(Nastavení.getBarvaFraktálu());
        vzorekBarvyPozadí.setBackground(Nastavení.getBarvaPozadí());
        
        // The list is rebuilt on every load, so it always shows the names Nastavení returns at
        // that moment.
        String[] jménaFraktálů = Nastavení.getJménaFraktálů();
        seznamNabídkaFraktálů.setListData(jménaFraktálů);
        int i = 0;
        // Nalezení aktuálního typu fraktálu ze seznamu možných
        for (String s : jménaFraktálů) {
            // The entry is matched by class name, not by display name, and both sides are trimmed.
            // For example, if the names are A and B and B maps to the current class, index 1 is
            // selected. If nothing matches, no index is set here.
            if (Nastavení.getJménoTřídyFraktálu(s).trim().equals(Nastavení.getJménoTřídyFraktálu().trim())) {
                seznamNabídkaFraktálů.setSelectedIndex(i);
                break;
            }
            i++;
        }
       
    }
    
    /**
     * Inicializuje veškeré komponenty dialogu.
     */
    private void inicializace() {
        inicializaceDialogu();
        inicializacePaneluTlačítek();
        inicializacePaneluZáložek();
        inicializacePaneluBarvyAVýpočet();
        inicializacePaneluRozměry();
        inicializacePaneluFraktál();
    }
    
    /**
     * Inicializuje veškeré komponenty jednotlivých záložek.
     */
    private void inicializaceJižníhoPaneluFraktál() {
        // A null layout makes setBounds the only positioning, so each coordinate below is absolute
        // within the panel.
        jižníPanelFraktál.setLayout(null);
        nápisSeznamFraktálů.setBounds(10, 20, 300, 20);
        nabídkaFraktálů.setBounds(10, 40, 200, 60);
        
        jižníPanelFraktál.add(nápisSeznamFraktálů);
        jižníPanelFraktál.add(nabídkaFraktálů);
    }
    
    /**
     * Inicializuje veškeré komponenty jednotlivých záložek.
     */
    private void inicializaceJižníhoPaneluBarvyAVýpočet() {
        // A panel with a null layout cannot compute its own size, so a preferred size of 400 by
        // 180 is given for the enclosing BorderLayout.
        jižníPanelVýpočet.setPreferredSize(new Dimension(400, 180));
        
        nápisPočetIter.setBounds(10, 30, 100, 20);
        textPočetIter.setBounds(130, 30, 40, 20);
        
        nápisMezDiverdence.setBounds(10, 60, 100, 20);
        textMezDivergence.setBounds(130, 60, 40, 20);
        

        nápisBarvaFraktálu.setBounds(10, 90, 100, 20);
        vzorekBarvyFraktálu.setBounds(130, 90, 20, 20);
        
        nápisBarvaPozadí.setBounds(10, 120, 100, 20);
        vzorekBarvyPozadí.setBounds(130, 120, 20, 20);
        
        tlačítkoZměňBarvuFraktálu.setBounds(200, 90, 120, 20);
        tlačítkoZměňBarvuPozadí.setBounds(200, 120, 120, 20);
        
        jižníPanelVýpočet.setLayout(null);
        
        jižníPanelVýpočet.add(nápisPočetIter);
        jižníPanelVýpočet.add(textPočetIter);
        
        jižníPanelVýpočet.add(nápisMezDiverdence);
        jižníPanelVýpočet.add(textMezDivergence);
        
        jižníPanelVýpočet.add(nápisBarvaFraktálu);
        jižníPanelVýpočet.add(vzorekBarvyFraktálu);
        
        jižníPanelVýpočet.add(nápisBarvaPozadí);
        jižníPanelVýpočet.add(vzorekBarvyPozadí);
        
        jižníPanelVýpočet.add(tlačítkoZměňBarvuFraktálu);
        jižníPanelVýpočet.add(tlačítkoZměňBarvuPozadí);
        
        // Akce barevných tlačítek "Změnit"
        tlačítkoZměňBarvuFraktálu.addActionListener((ActionEvent ae) -> {
            vyberBarvu("Zvol barvu fraktálu", vzorekBarvyFraktálu);    
        });
        
        tlačítkoZměňBarvuPozadí.addActionListener((ActionEvent ae) -> {
            vyberBarvu("Zvol barvu pozadí", vzorekBarvyPozadí);  
        });
    }
    
    /**
     * Inicializuje veškeré komponenty jednotlivých záložek.
     */
    private void inicializaceJižníhoPaneluRozměry() {
        jižníPanelRozměry.setLayout(null);
        jižníPanelRozměry.setPreferredSize(new Dimension(400, 180));
        
        jižníPanelRozměry.setLayout(null);
        
        jižníPanelRozměry.add(nápisX);
        jižníPanelRozměry.add(textX_Od);
        
        jižníPanelRozměry.add(nápisX_Do);
        jižníPanelRozměry.add(textX_Do);
        
        jižníPanelRozměry.add(nápisY);
        jižníPanelRozměry.add(textY_Od);
        
        jižníPanelRozměry.add(nápisY_Do);
        jižníPanelRozměry.add(textY_Do);
        
    
        // Each label sits at x 10 or 190 and its text field at x 120 or 230, so the "from" and
        // "to" values of one axis share a row (x at y 10, y at y 60).
        nápisX.setBounds(10, 10, 100, 20);
        nápisX_Do.setBounds(190, 10, 20, 20);
       
        nápisY.setBounds(10, 60, 100, 20);
        nápisY_Do.setBounds(190, 60, 20, 20);
        
        textX_Od.setBounds(120, 10, 40, 20);
        textX_Do.setBounds(230, 10, 40, 20);
        
        textY_Od.setBounds(120, 60, 40, 20);
        textY_Do.setBounds(230, 60, 40, 20);
    }
    
    /**
     * Inicializuje veškeré komponenty jednotlivé záložky - fraktál.
     * 
     */
    private void inicializacePaneluFraktál() {
        // jižníPanelFraktál is added without a constraint, so BorderLayout puts it in CENTER below
        // the heading.
        fraktál.setLayout(new BorderLayout());

        fraktál.add(nápisFraktál, BorderLayout.NORTH);
        fraktál.add(jižníPanelFraktál);
        
        inicializaceJižníhoPaneluFraktál();
    }
    
  
    
    /**
     * Inicializuje veškeré komponenty jednotlivé záložky - rozměry.
     * 
     */
    private void inicializacePaneluRozměry() {
        rozměry.setLayout(new BorderLayout());
        rozměry.add(nápisVysvětlení, BorderLayout.NORTH);
        // In SOUTH the panel gets its preferred height of 180 and the heading keeps the remaining
        // top space.
        rozměry.add(jižníPanelRozměry, BorderLayout.SOUTH);
        
        inicializaceJižníhoPaneluRozměry();
    }
    
   
    /**
     * Inicializuje veškeré komponenty jednotlivé záložky - barvy a výpočet.
     * 
     */
    private void inicializacePaneluBarvyAVýpočet() {
        barvyAVýpočet.setLayout(new BorderLayout());
        barvyAVýpočet.add(nápisVýpočet, BorderLayout.NORTH);
        barvyAVýpočet.add(jižníPanelVýpočet);
        inicializaceJižníhoPaneluBarvyAVýpočet();

    }
    
    /**
     * Inicializuje záložková okna.
     */
    private void inicializacePaneluZáložek() {
        // The order of the tabs fixes their indices 0 to 2. vyvolejNápovědu turns these into help
        // pages 1 to 3, so reordering the tabs also changes which help page opens.
        panelZáložek.addTab("Rozměry obrázku", rozměry);
        panelZáložek.addTab("Barvy a výpočet", barvyAVýpočet);
        panelZáložek.addTab("Fraktál", fraktál);
    }
    
    /**
     * Inicializuje panel tlačítek.
     */
    private void inicializacePaneluTlačítek() {
        panelTlačítek.setLayout(new FlowLayout());
        panelTlačítek.add(tlačítkoOK);
        panelTlačítek.add(tlačítkoStorno);
        
        // Tlačítko OK
        tlačítkoOK.addActionListener((ActionEvent ae) -> {
            // When a field does not parse, the dialog stays open with the error message and the
            // user's input, so it can be corrected.
            if (načtenoUživatelskéNastavení()) {
                setVisible(false);
            } 
        });
        
        // Tlačítko Storno
        tlačítkoStorno.addActionListener((ActionEvent ae) -> {
           // The dialog is hidden first and then reloaded, so the next opening shows the stored
           // values, not the cancelled edits.
           setVisible(false);
           načtiNastavení();
        });
    }
    
  

    /**
     * Inicializuje vhodný layout dialogu, komponenty a vlastnosti samotného dialogu.
     */
    private void inicializaceDialogu() {
        // The size is fixed and resizing is off because the inner panels place their components at
        // absolute coordinates that would not follow a resize.
        setBounds(100, 100, 400,300);   
        setResizable(false);
        setLayout(new BorderLayout());
        add(panelZáložek, BorderLayout.CENTER);
        add(panelTlačítek, BorderLayout.SOUTH);
        
        // The listener sits on the tab pane, so F1 is handled only while the tab pane has keyboard
        // focus.
        panelZáložek.addKeyListener(new KeyAdapter() {
            
            @Override
            public void keyPressed(KeyEvent ke) {
                vyvolejNápovědu(ke);
            } 
            
        });
    }
    
    /**
     * Zobrazí modální dialog pro výběr barvy.
     * @param titulekDialogu - titulek zobrazený v titulkovém proužku dialogu.
     * @param vzorek - Reference na komponentu, v jejímž pozadí příslušná barva je.
     */
    private void vyberBarvu(String titulekDialogu, JPanel vzorek) {
        // showDialog returns null when the chooser is cancelled. In that case the sample keeps its
        // previous colour.
        Color zvoleno = JColorChooser.showDialog(DialogNastavení.this, titulekDialogu, vzorek.getBackground());
        if (zvoleno != null) {
            vzorek.setBackground(zvoleno);
        }
    }
    
    /**
     * Uloží hodnoty zadané v dialogu do nastavení. Tato<br>
     * metoda je volána po stisknutí tlačítka OK.
     * @return true, pokud se nastavení v pořádku načetlo, jinak false
     */
    private boolean načtenoUživatelskéNastavení() {
        try {
            Color barvaFraktálu = vzorekBarvyFraktálu.getBackground();
            Color barvaPozadí = vzorekBarvyPozadí.getBackground();
            // Every value is parsed before any setter runs. For example, entering "abc" for x_od
            // throws here, and Nastavení stays unchanged. Double.parseDouble also accepts forms
            // such as "1e3".
            double x_od = Double.parseDouble(textX_Od.getText());
            double x_do = Double.parseDouble(textX_Do.getText());
            double y_od = Double.parseDouble(textY_Od.getText());
            double y_do = Double.parseDouble(textY_Do.getText());
            // Integer.parseInt rejects a decimal value such as "100.0", so the iteration count
            // must be a whole number.
            int početIterací = Integer.parseInt(textPočetIter.getText());
            double mezDivergence = Double.parseDouble(textMezDivergence.getText());
        
            // Nastavení atributů, pouze pokud nenastala výjimka
            Nastavení.setBarvaFraktálu(barvaFraktálu);    
            Nastavení.setBarvaPozadí(barvaPozadí);
            Nastavení.setX_od(x_od);
            Nastavení.setX_do(x_do);
            Nastavení.setY_od(y_od);
            Nastavení.setY_do(y_do);
            Nastavení.setPočetIterací(početIterací);
            Nastavení.setMezDivergence(mezDivergence);
            // With no list entry selected, getSelectedValue returns null and the fractal class
            // already in Nastavení is kept.
            if (seznamNabídkaFraktálů.getSelectedValue() != null) {
                String třída = Nastavení.getJménoTřídyFraktálu(seznamNabídkaFraktálů.getSelectedValue());
                Nastavení.setJménoTřídyFraktálu(třída);
            }
            
            return true;
        
        } catch (NumberFormatException e) {
            // Není-li hodnota číslo
            JOptionPane.showMessageDialog(DialogNastavení.this, e.getMessage(), "Chyba v zadaných hodnotách", JOptionPane.ERROR_MESSAGE);
            // Returning false keeps the dialog visible, because the OK handler hides it only on
            // true.
            return false;
        } 
    }
    
    /**
     * Zpracuje stisknutí klávesy <code>F1</code> a vyvolá nápovědu v případě jejího stisku.
     * @param ke - KeyEvent, na základě kterého se rozhoduje
     */
    private void vyvolejNápovědu(KeyEvent ke) {
        if (ke.getKeyCode() == KeyEvent.VK_F1) {
            // The +1 skips help index 0, the main page, so tab 0 (Rozměry) opens help 1, and so on
            // up to tab 2, which opens help 3.
            Nápověda.nápověda(panelZáložek.getSelectedIndex()+1);
        }
    }
      
    
    /**
     * Holds the three tabs. It is also the component whose selected index chooses the help page.
     */
    private final JTabbedPane panelZáložek = new JTabbedPane();
    private final JPanel panelTlačítek = new JPanel();
        
    private final JPanel rozměry = new JPanel();
    private final JPanel barvyAVýpočet = new JPanel();

    private final JPanel fraktál = new JPanel();

    private final JPanel jižníPanelRozměry = new JPanel();
    

    /**
     * The leading spaces indent the heading from the dialog edge, since BorderLayout adds no
     * margin.
     */
    private final JLabel nápisVysvětlení = new JLabel("    Rozsah souřadnic zobrazované oblasti");
    
    private final JLabel nápisX =  new JLabel("Souřadnice x od:");
    private final JLabel nápisY =  new JLabel("Souřadnice y od:");
    
    private final JLabel nápisX_Do =  new JLabel("do:");
    private final JLabel nápisY_Do =  new JLabel("do:");
    
    private final JTextField textX_Od = new JTextField();
    private final JTextField textX_Do = new JTextField();
    private final JTextField textY_Od = new JTextField();
    private final JTextField textY_Do = new JTextField();
  
    private final JPanel jižníPanelVýpočet = new JPanel();
    private final JLabel nápisVýpočet = new JLabel("    Parametry výpočtu");
    
    private final JLabel nápisPočetIter = new JLabel("Počet iterací: ");
    private final JLabel nápisMezDiverdence = new JLabel("Mez divergence: ");
    
    private final JTextField textPočetIter = new JTextField();
    private final JTextField textMezDivergence = new JTextField();
    
    private final JLabel nápisBarvaFraktálu = new JLabel("Barva fraktálu: ");
    private final JLabel nápisBarvaPozadí = new JLabel("Barva pozadí: ");
    
    /**
     * Until OK is pressed, the background of these samples is the only place where a newly chosen
     * colour is kept.
     */
    private final JPanel vzorekBarvyFraktálu = new JPanel();
    private final JPanel vzorekBarvyPozadí = new JPanel();
    
    private final JButton tlačítkoZměňBarvuPozadí = new JButton("Změnit...");
    private final JButton tlačítkoZměňBarvuFraktálu = new JButton("Změnit...");
    
    
    private final JLabel nápisFraktál = new JLabel("    Fraktál, který se bude kreslit");
    

    private final JPanel jižníPanelFraktál = new JPanel();
    private final JList<String> seznamNabídkaFraktálů = new JList<>();
    private final JLabel nápisSeznamFraktálů = new JLabel("Můžete zvolit jeden z těchto fraktálů:");
    /**
     * The scroll pane, not the list, is positioned in the fractal tab, so a list longer than 60
     * pixels can be scrolled.
     */
    private final JScrollPane nabídkaFraktálů = new JScrollPane(seznamNabídkaFraktálů);
    
    /**
     * The spaces around OK widen the button to roughly match Storno in the FlowLayout row.
     */
    private final JButton tlačítkoOK = new JButton("    OK    ");
    private final JButton tlačítkoStorno = new JButton("Storno");
}
