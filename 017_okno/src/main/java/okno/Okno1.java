/*
 * Builds and shows a JavaFX login window: a grid with labelled username and password fields above
 * a centred row of Ok and Storno buttons. All gaps and padding are scaled from the default font's
 * height.
 */
package okno;

import javafx.application.Application;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.PasswordField;
import javafx.scene.control.TextField;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.HBox;
import javafx.scene.text.Text;
import javafx.stage.Stage;

public class Okno1 extends Application {
    @Override
    public void start(Stage jeviště) {
        // An empty Text still reports one line's height, so spacing follows the system font size.
        double rem = new Text("").getLayoutBounds().getHeight(); // výška výchozího písma
        GridPane panel = new GridPane();
        panel.setHgap(0.8 * rem);
        panel.setVgap(0.8 * rem);
        panel.setPadding(new Insets(0.8 * rem));
        Label nápisUživJméno = new Label("Uživatelské jméno:");
        Label nápisHeslo = new Label("Heslo:");
        TextField uživJméno = new TextField();
        PasswordField heslo = new PasswordField();
        Button tlačítkoOK = new Button("Ok");
        Button tlačítkoStorno = new Button("Storno");
        HBox tlačítka = new HBox(0.8 * rem);
        tlačítka.getChildren().addAll(tlačítkoOK, tlačítkoStorno);
        tlačítka.setAlignment(Pos.CENTER);
        panel.add(nápisUživJméno, 0, 0);
        panel.add(uživJméno, 1, 0);
        panel.add(nápisHeslo, 0, 1);
        panel.add(heslo, 1, 1);
        // Spanning both columns lets the HBox's centre alignment centre the buttons under the
        // whole form.
        panel.add(tlačítka, 0, 2, 2, 1);
        GridPane.setHalignment(nápisUživJméno, HPos.RIGHT);
        GridPane.setHalignment(nápisHeslo, HPos.RIGHT);
        // With no size given, the Scene takes the grid's preferred size.
        jeviště.setScene(new Scene(panel));
        jeviště.setTitle("Zadejte přihlašovací údaje");
        jeviště.show();
    }
}
