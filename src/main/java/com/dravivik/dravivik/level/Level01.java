/*
 * Sets up the first level by giving DefaultLevel its name, designer, model resource, source
 * display mode, background image, soundtrack and extra ship gadgets. The constructor stores the
 * settings. createBackgroundImage and createAudioSequence are not called in this class.
 * initializeShipGadgets overrides the base method and adds to its setup.
 */
package com.dravivik.dravivik.level;

import com.dravivik.game2d.ResourceRegistry;
import com.dravivik.game2d.sound.AudioBufferPool;
import com.dravivik.game2d.sound.AudioSequence;
import com.dravivik.game2d.sound.ListAudioSequence;
import com.dravivik.game2d.sound.LoopAudioSequence;
import com.dravivik.dravivik.DefaultLevel;

import java.awt.DisplayMode;
import java.awt.Image;
import java.util.List;

public class Level01 extends DefaultLevel
{
    public Level01 ()
    {
        initLevel01();
    }

    protected void initLevel01 ()
    {
        setName("1st");

        setDesigner("Nova");

        setModelResource("/com/dravivik/dravivik/resources/models/level01_model.zip");

        // java.awt.DisplayMode takes width, height, bit depth and refresh rate, so this is
        // 1280x1024 at 32 bits and 75 Hz.
        setSourceDisplayMode(new DisplayMode(1280,1024,32,75));
    }

    protected Image createBackgroundImage () throws Exception
    {
        return (loadImage(getClass().getResource("/com/dravivik/dravivik/resources/images/ngc6369.jpg")));
    }

    protected AudioSequence createAudioSequence (AudioBufferPool pool) throws Exception
    {
        ResourceRegistry reg = getRegistry();
        
        AudioSequence seq1 = reg.getAudioSequence("sk120_bene119.wav");
        AudioSequence seq2 = reg.getAudioSequence("sk120_bene120.wav");
        AudioSequence seq3 = reg.getAudioSequence("sk120_bene121.wav");
        AudioSequence seq4 = reg.getAudioSequence("sk120_bene122.wav");
        AudioSequence seq5 = reg.getAudioSequence("sk120_bene123.wav");
        AudioSequence seq6 = reg.getAudioSequence("sk125_beat102.wav");

        // The counts are not uniform: loop3 gets 2 and loop6 gets 16, while the rest get 4.
        LoopAudioSequence loop1 = new LoopAudioSequence(seq1,4);
        LoopAudioSequence loop2 = new LoopAudioSequence(seq2,4);
        LoopAudioSequence loop3 = new LoopAudioSequence(seq3,2);
        LoopAudioSequence loop4 = new LoopAudioSequence(seq4,4);
        LoopAudioSequence loop5 = new LoopAudioSequence(seq5,4);
        LoopAudioSequence loop6 = new LoopAudioSequence(seq6,16);

        // The entries in the list follow the order of these add calls.
        ListAudioSequence song = new ListAudioSequence();
        song.addAudioSequence(loop1);
        song.addAudioSequence(loop2);
        song.addAudioSequence(loop3);
        song.addAudioSequence(loop4);
        song.addAudioSequence(loop5);
        song.addAudioSequence(loop6);

        // The whole list is wrapped once more, with LOOP_FOREVER in place of a count, and only
        // that outer wrapper is returned.
        LoopAudioSequence loop = new LoopAudioSequence(song, LoopAudioSequence.LOOP_FOREVER);
        return (loop);
    }

    @Override
    protected void initializeShipGadgets (List ships) throws Exception
    {
        // Calling super first keeps DefaultLevel's gadget setup ahead of this level's own
        // installs.
        super.initializeShipGadgets(ships);

        // Every install passes the same ship list; only the type name and the middle argument
        // change.
        installShipGadget("gadgetType_Weapon01", 10, ships);

        installShipGadget("gadgetType_Score1000", 5, ships);

        installShipGadget("gadgetType_Shield100", 5, ships);
    }
}
