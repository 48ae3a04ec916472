package lannetix;

import java.awt.Frame;
import java.util.Arrays;

/**
 * Spustí program jednou pro všechny testy tak, jak to dělá Program.main, a vrátí jeho okno.
 */
final class Spuu161teneuedProgram {

    static synchronized Okno okno() {
        if (okno == null) {
            Program.main(new String[]{"cs"});
            okno = (Okno) Arrays.stream(Frame.getFrames())
                    .filter(f -> f instanceof Okno).findFirst().orElseThrow();
        }
        return okno;
    }

    private static Okno okno;

    private Spuu161teneuedProgram() {
    }
}
