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
 * Třída zachycuje události myši a klávesnice a umožňuje výběr části obrázku, který se má vypočítat.
 */
class Vyber {
    private final KreslicíPanel panel;
    private final Okno okno;
    private final DialogNastavení dialogNastavení;
    private int x1,y1,x2,y2;    // pomocné korinátory bodů pro výběr

    /**
     * Konstruktor vytvoří objekt pro výběr na grafickém panelu.
     * @param okno Okno programu
     */
    public Vyber(Okno okno, DialogNastavení dialogNastavení) {
        panel = okno.getPanel();
        this.okno = okno;
        this.dialogNastavení = dialogNastavení;
        init();
    }

    /**
     * Metoda provede doplňující inicializaci výběru.
     */
    private void init() {
        příručníNabídka.add(nabídkaZrušVýběr);
        příručníNabídka.add(nabídkaNakresliVýběr);
        nabídkaZrušVýběr.addActionListener((ae)-> { zrušVýběr(); });
        nabídkaNakresliVýběr.addActionListener((ae) -> { nakresliVýběr(); });
        panel.addMouseListener(new MouseAdapter() {
            @Override public void mousePressed(MouseEvent me) {
                // The left button starts a new selection and first erases the old XOR rectangle;
                // other buttons open the context menu, but only when a selection exists.
                Vyber.this.stisknuto(me);
            }
        });
        panel.addMouseMotionListener(new MouseMotionAdapter() {
            @Override public void mouseDragged(MouseEvent me) {
                pohyb(me);
            }
        });
    }

    /**
     * Zachycuje události stisknutí buď levého, nebo jiného tlačítka myši.
     * @param me událost myši - souřadnice, čudlo.
     */
    public void stisknuto(MouseEvent me) {
        if (me.getButton()==MouseEvent.BUTTON1) {
            if (nakreslenVýběr) {
                nakresliObdélník();
                nakreslenVýběr = false;
            }
            x1=me.getX();
            y1=me.getY();
            stisknutoLevé = true;
        } else if (jeVýběr()){
            stisknutoLevé = false;
            příručníNabídka.show(panel, me.getX()+10, me.getY()+10);
        }
    }

    /**
     * Vrátí true, pokud je v okně nakreslen nějaký výběr.
     * @return true, pokud je v okně nakreslen nějaký výběr, jinak false.
     */
    public boolean jeVýběr() {
        return nakreslenVýběr;
    }

    /**
     * Metoda obsluhuje stisknutí klávesy Esc. Skryje nabídku a zruší výběr.
     */
    public void stisknutoEsc() {
        if (příručníNabídka.isVisible())
            příručníNabídka.setVisible(false);
        zrušVýběr();
    }

    /**
     * Zruší zobrazení aktuálního výběru z panelu.
     */
    public void zrušVýběr() {
        nakreslenVýběr = false;
        panel.repaint();
    }

    /**
     * Nakreslí ohraničení oblasti výběru na panel. Při výběru se projeví jako negativ.
     */
    private void nakresliObdélník() {
        // Draws directly on the panel outside paint, so anything drawn this way is lost on the
        // next repaint.
        Graphics2D g = (Graphics2D) panel.getGraphics();
        g.setStroke(pero);
        // XOR mode makes drawing the same rectangle a second time erase it; pohyb and stisknuto
        // depend on this to remove the previous frame.
        g.setXORMode(Color.white);
        int xlevý = Math.min(x1,x2);
        int yhorní= Math.min(y1,y2);
        int šířka = Math.abs(x1-x2);
        int výška = Math.abs(y1-y2);
        try {
            g.drawRect(xlevý, yhorní, šířka, výška);
        } catch (Throwable t) {
            g.drawRect(xlevý, yhorní, šířka, výška);
        }
        g.setPaintMode();
        g.dispose();
    }

    /**
     * Reaguje na pohyb myši potažený levým stisknutým tlačítkem myši.
     * @param me událost myši - souřadnice, čudlo.
     */
    private void pohyb(MouseEvent me) {
        if (!stisknutoLevé) return;
        // The old rectangle is erased with the previous x2, y2 before they are updated, otherwise
        // stale frames would stay on the screen.
        if (nakreslenVýběr) nakresliObdélník();
        x2=me.getX();
        y2=me.getY();
        nakresliObdélník();
        nakreslenVýběr = true;
    }

    /**
     * Nastaví souřadnice x a y pro aktuální výběr a spustí nakreslení výseče fraktálu
     */
    private void nakresliVýběr() {
        // Panel pixel coordinates are converted to fractal coordinates; min/max keep od ≤ do
        // whichever way the mouse was dragged.
        Nastavení.setX_od(Nastavení.x(Math.min(x1, x2)));
        Nastavení.setX_do(Nastavení.x(Math.max(x1, x2)));
        Nastavení.setY_od(Nastavení.y(Math.min(y1, y2)));
        Nastavení.setY_do(Nastavení.y(Math.max(y1, y2)));
        dialogNastavení.načtiNastavení();
        // A null event is passed; nakresli does not use it.
        okno.nakresli(null);
    }

    /**
     * Metoda kreslí bod v levém horním rohu panelu.
     */
    public void nakresliBod() {
        Graphics2D g = (Graphics2D) panel.getGraphics();
        g.drawOval(0, 0, 1, 1);
        g.dispose();
    }

    private boolean nakreslenVýběr = false;
    private boolean stisknutoLevé = false;
    private final float[] čárkování = { 4f, 3f, 1f, 3f };  // čárkování pera pro kreslení výběru
    private final Stroke pero = new BasicStroke(1,BasicStroke.CAP_BUTT,BasicStroke.JOIN_MITER,2f,čárkování,0);
    private final JPopupMenu příručníNabídka = new JPopupMenu();
    private final JMenuItem nabídkaZrušVýběr = new JMenuItem(Lokalizátor.getText("zrusVyber"));
    private final JMenuItem nabídkaNakresliVýběr = new JMenuItem(Lokalizátor.getText("nakresliVyber"));
}
