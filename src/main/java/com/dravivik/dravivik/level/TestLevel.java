/*
 * Sets up the test level with its name, designer, test model archive and a 1280x1024 source
 * display mode. It also supplies a background image taken from the resource registry and a
 * soundtrack of nested list and loop sequences that repeats without end. Extra ship gadgets are
 * added on top of the base set.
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

public class TestLevel
extends DefaultLevel
{

    public TestLevel()
    {
        initTestLevel();
    }


    protected void initTestLevel()
    {
        setName("Test");
        setDesigner("Kato");
        setModelResource("/com/dravivik/dravivik/resources/models/test_model01.zip");
        setSourceDisplayMode(new DisplayMode(1280, 1024, 32, 75));
    }


    protected Image createBackgroundImage()
    throws Exception
    {
        // The image path is used directly as the registry key, whereas Level10 loads its
        // background from a classpath URL.
        return getRegistry().getImage("/com/dravivik/dravivik/resources/images/ngc1569_hst_full.jpg");
    }


    protected AudioSequence createAudioSequence(AudioBufferPool pool)
    throws Exception
    {
        ResourceRegistry reg = getRegistry();
        AudioSequence seq1 = reg.getAudioSequence("sk105_kato01.wav");
        AudioSequence seq2 = reg.getAudioSequence("sk105_kato02.wav");
        AudioSequence seq3 = reg.getAudioSequence("sk105_kato03.wav");
        AudioSequence seq4 = reg.getAudioSequence("sk105_kato06.wav");
        AudioSequence seq5 = reg.getAudioSequence("sk105_kato07.wav");
        AudioSequence seq6 = reg.getAudioSequence("sk105_kato07b.wav");

        // This is the kato07 and kato07b pair, and the same list object is added twice to the song
        // below.
        ListAudioSequence list56 = new ListAudioSequence();
        list56.addAudioSequence(seq5);
        list56.addAudioSequence(seq6);

        // Loop counts are 4 for each of the first three clips and 8 for kato06.
        LoopAudioSequence loop1 = new LoopAudioSequence(seq1, 4);
        LoopAudioSequence loop2 = new LoopAudioSequence(seq2, 4);
        LoopAudioSequence loop3 = new LoopAudioSequence(seq3, 4);
        LoopAudioSequence loop4 = new LoopAudioSequence(seq4, 8);

        // One pass plays the pair twice, then loop1, loop2, loop3, loop2, loop3, loop4, reusing
        // the loop2 and loop3 objects.
        ListAudioSequence song = new ListAudioSequence();
        song.addAudioSequence(list56);
        song.addAudioSequence(list56);
        song.addAudioSequence(loop1);
        song.addAudioSequence(loop2);
        song.addAudioSequence(loop3);
        song.addAudioSequence(loop2);
        song.addAudioSequence(loop3);
        song.addAudioSequence(loop4);

        LoopAudioSequence loop = new LoopAudioSequence(song, LoopAudioSequence.LOOP_FOREVER);

        return loop;
    }


    @Override
    protected void initializeShipGadgets(List ships)
    throws Exception
    {
        // The base installation runs before these nine gadget types are added.
        super.initializeShipGadgets(ships);

        installShipGadget("gadgetType_Weapon01", 7, ships);
        installShipGadget("gadgetType_Weapon02", 10, ships);
        installShipGadget("gadgetType_Weapon03", 1, ships);
        installShipGadget("gadgetType_Weapon04", 2, ships);
        installShipGadget("gadgetType_Weapon05", 10, ships);
        installShipGadget("gadgetType_Weapon10", 5, ships);
        installShipGadget("gadgetType_Score1000", 5, ships);
        installShipGadget("gadgetType_Shield100", 5, ships);
        installShipGadget("gadgetType_Live", 1, ships);
    }

}
