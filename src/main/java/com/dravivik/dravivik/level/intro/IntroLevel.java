/*
 * Builds the intro scene: a zero-speed level with no space views, whose initialize appends a logo
 * zoom, a scrolling star-font text and an end-of-scene actor to one actor sequence. The logo grows
 * from double to half the surface width, holds, then shrinks to a point at the centre, all on a
 * single scale view. The text is read line by line from a classpath resource, with ${player.name}
 * replaced by the upper-cased system user name. The soundtrack plays one opening clip and then
 * loops two clips endlessly.
 */
package com.dravivik.dravivik.level.intro;

import com.dravivik.game2d.Actor;
import com.dravivik.game2d.ActorSequence;
import com.dravivik.game2d.EndOfSceneActor;
import com.dravivik.game2d.ImageScaleActor;
import com.dravivik.game2d.ImageScaleView;
import com.dravivik.game2d.ResourceRegistry;
import com.dravivik.game2d.SleepActor;
import com.dravivik.game2d.Speed2D;
import com.dravivik.game2d.Surface;
import com.dravivik.game2d.sound.AudioBufferPool;
import com.dravivik.game2d.sound.AudioSequence;
import com.dravivik.game2d.sound.ListAudioSequence;
import com.dravivik.game2d.sound.LoopAudioSequence;
import com.dravivik.dravivik.DefaultLevel;
import com.dravivik.dravivik.DraviVikConstants;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class IntroLevel
extends DefaultLevel
implements DraviVikConstants
{

    public IntroLevel()
    {
        initIntroLevel();
    }


    public boolean isIntroLevel()
    {
        return true;
    }


    private void initIntroLevel()
    {
        setModelResource("/com/dravivik/dravivik/resources/models/model2.zip");
        // Zero in both axes, so the level does not scroll.
        setScrollSpeed(new Speed2D.Double(0, 0));
    }


    protected Image createBackgroundImage()
    throws Exception
    {
        return getRegistry().getImage("image.dravivik.intro.back");
    }


    protected void initializeSpaceViews(List actorList)
    throws Exception
    {
        // no spaceviews in intro-level
    }


    @Override
    public void initialize()
    throws Exception
    {
        super.initialize();

        ActorSequence sequence = new ActorSequence();
        // The sequence is added as an actor before its steps are filled in, and the steps go in as
        // logo zoom, text scroll, then end of scene.
        addActor(sequence);

        initDraviVikIntro_LogoZoom(sequence);
        initDraviVikIntro_TextScroll(sequence);

        sequence.add(new EndOfSceneActor("Intro completed."));
    }


    protected void initDraviVikIntro_LogoZoom(ActorSequence sequence)
    throws Exception
    {
        Surface surface = getSurface();
        int surfaceWidth = surface.getWidth();
        int surfaceHeight = surface.getHeight();

        Image image = getRegistry().getImage("image.dravivik.logo.starfont");
        int imageWidth = image.getWidth(null);
        int imageHeight = image.getHeight(null);
        // The height-to-width ratio keeps the logo's proportions at every size; e.g. an 800x200
        // image gives 0.25.
        double iwh = ((double)imageHeight) / ((double)imageWidth);

        ImageScaleView imageScaleView = new ImageScaleView(surfaceWidth, surfaceHeight, image);

        int startWidth = surfaceWidth * 2;
        int startHeight = (int)(startWidth * iwh);
        int endWidth = surfaceWidth / 2;
        int endHeight = (int)(endWidth * iwh);
        // Bounds are centred on the surface: on 1280x1024 with ratio 0.25, start is 2560x640 at
        // (-640, 192) and end is 640x160 at (320, 432).
        Rectangle startBounds = new Rectangle(surfaceWidth/2 - startWidth/2, surfaceHeight/2 - startHeight/2, startWidth, startHeight);
        Rectangle endBounds = new Rectangle(surfaceWidth/2 - endWidth/2, surfaceHeight/2 - endHeight/2, endWidth, endHeight);
        // The view is given the starting bounds up front so they match where the first zoom
        // begins.
        imageScaleView.setImageBounds(startBounds);
        long millis = 2000;

        ImageScaleActor scaleActor1 = new ImageScaleActor(imageScaleView, startBounds, endBounds, millis);

        // The second zoom starts from the first one's end size and shrinks to 0x0 at the centre,
        // which is (640, 512) on a 1280x1024 surface.
        startWidth = endWidth;
        startHeight = endHeight;
        endWidth = 0;
        endHeight = 0;
        startBounds = new Rectangle(surfaceWidth/2 - startWidth/2, surfaceHeight/2 - startHeight/2, startWidth, startHeight);
        endBounds = new Rectangle(surfaceWidth/2 - endWidth/2, surfaceHeight/2 - endHeight/2, endWidth, endHeight);
        millis = 1500;

        ImageScaleActor scaleActor2 = new ImageScaleActor(imageScaleView, startBounds, endBounds, millis);

        surface.addView(imageScaleView);

        // Both zooms drive the same view, with a SleepActor(10000) between the 2000 ms grow and
        // the 1500 ms shrink.
        sequence.add(scaleActor1);
        sequence.add(new SleepActor(10000));
        sequence.add(scaleActor2);
    }


    protected void initDraviVikIntro_TextScroll(ActorSequence sequence)
    throws Exception
    {
        List introText = new ArrayList();
        String resource = "/com/dravivik/dravivik/resources/text/dravivik_intro.txt";

        try
        {
            URL url = getClass().getResource(resource);
            // This Error is not an Exception, so it passes the catch below without being wrapped.
            if (url == null)
                throw new Error("Intro text not found: " + resource);

            String playerName = System.getProperty("user.name");
            // Falls back to "you", which becomes "YOU" after upper-casing.
            if (playerName == null)
                playerName = "you";

            Map vars = new HashMap();
            vars.put("player.name", playerName.toUpperCase());

            InputStream in = url.openStream();
            try
            {
                // Without a charset argument, InputStreamReader decodes with the platform default
                // charset.
                BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                for (String s; (s = reader.readLine()) != null;)
                {
                    s = resolveVariables(s, vars);
                    // Blank lines come back as empty strings and are kept, so they remain lines of
                    // the scrolled text.
                    introText.add(s);
                }
            }
            finally
            {
                in.close();
            }
        }
        catch (Exception e)
        {
            // Any failure, including I/O errors while reading, is rethrown as an unchecked Error
            // rather than through the method's throws clause.
            throw new Error(e);
        }

        Surface surface = getSurface();
        int surfaceWidth = surface.getWidth();
        int surfaceHeight = surface.getHeight();

        StarFontView starFontView = new StarFontView(surfaceWidth, surfaceHeight);

        Color color = new Color(255, 223, 0);
        double scaleX = 0.5;
        double scaleY = 0.5;

        starFontView.setDistancePerMillis(0.00004);
        starFontView.setColorCount(31);

        Font font = new Font("dialog", Font.BOLD, 80);
        // Every line is laid out with the metrics of an 80-point bold dialog font and scaled by
        // 0.5 on both axes.
        FontMetrics metrics = surface.getFontMetrics(font);

        for (Iterator i = introText.iterator(); i.hasNext(); )
        {
            String text = (String)i.next();
            starFontView.addTextLine(text, color, metrics, scaleX, scaleY);
        }

        surface.addView(starFontView);

        // The start and update actors follow the logo actors in the sequence.
        Actor startActor = starFontView.getStartActor();
        sequence.add(startActor);

        Actor updateActor = starFontView.getUpdateActor();
        sequence.add(updateActor);
    }


    // replaces ${key} placeholders with values from the map; unknown keys stay as they are
    private String resolveVariables(String string, Map variables)
    {
        for (int from=0; from<string.length();)
        {
            int x = string.indexOf("${", from);
            if (x < 0)
                break;
            // A ${ with no later } ends the scan and leaves the rest of the string as it is.
            int y = string.indexOf("}", x);
            if (y < 0)
                break;

            String key = string.substring(x + 2, y);
            String value = (String)variables.get(key);
            if (value != null)
            {
                string = string.substring(0, x) + value + string.substring(y + 1);
                // Resuming after the inserted value means a value that itself contains ${...} is
                // not expanded again; e.g. "Hi ${player.name}!" with value X becomes "Hi X!", and
                // scanning resumes at index 4.
                from = x + value.length();
            }
            else
            {
                // Unknown keys, including an empty one from "${}", are skipped by resuming just
                // past their closing brace.
                from = y + 1;
            }
        }
        return string;
    }


    protected AudioSequence createAudioSequence(AudioBufferPool pool)
    throws Exception
    {
        ResourceRegistry reg = getRegistry();

        AudioSequence seq_mike = reg.getAudioSequence("skintro_mike.wav");
        AudioSequence seq_cybertek01 = reg.getAudioSequence("skintro_cybertek01.wav");
        AudioSequence seq_cybertek02 = reg.getAudioSequence("skintro_cybertek02.wav");

        ListAudioSequence list_cybertek = new ListAudioSequence();
        list_cybertek.addAudioSequence(seq_cybertek01);
        list_cybertek.addAudioSequence(seq_cybertek02);
        LoopAudioSequence loop_cybertek = new LoopAudioSequence(list_cybertek, LoopAudioSequence.LOOP_FOREVER);

        ListAudioSequence song = new ListAudioSequence();
        song.addAudioSequence(seq_mike);
        // The mike clip plays once and only the cybertek pair after it loops, so the song is
        // returned without an outer loop.
        song.addAudioSequence(loop_cybertek);

        return song;
    }

}
