/*
 * Lets the user pick a rectangle on the drawing panel with the mouse. A left press sets the anchor
 * x1, y1, and each left drag erases the previous dashed XOR rectangle before drawing the new one
 * to x2, y2. Erasing works only because the same rectangle is drawn twice, so nakreslenVýběr must
 * be true exactly while a rectangle is on screen. Another button, when a selection exists, opens a
 * popup that either cancels it or maps its corners to fractal coordinates in Nastavení and has the
 * window redraw.
 */
package lannetix;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionAdapter;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

/**
 * Implementuje chování při výběru výřezu myší v okně programu
 */
class Vyber {
    
    private final KreslicíPanel panel;
    private final Okno okno;
    private final DialogNastavení dialogNastavení;
    private int x1, y1, x2, y2;
    
    public Vyber(Okno okno, DialogNastavení dialogNastavení) {
        // The panel must already exist in Okno when this runs, which its field order ensures.
        panel = okno.getPanel();
        this.okno = okno;
        this.dialogNastavení = dialogNastavení;
        inicializace();
    }
    
    private void inicializace() {
        vytvořPříručníNabídku();
        nastavObsluhuUdálostíMyši();
    }

    private void nastavObsluhuUdálostíMyši() {
        panel.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent me) { stisknuto(me); }});
        panel.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseDragged(MouseEvent me) {
                pohyb(me); }});
    }

    private void vytvořPříručníNabídku() {
        příručníNabídka.add(nabídkaZrušVýběr);
        příručníNabídka.add(nabídkaNakresliVýběr);
        nabídkaZrušVýběr.addActionListener(ae -> zrušVýběr());
        nabídkaNakresliVýběr.addActionListener(ae -> nakresliVýběr());
    }
    
    public void stisknuto(MouseEvent me) {
        // Before a new anchor is taken, the old rectangle is drawn once more in XOR to erase it;
        // x2, y2 keep their old values until the next drag.
        if (me.getButton() == MouseEvent.BUTTON1) {
            if (nakreslenVýběr) {
                nakresliObdélník();
                nakreslenVýběr = false;
            }
            x1 = me.getX();
            y1 = me.getY();
            stisknutoLevé = true;
        } else if (jeVýběr()) {
            // Clearing the flag means a drag with this button does not move the rectangle.
            stisknutoLevé = false;
            příručníNabídka.show(panel, me.getX() + 10, me.getY() + 10); // nabídka se zobrazí kousek od kurzoru
        }
    }
    
    /**
     * Vrací true, je-li na panelu nakreslen výběr
     * @return true, existuje-li výběr
     */
    public boolean jeVýběr() { return nakreslenVýběr;}
    
    /**
     * Metoda v případě stisku klávesy Escape zruší výběr a zavře
     * příruční nabídku
     */
    public void stisknutoEsc() {
        if(příručníNabídka.isVisible()) { příručníNabídka.setVisible(false); }
        zrušVýběr();
    }
    
    /**
     * Zruší výběr a překreslí panel
     */
    public void zrušVýběr() {
        // No XOR erase here; the repaint paints over the rectangle instead.
        nakreslenVýběr = false;
        panel.repaint();
    }
    
    /**
     * Vykresluje obdélník výběru v režimu XOR, takže opakované nakreslení
     * ho z panelu smaže
     */
    private void nakresliObdélník() {
        Graphics2D g = (Graphics2D) panel.getGraphics();
        g.setStroke(pero);
        // In XOR mode a second identical draw restores the original pixels. Corners are
        // normalised, so x1 = 50 and x2 = 20 give left edge 20 and width 30.
        g.setXORMode(Color.WHITE);
        int xlevý = Math.min(x1, x2);
        int yhorní = Math.min(y1, y2);
        int šířka = Math.abs(x1 - x2);
        int výška = Math.abs(y1 - y2);
        try {
        g.drawRect(xlevý, yhorní, šířka, výška);
        } catch (Throwable t) {
            g.drawRect(xlevý, yhorní, šířka, výška);
        }
        g.setPaintMode();
        g.dispose();
    }
    
    private void pohyb(MouseEvent me) {
        // Only a drag that began with a left press changes the selection.
        if (!stisknutoLevé) { return; }
        if (nakreslenVýběr) { // zruš původní obdélník na ploše
            nakresliObdélník();
        }
        x2 = me.getX();
        y2 = me.getY();
        nakresliObdélník(); // nakresli nový obdélník
        nakreslenVýběr = true;
    }
    
    /**
     * Nastaví rozsah souřadnic podle vybrané oblasti a nechá fraktál
     * znovu nakreslit
     */
    public void nakresliVýběr() {
        // Min and max make the result independent of drag direction: the smaller pixel coordinate
        // always goes to the _od bound through Nastavení.x or y.
        Nastavení.setX_od(Nastavení.x(Math.min(x1, x2)));
        Nastavení.setX_do(Nastavení.x(Math.max(x1, x2)));
        Nastavení.setY_od(Nastavení.y(Math.min(y1, y2)));
        Nastavení.setY_do(Nastavení.y(Math.max(y1, y2)));
        dialogNastavení.načtiNastavení();
        // nakresli ignores its event argument and cancels this selection itself before computing.
        okno.nakresli(null);
    }
    
    public void nakresliBod() {
        Graphics2D g = (Graphics2D) panel.getGraphics();
        g.drawOval(0, 0, 1, 1);
        g.dispose();
    }
    
    
    private boolean nakreslenVýběr = false;
    private boolean stisknutoLevé = false;
    
    /**
     * Dash pattern of 4 on, 3 off, 1 on, 3 off, starting at phase 0.
     */
    private final float[] čárkování = {4, 3, 1, 3};
    private final Stroke pero = new BasicStroke(1, BasicStroke.CAP_BUTT, 
                BasicStroke.JOIN_MITER, 2, čárkování, 0);
    
    private final JPopupMenu příručníNabídka = new JPopupMenu();
    private final JMenuItem nabídkaZrušVýběr = new JMenuItem(Lokalizátor.getText("zrusVyber"));
    private final JMenuItem nabídkaNakresliVýběr = new JMenuItem(Lokalizátor.getText("nakresliVyber"));
}
