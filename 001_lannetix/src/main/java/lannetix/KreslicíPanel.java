package lannetix;

import java.awt.Graphics;

import javax.swing.JPanel;

/**
 * Paints the finished lannetix image over the background colour taken from the settings.
 */
class KreslicíPanel extends JPanel
{
    public KreslicíPanel(Okno okno)
    {
        this.okno = okno;
    }
    
    //vykreslení obsahu panelu
    @Override
    public void paintComponent(final Graphics g)
    {
        //zavolej předka:
        super.paintComponent(g);
        //změna barvy panelu:
        setBackground(Nastavení.getBarvaPozadí());
        //pokud je fraktál vykreslen, vykresli jej:
        if (okno.isNakresleno())
        {
            // The image is drawn at its own size from the top-left corner, so any part of the
            // panel it does not cover shows the background colour.
            g.drawImage(okno.getObrázek(), 0, 0, this);
        }
    }

    private final Okno okno;
    
}
