package lannetix;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Drží stav generovaných fraktálů.
 */
public class Historie {

    /** List.
     * Historie obsahuje položky typu Polou17eka.
     */
    private ArrayList<Polou17eka> historie = new ArrayList<>();

    /**
     * Index pro práci s listem.
     */
    private int index = -1;

    /**
     * Odkaz na Okno pro nastavení jeho vlastností.
     */
    Okno okno;

    /**
     * Konstruktor pro inicializaci odkazu na okno pro které slouží tato třída.
     * @param okno okno, jehož příkazy historie ovládá
     */
    public Historie(Okno okno) {
        // The list starts empty with index -1, so all three commands start disabled.
        this.okno = okno;
        // Vynulování vlastností příslušného okna.
        okno.povolPředchozí(false);
        okno.povolNásledující(false);
        okno.povolUloženíHistorie(false);
    }

    /**
     * Přidá získaná data o fraktálu do listu historie.
     * Nastaví index na poslední položku a propíše potřebné změny do okna.
     * @param obrázek obrázek vygenerovaného fraktálu
     */
    public void přidej(BufferedImage obrázek) {
        historie.add(new Historie.Polou17eka(obrázek));
        // A new item always becomes current, so any later items stay in the list and are not
        // removed.
        nastavIndex(historie.size() - 1);
    }

    /**
     * Posun indexu v historii zpět a následná prezentace aktuální položky
     * (fraktálu).
     */
    public void nastavPředchozí() {
        // The caller relies on the Předchozí command being enabled only when index > 0; otherwise
        // get below would throw.
        zmenšiIndex();
        převezmiZHistorie();
    }

    /**
     * Posun indexu v historii vpřed a následná prezentace aktuální položky
     * (fraktálu).
     */
    public void nastavNásledující() {
        zvětšiIndex();
        převezmiZHistorie();
    }

    /**
     * Vymaže historii a nastaví vlastnosti na výchozí hodnoty.
     */
    public void vymažHistorii() {
        historie.clear();
        nastavIndex(-1);

        // Passing null clears the picture in the window.
        okno.novýObrázek(null);
    }

    /**
     * Předá data o fraktálu do Nastavení.
     */
    private void převezmiZHistorie() {
        // Převezmi do nastvení potřebna data z historie.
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

        // Převezmi do okna obrázek fraktálu z historie.
        okno.setObrázek(položka.getObrázek());

        // Runs after all values are copied, so the constants are recomputed from the restored
        // item.
        Nastavení.aktualizujKonstanty(okno.getPanel());
    }

    /**
     * Nastaví proměnnou indexu a aktualizuje vlastnosti tlačítek.
     * @param index nový index v historii
     */
    private void nastavIndex(int index) {
        this.index = index;
        povolováníPříkazů();
    }
    
    /**
     * Zvýší hodnotu indexu v historii a případně změní vlastnosti tlačítek.
     */
    private void zvětšiIndex() {
        ++index;
        povolováníPříkazů();
    }

    /**
     * Zmenší hodnotu indexu v historii a případně změní vlastnosti tlačítek.
     */
    private void zmenšiIndex() {
        // Can go to -1 or below if called while index is 0; nothing here checks that.
        --index;
        povolováníPříkazů();
    }

    /**
     * Volá metody povolPřechozí a povolNásledující podle aktuálního indexu
     * a rozsahu historie.
     */
    private void povolováníPříkazů() {
        // Povol nebo zakaž možnost 'další'.
        if (index == historie.size() - 1) {
            // With an empty list, index -1 equals size-1, so Další is disabled as well.
            okno.povolNásledující(false);
        } else {
            okno.povolNásledující(true);
        }

        // Povol nebo zakaž možnost 'předchozí'.
        if (index <= 0) {
            okno.povolPředchozí(false);
        } else {
            okno.povolPředchozí(true);
        }
        
        // Povol nebo zakaž možnost vyvolat dialogové okno pro uložení historie 
        //do souboru.
        if (historie.size() > 0) {
            okno.povolUloženíHistorie(true);
        } else {
            okno.povolUloženíHistorie(false);
        }
    }
    
    /**
     * Vypíše data z Historie, upraveno podle metody toString třídy Polou17eka.
     */
    private void vypiš() {
        System.out.println("----------\n");
        System.out.println(historie.size());

        historie.stream().forEach(položka -> {
            System.out.println(položka);
            System.out.println("---");
        });
    }

    /**
     * Uloží historii do souboru .hst vybraného uživatelem.
     */
    public void uložDoSouboru() {
        FileNameExtensionFilter filtrHistorie
                = new FileNameExtensionFilter(
                        Lokalizátor.getText("historie"), "hst");

        try {
            JFileChooser jfc = new JFileChooser();
            // Both dialogs start in the working directory.
            jfc.setCurrentDirectory(new File("."));
            jfc.setFileFilter(filtrHistorie);
            jfc.setDialogTitle(Lokalizátor.getText("ulozJako"));
            jfc.setDialogType(JFileChooser.SAVE_DIALOG);
            jfc.setSelectedFile(new File(Lokalizátor.getText("vychoziJmeno")));

            if (jfc.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
                File vybranýSoubor = jfc.getSelectedFile();

                // Pokud výstupní proud vyvolá výjimku, 
                //tak autoclose proud uzavře.
                try (ObjectOutputStream výstup = new ObjectOutputStream(
                        new FileOutputStream(vybranýSoubor))) {

                    // The whole list is written as one object; each item must be serializable,
                    // which is why the picture is wrapped.
                    výstup.writeObject(historie);
                }
            }
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(okno,
                    Lokalizátor.getText("neulozenaHst"),
                    Lokalizátor.getText("upozorneni"),
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Načte historii ve formě .hst ze souboru.
     */
    void načtiZeSouboru() {
        FileNameExtensionFilter filtrHistorie
                = new FileNameExtensionFilter(
                        Lokalizátor.getText("historie"), "hst");
        // Výchozí název nevybraného souboru.
        File vybranýSoubor = new File(Lokalizátor.getText("neznamy"));
        try {
            JFileChooser jfc = new JFileChooser();
            jfc.setCurrentDirectory(new File("."));
            jfc.setFileFilter(filtrHistorie);
            jfc.setDialogTitle(Lokalizátor.getText("otevriHistorii"));
            jfc.setDialogType(JFileChooser.OPEN_DIALOG);

            if (jfc.showOpenDialog(okno) == JFileChooser.APPROVE_OPTION) {
                vybranýSoubor = jfc.getSelectedFile();

                try (ObjectInputStream vstup = new ObjectInputStream(
                        new FileInputStream(vybranýSoubor))) {

                    // The filter must be set before readObject. It accepts only java.lang,
                    // ArrayList and package lannetix classes and rejects everything else (!*).
                    vstup.setObjectInputFilter(ObjectInputFilter.Config
                            .createFilter("java.lang.*;java.util.ArrayList;"
                                    + "lannetix.*;!*"));
                    // Replaces the history entirely; the index moves to the last item.
                    historie = (ArrayList<Polou17eka>) vstup.readObject();
                    nastavIndex(historie.size() - 1);
                    // An empty stored list gives index -1, and get then throws
                    // IndexOutOfBoundsException, which the catch below does not handle.
                    převezmiZHistorie();
                }
            }
        } catch (IOException | ClassNotFoundException ex) {
            // The file name is added to the message; if the chooser was not approved, the default
            // name is shown instead.
            JOptionPane.showMessageDialog(okno,
                    Lokalizátor.getText("neotevrenaHist")
                    + vybranýSoubor.toString(),
                    Lokalizátor.getText("upozorneni"),
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Hlavní strukturní jednotka kontejneru historie; obrázek je uložen
     * v serializovatelné podobě.
     */
    static class Polou17eka implements Serializable {

        /* Proměnné představují jednotlivé položky (fraktály) v historii 
        * včetně všech parametrů. */
        private final int barvaPozadí = Nastavení.getBarvaPozadí().getRGB();
        private final int barvaFraktálu = Nastavení.getBarvaFraktálu().getRGB();
        /**
         * Field initialisers run before the constructor body, so both groups read Nastavení at
         * the same moment.
         */
        private final Zpu16fsobKreslenued způsobKreslení;
        private final double
                x_od = Nastavení.getX_od(),
                x_do = Nastavení.getX_do(),
                y_od = Nastavení.getY_od(),
                y_do = Nastavení.getY_do();
        private final int početIterací;
        private final double mezDivergence = Nastavení.getMezDivergence();
        private final String jménoTřídyFraktálu;
        private final SerializovatelnufdObrue1zek obrázek;

        /**
         * Konstruktor jednotlivé položky v historii. Při jejich tvorbě jsou
         * získána aktuální data v Nastavení.
         */
        public Polou17eka(BufferedImage obrázek) {

            this.početIterací = Nastavení.getPočetIterací();
            this.jménoTřídyFraktálu = Nastavení.getJménoTřídyFraktálu();
            this.způsobKreslení = Nastavení.getZpůsobKreslení();
            this.obrázek = new SerializovatelnufdObrue1zek(obrázek);
        }

        public Color getBarvaPozadí() {
            // new Color(int) ignores alpha, so any transparency of the original colour is lost.
            return new Color(barvaPozadí);
        }

        public Color getBarvaFraktálu() {
            return new Color(barvaFraktálu);
        }

        public int getPočetIterací() {
            return početIterací;
        }

        public double getMezDivergence() {
            return mezDivergence;
        }

        public double getX_od() {
            return x_od;
        }

        public double getX_do() {
            return x_do;
        }

        public double getY_od() {
            return y_od;
        }

        public double getY_do() {
            return y_do;
        }

        public String getJménoTřídyFraktálu() {
            return jménoTřídyFraktálu;
        }

        public BufferedImage getObrázek() {
            return obrázek.getObrázek();
        }

        public Zpu16fsobKreslenued getZpůsobKreslení() {
            return způsobKreslení;
        }

        @Override
        public String toString() {
            String pom = ", ";
            return "(" + x_od + pom + x_do + ")"
                    + " x "
                    + "(" + y_od + pom + y_do + ")";
        }
    }

}
