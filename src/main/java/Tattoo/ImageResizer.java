/*
 * Scales an image to the given width using the imported utility's scaleImage.
 */
package Tattoo;

import com.ericsson.labs.mobilefd.util.ImageUtil;

import javax.microedition.lcdui.Image;

public class ImageResizer
{
  public Image ResizeImage(Image source, int width)
  {
    return ImageUtil.scaleImage(source, width);
  }
}
