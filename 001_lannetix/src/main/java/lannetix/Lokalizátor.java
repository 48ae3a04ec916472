/*
 * Holds the program's locale state in static fields and derives texts, number formatting and
 * number parsing from it. inicializuj must be called first: it picks the Locale, loads the main
 * text bundle, prepares the number format and decimal separator, and then puts translated Swing
 * file-chooser and color-chooser texts into UIManager. getText, formátuj, getDouble, getInt and
 * getJazyk only read that state, so calling them before inicializuj hits null fields and throws
 * NullPointerException. Nápověda builds its help path from getJazyk, and Nastavení builds fraktal
 * names from getText during class initialization, so both depend on this order.
 */
package lannetix;

import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Arrays;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.JOptionPane;
import javax.swing.UIManager;

/**
 * Třída obsahující funkce pro lokalizaci programu
 */
public class Lokalizátor {
    /**
     * Metoda inicializuje lokalizaci programu.
     * Pokud je název daného jazyka (země), je použit. Pokud je chybný nebo není
     * poskytnut, je použito implicitní nastavení.
     * @param nastavení řetězce obsahující název jazyka (země)
     */
    public static void inicializuj(String... nastavení) {
        // NullPointerException is caught too, because it is thrown when the varargs array itself
        // is null or when new Locale gets a null element.
        try {
            // The argument count chooses the form: none means the JVM default, one is a language
            // only such as "cs", and two are language and country such as "cs", "CZ".
            switch(nastavení.length) {
                case 0: lokál = Locale.getDefault(); break;
                case 1: lokál = new Locale(nastavení[0]); break;
                case 2: lokál = new Locale(nastavení[0], nastavení[1]); break;
                // Three or more arguments are treated like bad input and end in the same fallback
                // as a null argument.
                default: throw new IllegalArgumentException(
                                  "Špatný počet parametrů programu");
            }
        } catch(IllegalArgumentException | NullPointerException ex) {
            // The text is fixed and bilingual because the resource bundle is not loaded yet at
            // this point, so getText cannot be used.
            JOptionPane.showMessageDialog(
                    null, "Chybné lokální nastavení\n" +
                          "(chybný počet parametrů programu).\n" + 
                          "Bude užito implicitní nastavení\n" +
                          "Error in local settings\n" +
                          "(wrong program parameter number).\n" + 
                          "Default locale used.",
                    "Upozornění - Warning",
                     JOptionPane.INFORMATION_MESSAGE);
            // The fallback makes sure that lokál is never left unset when the code reaches the
            // bundle lookup below.
            lokál = Locale.getDefault();
        }
        // getBundle tries the candidate names from the most specific locale down to the base
        // bundle. If none is found, MissingResourceException is not caught here and propagates to
        // the caller.
        zdroj = ResourceBundle.getBundle("texty.texty", lokál);
        // Shared by formátuj and getInt, so formatting and parsing follow the same locale rules.
        číselnýFormát = NumberFormat.getNumberInstance(lokál);
        // Only the decimal separator is kept. getDouble uses it to decide whether to rewrite
        // commas.
        desetinná
           = new DecimalFormatSymbols(lokál).getDecimalSeparator();
        // This call must stay after zdroj is assigned, because its error path shows a message
        // built with getText.
        LokalizujPředdefinovanéDialogy();
    }
 
    /**
     * Metoda načítá potřebný řetězec ze zdroje textů
     * @param jméno klíč pro nalezení v textech
     * @return v textu nalezený řetězec v aktuálním jazyce
     */
    public static String getText(String jméno) {
        // A key absent from the bundle and its parents throws MissingResourceException, which is
        // not caught.
        return zdroj.getString(jméno);
    }
 
    /**
     * Metoda slouží k formátování čísel podle lokálního nastavení 
     * @param číslo zadané číslo
     * @return zformátované číslo
     */
    public static String formátuj(double číslo) {
        // The default number instance groups thousands and rounds to at most three fraction
        // digits, e.g. in an English locale 1234.56789 gives "1,234.568".
        return číselnýFormát.format(číslo);
    }
 
    /**
     * Metoda uskutečňuje načtení reálného čísla podle lokálního nastavení
     * @param text načítaný text
     * @return odpovídající číslo
     */
    public static double getDouble(String text) {
        // Double.parseDouble accepts only '.' as the decimal point, so in a comma locale "3,5"
        // becomes "3.5". Other separators pass through unchanged, and grouping characters are not
        // removed, so "1 234,5" still fails.
        if (desetinná == ',') text = text.replace(',', '.');
        // Leading and trailing spaces are dropped. Text that is not a valid double throws
        // NumberFormatException, not ParseException.
        return Double.parseDouble(text.trim());
    }
 
    /**
     * Metoda uskutečňuje načtení celého čísla podle lokálního nastavení
     * @param text načítaný text (vyhovující aktuálnímu nastavení)
     * @return odpovídající číslo
     * @throws ParseException pokud text neodpovídá formátu celého čísla
     */
    public static int getInt(String text) throws ParseException {
        // parse reads the longest valid prefix, so "12abc" gives 12. In a comma locale "3,7"
        // parses to 3.7, and intValue truncates it to 3. Empty or non-numeric text throws
        // ParseException. A value beyond the int range is narrowed by intValue and wraps.
        return číselnýFormát.parse(text.trim()).intValue();
    }
 
    /**
     * Metoda vrací název jazyka podle aktuální lokalizace 
     * @return název jazyka
     */
    public static String getJazyk() {
        // Returns the language code only, such as "cs", with no country. The help folder name is
        // taken from it.
        return lokál.getLanguage();
    }
 
    /**
     * Metoda zajišťující lokalizaci přededfinovaných dialogů 
     */
    private static void LokalizujPředdefinovanéDialogy() {
        // binarySearch needs the array sorted, and the codes are kept in alphabetical order. A
        // negative result means the language is not listed, and only then are the replacement
        // texts loaded; listed languages keep the texts UIManager already has.
        if (Arrays.binarySearch(předdefinovanéJazyky,
                                lokál.getLanguage()) < 0) {
            try {
                // If this bundle is missing, neither chooser is changed and the warning below is
                // shown.
                ResourceBundle zdrojProDialogy
                          = ResourceBundle.getBundle("texty.textyStdDialogu", lokál);
                // The file chooser is handled first. A key missing from the bundle throws
                // MissingResourceException midway, so the keys already put stay set and the color
                // chooser is skipped.
                LokalizujFileChooser(zdrojProDialogy);
                LokalizujColorChooser(zdrojProDialogy);
            }
            catch (MissingResourceException ex) {
                // Both title and message come from the main bundle, which inicializuj loaded
                // before this call.
                JOptionPane.showMessageDialog(null, getText("chybaStdDialogu"),
                    getText("upozorneni"), JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }
 
    /**
     * Metoda zajišťující lokalizaci dialogu pro výběr souboru
     * @param zdrojProDialogy zdroj textů lokalizovaných dialogů
     */
    private static void LokalizujFileChooser(ResourceBundle zdrojProDialogy) {
        // Every put changes a UI default that components read when they are created, so only
        // choosers built after inicializuj show these texts.
        UIManager.put("FileChooser.saveInLabelText",
          zdrojProDialogy.getString("FileChooser.saveInLabelText"));
        UIManager.put("FileChooser.lookInLabelText",
          zdrojProDialogy.getString("FileChooser.lookInLabelText"));
        UIManager.put("FileChooser.fileNameLabelText",
          zdrojProDialogy.getString("FileChooser.fileNameLabelText"));
        UIManager.put("FileChooser.filesOfTypeLabelText",
          zdrojProDialogy.getString("FileChooser.filesOfTypeLabelText"));
        UIManager.put("FileChooser.upFolderToolTipText",
          zdrojProDialogy.getString("FileChooser.upFolderToolTipText"));
        UIManager.put("FileChooser.upFolderAccessibleName",
          zdrojProDialogy.getString("FileChooser.upFolderAccessibleName"));
        UIManager.put("FileChooser.homeFolderToolTipText",
          zdrojProDialogy.getString("FileChooser.homeFolderToolTipText"));
        UIManager.put("FileChooser.homeFolderAccessibleName",
          zdrojProDialogy.getString("FileChooser.homeFolderAccessibleName"));
        UIManager.put("FileChooser.newFolderToolTipText",
          zdrojProDialogy.getString("FileChooser.newFolderToolTipText"));
        UIManager.put("FileChooser.newFolderAccessibleName",
          zdrojProDialogy.getString("FileChooser.newFolderAccessibleName"));
        UIManager.put("FileChooser.listViewButtonToolTipText",
          zdrojProDialogy.getString("FileChooser.listViewButtonToolTipText"));
        UIManager.put("FileChooser.listViewButtonAccessibleName",
          zdrojProDialogy.getString("FileChooser.listViewButtonAccessibleName"));
        UIManager.put("FileChooser.detailsViewButtonToolTipText",
          zdrojProDialogy.getString("FileChooser.detailsViewButtonToolTipText"));
        UIManager.put("FileChooser.detailsViewButtonAccessibleName",
          zdrojProDialogy.getString("FileChooser.detailsViewButtonAccessibleName"));
        UIManager.put("FileChooser.fileDescriptionText",
          zdrojProDialogy.getString("FileChooser.fileDescriptionText"));
        UIManager.put("FileChooser.directoryDescriptionText",
          zdrojProDialogy.getString("FileChooser.directoryDescriptionText"));
        UIManager.put("FileChooser.newFolderErrorText",
          zdrojProDialogy.getString("FileChooser.newFolderErrorText"));
        UIManager.put("FileChooser.acceptAllFileFilterText",
          zdrojProDialogy.getString("FileChooser.acceptAllFileFilterText"));
        UIManager.put("FileChooser.cancelButtonText",
          zdrojProDialogy.getString("FileChooser.cancelButtonText"));
        UIManager.put("FileChooser.saveButtonText",
          zdrojProDialogy.getString("FileChooser.saveButtonText"));
        UIManager.put("FileChooser.openButtonText",
          zdrojProDialogy.getString("FileChooser.openButtonText"));
        UIManager.put("FileChooser.updateButtonText",
          zdrojProDialogy.getString("FileChooser.updateButtonText"));
        UIManager.put("FileChooser.helpButtonText",
          zdrojProDialogy.getString("FileChooser.helpButtonText"));
        UIManager.put("FileChooser.cancelButtonToolTipText",
          zdrojProDialogy.getString("FileChooser.cancelButtonToolTipText"));
        UIManager.put("FileChooser.saveButtonToolTipText",
          zdrojProDialogy.getString("FileChooser.saveButtonToolTipText"));
        UIManager.put("FileChooser.openButtonToolTipText",
          zdrojProDialogy.getString("FileChooser.openButtonToolTipText"));
        UIManager.put("FileChooser.updateButtonToolTipText",
          zdrojProDialogy.getString("FileChooser.updateButtonToolTipText"));
        UIManager.put("FileChooser.helpButtonToolTipText",
          zdrojProDialogy.getString("FileChooser.helpButtonToolTipText"));
    }
 
    /**
     * Metoda zajišťující lokalizaci dialogu pro výběr barvy
     * @param zdrojProDialogy zdroj textů lokalizovaných dialogů
     */
    private static void LokalizujColorChooser(ResourceBundle zdrojProDialogy) {
        // Same pattern as the file chooser: every key is copied under its identical name, and a
        // missing key stops the remaining puts.
        UIManager.put("ColorChooser.cancelText",
            zdrojProDialogy.getString("ColorChooser.cancelText"));
        UIManager.put("ColorChooser.resetText",
            zdrojProDialogy.getString("ColorChooser.resetText"));
        UIManager.put("ColorChooser.hsvHueText",
            zdrojProDialogy.getString("ColorChooser.hsvHueText"));
        UIManager.put("ColorChooser.hsvNameText",
            zdrojProDialogy.getString("ColorChooser.hsvNameText"));
        UIManager.put("ColorChooser.hsvSaturationText",
            zdrojProDialogy.getString("ColorChooser.hsvSaturationText"));
        UIManager.put("ColorChooser.hsvValueText",
            zdrojProDialogy.getString("ColorChooser.hsvValueText"));
        UIManager.put("ColorChooser.hsvTransparencyText",
            zdrojProDialogy.getString("ColorChooser.hsvTransparencyText"));
        UIManager.put("ColorChooser.okText",
            zdrojProDialogy.getString("ColorChooser.okText"));
        UIManager.put("ColorChooser.previewText",
            zdrojProDialogy.getString("ColorChooser.previewText"));
        UIManager.put("ColorChooser.rgbBlueText",
            zdrojProDialogy.getString("ColorChooser.rgbBlueText"));
        UIManager.put("ColorChooser.rgbGreenText",
            zdrojProDialogy.getString("ColorChooser.rgbGreenText"));
        UIManager.put("ColorChooser.rgbRedText",
            zdrojProDialogy.getString("ColorChooser.rgbRedText"));
        UIManager.put("ColorChooser.rgbAlphaText",
            zdrojProDialogy.getString("ColorChooser.rgbAlphaText"));
        UIManager.put("ColorChooser.rgbHexCodeText",
            zdrojProDialogy.getString("ColorChooser.rgbHexCodeText"));
        UIManager.put("ColorChooser.swatchesNameText",
            zdrojProDialogy.getString("ColorChooser.swatchesNameText"));
        UIManager.put("ColorChooser.swatchesRecentText",
            zdrojProDialogy.getString("ColorChooser.swatchesRecentText"));
        UIManager.put("ColorChooser.hslHueText",
            zdrojProDialogy.getString("ColorChooser.hslHueText"));
        UIManager.put("ColorChooser.hslSaturationText",
            zdrojProDialogy.getString("ColorChooser.hslSaturationText"));
        UIManager.put("ColorChooser.hslLightnessText",
            zdrojProDialogy.getString("ColorChooser.hslLightnessText"));
        UIManager.put("ColorChooser.hslTransparencyText",
            zdrojProDialogy.getString("ColorChooser.hslTransparencyText"));
        UIManager.put("ColorChooser.cmykCyanText",
            zdrojProDialogy.getString("ColorChooser.cmykCyanText"));
        UIManager.put("ColorChooser.cmykMagentaText",
            zdrojProDialogy.getString("ColorChooser.cmykMagentaText"));
        UIManager.put("ColorChooser.cmykYellowText",
            zdrojProDialogy.getString("ColorChooser.cmykYellowText"));
        UIManager.put("ColorChooser.cmykBlackText",
            zdrojProDialogy.getString("ColorChooser.cmykBlackText"));
        UIManager.put("ColorChooser.cmykAlphaText",
            zdrojProDialogy.getString("ColorChooser.cmykAlphaText"));
        UIManager.put("ColorChooser.sampleText",
            zdrojProDialogy.getString("ColorChooser.sampleText"));
    }
 
    /**
     * Jazyky, pro něž existují lokalizované předdefinované dialogy
     */
    private static final String[] předdefinovanéJazyky
          = {"de", "en", "es", "fr", "it"};
    /**
     * Aktuální lokalizace
     */
    private static Locale lokál;
    /**
     * Zdroj textů
     */
    private static ResourceBundle zdroj;
    /**
     * Formát čísel
     */
    private static NumberFormat číselnýFormát;
    /**
     * Oddělovač desetinných míst
     */
    private static char desetinná;
}
