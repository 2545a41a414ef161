package com.dravivik.game2d.resource;

import com.dravivik.game2d.util.ImageToolkit;

import java.awt.Image;

/**
 * ImageResource for an Image that is scaled. Note that this specific ImageResource
 * has a fixed ImageResourceType.
 * 
 * <P>Sample:
 * <PRE>
 * ImageResource i1 = ...
 * ImageResource i2 = new ScaledImageResource("scaled", i1, 128, 128, Image.SCALE_FAST);
 * </PRE>
 */
public class ScaledImageResource extends AbstractImageResource {
   private ImageResource imageResource = null;
   private int width = 0;
   private int height = 0;
   private int hints = 0;
   
   /**
    * Constructor.
    */
   public ScaledImageResource(String id, ImageResource image, int width, int height, int hints) {
      super(id, DefaultImageResourceType.getDefaultImageResourceType());
      this.imageResource = image;
      this.width = width;
      this.height = height;
      this.hints = hints;
   }

   /**
    * Creates the scaled Image from the base image resource.
    */
   @Override
   protected Image createImage() throws Exception {
      // Get image from root/base image resource
      Image image = imageResource.getImage();
      Image scaledImage = null;
      
      if (image != null) {
         // Scaling is redone from the base image on each call to createImage, using the width,
         // height and hints given to the constructor.
         scaledImage = ImageToolkit.getInstance().createScaledImage(image, width, height, hints);
      }
      return scaledImage;
   }

   public String toString() {
      return "ScaledImageResource[image=" + imageResource + ", width=" + width + ", height=" +
             height + "]"; 
   }
}
