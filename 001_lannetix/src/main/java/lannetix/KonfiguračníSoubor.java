package lannetix;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import nortatix.Přístup;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * Loads the application settings from XML and writes them back in its own indented format.
 */
public class KonfiguračníSoubor
{
    /**
     * načti XML nastavení aplikace
     * @param proud proud obsahující XML nastavení aplikace
     * @return true, pokud načítání proběhlo úspěšně, jinak false.
     */
    public static boolean načtiNastaveníZXml(InputStream proud)
    {
        try
        {
            xmlNastavení = načtiKonfiguračníSoubor(proud);
            // Values are applied one by one as they are read. If a later element is missing or
            // malformed, the method returns false with the earlier settings already changed.
            uložHodnotyDoNastavení();
        }
        catch (ParserConfigurationException | SAXException | IOException
                | RuntimeException e)
        {
            return false;
        }
        return true;
    }
    
    /**
     * načti hodnoty z XML a přiřaď je proměnným
     */
    private static void uložHodnotyDoNastavení()
    {
        Nastavení.setX_od(doubleZXml("x_od"));
        Nastavení.setX_do(doubleZXml("x_do"));
        Nastavení.setY_od(doubleZXml("y_od"));
        Nastavení.setY_do(doubleZXml("y_do"));
        // The iteration count goes through double, so "100.0" is accepted, and the fraction is
        // truncated, so 12.9 becomes 12.
        Nastavení.setPočetIterací((int) doubleZXml("počet_iterací"));
        Nastavení.setMezDivergence(doubleZXml("mez_divergence"));
        Nastavení.setBarvaFraktálu(barvaZXml("barva_fraktálu"));
        Nastavení.setBarvaPozadí(barvaZXml("barva_pozadí"));
        // Each *ZXml getter takes the first element with that tag; a missing tag means item(0) is
        // null and the call throws NullPointerException, which the caller reports as a failure.
        Nastavení.setJménoTřídyFraktálu(jménoZXml("vybraný_fraktál").trim());
        String[] jménaFraktálů = jménaZXml("jméno_fraktálu");
        String[] jménaTříd = jménaZXml("jméno_třídy_fraktálu");
        // Lannetix names and class names are paired by position in document order. If there are
        // more names than classes, ArrayIndexOutOfBoundsException is thrown and reported the same
        // way.
        for (int i = 0; i < jménaFraktálů.length; i++)
        {
            // If there are more class names than names, the extra class names are ignored.
            Nastavení.přidejFraktálDoSeznamu(jménaFraktálů[i], jménaTříd[i]);
        }
    }
    
    /**
     * načti konfigurační XML soubor
     * @param proud proud obsahující nastavení pro Fraktuel
     * @return kořen dokumentu
     * @throws ParserConfigurationException při problému s parserem
     * @throws SAXException při chybě při načítání
     * @throws IOException při i/o chybě
     */
    private static Document načtiKonfiguračníSoubor(final InputStream proud) 
            throws ParserConfigurationException, SAXException, IOException
    {
        // If the parser does not support this feature, setFeature throws
        // ParserConfigurationException and loading reports false. A settings file that declares a
        // DOCTYPE is rejected with SAXException.
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        //nepovol DOCTYPE, aby se nenačítaly externí entity:
        dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl",
                true);
        DocumentBuilder db = dbf.newDocumentBuilder();
        db.setErrorHandler(new ObsluhaChybXML());
        return db.parse(proud);
    }
    
    /**
     * čti desetinné číslo z elementu s daným jménem
     * @param jménoElementu jméno hledaného elementu
     * @return hodnotu elementu s daným jménem převedenou na double
     */
    private static double doubleZXml(String jménoElementu)
    {
        // getElementsByTagName searches the whole document, so the element may sit under any
        // parent. Text that parseDouble rejects throws NumberFormatException, while "NaN" and
        // "Infinity" are accepted.
        Node element = xmlNastavení.getElementsByTagName(jménoElementu).item(0);
        String txt = element.getTextContent();
        return Double.parseDouble(txt.trim());
    }
    
    /**
    * čti číslo barvy (rgb) v textové podobě z XML a převeď ho na barvu
    * @param jménoElementu jméno elementu s barvou
    * @return barvu nastavení
    */
    private static Color barvaZXml(String jménoElementu)
    {
        Node element = xmlNastavení.getElementsByTagName(jménoElementu).item(0);
        String txt = element.getTextContent();
        // Color(int) ignores the upper byte, so a stored getRGB value such as -16777216 reads back
        // as opaque black.
        int rgb = Integer.parseInt(txt.trim());
        return new Color(rgb);
    }
    
    /**
     * čti jméno (text) z elementu s daným jménem
     * @param jménoElementu tag elementu
     * @return string s textovým obsahem daného tagu
     */
    private static String jménoZXml(String jménoElementu)
    {
        Node element = xmlNastavení.getElementsByTagName(jménoElementu).item(0);
        return element.getTextContent().trim();
    }

    /**
     * čti jména (text) z elementů s daným jménem
     * @param jménoElementu tag elementů
     * @return pole řetězců s textovým obsahem daného tagu
     */
    private static String[] jménaZXml(String jménoElementu)
    {
        NodeList elementy = xmlNastavení.getElementsByTagName(jménoElementu);
        // A tag that does not occur yields an empty array, so the caller's loop adds no entries.
        String[] jména = new String[elementy.getLength()];
        for (int i = 0 ; i < elementy.getLength() ; i++)
        {
            jména[i] = elementy.item(i).getTextContent().trim();
        }
        return jména;
    }
    
    /**
     * odsaď o daný počet odsazení
     * @param sb zapisovací buffer
     * @param kolikOdsazení údaj kolik se má odsadit
     */
    private static void odsaď(final StringBuilder sb, int kolikOdsazení)
    {
        // A count of zero or less appends nothing.
        for(int i = 0; i < kolikOdsazení; i++)
        {
            sb.append(odsazení);
        }
    }
    
    /**
     * vypiš hlavičku XML s verzí a kódováním
     * @param doc dokument, ze kterého číst 
     * @param výstup kam vypisovat
     * @return úložiště výstupního XML
     */
    private static StringBuilder vypišHlavu(Document doc, StringBuilder výstup)
    {
        // getXmlEncoding is null for a document built with newDocument, which is the only kind
        // saved here, so the header gets UTF-8.
        String kódování = doc.getXmlEncoding();
        String verze = doc.getXmlVersion();
        výstup.append("<?xml version=\"");
        výstup.append(verze);
        výstup.append("\" encoding=\"");
        if (kódování != null)
        {
            výstup.append(kódování);
        }
        else
        {
            výstup.append("UTF-8");
        }
        výstup.append("\"?>\n");
        return výstup;
    }
    
    /**
     * vypiš tělo XML dokumentu
     * @param doc dokument
     * @param sb úložiště výstupního XML
     * @return buffer s celým výstupním XML dokumentem, bez hlavičky
     */
    private static StringBuilder vypišTělo(Document doc, StringBuilder sb)
    {
        // Writes only the first child of the document, which is expected to be the root element.
        return vypišPrvek(doc.getChildNodes().item(0), sb, 0);
    }
    
    /**
     * vypiš průchozí prvek a všechny jeho potomky
     * @param prvek průchozí prvek
     * @param sb úložiště výstupního XML
     * @param kolikOdsazení kolik se má odsadit
     * @return buffer s celým výstupním XML dokumentem, bez hlavičky
     */
    private static StringBuilder vypišPrvek(Node prvek, 
                                              StringBuilder sb, 
                                              int kolikOdsazení)
    {
        // Only element nodes are written; comments, CDATA and processing instructions are dropped.
        if (prvek.getNodeType() != Element.ELEMENT_NODE)
        {
            return sb;
        }
        NodeList fakani = prvek.getChildNodes();
        NamedNodeMap atributy = prvek.getAttributes();
        odsaď(sb, kolikOdsazení);
        // This produces tags like "<x_od  >" and "</x_od >". XML allows whitespace before the
        // closing bracket, so the saved file still parses.
        sb.append("<").append(prvek.getNodeName()).append(" ");
        if (atributy != null)
        {
            for(int i = 0; i < atributy.getLength(); i++)
            {
                // Attribute values are written without added quotes. For that reason
                // vytvořDokumentXmlNastavení stores the quotes inside the values themselves.
                sb.append(atributy.item(i).getNodeName()).append("=").append(
                        atributy.item(i).getNodeValue()).append(" ");
            }
        }
        if (fakani.getLength() == 0)
        {
            sb.append("/>\n");
        }
        else
        {
            sb.append(" >\n");
            for(int j = 0; j < fakani.getLength(); j++)
            {
                Node fakan = fakani.item(j);
                if (fakan.getNodeType() == Element.ELEMENT_NODE)
                {
                    vypišPrvek(fakan, sb, kolikOdsazení + 1);
                }
                else if (fakan.getNodeType() == Element.TEXT_NODE)
                {
                    // The added indentation and newlines do not change values on reload, because
                    // every reader here trims the text. With the default indent, the text inside
                    // x_od starts after 9 spaces (three levels of three).
                    odsaď(sb, kolikOdsazení + 1);
                    // Text is trimmed and the XML special characters are escaped; whitespace-only
                    // text nodes still produce an indented empty line.
                    sb.append(fakan.getNodeValue().trim().replace("&", "&amp;")
                            .replace("<", "&lt;").replace(">", "&gt;"))
                            .append("\n");
                }
            }
            odsaď(sb, kolikOdsazení);
            sb.append("</").append(prvek.getNodeName()).append(" >\n");
        }
        return sb;
    }
    
    /**
     * přidej element s daným jménem a hodnotou do XML nastavení v daném otci
     * @param jméno jméno elementu
     * @param hodnota textový obsah elementu
     * @param otec otec elementu
     */
    private static void připojXmlElement(String jméno, 
                                         String hodnota, 
                                         Element otec)
    {
        // This works on the static xmlNastavení, so otec must belong to that document. Appending
        // across documents makes DOM throw WRONG_DOCUMENT_ERR.
        Element element = xmlNastavení.createElement(jméno);
        otec.appendChild(element);
        element.setTextContent(hodnota);
    }
    
    /**
     * nastav odsazení pro výstupní XML soubor
     * @param ods odsazení
     */
    public static void setOdsazení(String ods)
    {
        // The new indent takes effect on the next save.
        odsazení = ods;
    }
    
    /**
     * Vytvoř XML z nastavení aplikace a ulož ho do souboru pro XML
     * konfiguraci; při chybě zápisu zobraz hlášení
     * @throws IOException deklarováno, chyby zápisu se hlásí dialogem
     * @throws ParserConfigurationException při problému s parserem
     */
    public static void uložNastaveníDoXmlSouboru() throws IOException, 
            ParserConfigurationException
    {
        // These are the same keys as in inicializuj, so the save writes the file that start-up
        // reads first.
        String jméno = Lokalizátor.getText("konfigurak");
        String adresář = Lokalizátor.getText("konfadresar");
        try
        {
            // A ParserConfigurationException here escapes to the caller before the directory is
            // touched.
            Document nastavení = vytvořDokumentXmlNastavení();
            StringBuilder xml = new StringBuilder();
            xml = vypišXml(nastavení, xml);
            if (!připravAdresář(adresář))
            {
                throw new IOException(
                        "Nepodařilo se vytvořit adresář pro konfiguraci");
            }
            // Always written as UTF-8, matching the default encoding in the header for a newly
            // created document.
            try (PrintWriter výstup = new PrintWriter(new OutputStreamWriter(
                    new FileOutputStream(adresář + "/" + jméno), "UTF-8")))
            {
                // checkError flushes before reporting, so a failure in this buffered write is seen
                // inside the try.
                výstup.write(xml.toString());
                // PrintWriter keeps write errors to itself until asked.
                if (výstup.checkError())
                {
                    throw new IOException("Nepodařilo se zapsat konfiguraci");
                }
            }
        }
        catch (IOException e)
        {
            // Write errors are reported here, so in practice the declared IOException does not
            // escape this method.
            JOptionPane.showMessageDialog(null, "Nepodařilo se uložit "
                    + "nastavení");
        }
    }

    /**
     * pokud neexistuje adresář daný zadaným jménem, vytvoř ho v pracovním
     * adresáři
     * @param adresář jméno adresáře
     * @return true, pokud adresář existoval, nebo byl vytvořen
     */
    private static boolean připravAdresář(String adresář)
    {
        // Only one directory level is created (mkdir), relative to the working directory.
        File složka = new File("./" + adresář);
        // exists() is also true for a plain file with this name. In that case the method reports
        // success, opening the output file fails, and the error dialog is shown.
        if (složka.exists())
        {
            return true;
        }
        return složka.mkdir();
    }
    
    /**
     * z nastavení aplikace umístěného v proměnných aplikace vytvoř dokument XML
     * @return dokument XML s nastavením aplikace
     * @throws ParserConfigurationException při problému s parserem
     */
    private static Document vytvořDokumentXmlNastavení() 
            throws ParserConfigurationException
    {
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        DocumentBuilder db = dbf.newDocumentBuilder();
        db.setErrorHandler(new ObsluhaChybXML());
        // This replaces the document loaded at start-up in the static field.
        xmlNastavení = db.newDocument();
        Element kořen = xmlNastavení.createElement("nastavení");
        // The quotes are part of the value, because vypišPrvek writes attributes without quoting
        // them.
        kořen.setAttribute("xmlns:xsi", "\"" + 
                "http://www.w3.org/2001/XMLSchema-instance" + "\"");
        kořen.setAttribute("xsi:noNamespaceSchemaLocation", "\"" + 
                "nastavení.xsd" + "\"");
        xmlNastavení.appendChild(kořen);
        Element rozměry = xmlNastavení.createElement("rozměry");
        kořen.appendChild(rozměry);
        // Double.toString and Double.parseDouble round-trip exactly. For example, 0.0001 is
        // written as "1.0E-4" and reads back as the same double.
        připojXmlElement("x_od", Nastavení.getX_od() + "", rozměry);
        připojXmlElement("x_do", Nastavení.getX_do() + "", rozměry);
        připojXmlElement("y_od", Nastavení.getY_od() + "", rozměry);
        připojXmlElement("y_do", Nastavení.getY_do() + "", rozměry);
        Element barvy = xmlNastavení.createElement("barvy");
        kořen.appendChild(barvy);
        // The iteration count and divergence limit sit under barvy. Loading finds elements by tag,
        // so this grouping does not matter.
        připojXmlElement("počet_iterací", Nastavení.getPočetIterací() + "",
                         barvy);
        připojXmlElement("mez_divergence", Nastavení.getMezDivergence() + "", 
                         barvy);
        připojXmlElement("barva_fraktálu", Nastavení.getBarvaFraktálu()
                .getRGB() + "", barvy);
        připojXmlElement("barva_pozadí", Nastavení.getBarvaPozadí().getRGB() +
                         "", barvy);
        Element fraktály = xmlNastavení.createElement("fraktály");
        kořen.appendChild(fraktály);
        String[] jména = Nastavení.getJménaFraktálů();
        for (String jméno : jména)
        {
            String jménoTřídy = Nastavení.getJménoTřídyFraktálu(jméno);
            Element fraktál = xmlNastavení.createElement("fraktál");
            fraktály.appendChild(fraktál);
            připojXmlElement("jméno_fraktálu", jméno, fraktál);
            připojXmlElement("jméno_třídy_fraktálu", jménoTřídy, fraktál);
        }
        // The selected lannetix is written last inside fraktály. On reading it is looked up by tag,
        // so its position does not matter.
        připojXmlElement("vybraný_fraktál", 
                         Nastavení.getJménoTřídyFraktálu(), fraktály);
        return xmlNastavení;
    }
    
    /**
     * převeď dokument XML na textovou reprezentaci struktury a dat
     * @param doc dokument který chceme převést
     * @param s buffer, do něhož se má textová reprezentace uložit
     * @return výstupní StringBuilder s textovou reprezentací dokumentu 
     */
    private static StringBuilder vypišXml(Document doc, StringBuilder s)
    {
        vypišHlavu(doc, s);
        vypišTělo(doc, s);
        return s;
    }
    
    /**
     * načti XML konfiguraci ze souboru v konfiguračním adresáři, při spuštění
     * z JARu případně z balíčku nortatix, jinak použij výchozí nastavení
     */
    public static void inicializuj() throws FileNotFoundException 
    {
        String jméno = Lokalizátor.getText("konfigurak");
        String adresář = Lokalizátor.getText("konfadresar");
        File konfiguračníSoubor =  new File("./" + adresář + "/" + jméno);
        //pokud se podaří načíst konfiguraci z konfiguračního souboru, skonči:
        if (konfiguračníSoubor.exists() && načtiNastaveníZXml(
                new FileInputStream(konfiguračníSoubor)))
        {
            return;
        }
        else
        {
            //při spuštění z JARu načti počáteční nastavení ze souboru
            //uloženého v balíčku s třídou nortatix:
            if (InfoOAplikaci.spuštěnoZJaru())
            {
                // getResourceAsStream may return null; parse(null) then throws
                // IllegalArgumentException, which načtiNastaveníZXml reports as false.
                InputStream proud = Přístup.class.getResourceAsStream(jméno);
                if (načtiNastaveníZXml(proud))
                {
                    return;
                }
            }
        }
        
        //jinak načti výchozí nastavení  aplikace:
        JOptionPane.showMessageDialog(null, Lokalizátor.getText("neniCfg"),
                                Lokalizátor.getText("upozorneni"),
                                JOptionPane.INFORMATION_MESSAGE);
        // This is reached when the file is missing or fails to load and, when running from a JAR,
        // the bundled copy also failed.
        Nastavení.výchozíNastavení();
    }
    
    private static String odsazení = "   ";
    /** reprezentuje XML nastavení aplikace */
    private static Document xmlNastavení = null;
}
