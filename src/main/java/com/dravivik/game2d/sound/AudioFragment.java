/*
 * Base node of a doubly linked chain, joined by prev and next, of byte ranges given by offset and
 * length; isFrag tells free ranges from data buffers.
 */
package com.dravivik.game2d.sound;

/**
 * A fragment in an AudioBufferPool.
 */
public abstract class AudioFragment {
   /* package */ AudioFragment prev = null;
   /* package */ AudioFragment next = null;

   protected abstract boolean isFrag();
   
   public abstract int getOffset();

   public abstract int getLength();

   public String toString() {
      return super.toString() + "[ofs=" + getOffset() + ", len=" + getLength() + "]";
   }
}
