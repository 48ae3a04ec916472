/*
 * Runnable form of the Swing setup: run puts a new button into the stored SwingNode, and a click
 * relabels the button and recolors that node's scene on the JavaFX thread.
 */
package draladex;

import java.awt.event.ActionEvent;

import javafx.application.Platform;
import javafx.embed.swing.SwingNode;
import javafx.scene.paint.Color;

import javax.swing.JButton;

class SwingVJavěFXClosure implements Runnable {

	final SwingNode swingObsah;
	final SwingVJavěFX owner;

	SwingVJavěFXClosure(SwingVJavěFX owner, SwingNode swingObsah) {
		this.owner = owner;
		this.swingObsah = swingObsah;
	}

	@Override
	public void run() {
		JButton tlačítko = new JButton("Stiskni");
		swingObsah.setContent(tlačítko);

		tlačítko.addActionListener((ActionEvent evt) -> {
		tlačítko.setText("Haha");
			Platform.runLater(() -> swingObsah.getScene().setFill(Color.AQUA));
		});
	  }
}
