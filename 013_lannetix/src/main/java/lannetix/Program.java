/*
 * Starts the program: installs the default uncaught-exception handler, then initializes
 * localization, application info, default settings and help files in that order, and finally shows
 * the main window.
 */
package lannetix;

public class Program {

    public static void main(String[] args) {
        inicializaceProgramu(args);
        Okno okno = new Okno();
        okno.setVisible(true);
    }

    private static void inicializaceProgramu(String[] args) {
        Thread.setDefaultUncaughtExceptionHandler(new Neimplementováno());
        Lokalizátor.inicializace(args);
        InfoOAplikaci.inicializace();
        Nastavení.výchozíNastavení();
        Nápověda.inicializace();
    }
}
