/*
 * Wraps a BufferedImage so it can go through Java serialization: writeObject encodes the image as
 * BMP straight into the object stream and readObject decodes it back with ImageIO, because
 * BufferedImage itself is not Serializable.
 */
package lannetix;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import javax.imageio.ImageIO;

class SerializovatelnufdObrue1zek implements Serializable {
    public SerializovatelnufdObrue1zek(BufferedImage obr) {
	setObrázek(obr);
    }

    private void readObject(ObjectInputStream vstup) throws IOException {
 	obrázek = ImageIO.read(vstup);
    }

    private void writeObject(ObjectOutputStream výstup) throws IOException {
	ImageIO.write(obrázek,"BMP",výstup);
    }

    public final BufferedImage getObrázek() {
	return(obrázek);
    }

    public final void setObrázek(BufferedImage obr) {
	obrázek = obr;
    }

    private BufferedImage obrázek;
    private static final long serialVersionUID = 42L;
}
