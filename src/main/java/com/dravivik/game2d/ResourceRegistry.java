/*
 * Declares lookup of resources by string id. The size method and the key iterator describe the
 * set, getResource returns the Resource object, and the other getters return its data as a clip,
 * sequence, image, URL, element type or behavior type.
 */
package com.dravivik.game2d;

import com.dravivik.game2d.sound.AudioSequence;

import java.awt.Image;
import java.net.URL;
import java.util.Collection;
import java.util.Iterator;

import javax.sound.sampled.Clip;

public interface ResourceRegistry
{
	public int size();

	public Resource getResource(String id);

	public Iterator getKeys();

	public Object getObject(String id) throws Exception;

	/**
	 * Results go into the caller's dst collection rather than a return value.
	 */
	public void getObjects(ResourceType type, Collection dst) throws Exception;

	public Clip getAudioClip(String id) throws Exception;

	public AudioSequence getAudioSequence(String id) throws Exception;

	public Image getImage(String id) throws Exception;

	public URL getURL(String id) throws Exception;

	public ElementType getElementType(String id) throws Exception;

	public void getElementTypes(Collection dst) throws Exception;

	public BehaviorType getBehaviorType(String id) throws Exception;
}
