/*
 * A modal dialog shows the image of each history entry as a thumbnail and, on OK, makes Historie
 * take over the chosen entry. připravObrázky builds the thumbnails once, giving each Náhled its
 * position in seznamHistorie and a reference back to this dialog. klik expects mouse events whose
 * source is a Náhled; it moves the red border and updates vybráno. Storno closes the dialog and
 * resets vybráno to -1, which callers can read through getVybráno.
 */
package lannetix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.plaf.basic.BasicBorders;

import peltavex.Přepravka;

class ProhlížečHistorie extends JDialog {
    public ProhlížečHistorie(Okno rodič, Historie historie, ArrayList<Historie.Polou17eka> seznamHistorie) {
        super(rodič, Lokalizátor.getText("titulekProhlizecHistorie"), true);
        this.historie = historie;
        this.seznamHistorie = seznamHistorie;
        inicializace();
    }

    private void inicializace() {
        setBounds(100, 100, 400, 300);
        setResizable(true);
        setLayout(new BorderLayout());
        // F1 opens help topic 4 while focus is anywhere inside the dialog.
        getRootPane().registerKeyboardAction(ae -> Nápověda.nápověda(4),
                null,
                KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_F1, 0),
                JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
 
        // výška panelu podle počtu řádků náhledů (po třech na řádek)
        panelNáhledů.setPreferredSize(new Dimension(300, 100 * (seznamHistorie.size() / 3 + 1)));
        // Worked example for the preferred size: 7 entries give 7/3+1 = 3 rows and a height of
        // 300. The scroll pane scrolls this when the dialog is smaller.
        panelNáhledů.setLayout(new FlowLayout());
        add(new JScrollPane(panelNáhledů), BorderLayout.CENTER);

        add(panelTlačítek, BorderLayout.SOUTH);
        panelTlačítek.setLayout(new FlowLayout());
        panelTlačítek.add(tlačítkoOK);
        panelTlačítek.add(tlačítkoStorno);

        // OK stays disabled until a thumbnail is clicked, so stisknutoOK never runs with vybráno
        // at -1.
        tlačítkoOK.setEnabled(false);

        tlačítkoOK.addActionListener(this::stisknutoOK);
        tlačítkoStorno.addActionListener(ae -> {
            setVisible(false);
            vybráno = -1;
        });
        připravObrázky();
    }

    public void připravObrázky() {
        // Přepravka serves as a mutable counter that the lambda can change. The stream is
        // sequential, so j.i++ numbers the thumbnails in list order, starting at 0.
        Přepravka j = new Přepravka(0);
        obrázky = seznamHistorie.stream().
                map(položka -> new Náhled(j.i++, ProhlížečHistorie.this, položka.getObrázek())).
                toArray(Náhled[]::new);
        Arrays.stream(obrázky).forEachOrdered(obr -> panelNáhledů.add(obr));
    }

    /**
     * The previous thumbnail loses its border before the new one gets it, so at most one thumbnail
     * is outlined.
     */
    public void klik(MouseEvent me) {
        tlačítkoOK.setEnabled(true);
        if (vybráno > -1) {
            obrázky[vybráno].setBorder(null);
        }

        vybráno = ((Náhled) me.getSource()).getIndex();
        obrázky[vybráno].setBorder(new BasicBorders.ButtonBorder(barvaVýběru, barvaVýběru, barvaVýběru, barvaVýběru));
    }

    public void stisknutoOK(ActionEvent ae) {
        historie.nastavIndex(vybráno);
        historie.převezmiZHistorie();
        setVisible(false);
    }

    public int getVybráno() {
        return vybráno;
    }

    private final Color barvaVýběru = Color.red;

    private final JPanel panelTlačítek = new JPanel();
    private final JButton tlačítkoOK = new JButton(Lokalizátor.getText("tlacitkoOK"));
    private final JButton tlačítkoStorno = new JButton(Lokalizátor.getText("tlacitkoStorno"));
    
    private final JPanel panelNáhledů = new JPanel();
    private Náhled[] obrázky = null;
    /**
     * A value of -1 means nothing is chosen; it is also reset to -1 by Storno.
     */
    private int vybráno = -1;
    private final ArrayList<Historie.Polou17eka> seznamHistorie;
    private final Historie historie;
}
