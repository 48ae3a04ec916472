/*
 * Holds the iteration-count, divergence-bound and two colour settings for the colours and
 * computation tab, places them on the panel it is given, and exposes their contents as strings and
 * colours. Each colour sample is a plain panel whose background is the stored value. A change
 * button opens a colour chooser and writes the choice into its sample, and the getters read that
 * background back. init must be called to lay out and add the components, while the setters and
 * getters work on the fields directly.
 */
package lannetix;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class KomponentyJižníhoPaneluBarvyAVýpočet {

  public KomponentyJižníhoPaneluBarvyAVýpočet(JPanel panel, DialogNastavení vlastník) {
    this.panel = panel;
    this.vlastník = vlastník;
  }

  public void setPočetIterací(String txt) {
    this.textPočetIter.setText(txt);
  }


  public String getPočetIterací() {
    return this.textPočetIter.getText();
  }

  public void setMezDivergence(String txt) {
    this.textMezDivergence.setText(txt);
  }

  public String getMezDivergence() {
    return this.textMezDivergence.getText();
  }

  public void setBarvaFraktálu(Color barva) {
    this.vzorekBarvyFraktálu.setBackground(barva);
  }

  public Color getBarvaFraktálu() {
    return this.vzorekBarvyFraktálu.getBackground();
  }

  public void setBarvaPozadí(Color barva) {
    this.vzorekBarvyPozadí.setBackground(barva);
  }

  public Color getBarvaPozadí() {
    return this.vzorekBarvyPozadí.getBackground();
  }




  /**
   * Positions are absolute: labels sit at x 10, fields and samples at x 130, and buttons at x 200,
   * in rows 30 px apart from y 30 to y 120.
   */
  public void init() {

   panel.setLayout(null);

   labelPočetIter.setBounds(10, 30, 100, 20);
   textPočetIter.setBounds(130, 30, 40, 20);

   labelMezDivergence.setBounds(10, 60, 100, 20);
   textMezDivergence.setBounds(130, 60, 40, 20);

   labelBarvaFraktálu.setBounds(10, 90, 100, 20);
   vzorekBarvyFraktálu.setBounds(130, 90, 20, 20);
   labelBarvaPozadí.setBounds(10, 120, 100, 20);
   vzorekBarvyPozadí.setBounds(130, 120, 20, 20);

   tlačítkoZměňBarvuFraktálu.setBounds(200, 90, 120, 20);
   tlačítkoZměňBarvuPozadí.setBounds(200, 120, 120, 20);

   tlačítkoZměňBarvuFraktálu.addActionListener((ae) -> vyberBarvu(Lokalizátor.getText("zvolBarvu") + " " +
		       Lokalizátor.getText("fraktalu"), vzorekBarvyFraktálu));

   tlačítkoZměňBarvuPozadí.addActionListener((ae) -> vyberBarvu(Lokalizátor.getText("zvolBarvu") + " " +
		       Lokalizátor.getText("pozadi"), vzorekBarvyPozadí));



   panel.add(labelPočetIter);
   panel.add(textPočetIter);
   panel.add(labelMezDivergence);
   panel.add(this.textMezDivergence);
   panel.add(labelBarvaFraktálu);
   panel.add(vzorekBarvyFraktálu);
   panel.add(labelBarvaPozadí);
   panel.add(vzorekBarvyPozadí);

   panel.add(tlačítkoZměňBarvuFraktálu);
   panel.add(tlačítkoZměňBarvuPozadí);

  }

  /**
   * A cancelled chooser returns null, so the sample keeps its previous colour.
   */
  private void vyberBarvu(String titulekDialogu, JPanel vzorek) {
	 Color zvoleno = JColorChooser.showDialog(panel,
						   titulekDialogu, vzorek.getBackground());

	 if(zvoleno != null)
		   vzorek.setBackground(zvoleno);

  }

  private final JPanel panel;
private final DialogNastavení vlastník;
  private final JLabel labelVýpočet = new JLabel("    " + Lokalizátor.getText("nadpisParametry"));
  private final JLabel labelPočetIter = new JLabel(Lokalizátor.getText("pocet"));
  private final JLabel labelMezDivergence = new JLabel(Lokalizátor.getText("mez"));
  private final JTextField textPočetIter = new JTextField();
  private final JTextField textMezDivergence = new JTextField();
  private final JLabel labelBarvaFraktálu = new JLabel(Lokalizátor.getText("barvaF"));
  private final JLabel labelBarvaPozadí = new JLabel(Lokalizátor.getText("barvaP"));
  private final JPanel vzorekBarvyFraktálu = new JPanel();
  private final JPanel vzorekBarvyPozadí = new JPanel();
  private final JButton tlačítkoZměňBarvuPozadí = new JButton(Lokalizátor.getText("tlacitkoZmenit"));
  private final JButton tlačítkoZměňBarvuFraktálu = new JButton(Lokalizátor.getText("tlacitkoZmenit"));





}
