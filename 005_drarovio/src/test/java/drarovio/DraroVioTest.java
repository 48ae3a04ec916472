/*
 * Moves the slider to 40 on the JavaFX thread and checks that the label's font size follows it.
 */
package drarovio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.control.Label;
import javafx.scene.control.Slider;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

class DraroVioTest {

    @Test
    void táhloNastavíVelikostPísma() throws Exception {
        FutureTask<Double> velikost = new FutureTask<>(() -> {
            Stage jeviště = new Stage();
            new DraroVio().start(jeviště);
            VBox obsah = (VBox) jeviště.getScene().getRoot();
            ((Slider) obsah.getChildren().get(0)).setValue(40);
            return ((Label) obsah.getChildren().get(1)).getFont().getSize();
        });
        Platform.startup(velikost);
        assertEquals(40.0, velikost.get(10, TimeUnit.SECONDS));
    }
}
