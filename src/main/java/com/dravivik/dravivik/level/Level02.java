/*
 * Sets up the second level like the first, with its own model and background. Its soundtrack is
 * two clips, each wrapped with a count of 4, chained in a list and wrapped with LOOP_FOREVER. Its
 * gadget list adds Weapon02 to the gadgets that Level01 installs.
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

public class Level02 extends DefaultLevel
{
    public Level02 ()
    {
        initLevel02();
    }

    protected void initLevel02 ()
    {
        setName("2nd");

        setDesigner("Nova");

        setModelResource("/com/dravivik/dravivik/resources/models/level02_model.zip");

        setSourceDisplayMode(new DisplayMode(1280,1024,32,75));
    }

    protected Image createBackgroundImage () throws Exception
    {
        return (loadImage(getClass().getResource("/com/dravivik/dravivik/resources/images/n63a_compcxc_full.jpg")));
    }

    protected AudioSequence createAudioSequence (AudioBufferPool pool) throws Exception
    {
        ResourceRegistry reg = getRegistry();
        AudioSequence seq1 = reg.getAudioSequence("sk125_ikari_intro01.wav");
        AudioSequence seq2 = reg.getAudioSequence("sk125_ikari_intro02.wav");

        // Both sequences are printed to standard output before use. String concatenation prints
        // "null" if the registry returned null for a name.
        System.out.println("AudioSequence[1]: " + seq1);
        System.out.println("AudioSequence[2]: " + seq2);

        // Each clip gets a count of 4. The list then holds loop1 followed by loop2.
        LoopAudioSequence loop1 = new LoopAudioSequence(seq1, 4);
        LoopAudioSequence loop2 = new LoopAudioSequence(seq2, 4);

        ListAudioSequence song = new ListAudioSequence();
        song.addAudioSequence(loop1);
        song.addAudioSequence(loop2);

        // The outer LOOP_FOREVER wrapper is the only object returned. The list and the inner loops
        // are reached through it.
        LoopAudioSequence loop = new LoopAudioSequence(song, LoopAudioSequence.LOOP_FOREVER);
        return (loop);
    }

    @Override
    protected void initializeShipGadgets (List ships) throws Exception
    {
        // Base gadgets are set up first, then the four installs below run in order.
        super.initializeShipGadgets(ships);

        installShipGadget("gadgetType_Weapon01", 10, ships);

        // This call is the one install Level01 does not make. The other three match Level01's
        // types and arguments.
        installShipGadget("gadgetType_Weapon02", 10, ships);

        installShipGadget("gadgetType_Score1000", 5, ships);

        installShipGadget("gadgetType_Shield100", 5, ships);
    }
}
