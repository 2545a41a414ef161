/*
 * Base resource provider that keeps its own list of added resources and mirrors each addition into
 * the registry when that registry is an AbstractResourceRegistry. It also holds shared loading
 * services such as the media tracker and audio buffer pool. It derives x and y scale factors from
 * a source and a target display mode, recomputing them whenever either mode is set. Subclasses
 * build image resources through the create helpers, which use the part of a path after its last
 * slash as the id.
 */
package com.dravivik.game2d.resource;

import com.dravivik.game2d.Resource;
import com.dravivik.game2d.ResourceProvider;
import com.dravivik.game2d.ResourceRegistry;
import com.dravivik.game2d.sound.AudioBufferPool;

import java.awt.DisplayMode;
import java.awt.MediaTracker;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.logging.Logger;

public abstract class AbstractResourceProvider implements ResourceProvider {
	
	private static final Logger logger = Logger.getLogger(AbstractResourceProvider.class.getName());
	/**
	 * Resources in insertion order; duplicates are not filtered.
	 */
	private ArrayList resources;
	private ResourceRegistry registry;
	private MediaTracker mediaTracker;
	private AudioBufferPool audioBufferPool;
	private File tempAudioDirectory;
	private DisplayMode sourceDisplayMode;
	private DisplayMode targetDisplayMode;
	/**
	 * Both factors stay 0.0 until a display mode is set, because in the code here
	 * computeScaleFactor runs only from the display mode setters.
	 */
	private double scaleFactorX;
	private double scaleFactorY;
	private boolean debug = false;
	
	public AbstractResourceProvider() {
		resources = new ArrayList();
	}

	@Override
    public ResourceRegistry getRegistry() {
		return registry;
	}
	
	@Override
    public void setRegistry(ResourceRegistry registry) {
		this.registry = registry;
	}
	
	@Override
    public MediaTracker getMediaTracker() {
		return mediaTracker;
	}
	
	@Override
    public void setMediaTracker(MediaTracker mediaTracker) {
		this.mediaTracker = mediaTracker;
	}
	
	@Override
    public AudioBufferPool getAudioBufferPool() {
		return audioBufferPool;
	}

	@Override
    public void setAudioBufferPool(AudioBufferPool audioBufferPool) {
		this.audioBufferPool = audioBufferPool;
	}

	@Override
    public File getTempAudioDirectory() {
		return tempAudioDirectory;
	}

	@Override
    public void setTempAudioDirectory(File tempAudioDirectory) {
		this.tempAudioDirectory = tempAudioDirectory;
	}

	@Override
    public DisplayMode getTargetDisplayMode() {
		return targetDisplayMode;
	}
	
	@Override
    public void setTargetDisplayMode(DisplayMode targetDisplayMode) {
		this.targetDisplayMode = targetDisplayMode;
		// Recomputing here keeps the scale factors in step with the new mode.
		computeScaleFactor();
	}
	
	@Override
    public Resource[] getResources() {
		Resource rc[] = new Resource[resources.size()];
		// toArray fills the presized array, so the result holds exactly the list's elements in
		// order.
		rc = (Resource[])resources.toArray(rc);
		return rc;
	}
	
	@Override
	public void getResources(Collection dst) {
		dst.addAll(resources);
	}
	
	/**
	 * Clears only this provider's list; resources already handed to the registry stay there.
	 */
	protected void dispose() throws Exception {
		resources.clear();
	}
	
	protected void addResource(Resource r) {
		if(r==null) throw new NullPointerException();
		resources.add(r);
		// Other registry types are not told about the resource, and the registry must be set
		// before addResource for the mirroring to happen.
		if(registry!=null && registry instanceof AbstractResourceRegistry) {
			AbstractResourceRegistry absRegistry = (AbstractResourceRegistry)registry;
			absRegistry.add(r);
		}
	}
	
	protected void removeResource(Resource r) {
		// Only the local list changes; the registry is not notified.
		resources.remove(r);
	}
	
	public DisplayMode getSourceDisplayMode() {
		return sourceDisplayMode;
	}

	public void setSourceDisplayMode(DisplayMode sourceDisplayMode) {
		this.sourceDisplayMode = sourceDisplayMode;
		computeScaleFactor();
	}
	
	protected void computeScaleFactor() {
		double scaleX = 1d;
		double scaleY = 1d;
		DisplayMode srcMode = getSourceDisplayMode();
		DisplayMode dstMode = getTargetDisplayMode();
		// If either mode is missing, both factors fall back to 1. Example: source 800x600 and
		// target 1024x768 give 1024/800 = 768/600 = 1.28.
		if(srcMode!=null && dstMode!=null) {
			double srcWidth = srcMode.getWidth();
			double srcHeight = srcMode.getHeight();
			double dstWidth = dstMode.getWidth();
			double dstHeight = dstMode.getHeight();
			// Double division, so a zero source width gives Infinity or NaN instead of throwing.
			scaleX = dstWidth/srcWidth;
			scaleY = dstHeight/srcHeight;
		}
		setScaleFactorX(scaleX);
		setScaleFactorY(scaleY);
	}
	
	/**
	 * Returns the x scale factor that is used to scale images from the source 
	 * display mode to the target display mode.
	 */
	public double getScaleFactorX() {
		return scaleFactorX;
	}

	public void setScaleFactorX(double scaleFactorX) {
		this.scaleFactorX = scaleFactorX;
	}

	public double getScaleFactorY() {
		return scaleFactorY;
	}

	public void setScaleFactorY(double scaleFactorY) {
		this.scaleFactorY = scaleFactorY;
	}
	
	private URL getResource(String resource) throws Exception {
		URL url = getClass().getResource(resource);
		if(url!=null) {
			return url;
		}
		ClassLoader loader = getClass().getClassLoader();
		url = loader.getResource(resource);
		if(url!=null) {
			return url;
		}
		ClassLoader systemLoader = ClassLoader.getSystemClassLoader();
		url = systemLoader.getResource(resource);
		if(url!=null) {
			return url;
		}
		logger.info("Resource not found: "+resource);
		logger.info("Class: "+getClass().getName());
		logger.info("ClassLoader: "+loader);
		logger.info("System-ClassLoader: "+systemLoader);
		throw new Exception("Resource not found: "+resource);
	}

	protected ImageResource createImageResource(String id, String imageResource) throws Exception {
		return new DefaultImageResource(id, imageResource);
	}
	
	protected ImageResource createImageResource(String imageResource) throws Exception {
		// Example: 'img/ui/button.png' gets the id 'button.png'; a path without a slash is used
		// whole as the id.
		String id = imageResource;
		int x = id.lastIndexOf("/");
		if(x>=0) {
			id = id.substring(x+1);
		}
		return createImageResource(id, imageResource);
	}
	
	protected ImageResource[] createImageResourceArray(String imageResources[]) throws Exception {
		int num = imageResources.length;
		ImageResource rc[] = new ImageResource[num];
		for(int c=0;c<num;c++) {
			String path = imageResources[c];
			String id = path;
			int x = id.lastIndexOf("/");
			// A slash at index 0 is not treated as a separator. '/logo.png' keeps '/logo.png' as
			// its id, while 'gfx/logo.png' becomes 'logo.png'.
			if(x>0) {
				id =  path.substring(x+1);
			}
			// Each entry goes through createImageResource(id, path), so a subclass override of
			// that method also shapes the array's contents.
			rc[c] = createImageResource(id, path);
		}
		return rc;
	}
	
	protected void debug(String s) {
		// Written at FINE, so output also needs the logger level to allow FINE; String.valueOf
		// turns null into 'null'.
		if(debug) logger.fine(String.valueOf(s));
	}

	public boolean isDebug() {
		return debug;
	}

	public void setDebug(boolean debug) {
		this.debug = debug;
	}
	
}
