/*
 * Opens a JavaFX window with a large greeting label and a button that turns the label's text
 * chartreuse.
 */
package brinera;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.VBox;
import javafx.scene.paint.Color;
import javafx.scene.text.Font;
import javafx.stage.Stage;

public class PozdravFX extends Application{

    @Override
    public void start(Stage stage) {
        Label zpráva = new Label("Nazdar, lidičkyFX");
        zpráva.setFont(new Font(100));
        Button změnaBarvy = new Button("Zelenkavá");
        změnaBarvy.setOnAction(event -> zpráva.setTextFill(Color.CHARTREUSE));
        VBox obsah = new VBox();
        // získá seznam dětí a potom přidá
        obsah.getChildren().addAll(změnaBarvy, zpráva);
        Scene scene = new Scene(obsah);
        stage.setScene(scene);
        stage.setTitle("Pozdrav od JavyFX");
        stage.show();
    }
    
    public static void main(String[] args){
        // launch constructs this class and calls start on the JavaFX application thread.
        launch(args);
    }
}
