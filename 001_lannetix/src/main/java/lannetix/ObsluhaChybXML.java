/*
 * Handles SAX parse problems: a warning is shown in a modal dialog and parsing then goes on, while
 * an error or fatal error becomes a SAXException that stops the parse. Each message is built from
 * localized text plus the document URI and line.
 */
package lannetix;

import javax.swing.JOptionPane;

import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

public class ObsluhaChybXML implements ErrorHandler
{

    @Override
    public void warning(SAXParseException spe) throws SAXException
    {
        // Returning normally after the dialog lets the parser carry on.
        JOptionPane.showMessageDialog(null,
                infoOChybě(spe),
                Lokalizátor.getText("varovani"),
                JOptionPane.WARNING_MESSAGE);
    }

    @Override
    public void error(SAXParseException spe) throws SAXException {
        String message = Lokalizátor.getText("chyba")
                + " "
                + infoOChybě(spe);
        // Throwing turns a recoverable error into a parse failure for the caller.
        throw new SAXException(message);
    }

    @Override
    public void fatalError(SAXParseException spe) throws SAXException {
        String message = Lokalizátor.getText("fatal")
                + " "
                + infoOChybě(spe);
        throw new SAXException(message);
    }

    private String infoOChybě(SAXParseException spe)
    {
        String systemId = spe.getSystemId();
        // The system ID is null when the input source was given none.
        if (systemId == null) {
            systemId = "null";
        }
        // For example, this gives "URI: a.xml", then the localized line word, "7: ", then the
        // parser message.
        String info = "URI: "+systemId+
                " " + Lokalizátor.getText("radka") + " " + spe.getLineNumber() +
                ": " + spe.getMessage();
        return info;
    }
}
