/*
 * Draws one history image scaled into a 90 by 90 thumbnail panel and forwards each mouse click on
 * it to the owning history viewer, which can read the thumbnail's position through getIndex.
 */
package lannetix;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;

/**
 * Náhled jednoho obrázku historie v prohlížeči historie; kliknutím se vybere.
 */
class Náhled extends JPanel {

    public Náhled(int index, ProhlížečHistorie prohlížeč, BufferedImage obrázek) {
        this.index = index;
        this.obrázek = obrázek;
        // tři náhledy vedle sebe na řádek 300 pixelů vysoký 100
        setPreferredSize(new Dimension(90, 90));
        // The event's source is this panel, so the viewer can take the clicked thumbnail and its
        // index from the event.
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent me) {
                prohlížeč.klik(me);
            }
        });
    }

    public int getIndex() {
        return index;
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        g.drawImage(obrázek, 0, 0, getWidth(), getHeight(), this);
    }

    private final int index;
    private final BufferedImage obrázek;
}
