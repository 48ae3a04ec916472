/*
 * Opens a JavaFX stage that embeds a Swing button, clicks the button on the Swing thread, and
 * checks both the button text and the scene fill.
 */
package draladex;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.embed.swing.SwingNode;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;
import javafx.stage.Stage;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class SwingVJavěFXTest {

    @Test
    void klikNaSwingTlačítkoZměníTextAPozadíScény() throws Exception {
        FutureTask<Stage> okno = new FutureTask<>(() -> {
            Stage jeviště = new Stage();
            new SwingVJavěFX().start(jeviště);
            return jeviště;
        });
        Platform.startup(okno);
        Stage jeviště = okno.get(10, TimeUnit.SECONDS);
        // The first child of the root StackPane must be the SwingNode that holds the button.
        SwingNode uzel = (SwingNode) ((StackPane) jeviště.getScene().getRoot()).getChildren().get(0);
        // the button is created on the Swing thread; whatever is queued there before this runs after it
        SwingUtilities.invokeAndWait(() -> { });
        JButton tlačítko = (JButton) uzel.getContent();
        // invokeAndWait returns only after doClick and its listeners finish, so the text can be
        // read right away.
        SwingUtilities.invokeAndWait(tlačítko::doClick);
        assertEquals("Haha", tlačítko.getText());
        FutureTask<Paint> výplň = new FutureTask<>(() -> jeviště.getScene().getFill());
        // runLater reads the fill on the thread that owns the scene, after FX tasks queued
        // earlier.
        Platform.runLater(výplň);
        assertEquals(Color.AQUA, výplň.get(10, TimeUnit.SECONDS));
    }
}
