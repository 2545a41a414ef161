/*
 * Shared string constants: default names for an options file and a score file, option keys for
 * audio and font settings, and keys for game images.
 */
package com.dravivik.dravivik;

/**
 * Fields in an interface are implicitly public, static and final, so any class implementing this
 * interface can use these names without qualification.
 */
public interface DraviVikConstants
{
	public static final String DEFAULT_OPTIONS_FILENAME = "dravivik.properties";

	public static final String DEFAULT_SCORE_FILENAME = "dravivik.registry";

	public static final String OPTION_AUDIO_ENABLED = "audioEnabled";

	public static final String OPTION_AUDIO_MUSIC = "audioMusic";

	public static final String OPTION_AUDIO_BULLETS = "audioBullets";

	public static final String OPTION_AUDIO_EXPLOSIONS = "audioExplosions";

	public static final String OPTION_INSTALL_FONTS = "installFonts";

	public static final String KEY_IMAGE_GAME_OVER = "image.game.over";

	public static final String KEY_IMAGE_GAME_LOADING = "image.game.loading";

	public static final String KEY_IMAGE_INTRO_BACK = "image.dravivik.intro.back";

	public static final String KEY_IMAGE_LOGO_STARFONT = "image.dravivik.logo.starfont";
}
