/*
 * Builds and shows a JavaFX login form: a grid with labelled user-name and password fields on two
 * rows, and an OK/Storno button row below, styled from an external stylesheet.
 */
package solmedor;

import javafx.application.Application;
import javafx.geometry.HPos;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.stage.Stage;

public class Solmedor extends Application {
    
    @Override
    public void start(Stage jeviště) {
        // tvorba grafu scény
        GridPane panel = new GridPane();
        // The id lets the stylesheet target this grid with a #panel selector.
        panel.setId("panel");
        Label nápisUživJméno = new Label("Uživatelské jméno:");
        Label nápisHeslo = new Label("Heslo:");
        TextField uživJméno = new TextField();
        PasswordField heslo = new PasswordField();
        Button okButton = new Button("OK");
        Button cancelButton = new Button("Storno");
        HBox tlačítka = new HBox();
        tlačítka.getStyleClass().add("tlacitka"); // předpoklad pro použití stylu v CSS
        tlačítka.getChildren().addAll(okButton, cancelButton);
        panel.add(nápisUživJméno, 0, 0);
        panel.add(uživJméno, 1,0);
        panel.add(nápisHeslo, 0, 1);
        panel.add(heslo, 1, 1);
        // Column 0, row 2, spanning two columns and one row, so the buttons sit under both the
        // labels and the fields.
        panel.add(tlačítka, 0, 2, 2, 1);
        // Right alignment puts each label's text against its input field.
        GridPane.setHalignment(nápisUživJméno, HPos.RIGHT);
        GridPane.setHalignment(nápisHeslo, HPos.RIGHT);
        // grafická deklarace a přidání scény na jeviště
        Scene scéna = new Scene(panel);
        // A path with no URL scheme is looked up on the classpath.
        scéna.getStylesheets().add("kaskáda1/scéna.css");
        jeviště.setScene(scéna);
        jeviště.show();
    }
    
}
