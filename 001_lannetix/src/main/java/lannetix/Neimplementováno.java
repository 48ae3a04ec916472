package lannetix;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JOptionPane;

/**
 * Tato třída reprezentuje metody knoflíků, položek nabídek a jiných komponent,
 * které nejsou implementovány, ale přesto se chová související událost.
 * Chovací metoda jednoduše vypíše informační hlášení.
 *
 */
public class Neimplementováno implements ActionListener {
  /**
   * One instance can serve any unfinished component, and the event itself is ignored. With a null
   * parent the dialog is centred on the screen.
   */
  @Override
  public void actionPerformed(ActionEvent e) {
    // The text is fixed Czech rather than taken from Lokalizátor, so it does not follow the
    // chosen locale.
    JOptionPane.showMessageDialog(null, 
                    "Tato funkce zatím není implementována",
                    "Upozornění",
                    JOptionPane.INFORMATION_MESSAGE);
  }
}
