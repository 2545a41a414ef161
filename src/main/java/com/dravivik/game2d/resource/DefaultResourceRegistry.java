/*
 * Keeps resources in a HashMap keyed by resource id and turns lookups into the objects those
 * resources produce. Every typed getter goes through getObject, which raises an Exception for a
 * missing key, a failing resource or a null object, and the getter then casts the result.
 * getObjects scans all entries and keeps those whose type is of the requested type's class or a
 * subclass of it; getElementTypes uses it to gather element types. Adding replaces any resource
 * with the same id, while removing drops an entry only if it still maps to that exact resource.
 */
package com.dravivik.game2d.resource;

import com.dravivik.game2d.BehaviorType;
import com.dravivik.game2d.CollisionBounds;
import com.dravivik.game2d.ElementType;
import com.dravivik.game2d.Resource;
import com.dravivik.game2d.ResourceType;
import com.dravivik.game2d.sound.AudioSequence;

import java.awt.Image;
import java.io.PrintStream;
import java.net.URL;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.sound.sampled.Clip;

public class DefaultResourceRegistry extends AbstractResourceRegistry {

    /**
     * Keyed by Resource.getId(). A resource with a null id is never stored.
     */
    private Map/*<String, Resource>*/ resources = new HashMap();

    @Override
    public Resource getResource(String key) {
        return (Resource)resources.get(key);
    }

    @Override
    public Image getImage(String key) throws Exception {
        // A resource whose object isn't an Image fails here with ClassCastException, not with the
        // not-found Exception. The same holds for the other typed getters.
        return (Image)getObject(key);
    }

    @Override
    public Clip getAudioClip(String key) throws Exception {
        return (Clip)getObject(key);
    }

    @Override
    public Object getObject(String key) throws Exception {
        Resource resource = (Resource)resources.get(key);
        if (resource == null) {
            throw new Exception("Resource not found: key=" + key);            
        }
        return getObject(resource, key);
    }
    /**
     * Wraps the resource's own failure together with the key for context. A null object is also
     * reported as not found, after a line is printed to standard output.
     */
    protected Object getObject(Resource resource, String key) throws Exception {
        Object object;
        try {
            object = resource.getObject();
        } catch (Exception e) {
            throw new Exception("Failed to get resource: key=" + key + ", resource=" + resource, e);
        }
        if (object == null) {
            System.out.println("getObject: " + key + " -> " + resource);
            throw new Exception("Resource not found: key=" + key + ", resource=" + resource);            
        }
        return object;
    }
    
    @Override
    public URL getURL(String key) throws Exception {
        return (URL)getObject(key);
    }

    @Override
    public Iterator getKeys() {
        // Iterates the live key set of the HashMap, so adding or removing resources during
        // iteration can throw ConcurrentModificationException.
        return resources.keySet().iterator();
    }

    @Override
    public int size() {
        return resources.size();
    }
    
    public boolean containsKey(String key) {
        return resources.containsKey(key);
    }
    
    @Override
    public ElementType getElementType(String key) throws Exception {
        return (ElementType)getObject(key);
    }
        
    @Override
    public void getElementTypes(Collection/*<ElementType>*/ dst) throws Exception {
        // Collects the objects of resources whose type is the shared element type class or a
        // subclass of it.
        getObjects(DefaultElementTypeResourceType.getDefaultElementTypeResourceType(), dst);
    }
    
    @Override
    public BehaviorType getBehaviorType(String key) throws Exception {
        return (BehaviorType)getObject(key);
    }

    @Override
    public void getObjects(ResourceType type, Collection/*<Object>*/ dst) throws Exception {
        if (type != null && dst != null) {
            Iterator i = resources.keySet().iterator();
            while (i.hasNext()) {
                String key = (String)i.next();
                Resource resource = (Resource)resources.get(key);
                if (resource == null) {
                    continue;
                }
                ResourceType resourceType = resource.getType();
                if (resourceType == null) {
                    continue;
                }
                // Compares classes, not instances. For example, asking with
                // DefaultElementTypeResourceType also matches resources whose type is a subclass
                // of it, but not resources whose type is one of its superclasses.
                if (!type.getClass().isAssignableFrom(resourceType.getClass())) {
                    continue;
                }
                // A resource that fails stops the scan with an exception, and dst keeps whatever
                // was added before it.
                Object value = getObject(resource, key);
                if (value != null) {
                    dst.add(value);
                }
            }
        } else {
            // A null type or a null destination is rejected with NullPointerException.
            throw new NullPointerException();
        }
    }

    @Override
    public AudioSequence getAudioSequence(String key) throws Exception {
        return (AudioSequence)getObject(key);
    }

    public CollisionBounds getCollisionBounds(String key) throws Exception {
        return (CollisionBounds)getObject(key);
    }

    @Override
    public void add(Resource resource) {
        if (resource != null) {
            String key = resource.getId();
            if (key != null) {
                // put replaces any earlier resource stored under the same id.
                resources.put(key, resource);
            }
        }
    }

    @Override
    public void remove(Resource resource) {
        if (resource != null) {
            String key = resource.getId();
            if (key != null) {
                // Identity check: removing a resource that another resource with the same id has
                // already replaced leaves the newer one in place.
                if (resources.get(key) == resource) {
                    resources.remove(key);
                }
            }
        }
    }

    public void dump(PrintStream out) {
        out.println("------- " + this + " -------");
        // Copies the entries into a TreeMap so the lines print sorted by key.
        TreeMap/*<String,Resource>*/ map = new TreeMap();
        Iterator i = resources.keySet().iterator();
        while (i.hasNext()) {
            String key = (String)i.next();
            Resource resource = (Resource)resources.get(key);
            map.put(key, resource);
        }
        i = map.keySet().iterator();
        while (i.hasNext()) {
            String key = (String)i.next();
            Resource resource = (Resource)resources.get(key);
            out.println("" + key + " => " + resource);
        }
    }

}
