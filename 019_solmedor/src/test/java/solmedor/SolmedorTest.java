/*
 * Starts the application on the JavaFX thread and reads the gaps, padding and alignment that the
 * grid and its button box end up with.
 */
package solmedor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

class SolmedorTest {

    @Test
    void kaskádaStylujePanelATlačítka() throws Exception {
        FutureTask<List<Object>> styl = new FutureTask<>(() -> {
            Stage jeviště = new Stage();
            new Solmedor().start(jeviště);
            GridPane panel = (GridPane) jeviště.getScene().getRoot();
            // The button row must be the fifth child of the grid.
            HBox tlačítka = (HBox) panel.getChildren().get(4);
            return List.of(panel.getHgap(), panel.getVgap(), panel.getPadding().getTop(),
                    tlačítka.getSpacing(), tlačítka.getAlignment().toString());
        });
        Platform.startup(styl);
        // Both gaps, the top padding and the button spacing are all expected to be 10.0, with the
        // buttons centred.
        assertEquals(List.of(10.0, 10.0, 10.0, 10.0, "CENTER"), styl.get(10, TimeUnit.SECONDS));
    }
}
