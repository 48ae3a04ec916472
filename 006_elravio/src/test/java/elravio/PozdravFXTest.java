package elravio;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.control.Label;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

class PozdravFXTest {

    @Test
    void zobrazíPozdravVelikostiSto() throws Exception {
        FutureTask<Label> pozdrav = new FutureTask<>(() -> {
            Stage jeviště = new Stage();
            new PozdravFX().start(jeviště);
            // The scene root is the label itself.
            return (Label) jeviště.getScene().getRoot();
        });
        Platform.startup(pozdrav);
        Label zpráva = pozdrav.get(10, TimeUnit.SECONDS);
        assertEquals("Nazdar, lidičkyFX", zpráva.getText());
        // Font sizes are doubles, so 100.0 is compared.
        assertEquals(100.0, zpráva.getFont().getSize());
    }
}
