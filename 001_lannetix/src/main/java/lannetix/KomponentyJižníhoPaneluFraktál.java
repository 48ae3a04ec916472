package lannetix;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.stream.Stream;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Komponenty druhého panelu pro nastavení fraktálů. <br>
 * Obsahuje nastavení pro zobrazení seznamu fraktálů, pro instalaci nového
 * fraktálu a možnost zvlášť povolit a zakázat nastavení, které je potřeba
 * k instalaci nového fraktálu.
 */
class KomponentyJižníhoPaneluFraktál {

    /**
     * Konstruktor.
     * @param panel panel, na který se komponenty vloží
     * @param dialogNastavení dialogové okno s nastavením, které vytvořilo
     * tento panel fraktálů
     */
    public KomponentyJižníhoPaneluFraktál(JPanel panel, DialogNastavení dialogNastavení) {
        this.panel = panel;
        this.dialogNastavení = dialogNastavení;
    }

    /**
     * Vrátí název fraktálu, který je právě vybrán v seznamu na tomto panelu.
     * @return název fraktálu, který je právě vybrán v seznamu na tomto panelu
     */
    public String vybranáHodnotaVSeznamu() {
        // Returns null when nothing is selected; DialogNastavení then keeps the previous class.
        return seznamNabídkaFraktálů.getSelectedValue();
    }

    /**
     * Nastaví data pro zobrazení seznamu na tomto panelu fraktálů.
     * @param jména jména fraktálů zobrazovaná v seznamu
     */
    public void nastavJménaFraktálů(String[] jména) {
        // Replacing the list model also clears the selection, so nastavVybranýFraktál must be
        // called after this, not before.
        seznamNabídkaFraktálů.setListData(jména);
    }

    /**
     * Nastavít fraktál, který bude označen jako vybraný (aktivní) v seznamu na
     * tomto panelu.
     * @param index index fraktálu v seznamu
     */
    public void nastavVybranýFraktál(int index) {
        // JList ignores an index past the end of the list, so an out-of-range value leaves the
        // selection unchanged.
        seznamNabídkaFraktálů.setSelectedIndex(index);
    }

    /**
     * Inicializuje komponenty této třídy.
     */
    public void inicializace() {
        // The order matters: properties fill komponentyProInstalaci, which both the listeners and
        // the panel insertion then rely on.
        nastavVlastnostiKomponent();
        nastavObsluhuUdálostí();
        vložKomponentyNaPanel();
    }

    /**
     * Vloží komponenty na panel.
     */
    private void vložKomponentyNaPanel() {
        // The panel has a null layout set by DialogNastavení, so each component shows only with
        // the bounds given in nastavVlastnostiKomponent.
        panel.add(nápisSeznamFraktálů);
        // The scroll pane is added, not the JList; adding the list itself would move it out of the
        // scroll pane, because a component has only one parent.
        panel.add(nabídkaFraktálů);
        panel.add(políčkoNovýFraktál);
        panel.add(nápisNačístNový);
        // Adds the eight installation controls collected in komponentyProInstalaci, so it must run
        // after nastavVlastnostiKomponent has filled that array, otherwise panel.add receives null
        // entries.
        Stream.of(komponentyProInstalaci).forEach((komponenta) -> {
            panel.add(komponenta);
        });
    }

    /**
     * Nastaví posluchače událostí pro komponenty na tomto panelu.
     */
    private void nastavObsluhuUdálostí() {
        // The check box drives enabling of the installation controls; every programmatic doClick
        // below also passes through this listener.
        políčkoNovýFraktál.addItemListener(this::překlopPovolení);
        nápisNačístNový.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent me) {
                // Clicking the label toggles the check box through doClick, so the item listener
                // fires exactly as for a direct click.
                políčkoNovýFraktál.doClick();
            }
        });
        // Both buttons stay disabled until the check box is ticked, so these handlers run only in
        // installation mode.
        tlačítkoNajdiFraktál.addActionListener(this::najdiTříduFraktálu);
        tlačítkoInstalujFraktál.addActionListener(this::instalace);
        textInstalovanýSoubor.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent me) {
                // The path field is narrower than long paths, so the tooltip is refreshed on every
                // hover to show the full current text.
                textInstalovanýSoubor.setToolTipText(textInstalovanýSoubor.getText());
            }
        });
    }

    /**
     * Nastavuje vlastnosti komponent - rozměry, velikosti, tool tipy, ...
     */
    private void nastavVlastnostiKomponent() {

        políčkoNovýFraktál.setBounds(340, 0, 25, 25);
        nápisSeznamFraktálů.setBounds(10, 0, 300, 20);
        nabídkaFraktálů.setBounds(10, 20, 200, 60);
        nápisNačístNový.setBounds(250, 0, 120, 20);

        tlačítkoNajdiFraktál.setBounds(270, 97, 88, 25);
        tlačítkoNajdiFraktál.setToolTipText(Lokalizátor.getText("tlacitkoNajdiTip"));
        tlačítkoInstalujFraktál.setBounds(270, 130, 88, 25);
        tlačítkoInstalujFraktál.setToolTipText(Lokalizátor.getText("tlacitkoInstalujTip"));
        nápisJménoFraktálu.setBounds(10, 78, 100, 20);
        textJménoFraktálu.setBounds(10, 97, 200, 20);
        nápisTřídaFraktálu.setBounds(10, 116, 200, 20);
        textTřídaFraktálu.setBounds(10, 135, 200, 20);
        nápisInstalovanýSoubor.setBounds(10, 154, 200, 20);
        // Spans nearly the full tab width; paths longer than that rely on the hover tooltip.
        textInstalovanýSoubor.setBounds(10, 173, 350, 20);
        // The slot order is not used anywhere; the array only groups the controls that are enabled
        // and disabled together.
        komponentyProInstalaci[0] = tlačítkoNajdiFraktál;
        komponentyProInstalaci[1] = tlačítkoInstalujFraktál;
        komponentyProInstalaci[2] = nápisJménoFraktálu;
        komponentyProInstalaci[3] = textJménoFraktálu;
        komponentyProInstalaci[4] = nápisTřídaFraktálu;
        komponentyProInstalaci[5] = textTřídaFraktálu;
        komponentyProInstalaci[6] = nápisInstalovanýSoubor;
        komponentyProInstalaci[7] = textInstalovanýSoubor;

        // Installation controls start disabled and are only enabled while the check box is
        // selected.
        Stream.of(komponentyProInstalaci).forEach((c) -> {
            c.setEnabled(false);
        });

    }

    /**
     * Zruší zaškrtnutí check-boxu pro případ, pokud je zaškrtnut.
     */
    public void zrušZaškrtnutí() {
        // Without this check, doClick would tick an unticked box and enable the installation
        // controls.
        if (políčkoNovýFraktál.isSelected()) {
            // doClick, not setSelected, so the item listener disables the installation controls as
            // well.
            políčkoNovýFraktál.doClick();
            // The fields are emptied after unticking, so a later install starts from blank input.
            vymažTextováPole();
        }
    }

    /**
     * Akce pro tlačítko na panelu fraktálů (k dispozici pouze, pokud je pro
     * instalaci nového fraktálů aktivován check-box ({@code políčkoNovýFraktál}).<br>
     * Načte umístění souboru s třídou fraktálu a dá tuto informaci zobrazit
     * do pole, ve kterém se zpřítomňuje aktuálně vybraný soubor (s třídou
     * fraktálu).
     * @param ae událost akce
     */
    private void najdiTříduFraktálu(ActionEvent ae) {
        // Limits the chooser view to files with the .class extension.
        FileNameExtensionFilter filtrClass = new FileNameExtensionFilter(
                Lokalizátor.getText("class"), "class");
        JFileChooser jfc = new JFileChooser();
        jfc.setFileFilter(filtrClass);
        jfc.setDialogTitle(Lokalizátor.getText("najdiTridu"));
        jfc.setDialogType(JFileChooser.OPEN_DIALOG);
        // The chooser always opens at the file system root, not at the last used directory.
        jfc.setCurrentDirectory(new File("/"));
        // Cancelling the chooser leaves the current path text untouched.
        if (jfc.showOpenDialog(panel) == JFileChooser.APPROVE_OPTION) {
            File vybranýSoubor = jfc.getSelectedFile();
            textInstalovanýSoubor.setText(vybranýSoubor.getPath());
            // Caret at 0 keeps the start of a long path visible in the narrow field.
            textInstalovanýSoubor.setCaretPosition(0);
        }
    }

    /**
     * Kontroluje zadané hodnoty v polích pro zadání nového fraktálu. Pokud
     * některá z nich chybí nebo je chybná, vypíše chybovou hlášku.
     */
    private boolean nemáHrubéChyby() {
        // Each check stores its trimmed value in a field that instalace and překopírujSoubor read
        // afterwards, so this method must run first.
        jménoFraktálu = textJménoFraktálu.getText().trim();
        // After trim, a name made only of spaces counts as empty.
        if (jménoFraktálu.equals("")) {
            JOptionPane.showMessageDialog(panel,
                    Lokalizátor.getText("chybiJmenoFraktalu"),
                    Lokalizátor.getText("upozorneni"),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // A name already present in the settings is rejected, so the list never gets duplicate
        // lannetix names.
        if (Nastavení.obsahujeJménoFraktálu(jménoFraktálu)) {
            JOptionPane.showMessageDialog(panel,
                    Lokalizátor.getText("opakovaneJmeno") + ": "
                    + jménoFraktálu,
                    Lokalizátor.getText("upozorneni"),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        jménoTřídy = textTřídaFraktálu.getText().trim();
        if (jménoTřídy.equals("")) {
            JOptionPane.showMessageDialog(panel,
                    Lokalizátor.getText("chybiJmenoTridy"),
                    Lokalizátor.getText("upozorneni"),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        cestaZdrojovéhoSouboru = textInstalovanýSoubor.getText().trim();
        if (cestaZdrojovéhoSouboru.equals("")) {
            JOptionPane.showMessageDialog(panel,
                    Lokalizátor.getText("chybiJmenoSouboru"),
                    Lokalizátor.getText("upozorneni"),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        File soubor = new File(cestaZdrojovéhoSouboru);
        jménoSouboru = soubor.getName();
        // soubor bez přípony se bere celým jménem
        int tečka = jménoSouboru.indexOf(".");
        String jenJméno = tečka < 0 ? jménoSouboru : jménoSouboru.substring(0, tečka);

        // The class name must end with "." plus the file base name, e.g. "lannetix.Demo" with
        // "Demo.class"; a class in the default package with no dot never passes.
        if (!jménoTřídy.endsWith("." + jenJméno)) {
            JOptionPane.showMessageDialog(panel,
                    Lokalizátor.getText("spatneJmeno"),
                    Lokalizátor.getText("upozorneni"),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * Builds the Path on the default file system, the same one that File paths refer to.
     */
    private Path cesta(String _cesta) {
        return FileSystems.getDefault().getPath(_cesta);
    }

    /**
     * Přidá nový fraktál do seznamu v nastavení a provede aktualizaci
     * odpovídajících komponent v této aplikaci.
     */
    private void zapišFraktálDoSeznamu(String jménoFraktálu, String jménoTřídy) {
        // Nastavení is updated first so that načtiNastavení below reads the new entry.
        Nastavení.přidejFraktálDoSeznamu(jménoFraktálu, jménoTřídy);
        // Reloads the settings so the list on this panel shows the newly added lannetix.
        dialogNastavení.načtiNastavení();
        // Unticks the check box, which through the listener disables the installation controls
        // again.
        políčkoNovýFraktál.doClick();
        vymažTextováPole();
    }

    /**
     * Vymaže texty v textových polích {@code textInstalovanýSoubor},
     * {@code textJménoFraktálu} a {@code textTřídaFraktálu}.
     */
    private void vymažTextováPole() {
        textInstalovanýSoubor.setText("");
        textJménoFraktálu.setText("");
        textTřídaFraktálu.setText("");
    }

    /**
     * Kontroluje, zda cílový soubor ({@code cestaCílovéhoSouboru}) je jiný
     * než soubor, ze kterého je uskutečňována instalace
     * ({@code cestaZdrojovéhoSouboru}).
     * @return výsledek kontroly; {@code true}, pokud by se jedna o jiné soubory
     */
    private boolean cílovýSouborRůznýOdZdrojového() {
        // Compares path strings only, so the same file written differently is treated as
        // different.
        return !cestaCílovéhoSouboru.equals(cestaZdrojovéhoSouboru);
    }

    /**
     * Kontroluje, zda cílový soubor existuje a zda je možnost jej přepsat.
     * @param cílový cílový soubor
     * @return výsledek kontroly; {@code true}, pokud cílový soubor neexistuje
     * nebo je uživatelem povolena možnost jeho přepsání
     */
    private boolean cílovýNeexistujeNeboMáBýtPřepsán(File cílový) {
        // Index 0 is the first option, the "ano" button; closing the dialog returns -1 and counts
        // as no.
        return !cílový.exists() || JOptionPane.showOptionDialog(panel,
                Lokalizátor.getText("souborExistuje"),
                Lokalizátor.getText("dotaz"),
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null,
                new String[]{
                    Lokalizátor.getText("ano"),
                    Lokalizátor.getText("ne")},
                Lokalizátor.getText("ano")) == 0;
    }

    /**
     * Překopíruje soubor definující třídu fraktálu do složky ve složce aplikace,
     * která odpovídá cestě ve složce (package), ve které se fraktál
     * nachází. <br>
     * Například pro třídu {@code lannetix.Demo} je to soubor
     * {@code <adresář aplikace>/lannetix/Demo.class}.
     * @param cílový cíl kopie
     * @throws IOException Výjimka při nezdaru kopie
     */
    private void překopírujSoubor(File cílový) throws IOException {
        String cestaCíle = cílový.getAbsolutePath();
        // Strips the file name from the absolute target path to get its directory, e.g.
        // ".../lannetix/Demo.class" gives ".../lannetix/".
        int i = cestaCíle.lastIndexOf(File.separator) + 1;
        cestaCíle = cestaCíle.substring(0, i);
        File adrCíle = new File(cestaCíle);
        // createDirectories also makes the missing parent folders of a nested package.
        if (!adrCíle.exists()) {
            Files.createDirectories(cesta(cestaCíle));
        }
        // REPLACE_EXISTING is needed because an existing target was already confirmed for
        // overwriting by the user.
        Files.copy(
                cesta(cestaZdrojovéhoSouboru),
                cesta(cílový.getAbsolutePath()),
                StandardCopyOption.REPLACE_EXISTING);
    }

    /**
     * Instalace nového fraktálu.
     * @param ae událost akce
     */
    private void instalace(ActionEvent ae) {
        // nemáHrubéChyby shows its own message when a check fails, so nothing more is done here in
        // that case.
        if (nemáHrubéChyby()) {
            // The target mirrors the package path under the application directory, e.g.
            // "lannetix.Demo" gives "<dir>lannetix/Demo.class"; the directory string is concatenated
            // directly, so it is expected to end with a separator.
            cestaCílovéhoSouboru = InfoOAplikaci.getAdresářAplikace()
                    + jménoTřídy.replaceAll("\\.", "/") + ".class";
            // The File object only names the target; nothing is created until the copy.
            File cílovýSoubor = new File(cestaCílovéhoSouboru);
            // When the user declines overwriting or source equals target, no copy happens but the
            // class is still checked and may be registered.
            if (cílovýSouborRůznýOdZdrojového()
                    && cílovýNeexistujeNeboMáBýtPřepsán(cílovýSoubor)) {
                try {
                    // The copy runs before the class check, so the copied file already exists when
                    // the class is checked.
                    překopírujSoubor(cílovýSoubor);
                } catch (IOException e) {
                    JOptionPane.showMessageDialog(panel,
                            Lokalizátor.getText("nepodariloSeKopírovat")
                            + "\n" + e.getMessage(),
                            Lokalizátor.getText("upozorneni"),
                            JOptionPane.ERROR_MESSAGE);
                    // A failed copy stops the installation before the class is checked or
                    // registered.
                    return;
                }
            }
            // The lannetix is added to the settings only if its class loads and is usable.
            if (zkontrolujTříduFraktálu(jménoTřídy)) {
                zapišFraktálDoSeznamu(jménoFraktálu, jménoTřídy);
            }
        }
    }

    /**
     * Zkontroluje třídu instalovaného fraktálu, jestli je možné ji použít. <br>
     * V případě nezdaru vypíše chybovou hlášku.
     * @param jménoTřídy název třídy
     * @return {@code true}, pokud je možné třídu fraktálu úspěšně načíst
     * @see Okno#načtiTříduFraktálu(java.lang.String)
     */
    private boolean zkontrolujTříduFraktálu(String jménoTřídy) {
        try {
            // Loading or instantiation failures and a ClassCastException get different messages,
            // and each returns false so nothing is registered.
            Okno.načtiTříduFraktálu(jménoTřídy);
        } catch (InstantiationException | ClassNotFoundException | IllegalAccessException ex) {
            JOptionPane.showMessageDialog(panel,
                    Lokalizátor.getText("instalovanouNelzePouzit"),
                    Lokalizátor.getText("upozorneni") + jménoTřídy,
                    JOptionPane.ERROR_MESSAGE);
            return false;
        } catch (ClassCastException ex) {
            JOptionPane.showMessageDialog(panel,
                    Lokalizátor.getText("instalovanaNeimplementuje"),
                    Lokalizátor.getText("upozorneni") + jménoTřídy,
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // Success is reported here, before the caller adds the entry to the settings.
        JOptionPane.showMessageDialog(panel,
                Lokalizátor.getText("uspech"),
                Lokalizátor.getText("upozorneni") + ": " + jménoTřídy,
                JOptionPane.INFORMATION_MESSAGE);
        return true;
    }

    /**
     * Povolí či zakáže některé komponenty, které slouží k instalaci nového
     * fraktálu.
     * @param ie událost označení
     */
    private void překlopPovolení(ItemEvent ie) {
        // Any change other than SELECTED, i.e. DESELECTED, disables the controls.
        boolean povol = ie.getStateChange() == ItemEvent.SELECTED;
        // Runs only after the array is filled, because nastavObsluhuUdálostí attaches this
        // listener after nastavVlastnostiKomponent.
        for (Component c : komponentyProInstalaci) {
            c.setEnabled(povol);
        }
    }

    private final JPanel panel;
    private final DialogNastavení dialogNastavení;
    private final Neimplementováno neimplementováno = new Neimplementováno();
    private final JLabel nápisSeznamFraktálů = new JLabel(Lokalizátor.getText("zvol"));
    private final JList<String> seznamNabídkaFraktálů = new JList<>();
    private final JScrollPane nabídkaFraktálů = new JScrollPane(seznamNabídkaFraktálů);
    /**
     * Eight slots, filled in nastavVlastnostiKomponent; a new installation control needs a larger
     * array and its own assignment there.
     */
    private final Component[] komponentyProInstalaci = new Component[8];
    private final JLabel nápisNačístNový = new JLabel(Lokalizátor.getText("nactiNovy"));
    private final JButton tlačítkoNajdiFraktál = new JButton(Lokalizátor.getText("tlacitkoNajdi"));
    private final JButton tlačítkoInstalujFraktál = new JButton(Lokalizátor.getText("instaluj"));
    private final JLabel nápisJménoFraktálu = new JLabel(Lokalizátor.getText("jmenoFraktalu"));
    private final JTextField textJménoFraktálu = new JTextField();
    private final JLabel nápisTřídaFraktálu = new JLabel(Lokalizátor.getText("tridaFraktalu"));
    private final JTextField textTřídaFraktálu = new JTextField();
    private final JLabel nápisInstalovanýSoubor = new JLabel(Lokalizátor.getText("instalovanySoubor"));
    private final JTextField textInstalovanýSoubor = new JTextField();
    private final JCheckBox políčkoNovýFraktál = new JCheckBox();
    /**
     * Filled by nemáHrubéChyby and instalace on each install attempt and read by the later steps;
     * they keep the values of the last attempt.
     */
    private String jménoFraktálu;
    private String jménoTřídy;
    private String jménoSouboru;
    private String cestaZdrojovéhoSouboru;
    private String cestaCílovéhoSouboru;

}
