/*
 * Sets up the level "9th" on the level01 model archive with a 1280x1024 source display mode and a
 * classpath JPEG as background. Orientation and scroll are left to DefaultLevel. The music plays
 * eight clips in order within one list, repeating some of them, and that list loops forever. Ship
 * gadgets are the base set plus nine types.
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

public class Level09 extends DefaultLevel {
    public Level09() {
        super();
        initLevel09();
    }

    protected void initLevel09() {
        String name = "9th";
        setName(name);
        setDesigner("Rowan");
        String modelResource = "/com/dravivik/dravivik/resources/models/level01_model.zip";
        setModelResource(modelResource);
        DisplayMode displayMode = new DisplayMode(1280, 1024, 32, 75);
        setSourceDisplayMode(displayMode);
    }

    protected Image createBackgroundImage() throws Exception {
        return loadImage(this.getClass().getResource("/com/dravivik/dravivik/resources/images/lmcgas_ctio.jpg"));
    }

    protected AudioSequence createAudioSequence(AudioBufferPool pool) throws Exception {
        ResourceRegistry reg = getRegistry();
        AudioSequence seq1 = reg.getAudioSequence("sk116_megablast01a.wav");
        AudioSequence seq2 = reg.getAudioSequence("sk116_megablast01b.wav");
        AudioSequence seq3 = reg.getAudioSequence("sk116_megablast01c.wav");
        AudioSequence seq4 = reg.getAudioSequence("sk116_megablast01d.wav");
        AudioSequence seq5 = reg.getAudioSequence("sk116_megablast01e.wav");
        AudioSequence seq6 = reg.getAudioSequence("sk116_megablast01f.wav");
        AudioSequence seq7 = reg.getAudioSequence("sk116_megablast01g.wav");
        AudioSequence seq8 = reg.getAudioSequence("sk116_megablast01h.wav");
        // Repeats are made by adding the same clip several times instead of wrapping it in a
        // LoopAudioSequence. Clip 01d plays three times and clips 01f and 01h twice each, so one
        // pass holds 12 entries.
        ListAudioSequence song = new ListAudioSequence();
        song.addAudioSequence(seq1);
        song.addAudioSequence(seq2);
        song.addAudioSequence(seq3);
        song.addAudioSequence(seq4);
        song.addAudioSequence(seq4);
        song.addAudioSequence(seq4);
        song.addAudioSequence(seq5);
        song.addAudioSequence(seq6);
        song.addAudioSequence(seq6);
        song.addAudioSequence(seq7);
        song.addAudioSequence(seq8);
        song.addAudioSequence(seq8);
        // -1 loops endlessly
        return new LoopAudioSequence(song, LoopAudioSequence.LOOP_FOREVER);
    }

    @Override
    protected void initializeShipGadgets(List ships) throws Exception {
        // Base gadgets first; Weapon08 is installed after Weapon11 in this list, and the calls run
        // in the order written.
        super.initializeShipGadgets(ships);
        installShipGadget("gadgetType_Weapon01", 1, ships);
        installShipGadget("gadgetType_Weapon02", 5, ships);
        installShipGadget("gadgetType_Weapon04", 5, ships);
        installShipGadget("gadgetType_Weapon05", 3, ships);
        installShipGadget("gadgetType_Weapon10", 2, ships);
        installShipGadget("gadgetType_Weapon11", 5, ships);
        installShipGadget("gadgetType_Weapon08", 5, ships);
        installShipGadget("gadgetType_Score1000", 5, ships);
        installShipGadget("gadgetType_Shield100", 10, ships);
    }
}
