/*
 * Registers the game's audio sequences, behavior types and level descriptors with a resource
 * registry. initialize runs the base provider's setup and then a fixed series of hooks that
 * subclasses override to add clips, sequences, images, element types and level descriptors, in
 * that order. registerAudioSequence builds each audio sequence in layers: a file-backed sequence,
 * wrapped in an MP3 decoder when the WAV file is absent, then wrapped in a pooled sequence when a
 * buffer pool exists. setRegistry captures the DraviVik registry, which must be in place before
 * registering a sequence whose WAV file is missing.
 */
package com.dravivik.dravivik.resource;

import com.dravivik.game2d.AbstractResource;
import com.dravivik.game2d.BehaviorType;
import com.dravivik.game2d.Resource;
import com.dravivik.game2d.ResourceRegistry;
import com.dravivik.game2d.ResourceType;
import com.dravivik.game2d.ext.sound.Mp3DecoderAudioSequence;
import com.dravivik.game2d.ext.sound.Mp3Util;
import com.dravivik.game2d.resource.BehaviorTypeResource;
import com.dravivik.game2d.resource.DefaultAudioSequenceResourceType;
import com.dravivik.game2d.resource.DefaultBehaviorTypeResource;
import com.dravivik.game2d.resource.DefaultBehaviorTypeResourceType;
import com.dravivik.game2d.resource.DefaultResourceProvider;
import com.dravivik.game2d.sound.AudioBufferPool;
import com.dravivik.game2d.sound.AudioSequence;
import com.dravivik.game2d.sound.FileAudioSequence;
import com.dravivik.game2d.sound.PooledAudioSequence;
import com.dravivik.dravivik.LevelDescriptor;

import java.io.File;
import java.net.URL;

public abstract class DraviVikResourceProvider extends DefaultResourceProvider {
    /**
     * Set only from setRegistry when the registry is a DraviVikResourceRegistry;
     * registerAudioSequence calls it for every sequence whose WAV file is missing.
     */
    private DraviVikResourceRegistry spaceRegistry;
    /**
     * A single instance handed to every MP3 decoder sequence this provider creates.
     */
    private Mp3Util mp3Util = new Mp3Util();
    private LevelResource levelResource;
    
    /**
     * Holds whatever object was given at construction; initialize and flush do nothing, so the
     * object stays referenced for the resource's whole life.
     */
    protected static final class DefaultResource extends AbstractResource {
        private Object object;
        
        public DefaultResource(final String id, final ResourceType type, final Object obj) {
            super(id, type);
            setObject(obj);
        }
        
        public void initialize() throws Exception {
            // ignore - everything is setup in constructor
        }
        
        public void flush() throws Exception {
            // ignore - memory is not released here
        }
        
        /**
         * If building the text throws, the object part is replaced by the exception text.
         */
        public String toString() {
            try {
                return "Resource[id="+getId()+", object="+getObject()+"]";
            } catch (Exception e) {
                return "Resource[id="+getId()+", " + e + "]";
            }
        }
        
        public Object getObject() {
            return object;
        }

        protected void setObject(final Object object) {
            this.object = object;
        }
    }

    public DraviVikResourceRegistry getSpaceRegistry() {
        return spaceRegistry;
    }

    protected void setSpaceRegistry(DraviVikResourceRegistry spaceRegistry) {
        this.spaceRegistry = spaceRegistry;
    }

    /**
     * Final so that the base setup always runs before the hooks and no subclass can reorder the
     * two.
     */
    public final void initialize() throws Exception {
        super.initialize();
        initializeSpaceProvider();
    }
    
    public void initializeSpaceProvider() throws Exception {
        // clips and images before element types, element types before level descriptors
        initAudioClips();
        initAudioSequences();
        initImages();
        initElementTypes();
        initLevelDescriptors();
    }
    
    protected void initImages() throws Exception {
        // no action by default
    }
    
    protected void initElementTypes() throws Exception {
        // no action by default
    }
    
    protected void initAudioSequences() throws Exception {
        // no action by default
    }
    
    protected void initAudioClips() throws Exception {
        // no action by default
    }
    
    protected void initLevelDescriptors() throws Exception {
        // no action by default
    }
    
    /**
     * The resource is keyed by the behavior type's own id.
     */
    protected BehaviorTypeResource registerBehaviorType(final BehaviorType bt) {
        final BehaviorTypeResource res = new DefaultBehaviorTypeResource(
                bt.getId(), DefaultBehaviorTypeResourceType.getDefaultBehaviorTypeResourceType(), bt);
        register(res);
        return res;
    }
    
    /**
     * Goes through register(Resource) so that a subclass override of it also sees these resources.
     */
    private Resource register(final String key, final ResourceType type, final Object value) {
        DefaultResource resource = new DefaultResource(key, type, value);
        register(resource);
        return resource;
    }

    /**
     * Every registration helper in this class ends here.
     */
    protected void register(final Resource resource) {
        addResource(resource);
    }

    /**
     * The resource key is wavFileName, not the URL; for example "boom.wav" resolves to boom.wav in
     * the temp audio directory, and the URL is used only when that file does not exist yet.
     */
    protected Resource registerAudioSequence(final URL url, final String wavFileName) {
        final File tempDir = getTempAudioDirectory();
        final File wavFile = new File(tempDir, wavFileName);
        
        FileAudioSequence fileSeq = new FileAudioSequence(wavFile);
        
        AudioSequence o = fileSeq;
        if (!wavFile.exists()) {
            Mp3DecoderAudioSequence mp3Wrapper = new Mp3DecoderAudioSequence(url, mp3Util, wavFile, fileSeq);
            // The registry keeps this wrapper so that setMp3DecoderEnabled can reach it later.
            getSpaceRegistry().registerMp3DecoderAudioSequence(mp3Wrapper);
            o = mp3Wrapper;
        }
        
        AudioBufferPool pool = getAudioBufferPool();
        if (pool != null) {
            // The pool wraps outermost, giving pooled, then MP3 decoder, then file;
            // DraviVikResourceRegistry.getAudioSequence unwraps in that same order.
            PooledAudioSequence pooledSeq = new PooledAudioSequence(o, pool);
            o = pooledSeq;
        }
        debug("Registering AudioSequence: " + wavFileName + " = " + o);
        return register(wavFileName, DefaultAudioSequenceResourceType.getAudioSequenceResourceType(), o);
    }
    
    protected Resource registerLevelDescriptor(final LevelDescriptor levelDescr) {
        final String id = levelDescr.getId();
        return register(id, LevelDescriptorResourceType.getLevelDescriptorResourceType(), levelDescr);
    }

    public void setRegistry(final ResourceRegistry registry) {
        super.setRegistry(registry);
        // Any other registry type, or null, leaves the previous spaceRegistry in place rather than
        // clearing it.
        if (registry != null && registry instanceof DraviVikResourceRegistry) {
            setSpaceRegistry((DraviVikResourceRegistry) registry);
        }
    }

    /**
     * Not set by initialization; it holds only what setLevelResource last stored.
     */
    public LevelResource getLevelResource() {
        return levelResource;
    }

    public void setLevelResource(final LevelResource levelResource) {
        this.levelResource = levelResource;
    }
}
