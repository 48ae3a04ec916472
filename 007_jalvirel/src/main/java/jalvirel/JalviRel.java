/*
 * Draws a filled bar inside a 100-wide outline, with two buttons that shrink or grow the bar by
 * 10; bindings on the bar's width turn each button off at its limit.
 */
package jalvirel;

import javafx.application.Application;
import javafx.beans.binding.Bindings;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.layout.HBox;
import javafx.scene.layout.Pane;
import javafx.scene.paint.Color;
import javafx.scene.shape.Rectangle;
import javafx.stage.Stage;

/** Zakázání tlačítek pomocí binding
 */
public class JalviRel extends Application {
    
    @Override
    public void start(Stage jeviště) {
        
        Button tlačítkoMéně = new Button("Méně");
        Button tlačítkoVíce = new Button("Více");
        Rectangle míra = new Rectangle(0, 5, 50, 15);
        Rectangle rozmezí = new Rectangle(0, 5, 100, 15);
        rozmezí.setFill(null);
        rozmezí.setStroke(Color.BLACK);
        
        Pane panel = new Pane();
        panel.getChildren().addAll(míra, rozmezí);
        // The bar starts 50 wide, so five clicks on either button reach 0 or 100.
        tlačítkoMéně.setOnAction(event -> míra.setWidth(míra.getWidth() - 10));
        tlačítkoVíce.setOnAction(event -> míra.setWidth(míra.getWidth() + 10));
        
        // The binding recomputes on every width change, so the button re-enables by itself once
        // the bar grows.
        tlačítkoMéně.disableProperty().bind(Bindings.lessThanOrEqual(míra.widthProperty(), 0));
        // The limit of 100 matches the outline's width.
        tlačítkoVíce.disableProperty().bind(Bindings.createBooleanBinding(() -> míra.getWidth() >= 100,
                                                             míra.widthProperty()));
        
        HBox box = new HBox(10);
        box.getChildren().addAll(tlačítkoMéně, panel, tlačítkoVíce);
        
        Scene scéna = new Scene(box);
        jeviště.setScene(scéna);
        jeviště.setTitle("Jak zakázat tlačítko");
        jeviště.show();
    }

}
