/*
 * Shows a modal dialog with one thumbnail for each history entry and lets the user pick one to
 * restore. Clicking a thumbnail records its index in vybráno, moves the red border onto it and
 * enables OK. OK passes that index to Historie, calls převezmiZHistorie and hides the dialog.
 * Storno hides it and leaves vybráno at -1, which the caller can read through getVybráno once the
 * modal dialog returns. The thumbnail array and the history list share the same indices.
 */
package lannetix;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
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
        // Modal, so showing the dialog blocks the caller until OK or Storno hides it.
        super(rodič, Lokalizátor.getText("titulekProhlizecHistorie"), true);
        this.historie = historie;
        this.seznamHistorie = seznamHistorie;
        inicializace();
    }

    private void inicializace() {
        inicializaceDialogu();
        inicializacePaneluNáhledů();
        inicializacePaneluTlačítek();
        přípravaObrázků();
    }

    private void inicializacePaneluTlačítek() {
        add(panelTlačítek, BorderLayout.SOUTH);
        panelTlačítek.setLayout(new FlowLayout());
        panelTlačítek.add(tlačítkoOK);
        panelTlačítek.add(tlačítkoStorno);
        // OK stays disabled until a thumbnail is clicked, so stisknutoOK never receives -1 from
        // the button.
        tlačítkoOK.setEnabled(false);
        tlačítkoOK.addActionListener((ActionEvent ae) -> {
            stisknutoOK(ae);
        });
        tlačítkoStorno.addActionListener((ActionEvent ae) -> {
            setVisible(false);
            // -1 tells a caller reading getVybráno that nothing was chosen.
            vybráno = -1;
        });
    }

    private void inicializacePaneluNáhledů() {
        // Reserves 100 pixels of height per three entries plus one row, using integer division;
        // for example, 7 entries give 100 * (1 + 2) = 300.
        panelNáhledů.setPreferredSize(new Dimension(300, 100 * (1 + seznamHistorie.size() / 3)));
        panelNáhledů.setLayout(new FlowLayout());
        add(new JScrollPane(panelNáhledů), BorderLayout.CENTER);
    }

    private void inicializaceDialogu() {
        setBounds(100, 100, 400, 300);
        setResizable(true);
        setLayout(new BorderLayout());
        // F1 anywhere inside the dialog calls Nápověda.nápověda with 4.
        getRootPane().registerKeyboardAction((ae) -> Nápověda.nápověda(4), null, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    }

    public void přípravaObrázků() {
        // The counter rises once per entry in the sequential stream, so each thumbnail's index
        // equals its position in seznamHistorie and in obrázky.
        Přepravka j = new Přepravka(0);
        obrázky = seznamHistorie.stream()
                .map(položka -> new Náhled(j.i++, this, položka.getObrázek()))
                .toArray(Náhled[]::new);
        Arrays.stream(obrázky)
                .forEachOrdered(obr -> panelNáhledů.add(obr));
    }

    public void klik(MouseEvent me) {
        tlačítkoOK.setEnabled(true);
        // Clears the border of the previous choice, if there is one, so only one thumbnail is
        // marked at a time.
        if (vybráno > -1)
            obrázky[vybráno].setBorder(null);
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

    // barva výběru
    private final Color barvaVýběru = Color.red;

    private final JPanel panelTlačítek = new JPanel();
    private final JButton tlačítkoOK = new JButton(Lokalizátor.getText("tlacitkoOK"));
    private final JButton tlačítkoStorno = new JButton(Lokalizátor.getText("tlacitkoStorno"));

    private final JPanel panelNáhledů = new JPanel();

    private Náhled[] obrázky = null;

    private int vybráno = -1;

    private final ArrayList<Historie.Polou17eka> seznamHistorie;
    private final Historie historie;
}
