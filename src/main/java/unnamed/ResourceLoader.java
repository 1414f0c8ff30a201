package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Loads resources from the jar. Images and data files are kept by path, so a second load of the
 * same path reads nothing; every scene is new and has its own play state.
 */
public class ResourceLoader {
    private static Hashtable images = new Hashtable();
    private static Hashtable objectData = new Hashtable();

    //载入图片, 载入失败返回 null
    public static Image loadImage(String path) {
        Image image = (Image) images.get(path);
        if (image == null) {
            try {
                image = Image.createImage(path);
            } catch (IOException e) {
                Log.log(new StringBuffer().append("图片载入失败:").append(path).toString());
                return null;
            }
            images.put(path, image);
        }
        return image;
    }

    //载入文本资源, 找不到返回 null
    public static String loadText(String path) {
        InputStream in = ResourceLoader.class.getResourceAsStream(path);
        if (in == null) return null;
        try {
            byte[] buffer = new byte[1024];
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            int count;
            while ((count = in.read(buffer)) > 0) out.write(buffer, 0, count);
            in.close();
            return new String(out.toByteArray(), "UTF-8");
        } catch (IOException e) {
            return null;
        }
    }

    public static ObjectData loadObjectData(String path) {
        ObjectData data = (ObjectData) objectData.get(path);
        if (data == null) {
            String text = loadText(path);
            data = new ObjectData(text == null ? "" : text);
            objectData.put(path, data);
        }
        return data;
    }

    public static Scene loadScene(String spritePath, String pngPath) {
        return new Scene(loadObjectData(spritePath), loadImage(pngPath));
    }

    public static Scene loadSprite(String spritePath, String pngPath) {
        return loadScene(spritePath, pngPath);
    }
}
