/*
 * Sets up the level "8th" on the level01 model archive with a 1280x1024 source display mode and a
 * classpath JPEG as background. Orientation and scroll speed are left to DefaultLevel. The music
 * is six clips each wrapped in a LoopAudioSequence and arranged into a song that repeats forever.
 * Ship gadgets are the base set plus eight level-specific types.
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

public class Level08 extends DefaultLevel {
    public Level08() {
        super();
        initLevel08();
    }

    protected void initLevel08() {
        String name = "8th";
        setName(name);
        setDesigner("Rowan");
        String modelResource = "/com/dravivik/dravivik/resources/models/level01_model.zip";
        setModelResource(modelResource);
        DisplayMode displayMode = new DisplayMode(1280, 1024, 32, 75);
        setSourceDisplayMode(displayMode);
    }

    protected Image createBackgroundImage() throws Exception {
        return loadImage(this.getClass().getResource("/com/dravivik/dravivik/resources/images/redrosedust_wright.jpg"));
    }

    protected AudioSequence createAudioSequence(AudioBufferPool pool) throws Exception {
        ResourceRegistry reg = getRegistry();
        AudioSequence seq1 = reg.getAudioSequence("sk113_pump_up_the_volume01.wav");
        AudioSequence seq2 = reg.getAudioSequence("sk113_pump_up_the_volume02.wav");
        AudioSequence seq3 = reg.getAudioSequence("sk113_pump_up_the_volume03.wav");
        AudioSequence seq4 = reg.getAudioSequence("sk113_pump_up_the_volume04.wav");
        AudioSequence seq5 = reg.getAudioSequence("sk113_pump_up_the_volume05.wav");
        AudioSequence seq6 = reg.getAudioSequence("sk113_pump_up_the_volume06.wav");
        // Clip 01 loops twice and clips 02 to 06 loop four times each.
        LoopAudioSequence loop1 = new LoopAudioSequence(seq1, 2);
        LoopAudioSequence loop2 = new LoopAudioSequence(seq2, 4);
        LoopAudioSequence loop3 = new LoopAudioSequence(seq3, 4);
        LoopAudioSequence loop4 = new LoopAudioSequence(seq4, 4);
        LoopAudioSequence loop5 = new LoopAudioSequence(seq5, 4);
        LoopAudioSequence loop6 = new LoopAudioSequence(seq6, 4);
        // One pass plays loop1 once and then runs loop2 to loop6 twice over, reusing the same loop
        // objects. Each pass therefore holds 2 plays of clip 01 and 8 of each other clip. The
        // intro loop1 is heard again at the start of every pass of the outer endless loop.
        ListAudioSequence song = new ListAudioSequence();
        song.addAudioSequence(loop1);
        song.addAudioSequence(loop2);
        song.addAudioSequence(loop3);
        song.addAudioSequence(loop4);
        song.addAudioSequence(loop5);
        song.addAudioSequence(loop6);
        song.addAudioSequence(loop2);
        song.addAudioSequence(loop3);
        song.addAudioSequence(loop4);
        song.addAudioSequence(loop5);
        song.addAudioSequence(loop6);
        // -1 loops endlessly
        return new LoopAudioSequence(song, LoopAudioSequence.LOOP_FOREVER);
    }

    @Override
    protected void initializeShipGadgets(List ships) throws Exception {
        // Base gadgets first, then the same eight types and counts as Level07.
        super.initializeShipGadgets(ships);
        installShipGadget("gadgetType_Weapon01", 2, ships);
        installShipGadget("gadgetType_Weapon02", 5, ships);
        installShipGadget("gadgetType_Weapon04", 5, ships);
        installShipGadget("gadgetType_Weapon05", 5, ships);
        installShipGadget("gadgetType_Weapon10", 2, ships);
        installShipGadget("gadgetType_Weapon11", 5, ships);
        installShipGadget("gadgetType_Score1000", 5, ships);
        installShipGadget("gadgetType_Shield100", 10, ships);
    }
}
