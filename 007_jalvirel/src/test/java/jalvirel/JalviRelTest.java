/*
 * Drives the minus and plus buttons to their limits on the JavaFX thread and records the bar width
 * and the other button's state at each end.
 */
package jalvirel;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.List;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.control.Button;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.shape.Rectangle;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

class JalviRelTest {

    @Test
    void tlačítkaMěníDélkuAZakážouSeNaKraji() throws Exception {
        FutureTask<List<Object>> stav = new FutureTask<>(() -> {
            Stage jeviště = new Stage();
            new JalviRel().start(jeviště);
            HBox box = (HBox) jeviště.getScene().getRoot();
            Button méně = (Button) box.getChildren().get(0);
            Button více = (Button) box.getChildren().get(2);
            // The HBox must hold minus, a pane containing the rectangle, then plus.
            Rectangle míra = (Rectangle) ((Pane) box.getChildren().get(1)).getChildren().get(0);
            while (!méně.isDisabled()) méně.fire();
            List<Object> dole = List.of(míra.getWidth(), více.isDisabled());
            while (!více.isDisabled()) více.fire();
            return List.of(dole, List.of(míra.getWidth(), méně.isDisabled()));
        });
        Platform.startup(stav);
        // Expected values: width 0.0 at the bottom and 100.0 at the top, with the opposite button
        // enabled at each end.
        assertEquals(List.of(List.of(0.0, false), List.of(100.0, false)), stav.get(10, TimeUnit.SECONDS));
    }
}
