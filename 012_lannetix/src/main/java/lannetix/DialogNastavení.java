package lannetix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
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
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

/**
 * Modal settings dialog with three tabs; OK copies the fields into Nastavení, Storno discards
 * edits by reloading the fields from Nastavení.
 */
public final class DialogNastavení extends JDialog {

    /**
     * Vytvoří nový dialog.
     * @param rodič Rodičovské okno dialogu
     */
    public DialogNastavení(JFrame rodič) {
        // The third argument true makes the dialog modal, so the owner frame is blocked while it
        // is shown.
        super(rodič, Lokalizátor.getText("titulekNastaveni"), true);

        // Vytvoření komponent a jejich umístění
        init();

        // Načtení konstant z třídy Nastavení
        načtiNastavení();
    }

    /**
     * Načte hodnoty uživatelského nastavení ze třídy Nastavení do komponent
     * v dialogu.
     */
    public void načtiNastavení() {
        // Bounds are formatted through Lokalizátor so that reading them back with
        // Lokalizátor.getDouble on OK uses the same number format.
        kjpRozměry.setX_Od(Lokalizátor.formátuj(Nastavení.getX_od()));
        kjpRozměry.setX_Do(Lokalizátor.formátuj(Nastavení.getX_do()));
        kjpRozměry.setY_Od(Lokalizátor.formátuj(Nastavení.getY_od()));
        kjpRozměry.setY_Do(Lokalizátor.formátuj(Nastavení.getY_do()));
        // The iteration count is written as plain decimal digits and read back with
        // Lokalizátor.getInt on OK.
        kjpBarvyAVýpočet.setPočetIterací("" + Nastavení.getPočetIterací());
        kjpBarvyAVýpočet.setMezDivergence("" + Nastavení.getMezDivergence());
        kjpBarvyAVýpočet.setBarvaFraktálu(Nastavení.getBarvaFraktálu());
        kjpBarvyAVýpočet.setZpůsobKreslení(Nastavení.getZpůsobKreslení());
        kjpBarvyAVýpočet.setBarvaPozadí(Nastavení.getBarvaPozadí());

        // The list is filled before the loop below, because the selection index refers to
        // positions in this same array.
        String[] jménaFraktálů = Nastavení.getJménaFraktálů();
        kjpFraktál.nastavJménaFraktálů(jménaFraktálů);

        // Selects the entry whose class name matches the current fractal, ignoring surrounding
        // spaces. If nothing matches, no selection is set by this loop.
        int i = 0;
        for (String s : jménaFraktálů){
            // Class names are compared, not display names, so two names mapped to the same class
            // select the first.
            if (Nastavení.getJménoTřídyFraktálu(s).trim().equals(
                    Nastavení.getJménoTřídyFraktálu().trim())){
                kjpFraktál.nastavVybranýFraktál(i);
                break;
            }
            // i tracks the position of s in jménaFraktálů, which is the index nastavVybranýFraktál
            // expects.
            i++;
        }
    }

    /**
     * Vytvoří a umístí komponenty v dialogovém okně.
     */
    private void init() {

        // Nastav pozici a velikost dialogu.
        this.setBounds(100, 100, 400, 300);

        // Zákaz změny velikosti dialogového okna.
        setResizable(false);

        // Rozložení komponent v dialogovém okně
        getContentPane().setLayout(new BorderLayout());

        // Umístění panelu záložek do dialogového okna.
        getContentPane().add(panelZáložek, BorderLayout.CENTER);

        // Umístění panelu tlačítek do spodní části okna.
        getContentPane().add(panelTlačítek, BorderLayout.SOUTH);

        // Stisk F1 na panelu záložek vyvolá nápovědu.
        panelZáložek.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent ke) {
                // Only F1 is handled there. The listener fires only while panelZáložek itself has
                // keyboard focus.
                vyvolejNápovědu(ke);
            }
        });

        // The dialog stays open when reading fails, so the user can correct the value shown in the
        // error message.
        tlačítkoOK.addActionListener((ActionEvent ae) -> {
            if (načtenoUživatelskéNastavení()) {
                setVisible(false);
            }
        });

        /* Nastaveni klavesy, ktera stiskem vyvola OK tlacitko */
        getRootPane().registerKeyboardAction(
                (ActionEvent ae) -> tlačítkoOK.doClick(),
                javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        // Hiding comes first, then the fields are reset from Nastavení, so edits left after a
        // cancel do not show on the next opening.
        tlačítkoStorno.addActionListener((ActionEvent ae) -> {
            setVisible(false);
            načtiNastavení();
            kjpFraktál.zrušZaškrtnutí();
        });

        /* Nastaveni klavesy, ktera stiskem vyvola Zrusit tlacitko */
        getRootPane().registerKeyboardAction(
                (ActionEvent ae) -> tlačítkoStorno.doClick(),
                javax.swing.KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

        // Nastavení layoutu uvnitř panelu tlačítek.
        panelTlačítek.setLayout(new FlowLayout());

        // Text pro tlačítka.
        tlačítkoOK.setText(Lokalizátor.getText("tlacitkoOK"));
        tlačítkoStorno.setText(Lokalizátor.getText("tlacitkoStorno"));

        // Umístění tlačítek do panelu tlačítek na pozice
        panelTlačítek.add(tlačítkoOK);
        panelTlačítek.add(tlačítkoStorno);

        // Vytvoření záložek na panelu karet.
        panelZáložek.addTab(Lokalizátor.getText("rozmery"), rozměry);
        panelZáložek.addTab(Lokalizátor.getText("barvy"), barvyAVýpočet);
        // Tab order fixes the help topics used by vyvolejNápovědu: rozměry opens topic 1,
        // barvyAVýpočet 2 and fraktál 3.
        panelZáložek.addTab(Lokalizátor.getText("lannetix"), fraktál);

        // Nastavení layoutu uvnitř záložek.
        jižníPanelRozměry.setLayout(null);
        // This panel has a null layout, so the preferred size gives the BorderLayout its only size
        // hint; 400 matches the dialog width.
        jižníPanelRozměry.setPreferredSize(new Dimension(400, 180));
        rozměry.setLayout(new BorderLayout());
        rozměry.add(labelVysvětlení, BorderLayout.NORTH);
        rozměry.add(jižníPanelRozměry, BorderLayout.SOUTH);

        jižníPanelVýpočet.setPreferredSize(new Dimension(400, 180));
        barvyAVýpočet.setLayout(new BorderLayout());
        barvyAVýpočet.add(labelVýpočet, BorderLayout.NORTH);
        // Without a constraint, BorderLayout puts the panel in CENTER, so it takes the space left
        // below the label.
        barvyAVýpočet.add(jižníPanelVýpočet);

        fraktál.setLayout(new BorderLayout());
        fraktál.add(labelFraktál, BorderLayout.NORTH);
        // Added to CENTER, like the panel on the second tab.
        fraktál.add(jižníPanelFraktál);
        // Null layout: the child components must be positioned with setBounds in kjpFraktál.init.
        jižníPanelFraktál.setLayout(null);

        // These run after the tab panels are built and attached, because each one fills a panel
        // created above.
        kjpFraktál.init();
        kjpBarvyAVýpočet.init();
        kjpRozměry.init();
    }

    /**
     * Nechá uživatele vybrat barvu v JColorChooser.
     *
     * @param titulekDialogu titulek dialogu, kde uživatel vybírá barvu
     * @param vzorek komponenta, ve které se nastaví vybraná barva
     */
    private void vyberBarvu(String titulekDialogu, JPanel vzorek) {
        // showDialog returns null when the user cancels, so the sample keeps its colour.
        Color zvoleno = JColorChooser.showDialog(this,
                titulekDialogu,
                vzorek.getBackground());

        if (zvoleno != null) // Uživatel nezrušil výběr barvy
        {
            vzorek.setBackground(zvoleno);
        }
    }

    /**
     * Převezme hodnoty z komponent dialogu do třídy Nastavení. Při chybném
     * čísle zobrazí chybové hlášení a nastavení nezmění.
     *
     * @return true pokud není chybový stav jinak false
     */
    private boolean načtenoUživatelskéNastavení() {
        // All values are parsed before any setter runs, so a bad number leaves Nastavení
        // completely unchanged.
        try {
            // Colours are read first; they come from components, not text, so they cannot raise a
            // parse error.
            Color barvaFraktálu = kjpBarvyAVýpočet.getBarvaFraktálu();
            Color barvaPozadí = kjpBarvyAVýpočet.getBarvaPozadí();

            double x_od = Lokalizátor.getDouble(kjpRozměry.getX_Od());
            double x_do = Lokalizátor.getDouble(kjpRozměry.getX_Do());
            double y_od = Lokalizátor.getDouble(kjpRozměry.getY_Od());
            double y_do = Lokalizátor.getDouble(kjpRozměry.getY_Do());
            int početIterací = Lokalizátor.
                    getInt(kjpBarvyAVýpočet.getPočetIterací());
            // The limit is a real number, so a fractional limit is kept.
            double mezDivergence = Lokalizátor.
                    getDouble(kjpBarvyAVýpočet.getMezDivergence());

            Nastavení.setBarvaFraktálu(barvaFraktálu);
            Nastavení.setBarvaPozadí(barvaPozadí);
            Nastavení.setX_od(x_od);
            Nastavení.setX_do(x_do);
            Nastavení.setY_od(y_od);
            Nastavení.setY_do(y_do);
            Nastavení.setPočetIterací(početIterací);
            Nastavení.setMezDivergence(mezDivergence);

            // Drawing mode and fractal class are taken only after every number has parsed. A parse
            // error therefore leaves them unchanged too.
            Nastavení.setZpůsobKreslení(kjpBarvyAVýpočet.getZpůsobKreslení());
            // With no list selection, the current fractal class is kept.
            if(kjpFraktál.vybranáHodnotaVSeznamu() != null){
                String třída = Nastavení.getJménoTřídyFraktálu(
                        kjpFraktál.vybranáHodnotaVSeznamu());
                Nastavení.setJménoTřídyFraktálu(třída);
            }
        } catch (ParseException | NumberFormatException e) {
            JOptionPane.showMessageDialog(this,
                    e.getMessage(),
                    Lokalizátor.getText("chybaCisla"),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }

        return true;
    }

    /**
     * Při stisku F1 vyvolá nápovědu k aktuálně vybrané záložce.
     *
     * @param ke událost stisku klávesy
     */
    private void vyvolejNápovědu(KeyEvent ke) {
        // Every other key is ignored.
        if (ke.getKeyCode() == KeyEvent.VK_F1) {
            // Help topics are numbered from 1 while tab indexes start at 0, so the first tab opens
            // topic 1.
            Nápověda.nápověda(panelZáložek.getSelectedIndex() + 1);
        }
    }

    // Komponenty pro panel Panel_záložek.

    private final JTabbedPane panelZáložek = new JTabbedPane();

    private final JPanel panelTlačítek = new JPanel();

    /* Záložka Nastavení rozměrů pro fraktál. */
    private final JPanel rozměry = new JPanel();

    /* Záložka Barvy a výpočet. */
    private final JPanel barvyAVýpočet = new JPanel();

    /* Záložka Výběr fraktálu. */
    private final JPanel fraktál = new JPanel();

    /* Jižní panel využitý v záložce Nastavení rozměrů pro fraktál. */
    private final JPanel jižníPanelRozměry = new JPanel();

    /* Titulek pro záložku Nastavení rozměrů. */
    private final JLabel labelVysvětlení = new JLabel(
            "    " + Lokalizátor.getText("nadpisRozmery"));

    /* Jižní panel využitý v Barvy a výpočet. */
    private final JPanel jižníPanelVýpočet = new JPanel();
    /* Titulek pro záložku Barvy a výpočet. */
    private final JLabel labelVýpočet = new JLabel(
            "    " + Lokalizátor.getText("nadpisParametry"));

    /* Titulek pro záložku Výběr fraktálu. */
    private final JLabel labelFraktál = new JLabel(
            "    " + Lokalizátor.getText("nadpisLannetix"));

    /* Jižní panel využitý v Výběr fraktálu. */
    private final JPanel jižníPanelFraktál = new JPanel();

    /**
     * These fields are initialised before the constructor body runs, so they already exist when
     * init() uses them.
     */
    KomponentyJižníhoPaneluRozměry kjpRozměry
            = new KomponentyJižníhoPaneluRozměry(jižníPanelRozměry, this);
    /**
     * Field initialisers run in declaration order. The panels passed here already exist, but
     * tlačítkoOK and tlačítkoStorno, declared below, are still null while these constructors run.
     */
    KomponentyJižníhoPaneluBarvyAVýpočet kjpBarvyAVýpočet
            = new KomponentyJižníhoPaneluBarvyAVýpočet(jižníPanelVýpočet, this);
    KomponentyJižníhoPaneluFraktál kjpFraktál
            = new KomponentyJižníhoPaneluFraktál(jižníPanelFraktál,
                    this);

    /* Tlačítka na panelu tlačítek. */

    private final JButton tlačítkoOK = new JButton();

    private final JButton tlačítkoStorno = new JButton();

}
