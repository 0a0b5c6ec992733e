// Backend stand-in written for this project (stubs/server): the placeholder media it serves itself
// (solid-colour PNG images, a tiny MP4 placeholder, plain HTML pages). Nothing is fetched.
package stubs.server;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.imageio.ImageIO;

final class Media {

    static {
        System.setProperty("java.awt.headless", "true");
    }

    private static final Map<String, byte[]> PNG_CACHE = new ConcurrentHashMap<>();

    private Media() {
    }

    /** A w×h PNG filled with one colour. */
    static byte[] png(Color color, int w, int h) {
        String key = color.getRGB() + ":" + w + "x" + h;
        return PNG_CACHE.computeIfAbsent(key, k -> {
            BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
            int rgb = color.getRGB();
            for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) img.setRGB(x, y, rgb);
            return encode(img);
        });
    }

    /** A w×h PNG frame in one colour around a transparent window: a template's foreground, which a photo shows through. */
    static byte[] frame(Color color, int w, int h) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_ARGB);
        int bw = w / 6;
        int bh = h / 6;
        for (int y = 0; y < h; y++) for (int x = 0; x < w; x++) {
            boolean window = x >= bw && x < w - bw && y >= bh && y < h - bh;
            img.setRGB(x, y, window ? 0 : color.getRGB());
        }
        return encode(img);
    }

    private static byte[] encode(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return out.toByteArray();
    }

    /** "#rrggbb", or a colour computed from the name when there is none. */
    static Color color(String hex, String name) {
        if (hex != null && hex.matches("#[0-9a-fA-F]{6}")) return new Color(Integer.parseInt(hex.substring(1), 16));
        int h = name.hashCode();
        return new Color(64 + Math.floorMod(h, 160), 64 + Math.floorMod(h >> 8, 160), 64 + Math.floorMod(h >> 16, 160));
    }

    /**
     * A placeholder MP4: an ISO base media file with its ftyp box and a movie header of one second,
     * and no media track, then a free box holding the name it is served under, so each video is a file of
     * its own. Players open it and find nothing to play.
     */
    static byte[] mp4Placeholder(String name) {
        byte[] tag = name.getBytes(StandardCharsets.UTF_8);
        ByteBuffer b = ByteBuffer.allocate(32 + 8 + 108 + 8 + tag.length);
        // ftyp
        b.putInt(32).put(ascii("ftyp")).put(ascii("isom")).putInt(0x200)
            .put(ascii("isom")).put(ascii("iso2")).put(ascii("mp41")).put(ascii("avc1"));
        // moov > mvhd
        b.putInt(8 + 108).put(ascii("moov"));
        b.putInt(108).put(ascii("mvhd"));
        b.putInt(0);            // version, flags
        b.putInt(0).putInt(0);  // creation, modification time
        b.putInt(1000);         // timescale
        b.putInt(1000);         // duration: 1 s
        b.putInt(0x00010000);   // rate 1.0
        b.putShort((short) 0x0100); // volume 1.0
        b.put(new byte[10]);    // reserved
        int[] matrix = {0x00010000, 0, 0, 0, 0x00010000, 0, 0, 0, 0x40000000};
        for (int m : matrix) b.putInt(m);
        b.put(new byte[24]);    // pre_defined
        b.putInt(1);            // next track id
        b.putInt(8 + tag.length).put(ascii("free")).put(tag);
        return b.array();
    }

    static byte[] html(String title, String text) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escape(title) + "</title></head>"
            + "<body><h1>" + escape(title) + "</h1><p>" + escape(text) + "</p></body></html>";
        return page.getBytes(StandardCharsets.UTF_8);
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }
}
