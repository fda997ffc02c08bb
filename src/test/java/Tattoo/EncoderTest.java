/*
 * Round-trips images through Encoder.toPNG and the JDK's ImageIO decoder, after starting the
 * emulator once because Image needs its device; every pixel must come back unchanged, with full
 * alpha when the PNG is RGB.
 */
package Tattoo;

import static org.junit.Assert.assertEquals;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class EncoderTest {

    @BeforeClass
    public static void device() throws Exception {
        Emulator.start();
    }

    private static int[] pixels(int width, int height) {
        int[] p = new int[width * height];
        for (int i = 0; i < p.length; i++) {
            // & binds before |, so alpha is i*37 mod 256 and the colour is the low 24 bits of
            // i*0x010305: pixel 1 is 0x25010305.
            p[i] = (i * 37 % 256) << 24 | i * 0x010305 & 0xFFFFFF;
        }
        return p;
    }

    /** Encodes, checks the colour type, and reads the PNG back with the JDK's decoder */
    private static void roundTrip(int width, int height, boolean alpha) throws Exception {
        int[] src = pixels(width, height);
        byte[] png = Encoder.toPNG(Image.createRGBImage(src, width, height, true), alpha);
        // Byte 25 is the IHDR colour type: it follows 8 signature bytes, then the length, type,
        // width and height of 4 bytes each, then the bit depth.
        assertEquals(alpha ? 6 : 2, png[25]);
        BufferedImage read = ImageIO.read(new ByteArrayInputStream(png));
        assertEquals(width, read.getWidth());
        assertEquals(height, read.getHeight());
        for (int i = 0; i < src.length; i++) {
            // An RGB PNG carries no alpha, so the decoder reports each pixel as fully opaque.
            int expected = alpha ? src[i] : src[i] | 0xFF000000;
            assertEquals("pixel " + i, Integer.toHexString(expected),
                    Integer.toHexString(read.getRGB(i % width, i / width)));
        }
    }

    @Test
    public void withAlpha() throws Exception {
        roundTrip(7, 5, true);
    }

    @Test
    public void withoutAlpha() throws Exception {
        roundTrip(7, 5, false);
    }

    @Test
    public void largerThanOneStoredBlock() throws Exception {
        roundTrip(200, 120, true); // 96120 bytes of rows: two blocks
    }
}
