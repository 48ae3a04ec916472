/*
 * Opens a window with two labelled text areas whose text is kept identical, so typing in either
 * one shows up in the other.
 */
package renrera;

import javafx.application.Application;
import javafx.scene.Scene;
import javafx.scene.control.Label;
import javafx.scene.control.TextArea;
import javafx.scene.layout.VBox;
import javafx.stage.Stage;

public class Renrera1 extends Application
{
    public void start(Stage jeviště)
    {
        TextArea odběratel = new TextArea();
        TextArea plátce = new TextArea();
        // On binding, the second area takes the first area's text; after that, edits in either
        // area update the other.
        plátce.textProperty().bindBidirectional(odběratel.textProperty());
        
        VBox obsah = new VBox();
        obsah.getChildren().addAll(
            new Label("Odběratel"), odběratel,
            new Label("Plátce"), plátce
        );
        // With no size given, the scene takes the stacked controls' preferred size.
        Scene scéna = new Scene(obsah);
        
        jeviště.setScene(scéna);
        jeviště.show();
    }
}
