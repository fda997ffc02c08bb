/*
 * Checks Manipulator.rotateImage on small images with known pixels: a turn keeps the size, moves
 * pixels clockwise about the centre, and leaves transparent pixels where the source falls outside.
 */
package Tattoo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

public class ManipulatorTest {

    @BeforeClass
    public static void device() throws Exception {
        Emulator.start();
    }

    private static int[] rotate(int[] src, int width, int height, int angle) {
        Image turned = new Manipulator().rotateImage(Image.createRGBImage(src, width, height, true), angle);
        assertEquals(width, turned.getWidth());
        assertEquals(height, turned.getHeight());
        int[] pixels = new int[width * height];
        turned.getRGB(pixels, 0, width, 0, 0, width, height);
        return pixels;
    }

    @Test
    public void turnsClockwiseAboutTheCentre() {
        int[] src = new int[9];
        for (int i = 0; i < 9; i++) {
            // Alpha 0x80 keeps every pixel non-zero, so none can be mistaken for the transparent
            // fill.
            src[i] = 0x80000000 | (i + 1);
        }
        assertArrayEquals(src, rotate(src, 3, 3, 0));
        // the top row becomes the right column
        assertArrayEquals(new int[] {src[6], src[3], src[0], src[7], src[4], src[1], src[8], src[5], src[2]},
                rotate(src, 3, 3, 90));
        assertArrayEquals(new int[] {src[8], src[7], src[6], src[5], src[4], src[3], src[2], src[1], src[0]},
                rotate(src, 3, 3, -180));
    }

    @Test
    public void pixelsFromOutsideAreTransparent() {
        int[] square = new int[100];
        Arrays.fill(square, 0xFF00FF00);
        int[] turned = rotate(square, 10, 10, 45);
        // At 45 degrees the corner (0,0) maps back to source x = floor(5 - 2*4.5*0.707) = -2,
        // outside the 10x10 image.
        assertEquals(0, turned[0]);
        assertEquals(0, turned[99]);
        assertEquals(0xFF00FF00, turned[5 * 10 + 5]);

        int[] wide = new int[8]; // 4x2: a quarter turn keeps its middle columns, as rows
        for (int i = 0; i < 8; i++) {
            wide[i] = 0xFF000000 | (i + 1);
        }
        // For example, destination (1,0) lies -0.5 and -0.5 from the centre (2,1) and maps back to
        // source (1,1), wide[5]; destination (0,0) maps to row 2, outside.
        assertArrayEquals(new int[] {0, wide[5], wide[1], 0, 0, wide[6], wide[2], 0}, rotate(wide, 4, 2, 90));
    }
}
