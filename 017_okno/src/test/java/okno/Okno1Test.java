/*
 * Opens the first login window on the JavaFX thread and checks its title and the field types in
 * its grid.
 */
package okno;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

class Okno1Test {

    @Test
    void zobrazíPřihlašovacíFormulář() throws Exception {
        FutureTask<Stage> okno = new FutureTask<>(() -> {
            Stage jeviště = new Stage();
            new Okno1().start(jeviště);
            return jeviště;
        });
        Platform.startup(okno);
        Stage jeviště = okno.get(10, TimeUnit.SECONDS);
        // Children are picked by their index in the child list, not by grid row or column, so
        // reordering them breaks these checks.
        GridPane panel = (GridPane) jeviště.getScene().getRoot();
        assertEquals("Zadejte přihlašovací údaje", jeviště.getTitle());
        // PasswordField extends TextField, so this check alone would also pass for a password
        // field at index 1.
        assertTrue(panel.getChildren().get(1) instanceof TextField);
        assertTrue(panel.getChildren().get(3) instanceof PasswordField);
    }
}
