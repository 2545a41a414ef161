/*
 * Sets up the fourth level with its own model, background, soundtrack and gadgets. The soundtrack
 * looks up five clips. The first four are each wrapped with a count of 4, the fifth is added to
 * the list unwrapped, and the whole list is wrapped with LOOP_FOREVER. The gadget setup calls the
 * base first and then adds six installs, including Weapon05 and gadgetType_Live.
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

public class Level04 extends DefaultLevel
{
    public Level04 ()
    {
        initLevel04();
    }

    protected void initLevel04 ()
    {
        setName("4th");

        setDesigner("Nova");

        setModelResource("/com/dravivik/dravivik/resources/models/level04_model.zip");

        setSourceDisplayMode(new DisplayMode(1280,1024,32,75));
    }

    protected Image createBackgroundImage () throws Exception
    {
        return (loadImage(getClass().getResource("/com/dravivik/dravivik/resources/images/casA_chandra_big.jpg")));
    }

    protected AudioSequence createAudioSequence (AudioBufferPool pool) throws Exception
    {
        ////////////////////////////////////////////////////////////////
        // 1:  sk115_bombthebass_beatdat_01.wav
        // 2:  sk115_bombthebass_beatdat_02.wav
        // 3:  sk115_bombthebass_beatdat_03.wav
        // 4:  sk115_bombthebass_beatdat_04.wav
        // 5:  sk115_bombthebass_beatdat_05.wav
        //
        ////////////////////////////////////////////////////////////////

        ResourceRegistry reg = getRegistry();

        AudioSequence seq1 = reg.getAudioSequence("sk115_bombthebass_beatdat_01.wav");
        AudioSequence seq2 = reg.getAudioSequence("sk115_bombthebass_beatdat_02.wav");
        AudioSequence seq3 = reg.getAudioSequence("sk115_bombthebass_beatdat_03.wav");
        AudioSequence seq4 = reg.getAudioSequence("sk115_bombthebass_beatdat_04.wav");
        AudioSequence seq5 = reg.getAudioSequence("sk115_bombthebass_beatdat_05.wav");

        // Only seq1 to seq4 get a loop wrapper, all with the same count of 4. seq5 gets none.
        LoopAudioSequence loop1 = new LoopAudioSequence(seq1, 4);
        LoopAudioSequence loop2 = new LoopAudioSequence(seq2, 4);
        LoopAudioSequence loop3 = new LoopAudioSequence(seq3, 4);
        LoopAudioSequence loop4 = new LoopAudioSequence(seq4, 4);

        ListAudioSequence song = new ListAudioSequence();
        song.addAudioSequence(loop1);
        song.addAudioSequence(loop2);
        song.addAudioSequence(loop3);
        song.addAudioSequence(loop4);
        // seq5 goes straight into the list, so it comes once per pass, after the four loops.
        song.addAudioSequence(seq5);

        // The list, not any single loop, is what the LOOP_FOREVER wrapper repeats.
        LoopAudioSequence loop = new LoopAudioSequence(song, LoopAudioSequence.LOOP_FOREVER);
        return (loop);
    }

    @Override
    protected void initializeShipGadgets (List ships) throws Exception
    {
        // Calling super first keeps the base gadget setup ahead of the installs below.
        super.initializeShipGadgets(ships);

        installShipGadget("gadgetType_Weapon01", 5, ships);

        installShipGadget("gadgetType_Weapon02", 10, ships);

        // Weapon05 is installed here for the first time among Level01 to Level04, alongside
        // Weapon01 and Weapon02.
        installShipGadget("gadgetType_Weapon05", 5, ships);

        installShipGadget("gadgetType_Score1000", 5, ships);

        installShipGadget("gadgetType_Shield100", 5, ships);

        // gadgetType_Live is installed with a middle argument of 1, as in Level03.
        installShipGadget("gadgetType_Live", 1, ships);
    }
}
