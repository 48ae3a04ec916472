/*
 * Embeds a Swing button in a JavaFX window through a SwingNode. The button is built on the Swing
 * event thread while the stage is shown on the JavaFX thread. A click relabels the button in
 * Swing, then recolors the scene via Platform.runLater.
 */
package draladex;

import java.awt.event.ActionEvent;

import javafx.application.Application;
import javafx.application.Platform;
import javafx.embed.swing.SwingNode;
import javafx.scene.Scene;
import javafx.scene.layout.StackPane;
import javafx.scene.paint.Color;
import javafx.stage.Stage;

import javax.swing.JButton;
import javax.swing.SwingUtilities;

/**
 * Kombinace Swingu s JavouFX pomocí SwingNode.
 */
public class SwingVJavěFX extends Application {

	public void start(Stage jeviště) {

		SwingNode swingNode = new SwingNode();
		SwingUtilities.invokeLater(() -> initSwing(swingNode));

		StackPane panel = new StackPane();
		panel.getChildren().add(swingNode);

		jeviště.setTitle("Swing v JavěFX");
		jeviště.setScene(new Scene(panel, 250, 150));
		jeviště.show();
	}

	private void initSwing(SwingNode swingObsah) {
		JButton tlačítko = new JButton("Stiskni");
		swingObsah.setContent(tlačítko);

		tlačítko.addActionListener((ActionEvent evt) -> {
      tlačítko.setText("Haha");
			// The scene fill is JavaFX state, so the change is handed from the Swing event thread
			// to the JavaFX thread.
			Platform.runLater(() -> swingObsah.getScene().setFill(Color.AQUA));
		});
	}

}
