/*
 * Sets up the third level. Like the other levels, it sets name, model, display mode, background
 * and gadgets, and it also builds a longer nested soundtrack and four scrolling model layers.
 * initializeSpaceViews hands the actor list to initializeScrollViews. That method reads each layer
 * model, creates a view, positions it near the bottom of the surface, adds it to the Surface and
 * passes it to initScrollView. initScrollView puts a scroll actor at the head of the actor list
 * and subscribes a handler to the level's scroll speed. Each layer gets half the speed factor of
 * the one set up after it.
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

public class Level03 extends DefaultLevel
{
    public Level03 ()
    {
        initLevel03();
    }

    protected void initLevel03 ()
    {
        setName("3rd");

        setDesigner("Nova");

        setModelResource("/com/dravivik/dravivik/resources/models/level03_model.zip");

        setSourceDisplayMode(new DisplayMode(1280,1024,32,75));
    }

    protected Image createBackgroundImage () throws Exception
    {
        return (loadImage(getClass().getResource("/com/dravivik/dravivik/resources/images/tarantula_spitzer.jpg")));
    }

    protected AudioSequence createAudioSequence (AudioBufferPool pool) throws Exception
    {
        ResourceRegistry reg = getRegistry();

        // Twelve clips, lettered a to d in each of three numbered groups, are all looked up before
        // any list is built.
        AudioSequence seq1a = reg.getAudioSequence("sk147_outofspace01a.wav");
        AudioSequence seq1b = reg.getAudioSequence("sk147_outofspace01b.wav");
        AudioSequence seq1c = reg.getAudioSequence("sk147_outofspace01c.wav");
        AudioSequence seq1d = reg.getAudioSequence("sk147_outofspace01d.wav");
        AudioSequence seq2a = reg.getAudioSequence("sk147_outofspace02a.wav");
        AudioSequence seq2b = reg.getAudioSequence("sk147_outofspace02b.wav");
        AudioSequence seq2c = reg.getAudioSequence("sk147_outofspace02c.wav");
        AudioSequence seq2d = reg.getAudioSequence("sk147_outofspace02d.wav");
        AudioSequence seq3a = reg.getAudioSequence("sk147_outofspace03a.wav");
        AudioSequence seq3b = reg.getAudioSequence("sk147_outofspace03b.wav");
        AudioSequence seq3c = reg.getAudioSequence("sk147_outofspace03c.wav");
        AudioSequence seq3d = reg.getAudioSequence("sk147_outofspace03d.wav");

        // list0 plays 3a twice and then 3b twice. It is added to song only once, ahead of the
        // repeated block.
        ListAudioSequence list0 = new ListAudioSequence();
        list0.addAudioSequence(seq3a);
        list0.addAudioSequence(seq3a);
        list0.addAudioSequence(seq3b);
        list0.addAudioSequence(seq3b);

        ListAudioSequence list1 = new ListAudioSequence();
        list1.addAudioSequence(seq1a);
        list1.addAudioSequence(seq1b);
        list1.addAudioSequence(seq1c);
        list1.addAudioSequence(seq1d);

        ListAudioSequence list2 = new ListAudioSequence();
        list2.addAudioSequence(seq2a);
        list2.addAudioSequence(seq2b);
        list2.addAudioSequence(seq2c);
        list2.addAudioSequence(seq2d);

        // list3 has 12 entries: 3a and 3b twice each, then 3c and 3d four times each.
        ListAudioSequence list3 = new ListAudioSequence();
        list3.addAudioSequence(seq3a);
        list3.addAudioSequence(seq3a);
        list3.addAudioSequence(seq3b);
        list3.addAudioSequence(seq3b);
        list3.addAudioSequence(seq3c);
        list3.addAudioSequence(seq3c);
        list3.addAudioSequence(seq3c);
        list3.addAudioSequence(seq3c);
        list3.addAudioSequence(seq3d);
        list3.addAudioSequence(seq3d);
        list3.addAudioSequence(seq3d);
        list3.addAudioSequence(seq3d);

        // list1, list2 and list3 are added as the same instances several times; no copies are
        // made.
        ListAudioSequence song = new ListAudioSequence();
        song.addAudioSequence(list0);
        // Each of the 4 passes adds list1, list1, list2, list2, list3, which is 4+4+4+4+12 = 28
        // clips. One pass of song is therefore 4 + 4*28 = 116 clips.
        for (int c = 0; c < 4; c++)
        {
            song.addAudioSequence(list1);
            song.addAudioSequence(list1);
            song.addAudioSequence(list2);
            song.addAudioSequence(list2);
            song.addAudioSequence(list3);
        }

        // song is wrapped with LOOP_FOREVER rather than a count, and that wrapper is returned.
        LoopAudioSequence loop = new LoopAudioSequence(song, LoopAudioSequence.LOOP_FOREVER);
        return (loop);
    }

    protected void initializeSpaceViews (List actorList) throws Exception
    {
        // This method does not call super; only the scroll layers below are set up here.
        initializeScrollViews(actorList);
    }

    /**
     * Puts a scroll actor for the view in front of the actor list and lets it
     * follow the level's scroll speed, scaled by the given factor.
     */
    private void initScrollView (ElementModel model, ElementView view,
                                 List actorList, double speedFactor)
    {
        // The actor starts at offset 0.0, 0.0. Its motion comes from the handler created next.
        ElementViewScrollActor scrollActor =
            new ElementViewScrollActor(model, view, 0.0, 0.0);
        // Insertion at index 0 puts later calls ahead of earlier ones. After
        // initializeScrollViews, the list begins with the actors for view01, view02, view03 and
        // viewE, followed by whatever it held before.
        actorList.add(0, scrollActor);

        // The handler keeps the actor and the layer's factor. Each layer gets its own handler, so
        // the factors stay separate.
        ElementViewScrollHandler scrollHandler =
            new ElementViewScrollHandler(scrollActor, speedFactor);
        addScrollSpeedListener(scrollHandler);
        // Registering a listener alone would not pass the speeds already in effect. This direct
        // call hands the current speeds to the handler at once.
        scrollHandler.speedChanged(getScrollSpeedX(), getScrollSpeedY());
    }

    protected void initializeScrollViews (List actorList) throws Exception
    {
        Surface surface = getSurface();
        // Every view is created and sized to the full surface, so the size is read once and reused
        // for all four layers.
        int surfaceW = surface.getWidth(), surfaceH = surface.getHeight();
        // The factors halve from 1.0 to 0.5, 0.25, 0.125 and 0.0625. scrollSpeedX itself is never
        // passed to a layer.
        double scrollSpeedX = 1.0D;
        double scrollSpeedX2 = scrollSpeedX/2.0D;
        double scrollSpeedX4 = scrollSpeedX/4.0D;
        double scrollSpeedX8 = scrollSpeedX/8.0D;
        double scrollSpeedX16 = scrollSpeedX/16.0D;

        String modelResourceE =
            "/com/dravivik/dravivik/resources/models/mars_scroll01e.zip";
        ElementModel modelE =
            readModel(getClass().getResource(modelResourceE));
        // createView's result is cast to ElementView. Any other type would throw
        // ClassCastException here and abort the layer setup.
        ElementView viewE = (ElementView)
                modelE.createView (0.0D, 0.0D, surfaceW, surfaceH);
        // The top edge is measured up from the surface bottom; with surfaceH 1024 this view starts
        // at y 874. Because the view is surfaceH tall, it reaches past the bottom edge.
        viewE.setX(0); viewE.setY(surfaceH-150);
        viewE.setWidth(surfaceW); viewE.setHeight(surfaceH);
        surface.addView(viewE);
        // The first layer created gets the smallest factor, 1/16.
        initScrollView(modelE, viewE, actorList, scrollSpeedX16);

        String resource03 =
            "/com/dravivik/dravivik/resources/models/mars_scroll01d.zip";
        ElementModel model03 = readModel(getClass().getResource(resource03));
        ElementView view03 = (ElementView)
                model03.createView(0.0D, 0.0D, surfaceW, surfaceH);
        // The offsets do not increase in step: 130 here, 140 for the next layer and 365 for the
        // last.
        view03.setX(0); view03.setY(surfaceH-130);
        view03.setWidth(surfaceW); view03.setHeight(surfaceH);
        surface.addView(view03);
        initScrollView(model03, view03, actorList, scrollSpeedX8);

        String resource02 =
            "/com/dravivik/dravivik/resources/models/mars_scroll01b.zip";
        ElementModel model02 = readModel(getClass().getResource(resource02));
        ElementView view02 = (ElementView)
                model02.createView(0.0D, 0.0D, surfaceW, surfaceH);
        view02.setX(0); view02.setY(surfaceH-140);
        view02.setWidth(surfaceW); view02.setHeight(surfaceH);
        surface.addView(view02);
        // This third layer gets 1/4, twice the factor of view03.
        initScrollView(model02, view02, actorList, scrollSpeedX4);

        String resource =
            "/com/dravivik/dravivik/resources/models/mars_scroll01.zip";
        ElementModel model01 = readModel(getClass().getResource(resource));
        ElementView view01 = (ElementView)
                model01.createView(0.0D, 0.0D, surfaceW, surfaceH);
        // With surfaceH 1024 this top edge is at y 659, the highest of the four layers. The layer
        // gets the largest factor, 1/2.
        view01.setX(0); view01.setY(surfaceH-365);
        view01.setWidth(surfaceW); view01.setHeight(surfaceH);
        surface.addView(view01);
        initScrollView(model01, view01, actorList, scrollSpeedX2);
    }

    @Override
    protected void initializeShipGadgets (List ships) throws Exception
    {
        // The base setup runs first, and then five installs follow.
        super.initializeShipGadgets(ships);

        installShipGadget("gadgetType_Weapon01", 5, ships);

        installShipGadget("gadgetType_Weapon02", 15, ships);

        installShipGadget("gadgetType_Score1000", 10, ships);

        installShipGadget("gadgetType_Shield100", 20, ships);

        // Among these five levels, only this one and Level04 install gadgetType_Live.
        installShipGadget("gadgetType_Live", 1, ships);
    }
}
