package com.dravivik.game2d.sound;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * A <CODE>AudioBufferPool</CODE> allocates <CODE>AudioBuffer</CODE>s.
 * Please also see the <CODE>byte[]</CODE> constructor.
 * 
 * @see AudioBuffer
 */
public class AudioBufferPool {
   /**
    * A fragment (containing nothing).
    */
   protected class Frag extends AudioFragment {
      public int ofs = 0;
      public int len = 0;
      public Frag prevFrag = null;
      public Frag nextFrag = null;

      protected boolean isFrag() {
         return true;
      }
      
      public int getLength() {
         return len;
      }
      
      public int getOffset() {
         return ofs;
      }
   }
   
   /**
    * There are three chains. first..last holds every piece in offset order, and together they
    * cover [0, size) with no gaps. firstFrag..lastFrag holds only the free pieces, also in offset
    * order. firstBuf..lastBuf holds the allocated buffers, oldest use first.
    */
   private byte[] buf = null;
   private int size = 0;
   private AudioFragment first = null;
   private AudioFragment last = null;
   private Frag firstFrag = null;
   private Frag lastFrag = null;
   private AudioBuffer firstBuf = null;
   private AudioBuffer lastBuf = null;

   /**
    * Creates a new AudioBufferPool instance from the specified byte array.
    */
   public AudioBufferPool(byte[] buf) {
      this.buf = buf;
      this.size = buf.length;
      Frag frag = new Frag();
      frag.ofs = 0;
      frag.len = size;
      first = last = frag;
      firstFrag = lastFrag = frag;
   }
   
   /**
    * Creates a new AudioBufferPool instance with a byte array of the specified length.
    */
   public AudioBufferPool(int length) {
      this(new byte[length]);
   }
   
   /**
    * Allocates a new AudioBuffer with the specified length.
    */
   public AudioBuffer allocate(int len) {
      if (len > size) {
         return null;
      }

      // Precondition:
      // - Two contiguous free buffers must have been merged to one overall buffer
      for (Frag frag = firstFrag; frag != null; frag = frag.nextFrag) {
         if (frag.len >= len) {
            // Found a free buffer
            return alloc(frag, len);
         }
      }

      // Precondition:
      // - All free buffers must have been merged to fragments.
      // - Fragments must be ordered by buffer-offset (boundaries)
      // - Fragments must be not contiguous (otherwise they would have been merged)
      // - Size of any buffer must be less than the requested byte count
      // - There's no buffer which could be merged to a bigger buffer

      // Lets find the oldest buffer which is not in use.
      AudioBuffer buffer = firstBuf;
      while (buffer != null) {
         AudioBuffer nextBuffer = buffer;
         // Advance before the current buffer is unlinked below, because unlinking changes its
         // nextBuf.
         buffer = nextBuffer.nextBuf;
         if (nextBuffer.isLocked()) {
            continue;
         }
         int bufferLen = nextBuffer.getLength();
         
         // Get previous fragment if present
         AudioFragment prev = nextBuffer.prev;
         // Get next fragment if present
         AudioFragment next = nextBuffer.next;
         
         Frag frag = null;
         boolean prevIsFrag = prev == null ? false : prev.isFrag();
         boolean nextIsFrag = next == null ? false : next.isFrag();
         
         if (prevIsFrag) {
            if (nextIsFrag) {
               // Merge fragments before/after buffer:
               // Buffer will be disposed, frags will be merged to one single frag:
               //    1. prevFrag.len += len
               //    2. prevFrag.next = nextFrag.next
               //    3. nextFrag: delete
               Frag prevFrag = (Frag)prev;
               Frag nextFrag = (Frag)next;
            
               // All three pieces touch each other, so the merged length is the sum of the three.
               // nextFrag is then dropped from both chains.
               prevFrag.len += bufferLen + nextFrag.len;
               prevFrag.next = nextFrag;
               nextFrag.prev = prevFrag;

               unlinkFrag(nextFrag);
               
               frag = prevFrag;
            }
            else {
               // Merge fragment before buffer:
               // Buffer will be disposed, frag will be merged:
               //    1. frag.len += len
               //    2. frag.next = buffer.next
               Frag prevFrag = (Frag)prev;
               
               // The previous fragment is already in the free chain at the right place, so only
               // its length and position links change.
               prevFrag.len += bufferLen;
               frag = prevFrag;
               frag.next = next;
               if (next == null) {
                  last = frag;
               }
               else {
                  frag.next.prev = frag;
               }
            }
         }
         else if (nextIsFrag) {
            // Merge fragment after buffer:
            // Buffer will be disposed, frag will be merged:
            //    1. frag.len += len
            //    2. frag.off -= len
            //    3. frag.prev = buffer.prev
            Frag nextFrag = (Frag)next;
            
            nextFrag.len += bufferLen;
            // The freed bytes lie before the next fragment, so its start moves back by the buffer
            // length.
            nextFrag.ofs -= bufferLen;
            frag = nextFrag;
            frag.prev = prev;
            if (prev == null) {
               first = frag;
            }
            else {
               frag.prev.next = frag;
            }
         }
         else {
            // Create new fragment from buffer:
            frag = new Frag();
            frag.ofs = nextBuffer.getOffset();
            frag.len = nextBuffer.getLength();
            // The neighbours in the position chain are buffers, so we search outward for the
            // nearest free ranges. This keeps the free chain in offset order.
            Frag prevFrag = prevFrag(nextBuffer);
            Frag nextFrag = nextFrag(nextBuffer);

            // Buffer will be disposed, frag will be new:
            //    1. prev/next must be linked to and over new frag
            //    2. prevFree/nextFree must be linked to and over new frag

            frag.prev = prev;
            frag.next = next;
            if (frag.prev == null) {
               first = frag;
            }
            else {
               frag.prev.next = frag;
            }
            if (frag.next == null) {
               last = frag;
            }
            else {
               frag.next.prev = frag;
            }
            frag.prevFrag = prevFrag;
            frag.nextFrag = nextFrag;
            if (prevFrag == null) {
               firstFrag = frag;
            }
            else {
               prevFrag.nextFrag = frag;
            }
            if (nextFrag == null) {
               lastFrag = frag;
            }
            else {
               nextFrag.prevFrag = frag;
            }
         }

         System.out.println("Dispose buffer: " + nextBuffer);
         // Unlink buffer from buffer chain
         if (nextBuffer.prevBuf == null) {
            firstBuf = nextBuffer.nextBuf;
         }
         else {
            nextBuffer.prevBuf.nextBuf = nextBuffer.nextBuf;
         }
         if (nextBuffer.nextBuf == null) {
            lastBuf = nextBuffer.prevBuf;
         }
         else {
            nextBuffer.nextBuf.prevBuf = nextBuffer.prevBuf;
         }

         nextBuffer.prev = null;
         nextBuffer.next = null;
         // The buffer must already be out of all chains before dispose sets its length to 0.
         nextBuffer.dispose();
         
         // If the range is still too small, continue with the next-oldest unlocked buffer.
         if (frag.len >= len) {
            return alloc(frag, len);
         }
      }
      
      return null;
   }

   /**
    * Carves len bytes from the start of frag. An exact fit uses up the fragment. Otherwise the
    * fragment shrinks: frag(100,300) with len 120 gives buffer(100,120) and leaves frag(220,180).
    */
   protected AudioBuffer alloc(Frag frag, int len) {
      int o = frag.ofs;
      AudioFragment prev = null;
      AudioFragment next = null;
      
      if (frag.len == len) {
         // Use frag
         // Unlink fragment from freeFrag chain
         System.out.println("Unlink frag: " + frag);
         if (frag.prevFrag == null) {
            firstFrag = frag.nextFrag;
         }
         else {
            frag.prevFrag.nextFrag = frag.nextFrag;
         }
         if (frag.nextFrag == null) {
            lastFrag = frag.prevFrag;
         }
         else {
            frag.nextFrag.prevFrag = frag.prevFrag;
         }
         // Remember prev/next
         prev = frag.prev;
         next = frag.next;
         // Unlink fragment from buffer chain
         unlinkFragment(frag);
      }
      else {
         frag.ofs += len;
         frag.len -= len;
         
         prev = frag.prev;
         // The new buffer sits just before the rest of the fragment.
         next = frag;
      }
      
      AudioBuffer buffer = new AudioBuffer(buf, o, len);
      
      buffer.prev = prev;
      buffer.next = next;
      
      if (prev == null) {
         first = buffer;
      }
      else {
         prev.next = buffer;
      }
      if (next == null) {
         last = buffer;
      }
      else {
         next.prev = buffer;
      }
      
      // remember last AudioBuffer for LRU
      buffer.prevBuf = lastBuf;
      buffer.nextBuf = null;
      if (lastBuf == null) {
         firstBuf = buffer;
      }
      else {
         lastBuf.nextBuf = buffer;
      }
      lastBuf = buffer;
      return buffer;
   }

   /**
    * Removes a fragment from both the free chain and the position chain.
    */
   protected void unlinkFrag(Frag frag) {
      if (frag.prevFrag == null) {
         firstFrag = frag.nextFrag;
      }
      else {
         frag.prevFrag.nextFrag = frag.nextFrag;
      }
      if (frag.nextFrag == null) {
         lastFrag = frag.prevFrag;
      }
      else {
         frag.nextFrag.prevFrag = frag.prevFrag;
      }
      unlinkFragment(frag);
   }

   /**
    * Touches only the position chain. Callers must fix the free chain or the buffer chain
    * themselves.
    */
   protected void unlinkFragment(AudioFragment af) {
      if (af.prev == null) {
         first = af.next;
      }
      else {
         af.prev.next = af.next;
      }
      if (af.next == null) {
         last = af.prev;
      }
      else {
         af.next.prev = af.prev;
      }
   }

   protected Frag nextFrag(AudioFragment af) {
      AudioFragment f = af.next;
      for (; f != null; f = f.next) {
         if (f.isFrag()) {
            return (Frag)f;
         }
      }
      return null;
   }

   protected Frag prevFrag(AudioFragment af) {
      AudioFragment f = af.prev;
      for (; f != null; f = f.prev) {
         if (f.isFrag()) {
            return (Frag)f;
         }
      }
      return null;
   }

   /**
    * Throws if the position chain loops, has a gap, or ends at something other than last. It also
    * throws if the free chain is not the same free pieces in the same order, or if the buffer
    * chain does not hold exactly the allocated buffers.
    */
   public void checkConsistency() {
      // First fragments
      HashSet set = new HashSet();
      AudioFragment f = first;
      int ofs = 0;
      AudioFragment prev = null;
      ArrayList frags = new ArrayList();
      ArrayList bufs = new ArrayList();
      while (f != null) {
         if (set.contains(f)) {
            throw new RuntimeException("Loop in pool: " + f);
         }
         set.add(f);
         
         if (f.getOffset() != ofs) {
            throw new RuntimeException("Invalid buffer offset: " + f + " => " + f.getOffset() + " != " + ofs);
         }
         ofs += f.getLength();

         if (f.isFrag()) {
            frags.add(f);
         }
         else {
            bufs.add(f);
         }
         
         prev = f;
         f = f.next;
      }
      if (prev != last) {
         throw new RuntimeException("Invalid last fragment: " + prev + " != " + last);
      }

      // Secondly fragment order
      Frag frag = firstFrag;
      int i = 0;
      while (frag != null) {
         if (frag != frags.get(i)) {
            throw new RuntimeException("Invalid frag order: " + frag + " != " + frags.get(i));
         }
         
         frag = frag.nextFrag;
         i++;
      }
      if (i != frags.size()) {
         throw new RuntimeException("Invalid number of fragments: " + i + " != " + frags.size());
      }
      
      // Then buffer order
      AudioBuffer buf = firstBuf;
      while (buf != null) {
         if (!bufs.contains(buf)) {
            throw new RuntimeException("Invalid buffer: " + buf);
         }
         bufs.remove(buf);
         buf = buf.nextBuf;
      }
      if (!bufs.isEmpty()) {
         throw new RuntimeException("Missing " + bufs.size() + " buffers in order!");
      }
   }

   /**
    * "Touches" an AudioBuffer such that it is (lately) accessed.
    *
    * @param buffer The AudioBuffer which has been accessed.
    */
   public void touch(AudioBuffer buffer) {
      // Already the most recently used buffer
      if (lastBuf == buffer) {
         return;
      }
      if (buffer.nextBuf == null) {
         return;
      }

      // Unlink from current pos
      if (buffer.prevBuf == null) {
         firstBuf = buffer.nextBuf;
      }
      else {
         buffer.prevBuf.nextBuf = buffer.nextBuf;
      }
      buffer.nextBuf.prevBuf = buffer.prevBuf;
      // Add to last pos
      buffer.prevBuf = lastBuf;
      buffer.nextBuf = null;
      if (lastBuf == null) {
         firstBuf = buffer;
      }
      else {
         lastBuf.nextBuf = buffer;
      }
      lastBuf = buffer;
   }
   
   /**
    * Locks an AudioBuffer for usage. You <B>must</B> call unlock if buffer is no longer needed!
    *
    * @see #unlock
    */
   public void lock(AudioBuffer buffer) {
      buffer.setLocked(true);
   }
   
   /**
    * Unlocks an AudioBuffer if no longer needed.
    *
    * @see #lock
    */
   public void unlock(AudioBuffer buffer) {
      buffer.setLocked(false);
   }
}
