/*
 * Part of the news server stand-in: writes small PNG images by hand (no java.awt), a solid picture
 * for /img/... and the captcha digits.
 */
package newsserver;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;

public class Png {

    // 3x5 点阵数字 0-9，每行 3 位
    private static final int[][] FONT = {
            {7, 5, 5, 5, 7}, {2, 6, 2, 2, 7}, {7, 1, 7, 4, 7}, {7, 1, 7, 1, 7}, {5, 5, 7, 1, 1},
            {7, 4, 7, 1, 7}, {7, 4, 7, 5, 7}, {7, 1, 1, 1, 1}, {7, 5, 7, 5, 7}, {7, 5, 7, 1, 7}};

    /** A picture of one colour taken from the seed. */
    public static byte[] solid(int w, int h, int seed) {
        int rgb = (seed & 0x7f7f7f) | 0x404040;
        int[] px = new int[w * h];
        java.util.Arrays.fill(px, rgb);
        return encode(w, h, px);
    }

    /** Dark digits on a light background, each digit cell 3x5 scaled by 6. */
    public static byte[] digits(String text) {
        int scale = 6;
        int w = 10 + text.length() * 4 * scale;
        int h = 10 + 5 * scale;
        int[] px = new int[w * h];
        java.util.Arrays.fill(px, 0xEEF2F7);
        for (int n = 0; n < text.length(); n++) {
            int[] glyph = FONT[text.charAt(n) - '0'];
            for (int row = 0; row < 5; row++) {
                for (int col = 0; col < 3; col++) {
                    if ((glyph[row] >> (2 - col) & 1) == 0) {
                        continue;
                    }
                    for (int y = 0; y < scale; y++) {
                        for (int x = 0; x < scale; x++) {
                            int px0 = 5 + n * 4 * scale + col * scale + x;
                            px[(5 + row * scale + y) * w + px0] = 0x203060;
                        }
                    }
                }
            }
        }
        return encode(w, h, px);
    }

    static byte[] encode(int w, int h, int[] rgb) {
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream();
            DeflaterOutputStream z = new DeflaterOutputStream(raw, new Deflater());
            for (int y = 0; y < h; y++) {
                z.write(0); // filter: none
                for (int x = 0; x < w; x++) {
                    int c = rgb[y * w + x];
                    z.write(c >> 16 & 0xff);
                    z.write(c >> 8 & 0xff);
                    z.write(c & 0xff);
                }
            }
            z.finish();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            DataOutputStream d = new DataOutputStream(out);
            d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
            ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
            DataOutputStream hd = new DataOutputStream(ihdr);
            hd.writeInt(w);
            hd.writeInt(h);
            hd.write(new byte[]{8, 2, 0, 0, 0}); // 8 bit RGB
            chunk(d, "IHDR", ihdr.toByteArray());
            chunk(d, "IDAT", raw.toByteArray());
            chunk(d, "IEND", new byte[0]);
            return out.toByteArray();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }
}
