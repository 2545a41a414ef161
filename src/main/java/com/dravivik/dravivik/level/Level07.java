/*
 * Sets up the level "7th", which reuses the level01 model archive and the same 1280x1024 source
 * display mode as the other levels here. The background is a JPEG loaded from the classpath. The
 * music alternates two clips, and the gadget list extends the base one. Orientation and scroll
 * speeds are not set, so whatever DefaultLevel provides applies.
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

public class Level07 extends DefaultLevel {
    public Level07() {
        super();
        initLevel07();
    }

    protected void initLevel07() {
        String name = "7th";
        setName(name);
        setDesigner("Rowan");
        String modelResource = "/com/dravivik/dravivik/resources/models/level01_model.zip";
        setModelResource(modelResource);
        DisplayMode displayMode = new DisplayMode(1280, 1024, 32, 75);
        setSourceDisplayMode(displayMode);
    }

    protected Image createBackgroundImage() throws Exception {
        // Class.getResource returns null when the path is not on the classpath; the result goes
        // straight to loadImage.
        return loadImage(this.getClass().getResource("/com/dravivik/dravivik/resources/images/crabmosaic.jpg"));
    }

    protected AudioSequence createAudioSequence(AudioBufferPool pool) throws Exception {
        ResourceRegistry reg = getRegistry();
        AudioSequence seq1 = reg.getAudioSequence("sk107_so_phisticated3_01.wav");
        AudioSequence seq2 = reg.getAudioSequence("sk107_so_phisticated3_02.wav");
        // list12 plays clip 01 then clip 02; looping it 32 times gives 64 clips. song wraps that
        // single loop so the outer endless loop can repeat it.
        ListAudioSequence list12 = new ListAudioSequence();
        list12.addAudioSequence(seq1);
        list12.addAudioSequence(seq2);
        LoopAudioSequence loop12 = new LoopAudioSequence(list12, 32);
        ListAudioSequence song = new ListAudioSequence();
        song.addAudioSequence(loop12);
        // -1 loops endlessly
        return new LoopAudioSequence(song, LoopAudioSequence.LOOP_FOREVER);
    }

    @Override
    protected void initializeShipGadgets(List ships) throws Exception {
        // Base gadgets first, then the eight level-specific types in this order.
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
