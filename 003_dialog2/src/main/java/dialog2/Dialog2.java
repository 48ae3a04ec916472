/*
 * JavaFX entry point that builds its window from the dialog.fxml layout and shows it; an I/O
 * failure while loading prints the stack trace and ends the process.
 */
package dialog2;

import java.io.IOException;

import javafx.application.Application;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.stage.Stage;

public class Dialog2 extends Application {

    @Override
    public void start(Stage stage) {

        try {
            // The name is resolved relative to this class's package, so dialog.fxml must sit in
            // dialog2.
            Parent parent= FXMLLoader.load(this.getClass().getResource("dialog.fxml"));
            stage.setScene(new Scene(parent));
            stage.setTitle("Zadejte přihlašovací údaje");
            stage.show();
        } catch (IOException e) {
            e.printStackTrace();
            System.exit(0);
        }

    }
}
