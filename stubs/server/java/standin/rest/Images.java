// Backend stand-in (the real server cannot be had here): the images it serves - captcha digits
// and placeholder pictures - written as PNG without AWT.
package standin.rest;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

final class Images {

    /** 3x5 digit glyphs, rows top to bottom, "1" = ink. */
    private static final String[] DIGITS = {
            "111101101101111", "010110010010111", "111001111100111", "111001111001111", "101101111001001",
            "111100111001111", "111100111101111", "111001010010010", "111101111101111", "111101111001111"};

    private Images() {
    }

    /** The captcha text drawn in dark digits on a light ground, with a little noise. */
    static byte[] captcha(String text, int width, int height) {
        width = Math.max(40, Math.min(width, 400));
        height = Math.max(20, Math.min(height, 200));
        int[] px = new int[width * height];
        java.util.Arrays.fill(px, 0xEEF2F7);
        int scale = Math.max(1, Math.min(height / 7, width / (text.length() * 4 + 1)));
        for (int c = 0; c < text.length(); c++) {
            String glyph = DIGITS[Math.floorMod(Character.digit(text.charAt(c), 10), 10)];
            int x0 = scale + c * 4 * scale, y0 = (height - 5 * scale) / 2 + (c % 2 == 0 ? -1 : 1) * scale / 2;
            for (int i = 0; i < 15; i++) {
                if (glyph.charAt(i) == '1') {
                    fill(px, width, height, x0 + (i % 3) * scale, y0 + (i / 3) * scale, scale, 0x1E3A6E);
                }
            }
        }
        for (int i = 0, seed = text.hashCode(); i < width * height / 25; i++) {
            seed = seed * 1103515245 + 12345;
            px[Math.floorMod(seed, px.length)] = 0x8899AA;
        }
        return png(px, width, height);
    }

    /** A picture in a colour taken from its name (banners, avatars, covers). */
    static byte[] placeholder(String name, int width, int height) {
        int color = 0x404040 | (name.hashCode() & 0xBFBFBF);
        int[] px = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                px[y * width + x] = ((x / 16 + y / 16) % 2 == 0) ? color : (color & 0xE0E0E0);
            }
        }
        return png(px, width, height);
    }

    private static void fill(int[] px, int w, int h, int x0, int y0, int size, int rgb) {
        for (int y = Math.max(0, y0); y < Math.min(h, y0 + size); y++) {
            for (int x = Math.max(0, x0); x < Math.min(w, x0 + size); x++) {
                px[y * w + x] = rgb;
            }
        }
    }

    static byte[] png(int[] rgb, int width, int height) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
                for (int y = 0; y < height; y++) {
                    z.write(0);
                    for (int x = 0; x < width; x++) {
                        int p = rgb[y * width + x];
                        z.write(p >> 16);
                        z.write(p >> 8);
                        z.write(p);
                    }
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream data = new DataOutputStream(out);
            data.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1A, '\n'});
            ByteArrayOutputStream header = new ByteArrayOutputStream();
            DataOutputStream h = new DataOutputStream(header);
            h.writeInt(width);
            h.writeInt(height);
            h.write(new byte[]{8, 2, 0, 0, 0});
            chunk(data, "IHDR", header.toByteArray());
            chunk(data, "IDAT", raw.toByteArray());
            chunk(data, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(body);
        out.writeInt(body.length);
        out.write(name);
        out.write(body);
        out.writeInt((int) crc.getValue());
    }
}
