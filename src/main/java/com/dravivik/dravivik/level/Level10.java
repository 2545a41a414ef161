/*
 * Sets up the final level: its name, designer, model archive and a 1280x1024 source display mode,
 * plus the background image, soundtrack, ship gadgets and scrolling layers it supplies. The
 * soundtrack is a fixed list of seven clips wrapped in an endless loop. Instead of space views,
 * the level builds two layers from model archives. Each layer is paired with a scroll actor placed
 * at the front of the actor list and a handler registered for scroll speed changes, so the layers
 * move at a quarter and a half of the level's scroll speed.
 */
package com.dravivik.dravivik.level;

import com.dravivik.game2d.ElementModel;
import com.dravivik.game2d.ElementView;
import com.dravivik.game2d.ElementViewScrollActor;
import com.dravivik.game2d.ResourceRegistry;
import com.dravivik.game2d.Surface;
import com.dravivik.game2d.sound.AudioBufferPool;
import com.dravivik.game2d.sound.AudioSequence;
import com.dravivik.game2d.sound.ListAudioSequence;
import com.dravivik.game2d.sound.LoopAudioSequence;
import com.dravivik.dravivik.DefaultLevel;

import java.awt.DisplayMode;
import java.awt.Image;
import java.util.List;

public class Level10
extends DefaultLevel
{
    
    public Level10()
    {
        initLevel10();
    }


    protected void initLevel10()
    {
        setName("Last");
        setDesigner("Kato");
        setModelResource("/com/dravivik/dravivik/resources/models/level10_model.zip");
        // DisplayMode arguments are width, height, bit depth and refresh rate: 1280x1024 pixels,
        // 32 bits, 75 Hz.
        setSourceDisplayMode(new DisplayMode(1280, 1024, 32, 75));
    }


    protected Image createBackgroundImage()
    throws Exception
    {
        return loadImage(getClass().getResource("/com/dravivik/dravivik/resources/images/pleiades_gendler.jpg"));
    }


    protected AudioSequence createAudioSequence(AudioBufferPool pool)
    throws Exception
    {
        ResourceRegistry reg = getRegistry();

        AudioSequence seq01a = reg.getAudioSequence("sk173_beasty01a.wav");
        AudioSequence seq01b = reg.getAudioSequence("sk173_beasty01b.wav");
        AudioSequence seq01c = reg.getAudioSequence("sk173_beasty01c.wav");
        AudioSequence seq01d = reg.getAudioSequence("sk173_beasty01d.wav");
        AudioSequence seq01e = reg.getAudioSequence("sk173_beasty01e.wav");
        AudioSequence seq01f = reg.getAudioSequence("sk173_beasty01f.wav");
        AudioSequence seq01g = reg.getAudioSequence("sk173_beasty01g.wav");

        // Play order is b, c, d, e, f twice, g, then a twice; clip a is fetched first but is heard
        // only at the end of each pass.
        ListAudioSequence song = new ListAudioSequence();
        song.addAudioSequence(seq01b);
        song.addAudioSequence(seq01c);
        song.addAudioSequence(seq01d);
        song.addAudioSequence(seq01e);
        song.addAudioSequence(seq01f);
        song.addAudioSequence(seq01f);
        song.addAudioSequence(seq01g);
        song.addAudioSequence(seq01a);
        song.addAudioSequence(seq01a);

        // LOOP_FOREVER repeats the whole list, so after the second a the song starts again at b.
        LoopAudioSequence loop = new LoopAudioSequence(song, LoopAudioSequence.LOOP_FOREVER);

        return loop;
    }


    @Override
    protected void initializeShipGadgets(List ships)
    throws Exception
    {
        // The base class installs its gadgets first, and each call below then adds one gadget type
        // with the number given beside it.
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


    protected void initializeSpaceViews(List actorList)
    throws Exception
    {
        // The two scroll layers take the place of space views altogether.
        initializeScrollViews(actorList);
    }


    protected void initializeScrollViews(List actorList)
    throws Exception
    {
        Surface surface = getSurface();
        int surfaceW = surface.getWidth();
        int surfaceH = surface.getHeight();

        // Layer C moves at 0.25 and layer E at 0.5 of this factor, so C scrolls at half E's rate.
        double scrollSpeedX = 1.0;
        double scrollSpeedX2 = scrollSpeedX / 2;
        double scrollSpeedX4 = scrollSpeedX / 4;

        String modelResourceC = "/com/dravivik/dravivik/resources/models/paralax02c.zip";
        ElementModel modelC = readModel(getClass().getResource(modelResourceC));
        ElementView viewC = (ElementView)modelC.createView(0, 0, surfaceW, surfaceH);
        viewC.setX(0);
        // The view is as tall as the surface, but its top sits 100 pixels above the bottom edge,
        // e.g. y = 924 on a 1024-high surface, so only 100 of its rows lie within the surface.
        viewC.setY(surfaceH - 100);
        viewC.setWidth(surfaceW);
        viewC.setHeight(surfaceH);
        surface.addView(viewC);
        initScrollView(modelC, viewC, actorList, scrollSpeedX4);

        String modelResourceE = "/com/dravivik/dravivik/resources/models/paralax02b.zip";
        ElementModel modelE = readModel(getClass().getResource(modelResourceE));
        ElementView viewE = (ElementView)modelE.createView(0, 0, surfaceW, surfaceH);
        viewE.setX(0);
        // Layer E starts 83 pixels above the bottom, 17 pixels lower than layer C.
        viewE.setY(surfaceH - 83);
        viewE.setWidth(surfaceW);
        viewE.setHeight(surfaceH);
        surface.addView(viewE);
        initScrollView(modelE, viewE, actorList, scrollSpeedX2);
    }


    private void initScrollView(ElementModel model, ElementView view, List actorList, double speedFactor)
    {
        ElementViewScrollActor scrollActor = new ElementViewScrollActor(model, view, 0, 0);
        // Inserting at index 0 puts the scroll actor before every actor already in the list; since
        // layer E is set up after C, the final order is E, C, then the rest.
        actorList.add(0, scrollActor);
        ElementViewScrollHandler scrollHandler = new ElementViewScrollHandler(scrollActor, speedFactor);
        addScrollSpeedListener(scrollHandler);
        // Calling speedChanged with the current speeds right after registering gives the handler
        // its starting speed, rather than waiting for the first change event.
        scrollHandler.speedChanged(getScrollSpeedX(), getScrollSpeedY());
    }

}
