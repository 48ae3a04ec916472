/*
 * Shows a selectable list of names and, under a checkbox, a form that installs a new entry from a
 * compiled .class file. One item listener on the checkbox enables or disables eight form
 * components, and the label beside it clicks the checkbox too. Pressing install runs
 * nemáHrubéChyby, which validates the fields and keeps their values in instance fields. It then
 * copies the chosen file to a path built from the class name, asks Okno to load the class, and on
 * success records the name and class in Nastavení and has the dialog reload its settings.
 * zrušZaškrtnutí lets the owner reset the form.
 */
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

class KomponentyJižníhoPaneluFraktál {

    private final JPanel panel;
    private final DialogNastavení dialogNastavení;
    private final Neimplementováno neimplementováno = new Neimplementováno();

    public KomponentyJižníhoPaneluFraktál(JPanel panel,
            DialogNastavení dialogNastavení) {
        this.panel = panel;
        this.dialogNastavení = dialogNastavení;
    }
    
    /**
     * Returns null when nothing is selected; the cast is needed because the list is declared as a
     * raw JList.
     */
    public String vybranáHodnotaVSeznamu() {
        return (String)seznamNabídkaFraktálů.getSelectedValue();
    }
    
    /**
     * Replaces the list contents with the given names.
     */
    public void nastavJménaFraktálů(String[] jména) {
        seznamNabídkaFraktálů.setListData(jména);
    }
    
    public void nastavVybranýFraktál(int index) {
        seznamNabídkaFraktálů.setSelectedIndex(index);
    }

    /**
     * Lays out the lannetix list and the installer controls with absolute bounds, so the panel is
     * expected to use a null layout. All eight installer components start disabled and are only
     * enabled while the checkbox is selected.
     */
    public void init() {
        // Checkbox at the panel's right edge; its item listener is what enables or disables every
        // installer component.
        jcb.setBounds(340, 0, 25, 25);
        jcb.addItemListener(this::překlopPovolení);
        labelSeznamFraktálů.setBounds(10, 0, 300, 20);
        panel.add(labelSeznamFraktálů);
        nabídkaFraktálů.setBounds(10, 20, 200, 60);
        panel.add(nabídkaFraktálů);
        labelNačístNový.setBounds(250, 0, 120, 20);
        // Clicking the label goes through doClick, so it toggles the checkbox and fires the same
        // item listener as a direct click.
        labelNačístNový.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent me) {
                jcb.doClick();
            }
        });
        tlačítkoNajdiFraktál.setBounds(270, 97, 88, 25);
        // Slots 0 to 7 of komponentyProInstalaci are filled in order below; every slot must be
        // set, because the loops over the array call methods on each element.
        komponentyProInstalaci[0] = tlačítkoNajdiFraktál;
        tlačítkoNajdiFraktál.addActionListener(this::najdiTříduFraktálu);
        tlačítkoNajdiFraktál.setToolTipText(Lokalizátor.getText("tlacitkoNajdiTip"));
        tlačítkoInstalujFraktál.setBounds(270, 130, 88, 25);
        komponentyProInstalaci[1] = tlačítkoInstalujFraktál;
        tlačítkoInstalujFraktál.addActionListener(this::instalace);
        tlačítkoInstalujFraktál.setToolTipText(Lokalizátor.getText("tlacitkoInstalujTip"));
        labelJménoFraktálu.setBounds(10, 78, 100, 20);
        komponentyProInstalaci[2] = labelJménoFraktálu;
        textJménoFraktálu.setBounds(10, 97, 200, 20);
        komponentyProInstalaci[3] = textJménoFraktálu;
        labelTřídaFraktálu.setBounds(10, 116, 200, 20);
        komponentyProInstalaci[4] = labelTřídaFraktálu;
        textTřídaFraktálu.setBounds(10, 135, 200, 20);
        komponentyProInstalaci[5] = textTřídaFraktálu;
        labelInstalovanýSoubor.setBounds(10, 154, 200, 20);
        komponentyProInstalaci[6] = labelInstalovanýSoubor;
        textInstalovanýSoubor.setBounds(10, 173, 350, 20);
        komponentyProInstalaci[7] = textInstalovanýSoubor;
        // The field is narrower than most paths, so each hover copies the current full text into
        // the tooltip.
        textInstalovanýSoubor.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent me) {
                textInstalovanýSoubor.setToolTipText(textInstalovanýSoubor.getText());
            }
        });
        panel.add(jcb);
        panel.add(labelNačístNový);
        // Components start disabled while the checkbox starts unselected, so the first click
        // produces SELECTED and enables them.
        for (Component c : komponentyProInstalaci) {
            panel.add(c);
            c.setEnabled(false);
        }
    }

    private void najdiTříduFraktálu(ActionEvent ae) {
        // Only .class files are offered, and browsing starts at the filesystem root.
        FileNameExtensionFilter filtrClass = new FileNameExtensionFilter(Lokalizátor.getText("class"), "class");
        JFileChooser jfc = new JFileChooser();
        jfc.setFileFilter(filtrClass);
        jfc.setDialogTitle(Lokalizátor.getText("najdiTridu"));
        jfc.setDialogType(JFileChooser.OPEN_DIALOG);
        jfc.setCurrentDirectory(new File("/"));
        // On cancel the field keeps its previous text; on approval the caret is put at 0 so the
        // start of a long path is visible.
        if (jfc.showOpenDialog(panel) == JFileChooser.APPROVE_OPTION) {
            File vybranýSoubor = jfc.getSelectedFile();
            textInstalovanýSoubor.setText(vybranýSoubor.getPath());
            textInstalovanýSoubor.setCaretPosition(0);
        }
    }
    
    /**
     * Checks run in order and stop at the first failure with an error dialog: name present, name
     * not yet in Nastavení, class name present, file path present, class name matching the file.
     * Each passing check stores its trimmed value in a field that instalace and the copy helpers
     * read afterwards.
     */
    private boolean nemáHrubéChyby() {
        jménoFraktálu = textJménoFraktálu.getText().trim();
        if (jménoFraktálu.equals("")) {
            JOptionPane.showMessageDialog(
                    panel,
                    Lokalizátor.getText("chybiJmenoFraktalu"),
                    Lokalizátor.getText("upozorneni"),
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        if (Nastavení.obsahujeJménoFraktálu(jménoFraktálu)) {
            JOptionPane.showMessageDialog(
                    panel,
                    Lokalizátor.getText("opakovaneJmeno")+": "+jménoFraktálu,
                    Lokalizátor.getText("upozorneni"), 
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        jménoTřídy = textTřídaFraktálu.getText().trim();
        if (jménoTřídy.equals("")) {
            JOptionPane.showMessageDialog(
                    panel,
                    Lokalizátor.getText("chybiJmenoTridy"),
                    Lokalizátor.getText("upozorneni"), 
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        cestaZdrojovéhoSouboru = textInstalovanýSoubor.getText().trim();
        if (cestaZdrojovéhoSouboru.equals("")) {
            JOptionPane.showMessageDialog(
                    panel,
                    Lokalizátor.getText("chybiJmenoSouboru"),
                    Lokalizátor.getText("upozorneni"), 
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        File soubor = new File(cestaZdrojovéhoSouboru);
        jménoSouboru = soubor.getName();
        // The base name is cut at the first dot, so Mandel.class gives Mandel and A.b.class gives
        // A.
        int tečka = jménoSouboru.indexOf(".");
        String jenJméno = tečka < 0 ? jménoSouboru : jménoSouboru.substring(0, tečka);
        // The class name must end with a dot plus that base name: with file Mandel.class,
        // frakt.Mandel passes, while Mandel alone fails because there is no leading dot.
        if (!jménoTřídy.endsWith("."+jenJméno)) {
            JOptionPane.showMessageDialog(
                    panel,
                    Lokalizátor.getText("spatneJmeno"),
                    Lokalizátor.getText("upozorneni"), 
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        return true;
    }
    
    private Path cesta(String _cesta) {
        return FileSystems.getDefault().getPath(_cesta);
    }
    
    /**
     * doClick unchecks the checkbox, and its listener disables the installer components; the
     * text fields are then cleared.
     */
    private void zapišFraktálDoSeznamu(String jménoFraktálu, String jménoTřídy) {
        // The entry is added to Nastavení before dialogNastavení.načtiNastavení runs, so the
        // reload sees it.
        Nastavení.přidejFraktálDoSeznamu(jménoFraktálu, jménoTřídy);
        dialogNastavení.načtiNastavení();
        jcb.doClick(); // překlop zaškrtávátko zpět, povol aparát opět
        vymažTextováPole();
    }
    
    /**
     * Compares the target's absolute path with the trimmed path text entered by the user; if that
     * text is already the same absolute path, the copy is skipped.
     */
    private boolean cílovýSouborRůznýOdZdrojového(File cílový) {
        return !cílový.getAbsolutePath().equals(cestaZdrojovéhoSouboru);
    }
    
    /**
     * Through the short-circuit OR, the overwrite question is shown only when the target exists.
     * The first custom option maps to YES_OPTION, index 0; choosing the second option or closing
     * the dialog returns another value, so the answer counts as no.
     */
    private boolean cílovýNeexistujeNeboMáBýtPřepsán(File cílový) {
        return !(cílový.exists()) 
            || JOptionPane.showOptionDialog(
                    panel, 
                    Lokalizátor.getText("souborExistuje"),
                    Lokalizátor.getText("dotaz"), 
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE, 
                    null, 
                    new String[]{
                        Lokalizátor.getText("ano"),  
                        Lokalizátor.getText("ne")
                    }, 
                    Lokalizátor.getText("ano")) == JOptionPane.YES_OPTION;
    }
    
    /**
     * The parent directory is found as the text up to the last separator in the absolute path.
     * For /w/a/B.class this gives /w/a/.
     */
    private void překopírujSoubor(File cílový) throws IOException {
        // zajisti existenci adresáře
            String cestaCíle = cílový.getAbsolutePath();
            int i = cestaCíle.lastIndexOf(File.separator) + 1;
            cestaCíle = cestaCíle.substring(0, i);
            File adrCíle = new File(cestaCíle);
            if (!adrCíle.exists()) {
                // Missing parent directories are created first, since Files.copy fails when the
                // target's directory does not exist.
                Files.createDirectories(cesta(cestaCíle));
            }
            // REPLACE_EXISTING is needed because an existing target has already been confirmed for
            // overwriting; without it Files.copy would throw FileAlreadyExistsException.
            Files.copy(
                    cesta(cestaZdrojovéhoSouboru),
                    cesta(cílový.getAbsolutePath()),
                    StandardCopyOption.REPLACE_EXISTING);
    }
    
    private void instalace(ActionEvent ae) {
        if (nemáHrubéChyby()) {
            // The class name becomes a path relative to the working directory: frakt.Mandel maps
            // to frakt/Mandel.class. The regex escape matters, since a bare dot would match and
            // replace every character.
            File cílovýSoubor = new File(jménoTřídy.replaceAll("\\.", "/")+".class");
            // When the target equals the source or the user declines to overwrite, no copy
            // happens, but the class check below still runs.
            if (cílovýSouborRůznýOdZdrojového(cílovýSoubor) && cílovýNeexistujeNeboMáBýtPřepsán(cílovýSoubor)) {
                try {
                    překopírujSoubor(cílovýSoubor);
                } catch (IOException e) {
                    JOptionPane.showMessageDialog(
                            panel,
                            Lokalizátor.getText("nepodariloSeKopírovat")+"\n"+e.getMessage(),
                            Lokalizátor.getText("upozorneni"), 
                            JOptionPane.ERROR_MESSAGE);
                    // A failed copy ends the install before the class is checked or registered.
                    return;
                }
            }
            if (zkontrolujTříduFraktálu(jménoTřídy)) {
                zapišFraktálDoSeznamu(jménoFraktálu, jménoTřídy);
            }
        }
    }
    
    /**
     * The class is loaded through Okno. The ClassCastException branch means the loaded class could
     * not be cast, so it does not implement the expected type. The lannetix is registered only if
     * this returns true.
     */
    private boolean zkontrolujTříduFraktálu(String jménoTřídy) {
        // Instantiation, lookup and access failures share one message, and the class name appears
        // in the title of each dialog.
        try {
            Okno.načtiTříduFraktálu();
        } catch (InstantiationException | ClassNotFoundException | IllegalAccessException ex) {
            JOptionPane.showMessageDialog(
                    panel,
                    Lokalizátor.getText("instalovanouNelzePouzit"),
                    Lokalizátor.getText("upozorneni")+": "+jménoTřídy, 
                    JOptionPane.ERROR_MESSAGE);
            return false;
        } catch (ClassCastException ex) {
            JOptionPane.showMessageDialog(
                    panel,
                    Lokalizátor.getText("instalovanaNeimplementuje"),
                    Lokalizátor.getText("upozorneni")+": "+jménoTřídy, 
                    JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // Success is reported here, before the caller registers the entry.
        JOptionPane.showMessageDialog(
                    panel,
                    Lokalizátor.getText("uspech"),
                    Lokalizátor.getText("upozorneni")+": "+jménoTřídy, 
                    JOptionPane.INFORMATION_MESSAGE);
        return true;
    }
    
    private void překlopPovolení(ItemEvent ie) {
        // Any change other than SELECTED, that is DESELECTED, disables the whole group.
        boolean povol = ie.getStateChange() == ItemEvent.SELECTED;
        for (Component c: komponentyProInstalaci) {
            c.setEnabled(povol);
        }
    }
    
    private void vymažTextováPole() {
        textInstalovanýSoubor.setText("");
        textJménoFraktálu.setText("");
        textTřídaFraktálu.setText("");
    }
    
    /**
     * Does nothing when the box is already clear, so the fields are kept; otherwise doClick fires
     * the listener that disables the group before the fields are emptied.
     */
    public void zrušZaškrtnutí() {
        if (jcb.isSelected()) {
            jcb.doClick(); // zruš zaškrtnutí
            vymažTextováPole();
        }
    }
    
    // základní komponenty
    private final JLabel labelSeznamFraktálů = new JLabel(Lokalizátor.getText("zvol"));
    /**
     * Declared as a raw JList, which is why vybranáHodnotaVSeznamu casts its result.
     */
    private final JList seznamNabídkaFraktálů = new JList<>();
    private final JScrollPane nabídkaFraktálů = new JScrollPane(seznamNabídkaFraktálů);
    
    //  komponenty související s instalací nového fraktálu
    private final Component[] komponentyProInstalaci = new Component[8]; // pro rychlé `neplatnění`
    private final JLabel labelNačístNový = new JLabel(Lokalizátor.getText("nactiNovy"));
    private final JButton tlačítkoNajdiFraktál = new JButton(Lokalizátor.getText("tlacitkoNajdi"));
    private final JButton tlačítkoInstalujFraktál = new JButton(Lokalizátor.getText("instaluj"));
    private final JLabel labelJménoFraktálu = new JLabel(Lokalizátor.getText("jmenoFraktalu"));
    private final JTextField textJménoFraktálu = new JTextField();
    private final JLabel labelTřídaFraktálu = new JLabel(Lokalizátor.getText("tridaFraktalu"));
    private final JTextField textTřídaFraktálu = new JTextField();
    private final JLabel labelInstalovanýSoubor = new JLabel(Lokalizátor.getText("instalovanySoubor"));
    private final JTextField textInstalovanýSoubor = new JTextField();
    private final JCheckBox jcb = new JCheckBox(); // tento ovladač zpřístupňuje nastavení nového fraktálu
    private String jménoFraktálu; // jeho jméno, pod kterým bude uložen do seznamu
    private String jménoTřídy;  // jméno jeho třídy
    private String jménoSouboru; // jméno instalovaného souboru
    private String cestaZdrojovéhoSouboru; // uložená cesta instalovaného souboru
}
