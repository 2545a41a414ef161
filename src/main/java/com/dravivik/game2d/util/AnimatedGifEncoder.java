package com.dravivik.game2d.util;

/**
 * GIF encoder used by {@link ImageToolkit#writeGifImage}; the encoding is done
 * by the com.madgag animated-gif-lib encoder.
 */
public class AnimatedGifEncoder extends com.madgag.gif.fmsware.AnimatedGifEncoder {

    public AnimatedGifEncoder() {
        super();
    }
}
