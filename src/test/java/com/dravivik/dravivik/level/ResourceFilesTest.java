package com.dravivik.dravivik.level;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dravivik.dravivik.DefaultLevel;
import com.dravivik.dravivik.DraviVik;
import com.dravivik.dravivik.Level;
import com.dravivik.dravivik.Ship;
import com.dravivik.dravivik.level.intro.IntroLevel;
import com.dravivik.dravivik.resource.DraviVikResourceRegistry;
import com.dravivik.dravivik.resource.LevelResource;
import com.dravivik.dravivik.resource.LevelResourceType;
import com.dravivik.game2d.Animation;
import com.dravivik.game2d.AnimationImage;
import com.dravivik.game2d.Element;
import com.dravivik.game2d.ElementModel;
import com.dravivik.game2d.ElementType;
import com.dravivik.game2d.Resource;
import com.dravivik.game2d.config.DefaultPersistenceManager;
import com.dravivik.game2d.resource.DefaultAudioSequenceResourceType;
import com.dravivik.game2d.resource.DefaultImageResource;
import com.dravivik.game2d.sound.AudioBufferPool;
import com.dravivik.game2d.sound.AudioSequence;
import com.dravivik.game2d.util.ImageToolkit;

import java.awt.DisplayMode;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.geom.Rectangle2D;
import java.awt.image.ColorModel;
import java.awt.image.IndexColorModel;
import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.Clip;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Checks the class-path resource files: builds the resource registry the way
 * {@code DraviVik.createResourceRegistry} does, loads every resource the
 * provider registers (images, animations, audio clips, audio sequences, element
 * types and the rest) and reads each level's model zip through the level's own
 * loading code.
 */
public class ResourceFilesTest {

    /** The music keys the jobs request (DraviVik menu and high-score screen, IntroLevel, Level01..Level10). */
    private static final String[] REQUESTED_MUSIC = {
        "sk100_gambino01a", "sk100_gambino01d", "applause1", "crowdlaughapplause1", "boo",
        "skintro_mike", "skintro_cybertek01", "skintro_cybertek02",
        "sk120_bene119", "sk120_bene120", "sk120_bene121", "sk120_bene122", "sk120_bene123", "sk125_beat102",
        "sk125_ikari_intro01", "sk125_ikari_intro02",
        "sk147_outofspace01a", "sk147_outofspace01b", "sk147_outofspace01c", "sk147_outofspace01d",
        "sk147_outofspace02a", "sk147_outofspace02b", "sk147_outofspace02c", "sk147_outofspace02d",
        "sk147_outofspace03a", "sk147_outofspace03b", "sk147_outofspace03c", "sk147_outofspace03d",
        "sk115_bombthebass_beatdat_01", "sk115_bombthebass_beatdat_02", "sk115_bombthebass_beatdat_03",
        "sk115_bombthebass_beatdat_04", "sk115_bombthebass_beatdat_05",
        "sk105_bene01", "sk105_bene02", "sk105_bene03", "sk105_bene06", "sk105_bene07", "sk105_bene07b",
        "matrix_intro", "sk102_matrix03a", "sk102_matrix03b",
        "sk125_matrix01a", "sk125_matrix01b", "sk125_matrix01c", "sk125_matrix01d",
        "sk125_matrix02a", "sk125_matrix02b", "sk125_matrix02c", "sk125_matrix02d", "sk125_matrix02e",
        "sk107_so_phisticated3_01", "sk107_so_phisticated3_02",
        "sk113_pump_up_the_volume01", "sk113_pump_up_the_volume02", "sk113_pump_up_the_volume03",
        "sk113_pump_up_the_volume04", "sk113_pump_up_the_volume05", "sk113_pump_up_the_volume06",
        "sk116_megablast01a", "sk116_megablast01b", "sk116_megablast01c", "sk116_megablast01d",
        "sk116_megablast01e", "sk116_megablast01f", "sk116_megablast01g", "sk116_megablast01h",
        "sk173_beasty01a", "sk173_beasty01b", "sk173_beasty01c", "sk173_beasty01d",
        "sk173_beasty01e", "sk173_beasty01f", "sk173_beasty01g",
    };

    /** Class-path files loaded outside the registry (main menu, intro text, editors, plug-in icons). */
    private static final String[] OTHER_FILES = {
        "/com/dravivik/dravivik/images/doubleprom_soho_full.jpg",
        "/com/dravivik/dravivik/images/dravivik_logo04.GIF",
        "/com/dravivik/dravivik/images/trident_cursor.gif",
        "/com/dravivik/game2d/icons/newfile_wiz.gif",
        "/com/dravivik/game2d/icons/open.gif",
        "/com/dravivik/game2d/icons/save.gif",
        "/com/dravivik/game2d/icons/copy_edit.gif",
        "/com/dravivik/game2d/icons/paste_edit.gif",
        "/com/dravivik/game2d/icons/cut_edit.gif",
        "/com/dravivik/game2d/icons/delete_edit.gif",
        "/com/dravivik/game2d/icons/newaccessbean_wiz.gif",
        "/com/dravivik/dravivik/plugin/icons/dravivik_icon16.jpg",
        "/com/dravivik/dravivik/plugin/icons/dravivik_icon16_rollover.jpg",
        "/com/dravivik/dravivik/dist/resources/dravivik_icon16.jpg",
    };

    private static final Class<?>[] LEVELS = {
        Level01.class, Level02.class, Level03.class, Level04.class, Level05.class,
        Level06.class, Level07.class, Level08.class, Level09.class, Level10.class,
    };

    private static File tempDir;
    private static DraviVikResourceRegistry registry;

    @BeforeClass
    public static void buildRegistry() throws Exception {
        System.setProperty("java.awt.headless", "true");
        tempDir = Files.createTempDirectory("spacekiller-resources-test").toFile();
        AudioBufferPool pool = new AudioBufferPool(DraviVik.DEFAULT_AUDIO_BUFFER_SIZE);
        registry = new DraviVikResourceRegistry(pool, tempDir);
        registry.setMp3DecoderEnabled(true);

        DefaultDraviVikResourceProvider provider = new DefaultDraviVikResourceProvider();
        provider.setRegistry(registry);
        provider.setMediaTracker(new MediaTracker(new JPanel()));
        provider.setAudioBufferPool(pool);
        provider.setTempAudioDirectory(tempDir);
        provider.setLevelResource(new LevelResource("dravivik.level",
            LevelResourceType.getLevelResourceType(), (Level) null));
        // a missing file of the eager part (explosion frames) throws here
        provider.initialize();
    }

    @AfterClass
    public static void deleteTempDir() {
        if (tempDir == null) return;
        File[] files = tempDir.listFiles();
        if (files != null) {
            for (File f : files) f.delete();
        }
        tempDir.delete();
    }

    /** Loads every registered resource and checks it by kind. */
    @Test
    public void everyRegisteredResourceLoads() throws Exception {
        List<String> failures = new ArrayList<String>();
        int images = 0, animations = 0, clips = 0, sequences = 0, elementTypes = 0, others = 0;

        TreeSet<String> keys = new TreeSet<String>();
        for (Iterator<?> i = registry.getKeys(); i.hasNext();) keys.add((String) i.next());
        assertTrue("registry is nearly empty: " + keys.size(), keys.size() > 100);
        // a missing mp3 file is not registered: the level asking for it aborts
        for (String name : REQUESTED_MUSIC) {
            if (registry.getResource(name + ".wav") == null) failures.add(name + ".mp3: not registered");
        }

        for (String key : keys) {
            Resource resource = registry.getResource(key);
            try {
                if (resource.getType() instanceof LevelResourceType) {
                    continue; // the level resource follows the running game
                }
                if (resource.getType() instanceof DefaultAudioSequenceResourceType) {
                    checkAudioSequence(key);
                    sequences++;
                    continue;
                }
                Object o = registry.getObject(key);
                if (o instanceof Image) {
                    checkImage(key, resource, (Image) o);
                    images++;
                } else if (o instanceof Animation) {
                    checkAnimation(key, (Animation) o);
                    animations++;
                } else if (o instanceof Clip) {
                    clips++;
                } else if (o instanceof ElementType) {
                    elementTypes++;
                } else {
                    others++;
                }
            } catch (Throwable e) {
                Throwable root = e;
                while (root.getCause() != null) root = root.getCause();
                failures.add(key + ": " + e + (root != e ? " <- " + root : ""));
            }
        }
        System.out.println("Loaded: images=" + images + ", animations=" + animations + ", clips=" + clips
            + ", audio sequences=" + sequences + ", element types=" + elementTypes + ", others=" + others);
        if (!failures.isEmpty()) {
            fail(failures.size() + " resource(s) failed:\n  " + String.join("\n  ", failures));
        }
        assertTrue("images", images > 0);
        assertTrue("animations", animations > 0);
        assertTrue("audio clips: " + clips, clips >= 9);
        assertTrue("audio sequences", sequences >= REQUESTED_MUSIC.length);
        assertTrue("element types", elementTypes > 0);
    }

    /** Each level (and the intro) reads its model through DefaultLevel.createElementModel. */
    @Test
    public void levelModelsLoad() throws Exception {
        List<Class<?>> levels = new ArrayList<Class<?>>(Arrays.asList(LEVELS));
        levels.add(IntroLevel.class);
        for (Class<?> levelClass : levels) {
            ElementModel model = createElementModel(newLevel(levelClass));
            int ships = 0, bosses = 0;
            for (Iterator<?> i = model.getElements(); i.hasNext();) {
                Element el = (Element) i.next();
                if (el instanceof Ship) {
                    ships++;
                    if (((Ship) el).getShipType().isBoss()) bosses++;
                }
            }
            String what = levelClass.getSimpleName();
            assertTrue(what + ": no ships", ships > 0 || levelClass == IntroLevel.class);
            assertTrue(what + ": no boss (the level ends only by its boss)", bosses > 0 || levelClass != Level06.class);
        }
    }

    /** The scroll models of Level03 and Level10, read by AbstractLevel.readModel as the levels do. */
    @Test
    public void scrollModelsLoad() throws Exception {
        String[][] scrolls = {
            { "Level03", "/com/dravivik/dravivik/resources/models/mars_scroll01e.zip" },
            { "Level03", "/com/dravivik/dravivik/resources/models/mars_scroll01d.zip" },
            { "Level03", "/com/dravivik/dravivik/resources/models/mars_scroll01b.zip" },
            { "Level03", "/com/dravivik/dravivik/resources/models/mars_scroll01.zip" },
            { "Level10", "/com/dravivik/dravivik/resources/models/paralax02c.zip" },
            { "Level10", "/com/dravivik/dravivik/resources/models/paralax02b.zip" },
        };
        for (String[] s : scrolls) {
            Class<?> levelClass = s[0].equals("Level03") ? Level03.class : Level10.class;
            DefaultLevel level = newLevel(levelClass);
            URL url = levelClass.getResource(s[1]);
            assertNotNull("missing " + s[1], url);
            Method read = findMethod(level.getClass(), "readModel", URL.class);
            ElementModel model = (ElementModel) invoke(read, level, url);
            assertEquals(s[1], 1, model.getElementCount());
            Rectangle2D bounds = model.getBounds();
            assertTrue(s[1] + ": grid not larger than the surface",
                bounds.getWidth() > 1920 && bounds.getHeight() > 1200);
        }
    }

    /** Level backgrounds (DefaultScene.loadImage waits forever on a missing file, hence the time limit). */
    @Test
    public void levelBackgroundsLoad() throws Exception {
        List<Class<?>> levels = new ArrayList<Class<?>>();
        for (Class<?> c : LEVELS) {
            if (c != Level06.class) levels.add(c); // Level06 generates its background
        }
        levels.add(IntroLevel.class);
        ExecutorService executor = Executors.newSingleThreadExecutor(r -> {
            Thread t = new Thread(r, "background-loader");
            t.setDaemon(true);
            return t;
        });
        try {
            for (Class<?> levelClass : levels) {
                final DefaultLevel level = newLevel(levelClass);
                final Method m = findMethod(level.getClass(), "createBackgroundImage");
                Future<Object> f = executor.submit(() -> invoke(m, level));
                Image image;
                try {
                    image = (Image) f.get(30, TimeUnit.SECONDS);
                } catch (TimeoutException e) {
                    fail(levelClass.getSimpleName() + ": background not loaded in 30 s (missing image file?)");
                    return;
                } catch (ExecutionException e) {
                    throw new AssertionError(levelClass.getSimpleName() + ": background failed", e.getCause());
                }
                assertNotNull(levelClass.getSimpleName(), image);
                assertTrue(levelClass.getSimpleName() + " background not loaded", image.getWidth(null) > 0);
            }
        } finally {
            executor.shutdownNow();
        }
    }

    /** Main menu images, editor and plug-in icons load; the intro text is there in IntroLevel's form. */
    @Test
    public void otherFilesLoad() throws Exception {
        for (String path : OTHER_FILES) {
            URL url = getClass().getResource(path);
            assertNotNull("missing " + path, url);
            ImageIcon icon = new ImageIcon(url);
            assertEquals(path, MediaTracker.COMPLETE, icon.getImageLoadStatus());
            assertTrue(path, icon.getIconWidth() > 0 && icon.getIconHeight() > 0);
        }
        String text = "/com/dravivik/dravivik/resources/text/dravivik_intro.txt";
        InputStream in = getClass().getResourceAsStream(text);
        assertNotNull("missing " + text, in);
        int lines = 0;
        try {
            BufferedReader rd = new BufferedReader(new InputStreamReader(in));
            for (String s; (s = rd.readLine()) != null;) lines++;
        } finally {
            in.close();
        }
        assertTrue("intro text is empty", lines > 0);
    }

    // ------------------------------------------------------------------------

    private static void checkImage(String key, Resource resource, Image image) throws Exception {
        assertTrue(key + ": image not loaded", image.getWidth(null) > 0 && image.getHeight(null) > 0);
        if (resource instanceof DefaultImageResource) {
            String path = ((DefaultImageResource) resource).getResourcePath();
            if (path.toLowerCase().endsWith(".gif")) {
                // collision bounds and run-time rotation need a palette image
                ColorModel cm = ImageToolkit.getInstance().getColorModel(image);
                assertTrue(key + ": not a palette GIF: " + cm, cm instanceof IndexColorModel);
            }
        }
    }

    private static void checkAnimation(String key, Animation animation) {
        int n = animation.getAnimationImageCount();
        assertTrue(key + ": no frames", n > 0);
        int w = -1, h = -1;
        for (int i = 0; i < n; i++) {
            AnimationImage frame = animation.getAnimationImageAt(i);
            Image image = frame.getImage();
            assertNotNull(key + ": frame " + i, image);
            int fw = image.getWidth(null), fh = image.getHeight(null);
            assertTrue(key + ": frame " + i + " not loaded", fw > 0 && fh > 0);
            if (i == 0) {
                w = fw;
                h = fh;
            } else {
                assertTrue(key + ": frame " + i + " differs in size", fw == w && fh == h);
            }
        }
    }

    /** Decodes the mp3 (as a level start does) and checks the decoded sound is not silence. */
    private static void checkAudioSequence(String key) throws Exception {
        AudioSequence seq = registry.getAudioSequence(key);
        assertNotNull(key + ": mp3 not decoded", seq);
        File wav = new File(tempDir, key);
        assertTrue(key + ": decoded file missing: " + wav, wav.isFile());
        seq.reset();
        AudioInputStream in = seq.nextAudioInputStream();
        assertNotNull(key + ": no audio stream", in);
        try {
            AudioFormat fmt = in.getFormat();
            assertEquals(key + ": sample size", 16, fmt.getSampleSizeInBits());
            byte[] data = in.readAllBytes();
            int loud = 0;
            for (int i = 0; i + 1 < data.length; i += 2) {
                int v = fmt.isBigEndian()
                    ? (short) ((data[i] << 8) | (data[i + 1] & 0xff))
                    : (short) ((data[i + 1] << 8) | (data[i] & 0xff));
                if (Math.abs(v) > 1000) loud++;
            }
            assertTrue(key + ": decoded sound is silent (" + data.length + " bytes)", loud > 1000);
        } finally {
            in.close();
        }
    }

    private static DefaultLevel newLevel(Class<?> levelClass) throws Exception {
        DefaultLevel level = (DefaultLevel) levelClass.getDeclaredConstructor().newInstance();
        level.setRegistry(registry);
        level.setPersistenceManager(new DefaultPersistenceManager(registry));
        level.setTargetDisplayMode(new DisplayMode(1280, 1024, 32, 75));
        return level;
    }

    private static ElementModel createElementModel(DefaultLevel level) throws Exception {
        Method m = findMethod(level.getClass(), "createElementModel");
        ElementModel model = (ElementModel) invoke(m, level);
        assertNotNull(level.getClass().getSimpleName() + ": no model", model);
        return model;
    }

    private static Method findMethod(Class<?> c, String name, Class<?>... params) throws NoSuchMethodException {
        for (Class<?> k = c; k != null; k = k.getSuperclass()) {
            try {
                Method m = k.getDeclaredMethod(name, params);
                m.setAccessible(true);
                return m;
            } catch (NoSuchMethodException e) {
                // try the superclass
            }
        }
        throw new NoSuchMethodException(c.getName() + "." + name);
    }

    private static Object invoke(Method m, Object target, Object... args) throws Exception {
        try {
            return m.invoke(target, args);
        } catch (InvocationTargetException e) {
            Throwable t = e.getCause();
            if (t instanceof Exception) throw (Exception) t;
            if (t instanceof Error) throw (Error) t;
            throw e;
        }
    }
}
