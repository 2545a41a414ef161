/*
 * Builds an Animation from a fixed list of image resources, giving every frame the same delay. The
 * no-argument createAnimation override loads all images through getImages and passes them to the
 * three-argument overload. That overload sizes the animation to the largest frame width and height
 * and, when centering is on, offsets each frame inside that box. Each instance is tagged with the
 * shared DefaultAnimationResourceType singleton.
 */
package com.dravivik.game2d.resource;

import com.dravivik.game2d.Animation;
import com.dravivik.game2d.AnimationImage;

import java.awt.Image;

public class DefaultAnimationResource extends AbstractAnimationResource
{
	// Serialized Fields
	private ImageResource[] imageResources;
	/**
	 * Per-frame delay, passed unchanged to every AnimationImage created.
	 */
	private int delay;
	/**
	 * When true, each frame is shifted so its center lines up with the center of the combined
	 * bounding box.
	 */
	private boolean centerImages;
	
	public DefaultAnimationResource(String id, ImageResource[] imageResources,
		int delay, boolean centerImages)
	{
		super(id, DefaultAnimationResourceType.getAnimationResourceType());
		
		this.imageResources = imageResources;
		this.delay = delay;
		this.centerImages = centerImages;
	}

	@Override
	protected Animation createAnimation() throws Exception
	{
		Image[] images = getImages();
		return createAnimation(images, delay, centerImages);
	}
	
	/**
	 * Resolves the resources in array order, so frame order follows the array. The first getImage
	 * that throws stops the loop and no array is returned. An empty resource array gives an empty
	 * image array.
	 */
	protected Image[] getImages() throws Exception
	{
		int num = imageResources.length;
		Image[] rc = new Image[num];
		for(int c=0;c<num;c++)
		{
			rc[c] = imageResources[c].getImage();
		}		
		return rc;
	}
	
	public ImageResource[] getImageResources()
	{
		return imageResources;
	}
	
	public boolean isCenterImages()
	{
		return centerImages;
	}
	
	protected void setCenterImages(boolean centerImages)
	{
		this.centerImages = centerImages;
	}

	public int getDelay()
	{
		return delay;
	}

	protected void setDelay(int delay)
	{
		this.delay = delay;
	}

	/**
	 * Width and height start at 0 and grow to the largest frame dimensions, so frames of 32x16 and
	 * 24x40 give a 32x40 animation. AWT's getWidth(null) and getHeight(null) return -1 for a size
	 * not yet known, which leaves the maximum unchanged.
	 */
	protected Animation createAnimation(Image[] images, int delay, boolean centerImages ) throws Exception
	{
		Animation ani = new Animation();
		int width = 0;
		int height = 0;

		int num = images.length;
		for(int c=0;c<num;c++)

		{	
			Image image = images[c];
			
			int iw = image.getWidth(null);
			if(iw > width)
				width = iw;

			int ih = image.getHeight(null);
			if(ih > height)
				height = ih;
			
			// Add to animation:
			AnimationImage aniImage = new AnimationImage(image, 0, 0, delay);
			// Frames start at offset 0,0 and are moved only by the centering pass below.
			ani.addAnimationImage(aniImage);
		}

		// Set animation size
		ani.setWidth(width);
		ani.setHeight(height );

		//center the images
		if (centerImages)
		{
			// Centering needs the final width and height, so it runs as a second pass after every
			// frame is added. It uses integer division: in a 32x40 box, a frame reporting 24x16
			// gets x = 16-12 = 4 and y = 20-8 = 12.
			for(int c=0;c<num;c++)
			{
				AnimationImage aniImage= ani.getAnimationImageAt(c);
				aniImage.setX(width/2-aniImage.getWidth()/2);
				aniImage.setY(height/2-aniImage.getHeight()/2);
			}
		}
		
		return ani;
	}

}
