/*
 * Resets settings to defaults, then creates and shows the main window.
 */
package lannetix;

public class Program {
    public static void main(String[] args) {
        Nastavení.výchozíNastavení();
        Okno okno = new Okno();
        okno.setVisible(true);
    }
}
