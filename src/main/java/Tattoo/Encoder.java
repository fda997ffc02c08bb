/*
 * Passes PNG encoding of an image, with optional alpha, to PNGEncoder.
 */
package Tattoo;

import javax.microedition.lcdui.Image;

public class Encoder
{
  public static byte[] toPNG(Image img, boolean processAlpha)
  {
    return PNGEncoder.toPNG(img, processAlpha);
  }
}
