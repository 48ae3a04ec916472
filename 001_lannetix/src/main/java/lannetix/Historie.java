package lannetix;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

/** Spravuje seznam (historii) uložených pohledů na fraktál. Umožňuje načíst, uložit a také prohlížet uložené pohledy. Pohledem je: obrázek, barvy, hodnoty škály.
 */
public class Historie {
    
    public Historie (Okno okno) {
        this.okno = okno;
        // An empty history starts with navigation and saving turned off. povolováníPříkazů keeps
        // these states in step after that.
        okno.povolPředchozí(false);
        okno.povolNásledující(false);
        okno.povolUloženíHistorie(false);
    }
    
// --------------------------------------------------------------------------------------------------------------------------------------------        
    /**Přidá nový pohled do historie - připojí jej na konec seznamu.
     * @param obrázek obrázek z okna
     */
    public void přidej (BufferedImage obrázek) {   
        // The new item takes a snapshot of the current Nastavení values at the moment it is
        // created, together with the given image.
        historie.add(new Polou17eka(obrázek));
        // The newest item becomes current, so Next is disabled and Previous is enabled once there
        // are two or more items.
        nastavIndex(historie.size()-1);
    }

// --------------------------------------------------------------------------------------------------------------------------------------------            
    /** Nastaví předchozí položku v seznamu a převezme její hodnoty.
     */
    public void nastavPředchozí() {
        // The index is changed before the settings are copied over. Callers rely on the enabled
        // buttons to keep the index within 0 to size-1, because get(index) has no bounds check.
        zmenšiIndex();
        převezmiZHistorie();
    }

// --------------------------------------------------------------------------------------------------------------------------------------------            
    /** Nastaví následující položku v seznamu a převezme její hodnoty.
     */
    public void nastavNásledující() {
        zvětšiIndex();
        převezmiZHistorie();
    }

// --------------------------------------------------------------------------------------------------------------------------------------------            
    /** Vymaže historii.
     */    
    public void vymažHistorii() {
        // The index of -1 marks an empty history. The Previous, Next and Save commands are then
        // all disabled.
        historie.clear();
        nastavIndex(-1);
        okno.novýObrázek(null);
    }
    
// --------------------------------------------------------------------------------------------------------------------------------------------            
    /**Převezme z POJO Nastavení hodnoty z aktuálního záznamu.
     */
    void převezmiZHistorie() {
        // Copies every stored field back into the global settings, then shows the stored image
        // without recalculating it.
        Polou17eka položka = historie.get(index);        
        Nastavení.setBarvaFraktálu(položka.getBarvaFraktálu());
        Nastavení.setBarvaPozadí(položka.getBarvaPozadí());
        Nastavení.setJménoTřídyFraktálu(položka.getJménoTřídyFraktálu());
        Nastavení.setMezDivergence(položka.getMezDivergence());
        Nastavení.setPočetIterací(položka.getPočetIterací());
        Nastavení.setX_od(položka.getX_od());
        Nastavení.setX_do(položka.getX_do());
        Nastavení.setY_od(položka.getY_od());
        Nastavení.setY_do(položka.getY_do());
        Nastavení.setZpůsobKreslení(položka.getZpůsobKreslení());
        okno.setObrázek(položka.getObrázek());        
        // Derived constants are recalculated for the current panel size, because the stored bounds
        // may differ from the ones in use just before.
        Nastavení.aktualizujKonstanty(okno.getPanel().getSize());        
    }
    
// --------------------------------------------------------------------------------------------------------------------------------------------            
    /** Otevře dialog pro prohlížení a výběr uložených pohledů. 
     * @param ae událost, která prohlížení vyvolala
     */
    public void prohlížení (ActionEvent ae) {
        // The viewer gets the live list, not a copy. It can call nastavIndex and převezmiZHistorie
        // on this object.
        ProhlížečHistorie zobrazení = new ProhlížečHistorie(okno, this, historie);
        zobrazení.setVisible(true);
    }
    
// --------------------------------------------------------------------------------------------------------------------------------------------            
    /** Nastaví zadanou hodnotu jako index.
     * @param index hodnota indexu
     */
    void nastavIndex(int index) {
        this.index = index;
        povolováníPříkazů();
    }
    
// =========== privátní metody ================================================================================================================
    /**Zvětší hodnotu indexu (zvýší - posune se k novějším událostem).     
     */
    private void zvětšiIndex() {
        index++;
        povolováníPříkazů();                
    }
    
// --------------------------------------------------------------------------------------------------------------------------------------------                
    /**Zmenší hodnotu indexu (sníží - posune se ke starším událostem).
     */
    private void zmenšiIndex() {
        index--;
        povolováníPříkazů();
    }
    
// --------------------------------------------------------------------------------------------------------------------------------------------
    /** Povolí užití tlačítek předchozí a následující a uložení historie v menu okna
     */
    private void povolováníPříkazů() {
        // Index at the last item disables Next. With the empty history at -1, size-1 is also -1,
        // so Next is disabled too.
        if (index == historie.size()-1) okno.povolNásledující(false);
        else okno.povolNásledující(true);
        
        // Index 0 or -1 disables Previous.
        if (index <= 0) okno.povolPředchozí(false);
        else okno.povolPředchozí(true);
        
        if (historie.size() > 0) okno.povolUloženíHistorie(true);
        else okno.povolUloženíHistorie(false);
    }    
    
// --------------------------------------------------------------------------------------------------------------------------------------------    
    /** Ladicí výpis položek historie do konzole. Nikde není volána.
     */
    private void vypiš() {
        System.out.println("----------\n");
        System.out.println(historie.size());
        historie.stream().forEach((položka) -> {
            System.out.println(položka);
            System.out.println("---");
        });    
    }

// --------------------------------------------------------------------------------------------------------------------------------------------    
    /**Zobrazí dialog uložení souboru a uloží ArrayList s objekty.
     */
    public void uložDoSouboru() {
        FileNameExtensionFilter filtrHistorie = new FileNameExtensionFilter(Lokalizátor.getText("historie"), "hst");
        try {            
            JFileChooser jfc = new JFileChooser();
            jfc.setCurrentDirectory(new File("."));
            jfc.setFileFilter(filtrHistorie);
            jfc.setDialogTitle (Lokalizátor.getText("ulozJako"));
            jfc.setDialogType (JFileChooser.SAVE_DIALOG);
            jfc.setSelectedFile (new File(Lokalizátor.getText("vychoziJmeno")));
            // A null parent centres the save dialog on the screen rather than on the window.
            if (jfc.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
                File vybranýSoubor = jfc.getSelectedFile();
                try (ObjectOutputStream výstup = new ObjectOutputStream(new FileOutputStream(vybranýSoubor))) {
                    // The whole list is written as one object, including each item's image
                    // wrapper. Loading later reads back exactly one ArrayList.
                    výstup.writeObject(historie);
                }            
            } 
        } catch (IOException ex) {
            JOptionPane.showMessageDialog (okno, Lokalizátor.getText("neulozenaHst") , 
                    Lokalizátor.getText("upozorneni"), JOptionPane.ERROR_MESSAGE);
        }            
    }

// --------------------------------------------------------------------------------------------------------------------------------------------    
    /**Přečte seznam položek historie z ObjectInputStream.
     * @param vstup vstupní proud objektů
     * @return načtený seznam položek
     * @throws IOException
     * @throws ClassNotFoundException 
     */
    private ArrayList<Polou17eka> přečtiObjekt (ObjectInputStream vstup) throws IOException, ClassNotFoundException {
        return (ArrayList<Polou17eka>)vstup.readObject();
    }

// --------------------------------------------------------------------------------------------------------------------------------------------    
    /**Načte uložená data (objekty) do ArrayListu.
     */
    void načtiZeSouboru() {
        FileNameExtensionFilter filtrHistorie = new FileNameExtensionFilter(Lokalizátor.getText("historie"), "hst");
        // Placeholder name used in the error message if the failure happens before any file is
        // chosen.
        File vybranýSoubor = new File(Lokalizátor.getText("neznamy"));
        try {            
            JFileChooser jfc = new JFileChooser();
            jfc.setCurrentDirectory(new File("."));
            jfc.setFileFilter(filtrHistorie);
            jfc.setDialogTitle (Lokalizátor.getText("otevriHistorii"));
            jfc.setDialogType (JFileChooser.OPEN_DIALOG);
            if (jfc.showOpenDialog(okno) == JFileChooser.APPROVE_OPTION) {
                vybranýSoubor = jfc.getSelectedFile();
                // The stream checks every class named in the file against povolenáTřída before
                // loading it. An unlisted class stops reading with InvalidClassException, which is
                // reported like any other read error.
                try (ObjectInputStream vstup = new ObjectInputStream(new FileInputStream(vybranýSoubor)) {
                    @Override
                    protected Class<?> resolveClass(ObjectStreamClass popis) throws IOException, ClassNotFoundException {
                        if (!povolenáTřída(popis.getName())) {
                            throw new InvalidClassException(popis.getName());
                        }
                        return super.resolveClass(popis);
                    }
                }) {
                    // The current list is replaced only after a successful read. On an exception
                    // the old history and index stay as they were.
                    historie = přečtiObjekt(vstup);
                    // The last loaded item becomes current. This assumes the file holds at least
                    // one item, because an empty list would give index -1 and get(-1) would fail.
                    nastavIndex(historie.size()-1);
                    // The image and the settings of the current item are taken over, as when
                    // moving in the history.
                    převezmiZHistorie();
                }
            }
        } catch (IOException | ClassNotFoundException ex) {
            JOptionPane.showMessageDialog (okno, Lokalizátor.getText("neotevrenaHist")+
                    vybranýSoubor.toString() , Lokalizátor.getText("upozorneni"),
                    JOptionPane.ERROR_MESSAGE);
        }
    }
    
// --------------------------------------------------------------------------------------------------------------------------------------------        
    /**Určí, zda třída daného jména smí být načtena ze souboru historie.
     * @param jméno jméno třídy z proudu objektů
     * @return true pro třídy programu, java.lang, ArrayList a pole primitivních typů
     */
    private static boolean povolenáTřída (String jméno) {
        String základ = jméno;
        if (základ.startsWith("[")) {
            // All array-dimension brackets are stripped. A single remaining character means an
            // array of a primitive type, for example "[[D" becomes "D".
            základ = základ.replaceFirst("^\\[+", "");
            if (základ.length() == 1) return true;
            // Object arrays are written as "L<class>;", and the test is then applied to the
            // element class inside.
            if (!základ.startsWith("L") || !základ.endsWith(";")) return false;
            základ = základ.substring(1, základ.length() - 1);
        }
        if (základ.startsWith("lannetix.")) return true;
        if (základ.equals("java.util.ArrayList")) return true;
        // Only classes directly inside java.lang are accepted; the second indexOf rejects
        // subpackages such as java.lang.reflect.
        return základ.startsWith("java.lang.") && základ.indexOf('.', "java.lang.".length()) < 0;
    }

// --------------------------------------------------------------------------------------------------------------------------------------------        
    private ArrayList<Polou17eka> historie = new ArrayList<>();
    /**
     * -1 means no current item. Any value from 0 to size-1 points into historie.
     */
    private int index = -1;
    Okno okno;    

//===========================================================================================================================================
    /** Hlavní datovou položku (záznam) seznamu pohledů historie tvoří tato vnořená
     * třída. Je objektem (POJO), obsahuje pohled - parametry, které budou načteny do hlavní třídy Nastavení.
     * Položka je vždy deklarována jako final, jsou čteny hodnoty z Nastavení tehdy, když je instance Polou17eka vytvořena.
     * Převzít data v případě z ní lze zpátky - voláním metody převezmiZHistorie() z hlavní třídy Historie.  
     */
    static class Polou17eka implements Serializable {

        public Polou17eka (BufferedImage obrázek) {            
            početIterací = Nastavení.getPočetIterací();
            jménoTřídyFraktálu = Nastavení.getJménoTřídyFraktálu();
            způsobKreslení = Nastavení.getZpůsobKreslení();
            // The image is wrapped because BufferedImage itself is not Serializable.
            this.obrázek = new SerializovatelnufdObrue1zek(obrázek);
        } 

        public Color getBarvaPozadí () {
            // Colours are stored as ARGB ints, because Color objects are kept in the stream only
            // through this field; each getter builds a new Color.
            return new Color (barvaPozadí);
        }
        
        public Color getBarvaFraktálu () {
            return new Color (barvaFraktálu);
        }
        
        public int getPočetIterací () {
            return početIterací;
        }
        
        public double getMezDivergence() {
            return mezDivergence;
        }        
        
        public double getX_od () {
            return x_od;
        }
        
        public double getX_do () {
            return x_do;
        }        
        
        public double getY_od () {
            return y_od;
        }
        
        public double getY_do () {
            return y_do;
        }
        
        public String getJménoTřídyFraktálu () {
            return jménoTřídyFraktálu;
        }  
        
        public BufferedImage getObrázek () {
            return obrázek.getObrázek();
        }     
        
        public Zpu16fsobKreslenued getZpůsobKreslení () {
            return způsobKreslení;
        }

        @Override
        public String toString() {
            String pom = ", ";
            return "("+x_od+pom+x_do+") x ("+y_od+pom+y_do+")";
        }

        /**
         * Field initializers run before the constructor body, so every field, the ones set here
         * and the ones set in the constructor, reads Nastavení at the same moment.
         */
        private final int barvaPozadí = Nastavení.getBarvaPozadí().getRGB();
        private final int barvaFraktálu = Nastavení.getBarvaFraktálu().getRGB();
        private final Zpu16fsobKreslenued způsobKreslení;
        private final double x_od = Nastavení.getX_od();
        private final double x_do = Nastavení.getX_do();
        private final double y_od = Nastavení.getY_od();
        private final double y_do = Nastavení.getY_do();
        private final int početIterací;
        private final double mezDivergence = Nastavení.getMezDivergence();
        private final String jménoTřídyFraktálu;
        private final SerializovatelnufdObrue1zek obrázek;
        /**
         * A fixed serial version, so files saved earlier still load after compatible changes to
         * the class.
         */
        private static final long serialVersionUID = 42L;

    } 
}
