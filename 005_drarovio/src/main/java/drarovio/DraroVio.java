/*
 * Shows a window whose greeting label's font size follows a slider above it.
 */
package drarovio;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.Slider;
import javafx.scene.layout.VBox;
import javafx.scene.text.Font;
import javafx.stage.Stage;

public class DraroVio extends Application
{
    public void start(Stage jeviště)
    {
        Label zpráva = new Label("Nazdar, lidičkyFX");
        zpráva.setFont(new Font(100));
        Slider táhlo = new Slider();
        // The default slider spans 0 to 100, so this starts it at its maximum, matching the font
        // size 100.
        táhlo.setValue(100);
        
        // Reaguj na změnu hodnoty
        táhlo.valueProperty().addListener(vlastnost -> {
            // Reading the value revalidates the property so this listener fires again on later
            // moves.
            zpráva.setFont(new Font(táhlo.getValue()));
        });
        
        // Vnitřek okna
        VBox obsah = new VBox();
        obsah.getChildren().addAll(táhlo, zpráva);
        Scene scéna = new Scene(obsah);
        
        // Okno aplikace
        jeviště.setTitle("Pozdrav od JavyFX");
        jeviště.setScene(scéna);
        jeviště.show();
    }
}
