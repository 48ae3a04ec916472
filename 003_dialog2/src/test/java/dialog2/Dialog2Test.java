/*
 * Loads the login dialog on the JavaFX thread and checks its window title and that the node with
 * id heslo is a password field.
 */
package dialog2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.control.PasswordField;
import javafx.stage.Stage;

import org.junit.jupiter.api.Test;

class Dialog2Test {

    @Test
    void zobrazíPřihlašovacíFormulářZFxml() throws Exception {
        FutureTask<Stage> okno = new FutureTask<>(() -> {
            Stage jeviště = new Stage();
            new Dialog2().start(jeviště);
            return jeviště;
        });
        Platform.startup(okno);
        Stage jeviště = okno.get(10, TimeUnit.SECONDS);
        assertEquals("Zadejte přihlašovací údaje", jeviště.getTitle());
        // lookup treats "#heslo" as a CSS id selector, and a missing node gives null, which fails
        // the assertion.
        assertInstanceOf(PasswordField.class, jeviště.getScene().lookup("#heslo"));
    }
}
