// Game stand-in (host, plain): an image in memory (ARGB pixels), read from PNG through javax.imageio.
package net.minecraft;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;

public class class_1011 implements AutoCloseable {
    private final class_1012 format;
    private final BufferedImage image;

    public class_1011(class_1012 format, int width, int height, boolean useStb) {
        this(format, new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB));
    }

    private class_1011(class_1012 format, BufferedImage image) {
        this.format = format;
        this.image = image;
    }

    public static class_1011 method_4309(InputStream in) throws IOException {
        BufferedImage read = ImageIO.read(in);
        if (read == null) throw new IOException("Not a readable image");
        BufferedImage argb = new BufferedImage(read.getWidth(), read.getHeight(), BufferedImage.TYPE_INT_ARGB);
        argb.getGraphics().drawImage(read, 0, 0, null);
        return new class_1011(class_1012.field_4997, argb);
    }

    public class_1012 method_4318() {
        return format;
    }

    public int method_4307() {
        return image.getWidth();
    }

    public int method_4323() {
        return image.getHeight();
    }

    /** Copies the region x, y, width, height scaled to fill the target image. */
    public void method_4300(int x, int y, int width, int height, class_1011 target) {
        Graphics2D g = target.image.createGraphics();
        g.drawImage(image, 0, 0, target.method_4307(), target.method_4323(), x, y, x + width, y + height, null);
        g.dispose();
    }

    /**
     * The game's image frees its native memory on close and fails on any later use; here close
     * does nothing and the image stays usable.
     */
    @Override
    public void close() {
    }

    public enum class_1012 {
        field_4997
    }
}
