/*
 * Types into the first text area and then into the second on the JavaFX thread, checking that each
 * area's text is mirrored into the other.
 */
package renrera;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.control.TextArea;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

class Renrera1Test {

    @Test
    void textSePropisujeDoDruhéOblasti() throws Exception {
        FutureTask<List<String>> texty = new FutureTask<>(() -> {
            Stage jeviště = new Stage();
            new Renrera1().start(jeviště);
            VBox obsah = (VBox) jeviště.getScene().getRoot();
            TextArea odběratel = (TextArea) obsah.getChildren().get(1);
            TextArea plátce = (TextArea) obsah.getChildren().get(3);
            odběratel.appendText("objednávka");
            // The text is read at once, so the copy must happen synchronously within appendText.
            String vPlátci = plátce.getText();
            // setText replaces the whole content, so the first area must end as exactly "faktura",
            // not "objednávkafaktura".
            plátce.setText("faktura");
            return List.of(vPlátci, odběratel.getText());
        });
        Platform.startup(texty);
        assertEquals(List.of("objednávka", "faktura"), texty.get(10, TimeUnit.SECONDS));
    }
}
