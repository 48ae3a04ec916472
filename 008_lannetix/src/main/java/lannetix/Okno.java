/*
 * Main window of a fractal drawing program; each menu item is wired to a handler in init. Nakresli
 * loads the fractal class named in the settings, asks it for an int grid covering the panel, and
 * colours that grid into the shared image obrázek. Uložit writes obrázek to disk, and Nový clears
 * it. Saving is enabled only while an image exists. F1 and the help menu both open the help index
 * page.
 */
package lannetix;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

import peltavex.Fraktál;

public class Okno extends JFrame {
    public Okno() {
        super("Fraktálník");
        // Closing the window ends the whole JVM, just as the Konec item does.
        setDefaultCloseOperation( EXIT_ON_CLOSE );
        init();
    }

    private void init() {
        setBounds(100, 100, 800, 600);
        setLayout(new BorderLayout());
        // Field initializers, including this panel and every menu, run before the constructor
        // body, so they already exist when init adds them.
        add(panelSObrázkem);
        setIconImage(new ImageIcon("Julka.png").getImage());
        // The listener is attached to the frame, so F1 reacts only while the frame itself holds
        // keyboard focus.
        addKeyListener(new KeyAdapter() {
           @Override public void keyPressed(KeyEvent ke){
              stisknutaKlávesaF1(ke);
           }
        });

        setJMenuBar(menuBar);
        menuBar.add(nabídkaObrázek);
        menuBar.add(nabídkaNastavení);
        menuBar.add(nabídkaNápověda);

        //položky nabídky Obrázek
        nabídkaObrázek.add(nabídkaNový);
        nabídkaObrázek.add(nabídkaNakresli);
        nabídkaObrázek.add(nabídkaUložit);
        nabídkaObrázek.addSeparator();
        nabídkaObrázek.add(nabídkaKonec);
        //položky nabídky Nastavení
        nabídkaNastavení.add(nabídkaUpravit);
        nabídkaNastavení.add(nabídkaObnovitVýchozí); 
        //položky nabídky Nápověda
        nabídkaNápověda.add(nabídkaIndex);
        nabídkaNápověda.addSeparator();
        nabídkaNápověda.add(nabídkaOProgramu);

        // Obrázek: Uložit
        nabídkaUložit.addActionListener(this::uložObrázek);
        nabídkaUložit.setEnabled(false);// dokud nebude obrázek nakreslen, nebudeme jej moci uložit
        //Obrázek: Konec
        nabídkaKonec.addActionListener((ActionEvent e) -> {
            System.exit(0);
        });
        //Obrázek: Nový
        nabídkaNový.addActionListener(this::novýObrázek);
        //Obrázek: Nakresli
        nabídkaNakresli.addActionListener(this::nakresli);
        //Nastavení: Upravit
        nabídkaUpravit.addActionListener(this::otevřiDialogNastavení);
        //Nastavení: Obnovit výchozí
        nabídkaObnovitVýchozí.addActionListener((ActionEvent ae) -> {
            // The order matters: defaults are restored first, and then the dialog reloads them so
            // its fields show the reset values.
            Nastavení.výchozíNastavení();
            dialogNastavení.načtiNastavení();
        });
        //Nápověda: Index
        nabídkaIndex.addActionListener((ActionEvent ae) -> {
            // Index 0 selects the first page in Nápověda's list.
            Nápověda.nápověda(0);
        });
        //Nápověda: O programu
        nabídkaOProgramu.addActionListener((ActionEvent ae) -> {
            JOptionPane.showMessageDialog(this, "Program na kreslení fraktálů"
                    + "\n© Ukázkový vývojář 2015", "Fraktálník verze 1.0",
                    JOptionPane.INFORMATION_MESSAGE,
                    new ImageIcon("strom.png"));
        });
    }

    /**
     * Loads the fractal class named in the settings by reflection. It needs an accessible
     * no-argument constructor and must implement Fraktál, and each of these failures shows a
     * message. Exceptions from the computation itself are not caught.
     */
    private void nakresli(ActionEvent ae) {
        try {
            Class třídaFraktálu = Class.forName(Nastavení.getJménoTřídyFraktálu());
            Fraktál fraktál = (Fraktál)třídaFraktálu.newInstance();
            // The fractal receives the panel itself. The returned grid is indexed [column][row]
            // and must cover at least the panel's width by height.
            pixely = fraktál.vypočtiFraktál(panelSObrázkem);
            // The size is read again here, and the image is built from it rather than from the
            // grid's length.
            Dimension rozměr=panelSObrázkem.getSize();
            obrázek = vybarviObrázek(rozměr.width, rozměr.height);
            // Saving is enabled only after obrázek has been assigned, so the save handler always
            // has an image to write.
            nabídkaUložit.setEnabled(true);
            repaint();
        } catch (ClassNotFoundException ex) {
            JOptionPane.showMessageDialog(this, 
                    "Nepodařilo se načíst třídu "+Nastavení.getJménoTřídyFraktálu()+"\n "
                    + "pro výpočet bodů fraktálu",
                    "Upozornění", JOptionPane.ERROR_MESSAGE);
        } catch( InstantiationException | IllegalAccessException ex) {
            JOptionPane.showMessageDialog(this, 
                    "Nepodařilo se vytvořit instanci třídy "+Nastavení.getJménoTřídyFraktálu()+"\n "
                    + "pro výpočet bodů fraktálu",
                    "Upozornění", JOptionPane.ERROR_MESSAGE);
        } catch (ClassCastException ec) {
            JOptionPane.showMessageDialog(this, 
                    "Třída "+Nastavení.getJménoTřídyFraktálu()+" pro výpočet bodů fraktálu"
                            +"\nneimplementuje rozhraní Fraktál",
                    "Upozornění", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Applies a two-colour map: a cell equal to the iteration limit gets the fractal colour, and
     * any other cell gets the background. With a limit of 100, a value of 100 is drawn in the
     * fractal colour and 37 in the background colour. The method also assigns the field, which
     * nakresli overwrites with the same reference.
     */
    private BufferedImage vybarviObrázek( int šířka, int výška) {
        // This image type has no alpha channel, so any transparency in the chosen colours is lost.
        obrázek = new BufferedImage(šířka, výška, BufferedImage.TYPE_3BYTE_BGR);
        int barvaFraktálu = Nastavení.getBarvaFraktálu().getRGB();
        int barvaPozadí = Nastavení.getBarvaPozadí().getRGB();
        // The limit is read once, so every pixel is compared against the same value.
        int početIterací = Nastavení.getPočetIterací();
        for (int i=0; i<šířka; i++)
            for(int j=0; j<výška; j++)
                obrázek.setRGB(i, j, pixely[i][j]==početIterací ? barvaFraktálu : barvaPozadí );
        return obrázek;
    }

    /**
     * The written format follows the active filter, not the typed extension. Cancelling writes
     * nothing, and a failed write is reported in a message.
     */
    private void uložObrázek(ActionEvent ae) {
        // Later checks compare the active filter with these exact instances, so they must be the
        // ones registered on the chooser.
        FileNameExtensionFilter filtrBMP = new FileNameExtensionFilter("Bitové mapy", "bmp");
        FileNameExtensionFilter filtrJPG = new FileNameExtensionFilter("Formát JPEG", "jpg", "jpeg");
        try {
            JFileChooser jfc = new JFileChooser(); 
            jfc.setCurrentDirectory(new File("."));
            jfc.setDialogTitle("Ulož obrázek jako");
            jfc.setDialogType(JFileChooser.SAVE_DIALOG);
            // The default name's extension matches the BMP filter that starts out active.
            jfc.setSelectedFile(new File("Obrázek.bmp"));
            jfc.setFileFilter(filtrBMP);
            jfc.addChoosableFileFilter(filtrJPG);
            jfc.addPropertyChangeListener( (PropertyChangeEvent pce) -> {
                změnaPřípony(pce,jfc,filtrJPG,filtrBMP);
            });
            if (jfc.showSaveDialog(Okno.this) != JFileChooser.APPROVE_OPTION){
                //uživatel zrušil uložení souboru, takže s ním nic neuděláme
            } else {
                String formát = "BMP";
                // Only the JPEG filter gives JPG; BMP or any other filter, including the chooser's
                // accept-all filter, gives BMP. For example, typing kresba.bmp while the JPEG
                // filter is active writes JPEG data into kresba.bmp.
                if (jfc.getFileFilter().equals(filtrJPG)) formát = "JPG";
                File vybranýSoubor = jfc.getSelectedFile();  
                ImageIO.write(obrázek, formát, vybranýSoubor);
            }
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(this, "Nepodařilo se zapsat soubor",
                    "Upozornění", JOptionPane.ERROR_MESSAGE);
        }
    }
    
    /**
     * On every change of the selected file, this rewrites the extension to match the active
     * filter. Setting the file here fires one nested event. That event ends the loop, because the
     * name already ends with the right extension, the new File equals the old one, and no further
     * change is fired.
     */
    private void změnaPřípony(PropertyChangeEvent pce, JFileChooser jfc, FileNameExtensionFilter fjpg, FileNameExtensionFilter fbmp) {
        if (pce.getPropertyName().equals("SelectedFileChangedProperty")) {
            String přípona;
            if (jfc.getFileFilter().equals(fjpg)) přípona=".jpg";
            else if (jfc.getFileFilter().equals(fbmp)) přípona=".bmp";
            else return;
            File selectedFile = jfc.getSelectedFile();
            // When nothing is selected, the default base name is used with the filter's extension.
            if (selectedFile == null)
                jfc.setSelectedFile(new File("Obrázek"+přípona));
            else {
                String jméno = jfc.getSelectedFile().getName();
                // Only the text after the last dot is replaced: kresba.bmp becomes kresba.jpg,
                // a.b.bmp becomes a.b.jpg, and kresba, which has no dot, becomes kresba.jpg.
                int i = jméno.lastIndexOf(".");
                if (i < 0) i = jméno.length(); // jméno bez přípony
                jméno = jméno.substring(0,i) + přípona;
                jfc.setSelectedFile(new File(jméno));
            }
        }
    }
    
    

    /**
     * Clears only the image and leaves pixely as it was. Saving is disabled again until the next
     * successful draw.
     */
    private void novýObrázek(ActionEvent ae) {
      nabídkaUložit.setEnabled(false);
      obrázek = null;
      repaint();
    }

    /**
     * True from a successful draw until the next Nový.
     */
    public boolean isNakresleno() {
        return obrázek != null;
    }

    public BufferedImage getObrázek() {
        return obrázek;
    }

    public void otevřiDialogNastavení(ActionEvent ae) {
        dialogNastavení.setVisible(true);
    }
    
    private void stisknutaKlávesaF1(KeyEvent ke) {
        if (ke.getKeyCode() == KeyEvent.VK_F1){
            Nápověda.nápověda(0);
        }
    }

    private final Neimplementováno neimplementováno = new Neimplementováno(this);
    /**
     * A single dialog instance is reused for every opening, so Obnovit výchozí can refresh the
     * same fields the user sees.
     */
    private final DialogNastavení dialogNastavení = new DialogNastavení(this);

    /**
     * Null until the first draw. The grid is written by nakresli and read by vybarviObrázek.
     */
    private int[][] pixely = null;
    /**
     * Package-visible; a null value means nothing is drawn.
     */
    BufferedImage obrázek=null;

    private final JMenuBar menuBar = new JMenuBar();
    // hlavní nabídky
    private final JMenu nabídkaObrázek = new JMenu("Obrázek");
    private final JMenu nabídkaNastavení = new JMenu("Nastavení");
    private final JMenu nabídkaNápověda = new JMenu("Nápověda");
    // položky nabídek
    private final JMenuItem nabídkaNový = new JMenuItem("Nový");
    private final JMenuItem nabídkaUložit = new JMenuItem("Uložit...");
    private final JMenuItem nabídkaKonec = new JMenuItem("Konec");
    private final JMenuItem nabídkaNakresli = new JMenuItem("Nakreslit");
    private final JMenuItem nabídkaUpravit = new JMenuItem("Upravit...");
    private final JMenuItem nabídkaObnovitVýchozí = new JMenuItem("Obnovit výchozí");
    private final JMenuItem nabídkaOProgramu = new JMenuItem("O programu...");
    private final JMenuItem nabídkaIndex = new JMenuItem("Index ");

    private final KreslicíPanel panelSObrázkem = new KreslicíPanel(this);
}
