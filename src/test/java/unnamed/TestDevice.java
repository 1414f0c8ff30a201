package unnamed;

import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayComponent;
import org.microemu.EmulatorContext;
import org.microemu.MIDletBridge;
import org.microemu.app.ui.noui.NoUiDisplayComponent;
import org.microemu.device.DeviceDisplay;
import org.microemu.device.DeviceFactory;
import org.microemu.device.FontManager;
import org.microemu.device.InputMethod;
import org.microemu.device.impl.DeviceDisplayImpl;
import org.microemu.device.impl.DeviceImpl;
import org.microemu.device.impl.Rectangle;
import org.microemu.device.j2se.J2SEDevice;
import org.microemu.device.j2se.J2SEDeviceDisplay;
import org.microemu.device.j2se.J2SEFontManager;
import org.microemu.device.j2se.J2SEInputMethod;

/**
 * Test helper: installs MicroEmulator's device without a display, so Image, Graphics, Font and
 * Canvas work, and reads pixels and HUD digits back.
 */
class TestDevice {
    private static boolean installed;

    static void install() {
        if (installed) return;
        EmulatorContext context = new EmulatorContext() {
            private DisplayComponent display = new NoUiDisplayComponent();
            private InputMethod input = new J2SEInputMethod();
            private DeviceDisplay deviceDisplay = new J2SEDeviceDisplay(this);
            private FontManager fonts = new J2SEFontManager();

            public DisplayComponent getDisplayComponent() { return display; }
            public InputMethod getDeviceInputMethod() { return input; }
            public DeviceDisplay getDeviceDisplay() { return deviceDisplay; }
            public FontManager getDeviceFontManager() { return fonts; }
            public InputStream getResourceAsStream(String name) { return TestDevice.class.getResourceAsStream(name); }
            public boolean platformRequest(String url) { return false; }
        };
        try {
            DeviceImpl device = DeviceImpl.create(context, TestDevice.class.getClassLoader(), DeviceImpl.RESIZABLE_LOCATION, J2SEDevice.class);
            // The screen of README's start command (--resizableDevice 240 320).
            ((DeviceDisplayImpl) device.getDeviceDisplay()).setDisplayRectangle(new Rectangle(0, 0, 240, 320));
            DeviceFactory.setDevice(device);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        // Images load through the current MIDlet's class, as on a phone.
        MIDletBridge.setCurrentMIDlet(new Main());
        installed = true;
    }

    /**
     * The HUD as drawn: its score and its star count.
     */
    static String readHud(Hud hud) {
        Image image = Image.createImage(Screen.width, 24);
        Graphics g = image.getGraphics();
        g.setColor(0);
        g.fillRect(0, 0, Screen.width, 24);
        hud.draw(g, 0);
        return readDigits(image, ResourceLoader.loadImage("/ui/numberW.png"), 90, 6, 8) + " "
                + readDigits(image, ResourceLoader.loadImage("/ui/numberY.png"), Screen.width - 25, 6, 2);
    }

    /**
     * Sets the screen to the start's size and loads the HUD and popups, with score 0.
     */
    static Hud loadHud() {
        install();
        Screen.width = 240;
        Screen.height = 320;
        Hud hud = new Hud();
        hud.load();
        ScorePopups.loadAll();
        Hud.resetScore();
        EffectManager.clear();
        return hud;
    }

    static int pixel(Image image, int x, int y) {
        int[] rgb = new int[1];
        image.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    static int count(Image image, int x, int y, int w, int h, int color) {
        int n = 0;
        for (int i = x; i < x + w; i++)
            for (int j = y; j < y + h; j++)
                if (pixel(image, i, j) == color) n++;
        return n;
    }

    /**
     * Reads count digits drawn from the 9x14 strip at (x, y): of the cells whose opaque pixels all
     * stand there, the one with the most.
     */
    static String readDigits(Image image, Image strip, int x, int y, int count) {
        StringBuffer text = new StringBuffer();
        int[] cell = new int[9 * 14];
        for (int i = 0; i < count; i++) {
            char found = '?';
            int most = 0;
            for (int d = 0; d <= 9; d++) {
                strip.getRGB(cell, 0, 9, d * 9, 0, 9, 14);
                int opaque = 0;
                for (int p = 0; p < cell.length && opaque >= 0; p++) {
                    if ((cell[p] >>> 24) == 0xFF) {
                        opaque = pixel(image, x + i * 9 + p % 9, y + p / 9) == (cell[p] & 0xFFFFFF) ? opaque + 1 : -1;
                    }
                }
                if (opaque > most) {
                    most = opaque;
                    found = (char) ('0' + d);
                }
            }
            text.append(found);
        }
        return text.toString();
    }
}
