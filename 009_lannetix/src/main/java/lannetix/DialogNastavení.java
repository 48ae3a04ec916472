/*
 * A modal settings dialog with three tabs that copies values between the static Nastavení store
 * and its input panels. načtiNastavení fills the panels from the store, OK parses them and writes
 * them back, and Cancel hides the dialog and refills the panels from the store, discarding edits.
 * The per-tab helpers are created as fields and laid out by init, which the constructor runs
 * before the first load. Pressing F1 on the tab pane opens help for the selected tab.
 */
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
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public final class DialogNastavení extends JDialog {

    public DialogNastavení(JFrame rodič) {
	super(rodič, Lokalizátor.getText("titulekNastaveni"),true);
	this.init();
	this.načtiNastavení();
    }




    public void načtiNastavení() {
	// Bounds are shown through Lokalizátor.formátuj, while the iteration count and the divergence
	// bound become text by plain string concatenation.
	kjpRozměry.setX_Od(Lokalizátor.formátuj(Nastavení.getX_od()));
	kjpRozměry.setX_Do(Lokalizátor.formátuj(Nastavení.getX_do()));
	kjpRozměry.setY_Od(Lokalizátor.formátuj(Nastavení.getY_od()));
	kjpRozměry.setY_Do(Lokalizátor.formátuj(Nastavení.getY_do()));

	kjpBarvyAVýpočet.setPočetIterací(Nastavení.getPočetIterací()+"");
	kjpBarvyAVýpočet.setMezDivergence(Nastavení.getMezDivergence()+"");

	kjpBarvyAVýpočet.setBarvaFraktálu(Nastavení.getBarvaFraktálu());
	kjpBarvyAVýpočet.setBarvaPozadí(Nastavení.getBarvaPozadí());

	String[] jménaFraktálů = Nastavení.getJménaFraktálů();
	this.kjpFraktál.nastavJménaFraktálů(jménaFraktálů);
	int i = 0;
	// i tracks the position of s in the name list. The entry whose class name matches the stored
	// class name, ignoring surrounding whitespace, is selected. If no name matches, nothing is
	// selected.
	for(String s:jménaFraktálů) {
		if (Nastavení.getJménoTřídyFraktálu(s).trim().equals(
			Nastavení.getJménoTřídyFraktálu().trim())) {
			this.kjpFraktál.nastavVybranýFraktál(i);
			break;
		}

		++i;
	}

    }

    private void init() {
	this.setBounds(100, 100, 400, 300);
	this.setResizable(false);
	this.setLayout(new BorderLayout());
	this.add(panelZáložek,BorderLayout.CENTER);
	this.add(panelTlačítek,BorderLayout.SOUTH);

	// The listener fires only while the tab pane has keyboard focus.
	this.panelZáložek.addKeyListener(new KeyAdapter() {
	   public void keyPressed(KeyEvent ke) {
		vyvolejNápovědu(ke);
	    }
	});

	// The dialog closes only when every field parsed; otherwise it stays open after showing the
	// error.
	this.tlačítkoOK.addActionListener((ae) -> {
	  if(načtenoUživatelskéNastavení())
		this.setVisible(false);
	});

	this.tlačítkoStorno.addActionListener((ae) -> {

		// Hiding the dialog and then reloading from the store throws away unsaved edits, so the
		// next opening shows the saved values.
		this.setVisible(false);
		načtiNastavení();
		this.kjpFraktál.zrušZaškrtnutí();

	});

	this.panelTlačítek.setLayout(new FlowLayout());

	this.tlačítkoOK.setText(Lokalizátor.getText("tlacitkoOK"));
	this.tlačítkoStorno.setText(Lokalizátor.getText("tlacitkoStorno"));
	this.panelTlačítek.add(tlačítkoOK);
	this.panelTlačítek.add(tlačítkoStorno);

	this.panelZáložek.addTab(Lokalizátor.getText("rozmery"),rozměry);
	this.panelZáložek.addTab(Lokalizátor.getText("barvy"), barvyAVýpočet);
	this.panelZáložek.addTab(Lokalizátor.getText("lannetix"), fraktál);

	// The helper places its components with absolute bounds, so this panel has no layout manager.
	this.jižníPanelRozměry.setLayout(null);
	this.jižníPanelRozměry.setPreferredSize(new Dimension(400,180));

	this.rozměry.setLayout(new BorderLayout());
	this.rozměry.add(this.labelVysvětlení,BorderLayout.NORTH);
	this.rozměry.add(this.jižníPanelRozměry,BorderLayout.SOUTH);

	this.jižníPanelVýpočet.setPreferredSize(new Dimension(400,180));
	this.barvyAVýpočet.setLayout(new BorderLayout());
	this.barvyAVýpočet.add(labelVýpočet,BorderLayout.NORTH);
	this.barvyAVýpočet.add(this.jižníPanelVýpočet);

	this.fraktál.setLayout(new BorderLayout());
	this.fraktál.add(this.labelFraktál, BorderLayout.NORTH);
	this.fraktál.add(this.jižníPanelFraktál);
	this.jižníPanelFraktál.setLayout(null);

	this.kjpFraktál.init();
	this.kjpBarvyAVýpočet.init();
	this.kjpRozměry.init();

    }



    private void vyberBarvu(String titulekDialogu, JPanel vzorek) {

	Color zvoleno = JColorChooser.showDialog(DialogNastavení.this,
						 titulekDialogu, vzorek.getBackground());

	if(zvoleno != null)
	    vzorek.setBackground(zvoleno);

    }

    /**
     * Every field is parsed into locals before any setter runs, so a bad number in any field
     * leaves the store unchanged. For example, if y_do reads "abc", the exception skips all the
     * writes and false is returned after the message.
     */
    private boolean načtenoUživatelskéNastavení() {
	try {
	   Color barvaFraktálu = kjpBarvyAVýpočet.getBarvaFraktálu();
	   Color barvaPozadí = kjpBarvyAVýpočet.getBarvaPozadí();

	   double x_od = Lokalizátor.getDouble(kjpRozměry.getX_Od());
	   double x_do = Lokalizátor.getDouble(kjpRozměry.getX_Do());
	   double y_od = Lokalizátor.getDouble(kjpRozměry.getY_Od());
	   double y_do = Lokalizátor.getDouble(kjpRozměry.getY_Do());

	   int početIterací = Lokalizátor.getInt(kjpBarvyAVýpočet.getPočetIterací());
	   // The bound is a real number, so input such as 2.5 is kept.
	   double mezDivergence = Lokalizátor.getDouble(kjpBarvyAVýpočet.getMezDivergence());

	   Nastavení.setBarvaFraktálu(barvaFraktálu);
	   Nastavení.setBarvaPozadí(barvaPozadí);

	   Nastavení.setX_od(x_od);
	   Nastavení.setX_do(x_do);
	   Nastavení.setY_od(y_od);
	   Nastavení.setY_do(y_do);

	   Nastavení.setPočetIterací(početIterací);
	   Nastavení.setMezDivergence(mezDivergence);

	   // The fractal class changes only when the list has a selection; with none, the stored class
	   // stays.
	   if(kjpFraktál.vybranáHodnotaVSeznamu() != null) {
	       String třída = Nastavení.getJménoTřídyFraktálu(kjpFraktál.vybranáHodnotaVSeznamu());
	       Nastavení.setJménoTřídyFraktálu(třída);
	    }

	    return true;

	}
	 catch(ParseException | NumberFormatException e) {
	    JOptionPane.showMessageDialog(DialogNastavení.this, e.getMessage(),
	    Lokalizátor.getText("chybaCisla"),
	    JOptionPane.ERROR_MESSAGE);
	    return false;
	}

    }



    /**
     * Tab index 0 maps to help topic 1, so the second tab opens topic 2.
     */
    private void vyvolejNápovědu(KeyEvent ke) {
	if(ke.getKeyCode() == KeyEvent.VK_F1)
	    Nápověda.nápověda(panelZáložek.getSelectedIndex()+1);
    }




   private final JTabbedPane panelZáložek = new JTabbedPane();
   private final JPanel panelTlačítek = new JPanel();

   private final JPanel rozměry = new JPanel();
   private final JPanel barvyAVýpočet = new JPanel();
   private final JPanel fraktál = new JPanel();

   private final JPanel jižníPanelRozměry = new JPanel();
   private final JLabel labelVysvětlení = new JLabel("    " + Lokalizátor.getText("nadpisRozmery"));

   private final JPanel jižníPanelVýpočet = new JPanel();
   private final JLabel labelVýpočet = new JLabel("    " + Lokalizátor.getText("nadpisParametry"));
   private final JLabel labelFraktál = new JLabel("    " + Lokalizátor.getText("nadpisLannetix"));
   private final JPanel jižníPanelFraktál = new JPanel();

   /**
    * The helpers receive the south panels, so those panels must be declared above, because field
    * initializers run in textual order.
    */
   KomponentyJižníhoPaneluRozměry kjpRozměry = new KomponentyJižníhoPaneluRozměry(jižníPanelRozměry,this);
   KomponentyJižníhoPaneluBarvyAVýpočet kjpBarvyAVýpočet = new KomponentyJižníhoPaneluBarvyAVýpočet(jižníPanelVýpočet,this);
   KomponentyJižníhoPaneluFraktál kjpFraktál = new KomponentyJižníhoPaneluFraktál(jižníPanelFraktál,this);


   private final JButton tlačítkoOK = new JButton();
   private final JButton tlačítkoStorno = new JButton();










}
