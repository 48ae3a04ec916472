/*
 * Lets the user drag a rectangle over the drawing panel with the left mouse button, then use a
 * right-click popup to drop it or to redraw the plot limited to that area. The press and drag
 * handlers keep the two corners and a flag saying whether an outline is on screen. The outline is
 * drawn in XOR mode, so drawing the same rectangle again erases it. The window's draw-selection
 * action is enabled and disabled together with that flag through okno.povolNakresleníVýběru.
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

class Výběr {
    public Výběr(Okno okno, DialogNastavení dialogNastavení) {
        this.panel = okno.getPanel();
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
            public void mousePressed(MouseEvent me) {
                stisknuto(me);
            }
        });
        
        panel.addMouseMotionListener(new MouseMotionAdapter() {
            @Override
            public void mouseDragged(MouseEvent me) {
                pohyb(me);
            }
        });
    }

    private void vytvořPříručníNabídku() {
        příručníNabídka.add(nabídkaZrušVýběr);
        příručníNabídka.add(nabídkaNakresliVýběr);
        nabídkaZrušVýběr.addActionListener(ae -> zrušVýběr());
        nabídkaNakresliVýběr.addActionListener(ae -> nakresliVýběr());
    }

    /**
     * With the left button, any visible outline is erased by drawing it once more, and the anchor
     * corner is stored. With any other button, the popup appears 10 px from the pointer, and only
     * while a selection exists.
     */
    public void stisknuto(MouseEvent me) {
        if (me.getButton() == MouseEvent.BUTTON1) {
            if (nakreslenVýběr) {
                nakresliObdélník();
                nakreslenVýběr = false;
            }
            x1 = me.getX();
            y1 = me.getY();
            stisknutoLevé = true;
        } else if (jeVýběr()) {
            // Clearing this makes pohyb ignore a drag that starts with a non-left button, so the
            // selection stays as it is.
            stisknutoLevé = false;
            // pokud není výběr, příručník nezobrazit
            příručníNabídka.show(panel, me.getX() + 10, me.getY() + 10);
        }
    }

    public boolean jeVýběr() {
        return nakreslenVýběr;
    }

    /**
     * Escape hides the popup if it is open and always drops the selection.
     */
    public void stisknutoEsc() {
        if (příručníNabídka.isVisible()) {
            příručníNabídka.setVisible(false);
        }
        zrušVýběr();
    }

    /**
     * The outline is not erased by XOR here; the repaint clears it instead.
     */
    public void zrušVýběr() {
        nakreslenVýběr = false;
        okno.povolNakresleníVýběru(false);
        panel.repaint();
    }

    /**
     * The corners are reduced to a top-left point plus width and height, so drawRect works for any
     * drag direction. For example, x1=50 and x2=20 give x 20 and width 30.
     */
    private void nakresliObdélník() {
        Graphics2D g = (Graphics2D) panel.getGraphics();
        g.setStroke(pero);
        // nastavím mód vykreslování, aby se střídavě
        // výběr kreslil a mazal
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
        // při výjimce se obdélník kreslí ještě jednou
        g.setPaintMode();
        g.dispose();
    }

    /**
     * The old outline must be XOR-erased before x2 and y2 change, otherwise every intermediate
     * frame would stay on the panel.
     */
    private void pohyb(MouseEvent me) {
        if (!stisknutoLevé) {
            return;
        }
        if (nakreslenVýběr) {
            nakresliObdélník();
            // toto akorát smaže kreslený výběr
        }
        x2 = me.getX();
        y2 = me.getY();
        nakresliObdélník();
        nakreslenVýběr = true;
        okno.povolNakresleníVýběru(true);
    }

    public void nakresliVýběr() {
        // Pixel coordinates are converted to the plane via Nastavení, using min and max so the
        // range is ascending whatever the drag direction.
        Nastavení.setX_od(Nastavení.x(Math.min(x1, x2)));
        Nastavení.setX_do(Nastavení.x(Math.max(x1, x2)));
        Nastavení.setY_od(Nastavení.y(Math.min(y1, y2)));
        Nastavení.setY_do(Nastavení.y(Math.max(y1, y2)));
        // The settings dialog is refreshed after the new range is stored and before the window
        // redraws.
        dialogNastavení.načtiNastavení();
        okno.nakresli(null);
    }

    public void nakresliBod() {
        Graphics2D g = (Graphics2D) panel.getGraphics();
        g.drawOval(0, 0, 1, 1);
        g.dispose();
    }

    private final KreslicíPanel panel;
    private final Okno okno;
    private final DialogNastavení dialogNastavení;
    /**
     * True exactly while an XOR outline drawn by nakresliObdélník is visible on the panel.
     */
    private boolean nakreslenVýběr = false;
    private boolean stisknutoLevé = false;

    // vzor čárkování: délky střídavě plných a volných úseků
    private final float[] čárkování = {4, 3, 1, 3};
    /**
     * One-pixel dashed pen; the dash phase starts at 0.
     */
    private final Stroke pero = new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 2, čárkování, 0);

    private final JPopupMenu příručníNabídka = new JPopupMenu();
    private final JMenuItem nabídkaZrušVýběr = new JMenuItem(Lokalizátor.getText("zrusVyber"));
    private final JMenuItem nabídkaNakresliVýběr = new JMenuItem(Lokalizátor.getText("nakresliVyber"));

    /**
     * x1 and y1 are the anchor from the press; x2 and y2 come from the latest drag. All are panel
     * pixels.
     */
    private int x1, y1, x2, y2;
}
