package stubserver;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

/**
 * Pictures and files of the stand-in server (stands in for the photos, captchas, documents and
 * update packages of the app's backend). Pictures are drawn with java.awt in headless mode; text
 * is drawn with a small built-in 5x7 pixel font so that no system font is needed.
 */
final class Media {

    static {
        System.setProperty("java.awt.headless", "true");
    }

    /** Rows of the 5x7 glyphs, bit 4 is the leftmost pixel. */
    private static final Map<Character, int[]> GLYPHS = new HashMap<>();

    static {
        String[] table = {
                "0 0E 11 13 15 19 11 0E", "1 04 0C 04 04 04 04 0E", "2 0E 11 01 02 04 08 1F",
                "3 1F 02 04 02 01 11 0E", "4 02 06 0A 12 1F 02 02", "5 1F 10 1E 01 01 11 0E",
                "6 06 08 10 1E 11 11 0E", "7 1F 01 02 04 08 08 08", "8 0E 11 11 0E 11 11 0E",
                "9 0E 11 11 0F 01 02 0C", "A 0E 11 11 11 1F 11 11", "B 1E 11 11 1E 11 11 1E",
                "C 0E 11 10 10 10 11 0E", "D 1C 12 11 11 11 12 1C", "E 1F 10 10 1E 10 10 1F",
                "F 1F 10 10 1E 10 10 10", "G 0E 11 10 17 11 11 0F", "H 11 11 11 1F 11 11 11",
                "I 0E 04 04 04 04 04 0E", "J 07 02 02 02 02 12 0C", "K 11 12 14 18 14 12 11",
                "L 10 10 10 10 10 10 1F", "M 11 1B 15 15 11 11 11", "N 11 11 19 15 13 11 11",
                "O 0E 11 11 11 11 11 0E", "P 1E 11 11 1E 10 10 10", "Q 0E 11 11 11 15 12 0D",
                "R 1E 11 11 1E 14 12 11", "S 0F 10 10 0E 01 01 1E", "T 1F 04 04 04 04 04 04",
                "U 11 11 11 11 11 11 0E", "V 11 11 11 11 11 0A 04", "W 11 11 11 15 15 15 0A",
                "X 11 11 0A 04 0A 11 11", "Y 11 11 11 0A 04 04 04", "Z 1F 01 02 04 08 10 1F",
                ". 00 00 00 00 00 0C 0C"};
        for (String line : table) {
            String[] parts = line.split(" ");
            int[] rows = new int[7];
            for (int i = 0; i < 7; i++) {
                rows[i] = Integer.parseInt(parts[i + 1], 16);
            }
            GLYPHS.put(parts[0].charAt(0), rows);
        }
    }

    /** Characters of the image codes (no 0/O, 1/I look-alikes). */
    static final String CAPTCHA_CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";

    private Media() {
    }

    /** Draws text in the 5x7 font; each pixel becomes a scale x scale square. Unknown characters leave a gap. */
    static void text(Graphics2D g, String s, int x, int y, int scale) {
        for (int n = 0; n < s.length(); n++) {
            int[] rows = GLYPHS.get(Character.toUpperCase(s.charAt(n)));
            if (rows != null) {
                for (int row = 0; row < 7; row++) {
                    for (int col = 0; col < 5; col++) {
                        if ((rows[row] & (0x10 >> col)) != 0) {
                            g.fillRect(x + col * scale, y + row * scale, scale, scale);
                        }
                    }
                }
            }
            x += 6 * scale;
        }
    }

    /**
     * A picture of w x h pixels: a sky gradient, a few buildings with windows, and the label in a
     * band at the bottom. The same seed always gives the same picture.
     */
    static BufferedImage picture(int w, int h, long seed, String label) {
        Random random = new Random(seed);
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        Color top = Color.getHSBColor(random.nextFloat(), 0.35f, 0.95f);
        Color bottom = Color.getHSBColor(random.nextFloat(), 0.25f, 0.75f);
        g.setPaint(new GradientPaint(0, 0, top, 0, h, bottom));
        g.fillRect(0, 0, w, h);
        int ground = h * 4 / 5;
        int x = 0;
        while (x < w) {
            int bw = Math.max(6, w / 8 + random.nextInt(Math.max(1, w / 6)));
            int bh = Math.max(6, h / 4 + random.nextInt(Math.max(1, h / 2)));
            g.setColor(Color.getHSBColor(random.nextFloat(), 0.2f, 0.35f + random.nextFloat() * 0.3f));
            g.fillRect(x, ground - bh, bw - 2, bh);
            g.setColor(new Color(255, 235, 150));
            for (int wy = ground - bh + 4; wy < ground - 6; wy += 8) {
                for (int wx = x + 3; wx < x + bw - 6; wx += 7) {
                    if (random.nextInt(3) > 0) {
                        g.fillRect(wx, wy, 3, 4);
                    }
                }
            }
            x += bw;
        }
        g.setColor(new Color(90, 110, 90));
        g.fillRect(0, ground, w, h - ground);
        int scale = Math.max(1, Math.min((h - ground) / 9, (w - 8) / Math.max(1, label.length() * 6)));
        g.setColor(Color.WHITE);
        text(g, label, 4, ground + Math.max(1, (h - ground - 7 * scale) / 2), scale);
        g.dispose();
        return image;
    }

    /** The image code picture: the characters tilted and coloured at random over noise lines. */
    static BufferedImage captcha(String code) {
        Random random = new Random();
        int w = 30 * code.length() + 20;
        int h = 44;
        BufferedImage image = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        g.setColor(new Color(235, 240, 245));
        g.fillRect(0, 0, w, h);
        g.setStroke(new BasicStroke(1.5f));
        for (int i = 0; i < 6; i++) {
            g.setColor(new Color(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            g.drawLine(random.nextInt(w), random.nextInt(h), random.nextInt(w), random.nextInt(h));
        }
        for (int i = 0; i < code.length(); i++) {
            AffineTransform saved = g.getTransform();
            int cx = 10 + i * 30 + 7;
            int cy = 22;
            g.rotate((random.nextDouble() - 0.5) * 0.6, cx, cy);
            g.setColor(new Color(random.nextInt(120), random.nextInt(120), random.nextInt(160)));
            text(g, String.valueOf(code.charAt(i)), cx - 7, cy - 11 + random.nextInt(5) - 2, 3);
            g.setTransform(saved);
        }
        g.dispose();
        return image;
    }

    static byte[] png(BufferedImage image) {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(image, "png", out);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static String base64(byte[] bytes) {
        return Base64.getEncoder().encodeToString(bytes);
    }

    /** A file shipped in stubserver/files/, or null. */
    static byte[] shipped(String name) throws IOException {
        try (InputStream in = Media.class.getResourceAsStream("/stubserver/files/" + name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    /** The update package: a small zip standing in for the APK of that version. */
    static byte[] apk(String version) {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
                zip.putNextEntry(new ZipEntry("README.txt"));
                zip.write(("Stand-in update package, version " + version + "\n").getBytes(StandardCharsets.UTF_8));
                zip.closeEntry();
            }
            return bytes.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
