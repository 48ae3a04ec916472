/*
 * Declares one operation that builds a two-dimensional int grid from a Swing panel.
 */
package peltavex;

import javax.swing.JPanel;

public interface Fraktál {

    /**
     * Implementations decide how the panel shapes the returned grid.
     */
    int[][] vypočtiFraktál( JPanel panel );

}
