package peltavex;

import javax.swing.JPanel;

public interface Fraktue1l {

    /**
     * Returns values indexed [x][y] that cover the panel's size.
     */
    int[][] vypočtiFraktál( JPanel panel );

}
