package lannetix;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Window;
import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Spustí program jednou pro všechny testy tak, jak to dělá Program.main, a obsluhuje jeho okna
 * tak, jak by je obsluhoval uživatel.
 */
final class SpuštěnýProgram {

    /**
     * Synchronized so that only one program is ever started. All tests share the window it
     * returns.
     */
    static synchronized Okno okno() {
        if (okno == null) {
            okno = spusťProgram();
        }
        return okno;
    }

    /** Spustí Program.main jako uživatel a vrátí nově otevřené okno. */
    static Okno spusťProgram() {
        // Frames that existed before the start are remembered so the newly opened Okno can be told
        // apart from them.
        List<Frame> dosavadní = Arrays.asList(Frame.getFrames());
        // main runs on its own thread because it can block on a modal dialog that this thread has
        // to answer.
        Thread start = new Thread(() -> {
            try {
                Program.main(new String[]{"cs"});
            } catch (FileNotFoundException ex) {
                throw new IllegalStateException(ex);
            }
        });
        start.start();
        // bez uloženého nastavení program při startu ohlásí, že použije výchozí
        while (start.isAlive()) {
            Arrays.stream(Window.getWindows()).filter(w -> w instanceof JDialog && w.isShowing())
                    .flatMap(w -> najdi((Container) w, JOptionPane.class, p -> true).stream())
                    .forEach(p -> SwingUtilities.invokeLater(() -> p.setValue(JOptionPane.OK_OPTION)));
            try {
                // Joining with a timeout polls for new dialogs every 50 ms until main returns.
                start.join(50);
            } catch (InterruptedException ex) {
                throw new IllegalStateException(ex);
            }
        }
        return (Okno) Arrays.stream(Frame.getFrames())
                .filter(f -> f instanceof Okno && !dosavadní.contains(f)).findFirst().orElseThrow();
    }

    /** Položka nabídky okna podle textů nabídky a položky. */
    static JMenuItem položka(String nabídka, String text) {
        JMenuBar lišta = okno().getJMenuBar();
        JMenu menu = IntStream.range(0, lišta.getMenuCount()).mapToObj(lišta::getMenu)
                .filter(m -> nabídka.equals(m.getText())).findFirst().orElseThrow();
        return najdi(menu, JMenuItem.class, i -> text.equals(i.getText())).orElseThrow();
    }

    /** Tlačítko panelu nástrojů podle jeho bubliny. */
    static JButton tlačítko(String bublina) {
        return najdi(okno().getContentPane(), JButton.class, b -> bublina.equals(b.getToolTipText())).orElseThrow();
    }

    /** Stiskne tlačítko na vlákně událostí bez čekání, protože může otevřít modální dialog. */
    static void stiskni(AbstractButton tlačítko) {
        SwingUtilities.invokeLater(tlačítko::doClick);
    }

    static <T> T naEDT(Callable<T> úloha) throws Exception {
        FutureTask<T> f = new FutureTask<>(úloha);
        // Must not be called on the event thread itself, where invokeAndWait throws. Exceptions
        // from the task come back through get(), wrapped in ExecutionException.
        SwingUtilities.invokeAndWait(f);
        return f.get();
    }

    /**
     * Čeká, až podmínka platí. Zkouší ji na vlákně událostí mezi událostmi, takže událost, která
     * stav nastavuje nebo zapisuje soubor, je už celá hotová.
     */
    static void čekej(BooleanSupplier podmínka) throws Exception {
        // Gives up after 30 seconds, so a stuck condition fails the test instead of hanging it.
        long konec = System.currentTimeMillis() + 30_000;
        while (!naEDT(podmínka::getAsBoolean)) {
            if (System.currentTimeMillis() > konec) throw new AssertionError("nedočkal jsem se");
            Thread.sleep(20);
        }
    }

    /** Počká na zobrazený modální dialog, který obsahuje komponentu daného typu. */
    static <T extends Component> T dialogS(Class<T> typ) throws Exception {
        // A one-element array, because the lambda may only write to an effectively final variable.
        // peek records the component that findFirst stops at.
        Object[] nalezeno = new Object[1];
        čekej(() -> Arrays.stream(Window.getWindows())
                .filter(w -> w instanceof JDialog && w.isShowing())
                .map(w -> najdi((Container) w, typ, c -> true))
                .flatMap(Optional::stream).peek(c -> nalezeno[0] = c).findFirst().isPresent());
        return typ.cast(nalezeno[0]);
    }

    /** Odpoví na zobrazené hlášení, nechá doběhnout událost, která ho ukázala, a vrátí jeho text. */
    static String odpověz(Object volba) throws Exception {
        JOptionPane hlášení = dialogS(JOptionPane.class);
        String text = naEDT(() -> {
            hlášení.setValue(volba);
            return String.valueOf(hlášení.getMessage());
        });
        // This empty task runs only after the event that showed the dialog has finished.
        naEDT(() -> null);
        return text;
    }

    static <T> Optional<T> najdi(Container kde, Class<T> typ, Predicate<T> podmínka) {
        // A JMenu keeps its items in a popup, so getMenuComponents is searched instead of
        // getComponents. The search goes depth first, parent before children, and returns the
        // first match.
        Stream<Component> děti = Arrays.stream(kde instanceof JMenu m
                ? m.getMenuComponents() : kde.getComponents());
        return děti.flatMap(c -> {
            Stream<T> tento = typ.isInstance(c) && podmínka.test(typ.cast(c)) ? Stream.of(typ.cast(c)) : Stream.empty();
            return Stream.concat(tento, c instanceof Container k ? najdi(k, typ, podmínka).stream() : Stream.empty());
        }).findFirst();
    }

    private static Okno okno;

    private SpuštěnýProgram() {
    }
}
