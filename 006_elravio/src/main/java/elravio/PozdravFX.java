/*
 * Shows one large greeting label in a JavaFX window; main calls launch, which creates the
 * application and passes the primary stage to start.
 */
package elravio;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.text.Font;
import javafx.stage.Stage;

public class PozdravFX extends Application {
    @Override
    public void start(Stage stage) {
        // Label obsahující výpis
        Label zpráva
                = new Label("Nazdar, lidičkyFX");
        // The scene has no explicit size, so the font size of 100 makes the window open large
        // enough to fit the text.
        zpráva.setFont(new Font(100));
        // Propojení rámu s obsahem
        stage.setScene(new Scene(zpráva));
        // Nastavení titulku
        stage.setTitle("Pozdrav od JavyFX");
        // Zobrazení rámu
        stage.show();
    }
    public static void main(String[] args) {
        // Spuštění aplikace
        launch(args);
    }
}
