/*
 * Checks the image helpers against values worked out by hand or by plain loops: ImageUtil scaling,
 * thumbnails and channel getters, RGB to gray conversion, Haar rectangle sums and window standard
 * deviation. The 6 by 5 picture from image() and the brute force sum() serve as the reference for
 * the integral-image results.
 */
package com.ericsson.labs.mobilefd;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;

import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ericsson.labs.mobilefd.haar.HaarRect;
import com.ericsson.labs.mobilefd.image.GrayImage;
import com.ericsson.labs.mobilefd.image.RgbImage;
import com.ericsson.labs.mobilefd.util.ImageUtil;

import Tattoo.Emulator;

public class ImageToolsTest {

    private static final int W = 6;
    private static final int H = 5;

    @BeforeClass
    public static void device() throws Exception {
        Emulator.start();
    }

    private static int[] pixels(Image image) {
        int[] p = new int[image.getWidth() * image.getHeight()];
        image.getRGB(p, 0, image.getWidth(), 0, 0, image.getWidth(), image.getHeight());
        return p;
    }

    @Test
    public void scaleSampleAndGrayTheSource() {
        int[] src = new int[8];
        for (int i = 0; i < 8; i++) {
            // The largest value, 7 times 0x112233, is 0x77EF65, which is below 0x1000000, so the
            // OR only adds opaque alpha and every pixel is different.
            src[i] = 0xFF000000 | i * 0x112233;
        }
        Image image = Image.createRGBImage(src, 4, 2, false);
        // A width of 2 from a 4 by 2 source keeps the aspect ratio and gives a height of 1;
        // sampling then takes columns 0 and 2 of the first row.
        Image small = ImageUtil.scaleImage(image, 2);
        assertEquals(1, small.getHeight());
        assertArrayEquals(new int[] {src[0], src[2]}, pixels(small));
        // At width 8 each source pixel covers 2 by 2 target pixels: target (7, 3) comes from
        // source (3, 1), which is src[7], and (2, 2) comes from (1, 1), which is src[5].
        Image big = ImageUtil.scaleImage(image, 8);
        assertEquals(4, big.getHeight());
        assertEquals(src[7], pixels(big)[3 * 8 + 7]);
        assertEquals(src[5], pixels(big)[2 * 8 + 2]);
        Image thumb = ImageUtil.createThumbnail(image, 2);
        assertEquals(1, thumb.getHeight());
        assertArrayEquals(new int[] {src[0], src[2]}, pixels(thumb));

        // Channels come back as signed bytes, so red 0xFF reads as -1 and blue 0x80 reads as -128.
        assertEquals(-1, ImageUtil.getR(0x00FF4080));
        assertEquals(64, ImageUtil.getG(0x00FF4080));
        assertEquals(-128, ImageUtil.getB(0x00FF4080));

        // Black is expected to become 1, not 0.
        GrayImage gray = new RgbImage(3, 1, new int[] {0xFFFFFF, 0, 0x6496C8}).toGrayInt();
        assertArrayEquals(new int[] {255, 1, 141}, gray.getData());

        GrayImage four = new GrayImage(4, 4, new int[] {
            1, 3, 10, 10,
            5, 7, 20, 30,
            2, 2, 4, 4,
            2, 2, 8, 8});
        // Each 2 by 2 block is averaged with the fraction dropped: (10+10+20+30)/4 is 17.5, which
        // is expected as 17.
        assertArrayEquals(new int[] {4, 17, 2, 6}, ImageUtil.scaleGrayImage(four, 2, 2).getData());
    }

    private static GrayImage image() {
        int[] data = new int[W * H];
        for (int i = 0; i < data.length; i++) {
            data[i] = (i * 7) % 13;
        }
        return new GrayImage(W, H, data);
    }

    private static int sum(GrayImage image, int x0, int y0, int w, int h) {
        int sum = 0;
        for (int y = y0; y < y0 + h; y++) {
            for (int x = x0; x < x0 + w; x++) {
                // Indexes rows with W, so it only fits pictures that are W pixels wide.
                sum += image.getData(y * W + x);
            }
        }
        return sum;
    }

    @Test
    public void rectangleSumsAtTheImageEdges() throws Exception {
        GrayImage image = image();
        int[][] cases = { // window x, y, then rectangle x, y, width, height
            {0, 0, 0, 0, 2, 3}, // the top left corner
            {0, 0, 0, 1, 3, 2}, // the left column
            {0, 0, 2, 0, 3, 2}, // the top row
            {0, 0, 1, 2, 4, 3}, // inside
            {1, 1, 0, 0, 2, 2}, // inside, through the window
        };
        for (int[] c : cases) {
            // With the last field set to 1, the rectangle's value should equal the plain pixel
            // sum.
            HaarRect rect = new HaarRect(new InputStreamReader(new ByteArrayInputStream(
                    ("(hr " + c[2] + " " + c[3] + " " + c[4] + " " + c[5] + " 1) ").getBytes())));
            // The rectangle is offset by the window origin, so the last case sums x and y from 1
            // to 2; the first three cases touch x 0 or y 0.
            assertEquals(sum(image, c[0] + c[2], c[1] + c[3], c[4], c[5]), rect.getHaarValue(image, c[0], c[1]));
        }
    }

    @Test
    public void windowStandardDeviationLeavesOutTheBorder() {
        GrayImage image = image();
        int[] frame = new int[W * H];
        for (int i = 0; i < frame.length; i++) {
            frame[i] = i % 5 * 20;
        }
        for (int pass = 0; pass < 2; pass++) {
            image.getImageIntegral(); // as the search's features do first
            for (int[] win : new int[][] {{0, 0}, {1, 0}}) {
                // A 5 by 5 window is checked on its inner 3 by 3 pixels, one in from each side,
                // using the sample divisor n minus 1, which is 8.
                double n = 3 * 3;
                double mean = sum(image, win[0] + 1, win[1] + 1, 3, 3) / n;
                double squares = 0;
                for (int y = 1; y <= 3; y++) {
                    for (int x = 1; x <= 3; x++) {
                        double d = image.getData((win[1] + y) * W + win[0] + x) - mean;
                        squares += d * d;
                    }
                }
                assertEquals(Math.sqrt(squares / (n - 1)), image.getWinStdDev(win[0], win[1], 5, 5), 1e-4);
            }
            image.setData(frame); // the next frame, in the same image: its sums are made anew
        }
    }
}
