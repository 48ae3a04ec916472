/*
 * Holds four text fields for an X range and a Y range, each with a from and a to value, placed by
 * absolute bounds on a panel supplied by the caller. The owner must call inicializace once to size
 * the panel and add the components; the getters and setters pass text through unchanged, and each
 * setter moves the caret to 0 so the start of a long value stays in view.
 */
package lannetix;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

class KomponentyJižníhoPaneluRozměry {

    private final JPanel panel;
    private final DialogNastavení vlastník;
    
    /**
     * Only stores the references; nothing is added to the panel until inicializace runs.
     */
    public KomponentyJižníhoPaneluRozměry(JPanel panel, DialogNastavení vlastník) {
        this.panel = panel;
        this.vlastník = vlastník;
    }
    
    public String getX_Od() {
        return textX_Od.getText();
    }
    
    public void setX_Od(String txt) {
        textX_Od.setText(txt);
        textX_Od.setCaretPosition(0);
    }
    
    public String getX_Do() {
        return textX_Do.getText();
    }
    
    public void setX_Do(String txt) {
        textX_Do.setText(txt);
        textX_Do.setCaretPosition(0);
    }
    
    public String getY_Od() {
        return textY_Od.getText();
    }
    
    public void setY_Od(String txt) {
        textY_Od.setText(txt);
        textY_Od.setCaretPosition(0);
    }
    
    public String getY_Do() {
        return textY_Do.getText();
    }
    
    public void setY_Do(String txt) {
        textY_Do.setText(txt);
        textY_Do.setCaretPosition(0);
    }
    
    public void inicializace() {
        // A null layout is what makes the setBounds calls take effect, and with no layout manager
        // the panel reports no size of its own, hence the explicit 400 by 180 preferred size.
        panel.setLayout(null);
        panel.setPreferredSize(new Dimension(400, 180));
        // Two rows at y 10 and 60: labels at x 10, from fields spanning 120 to 160, the to label
        // at 190, and to fields spanning 230 to 270.
        labelX.setBounds(10, 10, 100, 20);
        labelX_Do.setBounds(10*19, 10, 20, 20);
        labelY.setBounds(10, 60, 100, 20);
        labelY_Do.setBounds(10*19, 60, 20, 20);
        textX_Od.setBounds(12*10, 10, 40, 20);
        textX_Do.setBounds(23*10, 10, 40, 20);
        textY_Od.setBounds(12*10, 60, 40, 20);
        textY_Do.setBounds(23*10, 60, 40, 20);
        panel.add(labelX);
        panel.add(textX_Od);
        panel.add(labelX_Do);
        panel.add(textX_Do);
        panel.add(labelY);
        panel.add(textY_Od);
        panel.add(labelY_Do);
        panel.add(textY_Do);
    }

    /**
     * Label texts are looked up through Lokalizátor when the object is created, before the
     * constructor body runs.
     */
    private final JLabel labelX = new JLabel(Lokalizátor.getText("xod"));
    private final JLabel labelY = new JLabel(Lokalizátor.getText("yod"));
    private final JLabel labelX_Do = new JLabel(Lokalizátor.getText("do"));
    private final JLabel labelY_Do = new JLabel(Lokalizátor.getText("do"));
    private final JTextField textX_Od = new JTextField();
    private final JTextField textX_Do = new JTextField();
    private final JTextField textY_Od = new JTextField();
    private final JTextField textY_Do = new JTextField();
    
}
