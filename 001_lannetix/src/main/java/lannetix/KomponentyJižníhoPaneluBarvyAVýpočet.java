package lannetix;

import java.awt.Color;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Definuje chování a obsahuje komponenty záložky Barvy a výpočet na dialogovém 
 * okně pro nastavení parametrů.
 */
class KomponentyJižníhoPaneluBarvyAVýpočet {
    
    /** Kontejner, ve kterém jsou umístěny komponenty.
     */
    private final JPanel panel;

    /** Referenční proměnná na dialogové okno,
     * které obsahuje tuto záložku.
     */
    private final DialogNastavení vlastník;

    /**
     * Konstruktor pro správu komponent v panelu záložky.
     * @param panel panel, do kterého se komponenty umístí
     * @param vlastník dialog nastavení
     */
    public KomponentyJižníhoPaneluBarvyAVýpočet(
            JPanel panel, DialogNastavení vlastník) {
        
        this.panel = panel;
        this.vlastník = vlastník;
    }

    public void setPočetIterací(String txt) {
        textPočetIter.setText(txt);
    }

    public String getPočetIterací() {
        // Returns the raw text; the caller parses it and reports a bad number.
        return textPočetIter.getText();
    }

    public void setMezDivergence(String txt) {
        textMezDivergence.setText(txt);
    }

    public String getMezDivergence() {
        return textMezDivergence.getText();
    }

    /**
     * The colour is stored only as the sample panel's background; the getter reads it back from
     * there, and the colour chooser writes there too.
     */
    public void setBarvaFraktálu(Color barva) {
        vzorekBarvyFraktálu.setBackground(barva);
    }

    public Color getBarvaFraktálu() {
        return vzorekBarvyFraktálu.getBackground();
    }

    public void setBarvaPozadí(Color barva) {
        vzorekBarvyPozadí.setBackground(barva);
    }

    public Color getBarvaPozadí() {
        return vzorekBarvyPozadí.getBackground();
    }

    /**
     * Nastaví vybraný přepínač a uloží zvolený způsob kreslení.
     * @param způsob způsob kreslení fraktálu
     */
    public void setZpůsobKreslení(Zpu16fsobKreslenued způsob) {
        // The field is assigned here because setSelected fires no action event, so the radio
        // listeners would not update it.
        this.způsobKreslení = způsob;
        // The radio button is picked by ordinal, so the order of the přepínače array must match
        // the order of the enum constants.
        přepínače[způsob.ordinal()].setSelected(true);
    }

    /**
     * Vrátí zvolený způsob kreslení.
     * @return Způsob kreslení fraktálu, vybraný uživatelem z typového výčtu.
     */
    public Zpu16fsobKreslenued getZpůsobKreslení() {
        // Can return null until setZpůsobKreslení runs or a radio button is clicked.
        return způsobKreslení;
    }

    /**
     * Vytvoří a umístí komponenty v panelu.
     */
    public void inicializace() {
        // Null layout, so every component below needs explicit bounds or it is not visible.
        panel.setLayout(null);

        // Počet iterací.
        labelPočetIter.setBounds(10, 30, 100, 20);
        // Rows are 30 pixels apart (30, 60, 90, 120), with labels at x 10 and value components at
        // x 130.
        textPočetIter.setBounds(130, 30, 40, 20);

        // Mez divergence.
        labelMezDivergence.setBounds(10, 60, 100, 20);
        textMezDivergence.setBounds(130, 60, 40, 20);

        labelBarvaFraktálu.setBounds(10, 90, 100, 20);
        vzorekBarvyFraktálu.setBounds(130, 90, 20, 20);
        labelBarvaPozadí.setBounds(10, 120, 100, 20);
        vzorekBarvyPozadí.setBounds(130, 120, 20, 20);

        // Tlačítka pro změnu barev.
        tlačítkoZměňBarvuFraktálu.setBounds(200, 90, 120, 20);
        tlačítkoZměňBarvuPozadí.setBounds(200, 120, 120, 20);

        // Both buttons use the same chooser helper; the dialog title joins two localized words
        // with a space.
        tlačítkoZměňBarvuFraktálu.addActionListener((ae) ->
                vyberBarvu(Lokalizátor.getText("zvolBarvu")+" "
                + Lokalizátor.getText("fraktalu"), vzorekBarvyFraktálu));

        tlačítkoZměňBarvuPozadí.addActionListener((ae) ->
                vyberBarvu(Lokalizátor.getText("zvolBarvu")+" "
                + Lokalizátor.getText("pozadi"), vzorekBarvyPozadí));

        panel.add(labelPočetIter);
        panel.add(textPočetIter);

        panel.add(labelMezDivergence);
        panel.add(textMezDivergence);
        panel.add(labelBarvaFraktálu);
        panel.add(vzorekBarvyFraktálu);
        panel.add(labelBarvaPozadí);
        panel.add(vzorekBarvyPozadí);

        panel.add(tlačítkoZměňBarvuFraktálu);
        panel.add(tlačítkoZměňBarvuPozadí);

        // The radio buttons sit at x 200 on rows 30 and 50, beside the numeric fields and above
        // the colour buttons.
        přepínačOstréHrany.setBounds(200, 30, 150, 20);
        přepínačPlynulýPřechod.setBounds(200, 50, 150, 20);

        // Umístění všech přepínačů na panel
        // a přidání do společné skupiny.
        for (JRadioButton přepínač : přepínače) {
            panel.add(přepínač);
            // The shared group makes the two buttons mutually exclusive.
            skupinaPřepínačů.add(přepínač);
        }

        // The listeners update the stored value right away; Storno restores it through
        // setZpůsobKreslení.
        přepínačOstréHrany.addActionListener((ae) ->
                způsobKreslení = Zpu16fsobKreslenued.OSTRÉ_OKRAJE);
        
        přepínačPlynulýPřechod.addActionListener((ae) -> 
                způsobKreslení = Zpu16fsobKreslenued.PLYNULÝ_PŘECHOD);
    }

    /**
     * Nechá uživatele vybrat barvu v JColorChooser.
     * @param titulekDialogu titulek dialogu, kde uživatel vybírá barvu
     * @param vzorek komponenta, ve které se nastaví vybraná barva
     */
    private void vyberBarvu(String titulekDialogu, JPanel vzorek) {
        // The chooser is parented to the panel and starts from the sample's current colour.
        Color zvoleno = JColorChooser.showDialog(panel,
                titulekDialogu,
                vzorek.getBackground());

        if (zvoleno != null) // Uživatel nezrušil výběr barvy
        {
            vzorek.setBackground(zvoleno);
        }
    }

    /**
     * This label is never added to a panel here.
     */
    private final JLabel labelVýpočet = new JLabel(
            "    " + Lokalizátor.getText("nadpisParametry"));
    
    private final JLabel
        labelPočetIter  = new JLabel(Lokalizátor.getText("pocet")),
        labelMezDivergence  = new JLabel(Lokalizátor.getText("mez"));

    private final JTextField
            textPočetIter  = new JTextField(),
            textMezDivergence = new JTextField();

    private final JLabel
            labelBarvaFraktálu = new JLabel(Lokalizátor.getText("barvaF")),
            labelBarvaPozadí = new JLabel(Lokalizátor.getText("barvaP"));

    private final JPanel
            vzorekBarvyFraktálu = new JPanel(),
            vzorekBarvyPozadí = new JPanel();

    /**
     * Both buttons carry the same text and are told apart only by their row.
     */
    private final JButton
            tlačítkoZměňBarvuPozadí = new JButton(
                    Lokalizátor.getText("tlacitkoZmenit")),
            tlačítkoZměňBarvuFraktálu = new JButton(
                    Lokalizátor.getText("tlacitkoZmenit"));

    // Přepínače způsobu kreslení.
    private final JRadioButton
            přepínačOstréHrany = new JRadioButton(Lokalizátor.getText("ostry")),
            přepínačPlynulýPřechod = new JRadioButton(Lokalizátor.getText("plynuly"));

    private final ButtonGroup skupinaPřepínačů = new ButtonGroup();
    /**
     * Index i must equal ordinal i of Zpu16fsobKreslenued: OSTRÉ_OKRAJE is 0 and PLYNULÝ_PŘECHOD
     * is 1.
     */
    private final JRadioButton[] přepínače = {přepínačOstréHrany,
        přepínačPlynulýPřechod};
    
    /**
     * Holds the mode chosen in the radio buttons; DialogNastavení reads it when OK is pressed.
     */
    private Zpu16fsobKreslenued způsobKreslení;
    
}
