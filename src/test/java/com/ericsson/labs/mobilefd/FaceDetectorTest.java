/*
 * Runs the face detector and its Haar search in the emulator against a 240 by 240 face photo,
 * which is loaded once before the tests. Each detection calls setFaceDetector, then detectFace,
 * then getResult. The tests check found faces in source pixels, the progress the detector shows as
 * canvas repaints, the search's scale settings, and cascade data that must fail to load.
 */
package com.ericsson.labs.mobilefd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.junit.BeforeClass;
import org.junit.Test;

import com.ericsson.labs.mobilefd.haar.HaarClassifierCascade;
import com.ericsson.labs.mobilefd.haar.HaarSearch;
import com.ericsson.labs.mobilefd.image.RgbImage;

import Tattoo.Emulator;

public class FaceDetectorTest {

    private static Image face;

    @BeforeClass
    public static void device() throws Exception {
        Emulator.start();
        face = Image.createImage("/face.png");
    }

    /**
     * A new detector for each call keeps the results of an earlier image out of the returned
     * Vector.
     */
    private static Vector detect(Image image) throws IOException {
        FaceDetector detector = new FaceDetector();
        detector.setFaceDetector(image);
        detector.detectFace();
        return detector.getResult();
    }

    @Test
    public void findsEachFaceInSourcePixels() throws Exception {
        Vector faces = detect(face);
        assertEquals(1, faces.size());
        FaceRect r = (FaceRect) faces.elementAt(0);
        // Found coordinates are multiplied by the rect's scale to map them back to source pixels;
        // with a delta of 10, any x from 50 to 70 passes.
        assertEquals(60, r.getX() * r.getScale(), 10);
        assertEquals(40, r.getY() * r.getScale(), 10);
        assertEquals(100, r.getWidth() * r.getScale(), 15);

        Image two = Image.createImage(480, 240);
        // Two copies side by side, at x 0 and x 240, must each be found once.
        two.getGraphics().drawImage(face, 0, 0, Graphics.TOP | Graphics.LEFT);
        two.getGraphics().drawImage(face, 240, 0, Graphics.TOP | Graphics.LEFT);
        assertEquals(2, detect(two).size());

        // A flat gray picture holds no face, so any detection here is a false positive.
        Image gray = Image.createImage(240, 240);
        gray.getGraphics().setColor(0x808080);
        gray.getGraphics().fillRect(0, 0, 240, 240);
        assertEquals(0, detect(gray).size());
    }

    @Test
    public void canvasPaintsTheProgressOfEachScale() throws Exception {
        final FaceDetector detector = new FaceDetector();
        final List<Float> percents = new ArrayList<Float>();
        Canvas canvas = new Canvas() {
            protected void paint(Graphics g) {
                percents.add(detector.getPercent());
            }
        };
        Display.getDisplay(Emulator.start()).setCurrent(canvas);
        // Sync lets the first paint run, and clear then drops what that paint recorded, so only
        // repaints made during detection are counted.
        Emulator.sync();
        percents.clear();
        detector.setDisplayImageUI(canvas);
        detector.setFaceDetector(face);
        detector.detectFace();
        // scales 11, 8.46, 6.51, 5.01 and 3.85 for a 240 pixel photo
        assertEquals(5, percents.size());
        for (int i = 0; i < 5; i++) {
            // Five scales give steps of 20 percent: the first repaint reports 20 and the fifth
            // reports 100.
            assertEquals(20 * (i + 1), percents.get(i), 0.01);
        }
    }

    @Test
    public void searchTakesItsScaleSettings() throws Exception {
        int[] pixels = new int[240 * 240];
        face.getRGB(pixels, 0, 240, 0, 0, 240, 240);
        HaarSearch search = new HaarSearch(4, 1.1f);
        search.setImage(new RgbImage(240, 240, pixels).toGrayInt());
        Vector faces = search.getResult();
        assertEquals(1, faces.size());
        // The expected scale is 11 divided eight times by the step 1.1, which is about 5.13.
        assertEquals(11 / Math.pow(1.1, 8), ((FaceRect) faces.elementAt(0)).getScale(), 0.001);

        search = new HaarSearch(6, 1.1f); // the face needs a scale near 5
        search.setImage(new RgbImage(240, 240, pixels).toGrayInt());
        assertEquals(0, search.getResult().size());
    }

    @Test
    public void dataWithoutTheExpectedHeadersFailsToLoad() {
        // Both strings stop right after their header, and each must raise an IOException carrying
        // the loader's message.
        for (String data : Arrays.asList("(frontalface 20 20 1 ", "(frontalfacealt 20 20 1 (stage 1 ")) {
            try {
                new HaarClassifierCascade(new InputStreamReader(new ByteArrayInputStream(data.getBytes())));
                fail(data);
            } catch (IOException e) {
                assertEquals("Data loading error.", e.getMessage());
            }
        }
    }
}
