/*
 * Sets up the fifth level with its own background, soundtrack and gadgets. It points to the same
 * model resource as Level01. The soundtrack chains a two-clip list twice, then four wrapped clips
 * with two of them alternating, and the whole list is wrapped with LOOP_FOREVER. The gadget setup
 * calls the base first and then adds five installs.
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

public class Level05 extends DefaultLevel
{
    public Level05 ()
    {
        initLevel05();
    }

    protected void initLevel05 ()
    {
        setName("5th");

        setDesigner("Nova");

        // The path is the same as Level01's model resource.
        setModelResource("/com/dravivik/dravivik/resources/models/level01_model.zip");

        setSourceDisplayMode(new DisplayMode(1280,1024,32,75));
    }

    protected Image createBackgroundImage () throws Exception
    {
        return (loadImage(getClass().getResource("/com/dravivik/dravivik/resources/images/ngc1569_hst_full.jpg")));
    }

    protected AudioSequence createAudioSequence (AudioBufferPool pool) throws Exception
    {
        ResourceRegistry reg = getRegistry();

        AudioSequence seq1 = reg.getAudioSequence("sk105_bene01.wav");
        AudioSequence seq2 = reg.getAudioSequence("sk105_bene02.wav");
        AudioSequence seq3 = reg.getAudioSequence("sk105_bene03.wav");
        
        AudioSequence seq4 = reg.getAudioSequence("sk105_bene06.wav");

        AudioSequence seq5 = reg.getAudioSequence("sk105_bene07.wav");
        AudioSequence seq6 = reg.getAudioSequence("sk105_bene07b.wav");

        // list56 holds seq5 followed by seq6. The same instance is added to song twice, back to
        // back.
        ListAudioSequence list56 = new ListAudioSequence();
        list56.addAudioSequence(seq5);
        list56.addAudioSequence(seq6);

        LoopAudioSequence loop1 = new LoopAudioSequence(seq1,4);
        LoopAudioSequence loop2 = new LoopAudioSequence(seq2,4);
        LoopAudioSequence loop3 = new LoopAudioSequence(seq3,4);
        // loop4 gets a count of 8, while loop1 to loop3 get 4.
        LoopAudioSequence loop4 = new LoopAudioSequence(seq4,8);

        ListAudioSequence song = new ListAudioSequence();
        song.addAudioSequence(list56);
        song.addAudioSequence(list56);
        song.addAudioSequence(loop1);
        // loop2 and loop3 alternate twice. song then holds eight entries: list56, list56, loop1,
        // loop2, loop3, loop2, loop3, loop4.
        song.addAudioSequence(loop2); song.addAudioSequence(loop3);
        song.addAudioSequence(loop2); song.addAudioSequence(loop3);
        song.addAudioSequence(loop4);
        
        // The eight-entry list is wrapped with LOOP_FOREVER, and that wrapper is returned.
        LoopAudioSequence loop = new LoopAudioSequence(song, LoopAudioSequence.LOOP_FOREVER);
        return (loop);
    }

    @Override
    protected void initializeShipGadgets (List ships) throws Exception
    {
        // The base setup runs first, and then five installs follow.
        super.initializeShipGadgets(ships);

        // Weapon01 gets 2 here, the smallest middle argument it receives in any of these levels.
        installShipGadget("gadgetType_Weapon01", 2, ships);

        installShipGadget("gadgetType_Weapon02", 10, ships);

        installShipGadget("gadgetType_Weapon05", 8, ships);

        installShipGadget("gadgetType_Score1000", 5, ships);

        installShipGadget("gadgetType_Shield100", 5, ships);
    }
}
