/*
 * getImage caches images in a Hashtable keyed by Integer id. The first request for an id loads it
 * from the resources. On IOException, the loader's one shared 1 by 1 placeholder is cached under
 * that id, so a missing image is not looked up again.
 */
package unnamed;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Images by id from /img/<id>.png; art that is not shipped is a blank placeholder.
 */
public final class ResourceLoader {
    private final Hashtable images = new Hashtable();
    private final Image placeholder = Image.createImage(1, 1);

    public static ResourceLoader create() {
        return new ResourceLoader();
    }

    public final Image getImage(int id) {
        Integer key = new Integer(id);
        Image img = (Image) this.images.get(key);
        if (img == null) {
            try {
                img = Image.createImage("/img/" + id + ".png");
            } catch (IOException e) {
                img = this.placeholder;
            }
            this.images.put(key, img);
        }
        return img;
    }
}
