/*
 * Builds the greeting stage on the JavaFX thread, fires its button, and checks that the label's
 * text fill becomes chartreuse.
 */
package brinera;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.paint.Paint;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

class PozdravFXTest {

    @Test
    void tlačítkoPřebarvíPozdrav() throws Exception {
        FutureTask<Paint> barva = new FutureTask<>(() -> {
            Stage jeviště = new Stage();
            new PozdravFX().start(jeviště);
            // The root must be a VBox with the button first and the label second, or a cast fails
            // inside the task.
            VBox obsah = (VBox) jeviště.getScene().getRoot();
            ((Button) obsah.getChildren().get(0)).fire();
            return ((Label) obsah.getChildren().get(1)).getTextFill();
        });
        // Platform.startup runs the task on the FX thread, and get waits at most ten seconds,
        // rethrowing any failure.
        Platform.startup(barva);
        assertEquals(Color.CHARTREUSE, barva.get(10, TimeUnit.SECONDS));
    }
}
