/*
 * Builds the game's main menu screen and switches what it shows as the player moves between
 * screens. The screen has a background image, a logo, a center area and a footer with the title,
 * version and home text. The center area holds one child at a time: the main menu, play menu,
 * practice list, options, scores or engine status panel. Menu buttons and the Runnable action
 * classes handed to sub-panels all lead to the actionShow methods, which swap the child through
 * setCenterComponent. Sub-panels are created on first display and reused after that. setDraviVik
 * must be called before any action that uses the game object, because getDraviVik only returns the
 * field.
 */
package com.dravivik.dravivik.ui;

import com.dravivik.game2d.DefaultGameConfig;
import com.dravivik.game2d.Environment;
import com.dravivik.game2d.ui.DefaultGameConfigCustomizer;
import com.dravivik.dravivik.HighScore;
import com.dravivik.dravivik.HighScoreList;
import com.dravivik.dravivik.LevelDescriptor;
import com.dravivik.dravivik.DraviVik;
import com.dravivik.dravivik.DraviVikConstants;
import com.dravivik.dravivik.DraviVikGame;
import com.dravivik.dravivik.resource.DraviVikResourceRegistry;
import com.dravivik.util.render.FontButton;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.image.BufferedImage;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

/**
 * Not a Swing component itself: callers put the panel returned by getDraviVikContentPane into a
 * window. Implementing DraviVikConstants only brings its constants into scope.
 */
public class DraviVikPanel implements DraviVikConstants {
	/**
	 * Null until setDraviVik is called; actions call methods on it without a null check.
	 */
	private DraviVik draviVik;
	/**
	 * Holds the six menu buttons registered in initDraviVikPanel and is refreshed whenever the
	 * main menu is shown again.
	 */
	private RolloverButtonSupport rollSupport;

	/**
	 * Each widget field stays null until its getter first builds it, so the getters, not the
	 * fields, must be used.
	 */
	private JPanel jContentPane = null;
	private FontButton jButtonPlay = null;
	private JPanel jPanel = null;
	private FontButton jButtonScores = null;
	private FontButton jButtonOptions = null;
	private JLabel jLabel = null;
	private JLabel jLabelHomeURL = null;
	private JPanel jPanel1 = null;
	private JLabel jLabelVersion = null;
	private FontButton jButtonIntro = null;
	private FontButton jButtonHelp = null;
	private JPanel jPanelCenter = null;
	private JPanel jPanelMainMenu = null;
	private FontButton jButtonAbout = null;
	private JPanel jPanelMain = null;
	/**
	 * Sub-panels for the center area, built on first display and reused so their wiring to the
	 * action classes happens once.
	 */
	private DraviVikOptionsPanel draviVikOptionsPanel = null;
	private DraviVikPlayMenuPanel draviVikPlayMenuPanel = null;
	private DraviVikPractisePanel draviVikPractisePanel = null;
	private DraviVikEnginePanel draviVikEnginePanel = null;
	private DraviVikScoresPanel draviVikScoresPanel = null;

	/**
	 * This is the default constructor
	 */
	public DraviVikPanel() throws Exception {
		super();
		// Building the rollover support and the cursor here calls the getters, which creates the
		// whole widget tree during construction.
		initDraviVikPanel();
	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new BackPanel();
			// The cast is needed because the field is typed JPanel while setImage belongs to
			// BackPanel.
			BackPanel back = (BackPanel) jContentPane;
			back.setImage(new ImageIcon(
					getClass().getResource("/com/dravivik/dravivik/images/doubleprom_soho_full.jpg")).getImage());

			// Rows from top: logo at gridy 0, center area at gridy 1 and footer at gridy 2. Only
			// the center area has weighty, so it takes all extra height while the footer keeps its
			// preferred height.
			GridBagConstraints consGridBagConstraints3 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints5 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints2 = new GridBagConstraints();
			consGridBagConstraints2.gridx = 0;
			consGridBagConstraints2.gridy = 1;
			consGridBagConstraints2.weightx = 1D;
			consGridBagConstraints2.weighty = 1D;
			consGridBagConstraints2.insets = new Insets(0, 20, 20, 20);
			consGridBagConstraints2.fill = GridBagConstraints.BOTH;
			consGridBagConstraints5.gridx = 0;
			consGridBagConstraints5.gridy = 2;
			consGridBagConstraints5.fill = GridBagConstraints.BOTH;
			consGridBagConstraints5.insets = new Insets(0, 20, 20, 20);
			consGridBagConstraints3.gridx = 0;
			consGridBagConstraints3.gridy = 0;
			consGridBagConstraints3.weightx = 1D;
			consGridBagConstraints3.insets = new Insets(20, 20, 20, 20);
			jContentPane.setLayout(new GridBagLayout());
			// Adding order does not matter here; gridy alone decides each child's row.
			jContentPane.add(getJLabel(), consGridBagConstraints3);
			jContentPane.add(getJPanel1(), consGridBagConstraints5);
			jContentPane.add(getJPanelCenter(), consGridBagConstraints2);
			jContentPane.setBackground(new Color(26, 31, 47));
		}
		return jContentPane;
	}

	/**
	 * This method initializes jButtonPlay
	 * 
	 * @return FontButton
	 */
	private FontButton getJButtonPlay() {
		if (jButtonPlay == null) {
			jButtonPlay = new FontButton();
			jButtonPlay.setOutlineColor(Color.BLACK);
			jButtonPlay.setOutlineWidth(1.5f);
			jButtonPlay.setText("Play");
			// Style 1 is Font.BOLD at 34 points; if the named family is not installed, Java
			// substitutes a default font.
			jButtonPlay.setFont(new Font("Under attack", 1, 34));
			jButtonPlay.setOpaque(false);
			jButtonPlay.setContentAreaFilled(false);
			jButtonPlay.setForeground(Color.white);
			jButtonPlay.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					actionShowPlayMenu();
				}
			});
		}
		return jButtonPlay;
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			GridLayout layGridLayout1 = new GridLayout();
			// Six rows in one column match the six buttons added below, top to bottom in adding
			// order.
			layGridLayout1.setRows(6);
			layGridLayout1.setHgap(4);
			layGridLayout1.setVgap(4);
			layGridLayout1.setColumns(1);
			jPanel.setLayout(layGridLayout1);
			jPanel.add(getJButtonIntro(), null);
			jPanel.add(getJButtonPlay(), null);
			jPanel.add(getJButtonScores(), null);
			jPanel.add(getJButtonOptions(), null);
			jPanel.add(getJButtonHelp(), null);
			jPanel.add(getJButtonAbout(), null);
			jPanel.setOpaque(false);
		}
		return jPanel;
	}

	/**
	 * This method initializes jButtonScores
	 * 
	 * @return FontButton
	 */
	private FontButton getJButtonScores() {
		if (jButtonScores == null) {
			jButtonScores = new FontButton();
			jButtonScores.setOutlineColor(Color.BLACK);
			jButtonScores.setOutlineWidth(1.5f);
			jButtonScores.setText("Scores");
			jButtonScores.setFont(new Font("Under attack", 1, 34));
			jButtonScores.setEnabled(true);
			jButtonScores.setOpaque(false);
			jButtonScores.setContentAreaFilled(false);
			jButtonScores.setForeground(Color.white);
			jButtonScores.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Passes a null highlight list, unlike the end-of-game path, which passes the
					// scores just made.
					actionShowHighScores(null);
				}
			});
		}
		return jButtonScores;
	}

	/**
	 * This method initializes jButtonOptions
	 * 
	 * @return FontButton
	 */
	private FontButton getJButtonOptions() {
		if (jButtonOptions == null) {
			jButtonOptions = new FontButton();
			jButtonOptions.setOutlineColor(Color.BLACK);
			jButtonOptions.setOutlineWidth(1.5f);
			jButtonOptions.setText("Options");
			jButtonOptions.setFont(new Font("Under attack", 1, 34));
			jButtonOptions.setOpaque(false);
			jButtonOptions.setContentAreaFilled(false);
			jButtonOptions.setForeground(Color.white);
			jButtonOptions.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					actionShowOptions();
				}
			});
		}
		return jButtonOptions;
	}

	/**
	 * Gives the customizer a new config built on a cloned Properties table, so edits do not reach
	 * the live config until Apply runs applyOptions. Cancel just returns to the main menu, and the
	 * copy is discarded.
	 */
	protected void actionShowOptions() {
		try {
			DraviVik killer = getDraviVik();
			Environment env = killer.getEnvironment();
			DefaultGameConfig origConfig = killer.getGameConfig();
			DefaultGameConfig cloneConfig = new DefaultGameConfig();
			Properties cloneProps = (Properties) origConfig.getProperties().clone();
			cloneConfig.setProperties(cloneProps);
			// Created and wired to Apply and Cancel once; every later visit only hands the
			// customizer a fresh copy.
			if (draviVikOptionsPanel == null) {
				draviVikOptionsPanel = new DraviVikOptionsPanel();
				draviVikOptionsPanel.setApplyAction(new ActionOptionsApply());
				draviVikOptionsPanel.setCancelAction(new ActionOptionsCancel());
			}

			DefaultGameConfigCustomizer customizer = draviVikOptionsPanel.getDefaultGameConfigCustomizer();
			customizer.setEnvironment(env);
			customizer.setGameConfig(cloneConfig);

			draviVikOptionsPanel.setOpaque(false);
			setCenterComponent(draviVikOptionsPanel);
		} catch (Exception ex) {
			handleException(ex);
		}
	}

	/**
	 * Used both on the event thread and on game threads. It logs a timestamp and stack trace to
	 * standard error and then opens a separate window showing the exception's toString text.
	 */
	protected void handleException(Throwable e) {
		System.err.println("Error occurred: " + new Date());
		e.printStackTrace(System.err);
		
		JFrame errorFrame = new JFrame("Error");
		JTextArea area = new JTextArea("" + e);
		area.setEditable(false);
		errorFrame.setContentPane(area);
		errorFrame.pack();
		errorFrame.setVisible(true);
	}

	/**
	 * Removes every current child before adding, so the center never holds two screens. A null
	 * comp leaves it empty. validate and repaint are needed because Swing does not lay out or
	 * redraw on its own after removeAll and add.
	 */
	protected void setCenterComponent(Component comp) {
		getJPanelCenter().removeAll();
		if (comp != null) {
			getJPanelCenter().add(comp);
		}
		getJPanelCenter().validate();
		getJPanelCenter().repaint();
	}

	/**
	 * This method initializes jLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel() {
		if (jLabel == null) {
			jLabel = new JLabel();
			// Text is empty, so only the icon loaded below is shown.
			jLabel.setText("");
			jLabel.setFont(new Font("TagsXtreme", 1, 70));
			jLabel.setForeground(new Color(255, 255, 221));
			jLabel.setIcon(new ImageIcon(
					getClass().getResource("/com/dravivik/dravivik/images/dravivik_logo04.GIF")));
		}
		return jLabel;
	}

	/**
	 * This method initializes jLabelHomeURL
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabelHomeURL() {
		if (jLabelHomeURL == null) {
			jLabelHomeURL = new JLabel();
			jLabelHomeURL.setText("arcade-home.example");
			jLabelHomeURL.setForeground(Color.yellow);
			jLabelHomeURL.setFont(new Font("dialog", 0, 12));
		}
		return jLabelHomeURL;
	}

	/**
	 * This method initializes jPanel1
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1() {
		// The version label sits in column 0 with weightx 1 and horizontal fill, so it takes the
		// spare width. That pushes the home label in column 1 to the right edge at its natural
		// size.
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			GridBagConstraints consGridBagConstraints7 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints6 = new GridBagConstraints();
			consGridBagConstraints7.gridx = 0;
			consGridBagConstraints7.gridy = 0;
			consGridBagConstraints7.insets = new Insets(0, 0, 0, 0);
			consGridBagConstraints7.weightx = 1D;
			consGridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
			consGridBagConstraints6.gridx = 1;
			consGridBagConstraints6.gridy = 0;
			consGridBagConstraints6.ipadx = 0;
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.add(getJLabelHomeURL(), consGridBagConstraints6);
			jPanel1.add(getJLabelVersion(), consGridBagConstraints7);
			jPanel1.setOpaque(false);
		}
		return jPanel1;
	}

	/**
	 * This method initializes jLabelVersion
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabelVersion() {
		if (jLabelVersion == null) {
			jLabelVersion = new JLabel();
			// setDraviVik overwrites this with the title and version read from the game object.
			jLabelVersion.setText("Space Killer 0.0.0");
			jLabelVersion.setForeground(Color.yellow);
			jLabelVersion.setFont(new Font("dialog", 0, 12));
		}
		return jLabelVersion;
	}

	/**
	 * This method initializes jButtonIntro
	 * 
	 * @return FontButton
	 */
	private FontButton getJButtonIntro() {
		if (jButtonIntro == null) {
			jButtonIntro = new FontButton();
			jButtonIntro.setOutlineColor(Color.BLACK);
			jButtonIntro.setOutlineWidth(1.5f);
			jButtonIntro.setText("Intro");
			jButtonIntro.setFont(new Font("Under attack", 1, 34));
			jButtonIntro.setEnabled(true);
			jButtonIntro.setOpaque(false);
			jButtonIntro.setContentAreaFilled(false);
			jButtonIntro.setForeground(Color.white);
			jButtonIntro.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					actionShowIntro();
				}
			});
		}
		return jButtonIntro;
	}

	/**
	 * This method initializes jButtonHelp
	 * 
	 * @return FontButton
	 */
	private FontButton getJButtonHelp() {
		if (jButtonHelp == null) {
			jButtonHelp = new FontButton();
			jButtonHelp.setOutlineColor(Color.BLACK);
			jButtonHelp.setOutlineWidth(1.5f);
			jButtonHelp.setText("Help");
			jButtonHelp.setFont(new Font("Under attack", 1, 34));
			jButtonHelp.setEnabled(false);
			jButtonHelp.setOpaque(false);
			jButtonHelp.setContentAreaFilled(false);
			jButtonHelp.setForeground(Color.white);
			jButtonHelp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					System.out.println("actionPerformed()");
				}
			});
		}
		return jButtonHelp;
	}

	/**
	 * This method initializes jPanelCenter
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelCenter() {
		// A one-row GridLayout makes whichever single child setCenterComponent puts here fill the
		// whole area. It starts with the main menu.
		if (jPanelCenter == null) {
			jPanelCenter = new JPanel();
			GridLayout layGridLayout11 = new GridLayout();
			layGridLayout11.setRows(1);
			jPanelCenter.setLayout(layGridLayout11);
			jPanelCenter.add(getJPanelMainMenu(), null);
			jPanelCenter.setOpaque(false);
		}
		return jPanelCenter;
	}

	/**
	 * This method initializes jPanelMainMenu
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelMainMenu() {
		// With no fill or weights, GridBagLayout keeps the button column at preferred size and
		// centers it.
		if (jPanelMainMenu == null) {
			jPanelMainMenu = new JPanel();
			GridBagConstraints consGridBagConstraints32 = new GridBagConstraints();
			consGridBagConstraints32.gridx = 0;
			consGridBagConstraints32.gridy = 0;
			consGridBagConstraints32.insets = new Insets(0, 0, 0, 0);
			jPanelMainMenu.setLayout(new GridBagLayout());
			jPanelMainMenu.add(getJPanel(), consGridBagConstraints32);
			jPanelMainMenu.setOpaque(false);
		}
		return jPanelMainMenu;
	}

	/**
	 * Reads lines of the form key=value and appends each non-empty level value to levelClassNames
	 * in file order. Example: "Level = a.b.C" adds "a.b.C" because the key check ignores case;
	 * "level =" adds nothing; a line with no '=' is skipped; "speed=3" throws. The # test runs
	 * before trimming, so only a # in the first column marks a comment. The stream is not closed
	 * here.
	 */
	void loadConfig(InputStream in, Collection levelClassNames) throws Exception {
		BufferedReader r = new BufferedReader(new InputStreamReader(in));
		while (true) {
			String s = r.readLine();
			if (s == null)
				break;
			if (s.startsWith("#"))
				continue;
			s = s.trim();
			if (s.length() < 1)
				continue;

			int i = s.indexOf("=");
			if (i < 0)
				continue;

			String key = s.substring(0, i).trim();
			String value = s.substring(i + 1).trim();

			if (key.equalsIgnoreCase("level")) {
				if (value.length() > 0)
					levelClassNames.add(value);
			} else {
				throw new Exception("Invalid config entry: " + s);
			}
		}
	}

	/**
	 * Starts the normal game; null is passed on to createGame as the level.
	 */
	protected void startNewGame() {
		startNewGame(null);
	}

	/**
	 * Runs the game on a new thread, so the button listener that calls this returns at once
	 * instead of blocking the event thread for the whole game.
	 */
	protected void startNewGame(final LevelDescriptor practiseLevel) {
		new Thread(new Runnable() {
			public void run() {
				runNewGame(practiseLevel);
			}
		}).start();
	}

	/**
	 * Copies the window's bounds and icon into the game object, creates the game, shows the engine
	 * status, and then runs the game on this thread while runGame collects new high scores. The
	 * finally block picks the next screen even when creation or play throws.
	 */
	private void runNewGame(final LevelDescriptor practiseLevel) {
		DraviVik killer = getDraviVik();

		Component contentPane = getDraviVikContentPane();
		// Skipped when the panel is not inside a window yet, so no bounds or icon are passed.
		if (contentPane != null) {
			Window skWindow = SwingUtilities.getWindowAncestor(contentPane);
			if (skWindow != null) {
				Rectangle winBounds = skWindow.getBounds();
				if (winBounds != null)
					killer.setDraviVikWindowBounds(winBounds);

				if (skWindow instanceof Frame) {
					Image iconImage = ((Frame) skWindow).getIconImage();
					if (iconImage != null) {
						killer.setDraviVikIconImage(iconImage);
					}
				}
			}
		}

		// Filled by runGame; if runGame throws, whatever it added so far still decides the next
		// screen.
		List newHighScores = new ArrayList();
		try {

			DraviVikGame game = killer.createGame(practiseLevel);

			System.out.println("Game: " + game);

			actionShowEngineStatus(game);

			killer.runGame(game, newHighScores);

		} catch (Throwable e) {
			handleException(e);
		} finally {
			// Null only if creation failed before actionShowEngineStatus first ran; clearing the
			// game detaches the finished game from the panel.
			if (draviVikEnginePanel != null) {
				draviVikEnginePanel.setGame(null);
			}
			// No new scores: back to the play menu with the welcome sound.
			if (newHighScores.isEmpty()) {
				actionShowPlayMenu();
				killer.startWelcomeSound();
			} else {
				HighScoreList highScoreList = killer.getHighScoreList();
				int bestPosition = -1;
				// Keeps the lowest index seen, and the first index always replaces the starting
				// -1. Example: indexes 4 then 1 give bestPosition 1, which is played as place 2.
				for (Iterator i = newHighScores.iterator(); i.hasNext();) {
					HighScore highScore = (HighScore) i.next();
					int pos = highScoreList.indexOf(highScore);
					if (pos < bestPosition || bestPosition < 0) {
						bestPosition = pos;
					}
				}
				actionShowHighScores(newHighScores);
				int pos = bestPosition + 1;
				// no score made it into the list
				if (pos < 1) {
					pos = 101;
				}
				killer.startHighscoreSound(pos);
			}
		}
	}

	/**
	 * Returns null for a missing resource instead of building an ImageIcon from a null URL.
	 */
	protected Image createImage(String resource) {
		URL url = getClass().getResource(resource);
		if (url == null)
			return null;

		ImageIcon icon = new ImageIcon(url);
		return icon.getImage();
	}

	/**
	 * img must already be loaded: an unloaded image reports width or height -1, and the
	 * BufferedImage constructor then throws. Any alpha is lost because TYPE_INT_RGB has no alpha
	 * channel.
	 */
	protected BufferedImage createBufferedImage(Image img) {
		BufferedImage rc = new BufferedImage(img.getWidth(null), img.getHeight(null), BufferedImage.TYPE_INT_RGB);
		rc.getGraphics().drawImage(img, 0, 0, null);
		return rc;
	}

	/**
	 * Two separate try blocks let the cursor setup run even if rollover setup fails. Neither
	 * failure aborts construction; both are only printed.
	 */
	protected void initDraviVikPanel() throws Exception {
		try {
			this.rollSupport = new RolloverButtonSupport();
			this.rollSupport.addButton(getJButtonIntro());
			this.rollSupport.addButton(getJButtonPlay());
			this.rollSupport.addButton(getJButtonScores());
			this.rollSupport.addButton(getJButtonOptions());
			this.rollSupport.addButton(getJButtonHelp());
			this.rollSupport.addButton(getJButtonAbout());
		} catch (Exception e) {
			e.printStackTrace();
		}

		try {
			String name = "DraviVik Cursor";
			Image cursorImage = new ImageIcon(
					getClass().getResource("/com/dravivik/dravivik/images/trident_cursor.gif")).getImage();
			// The click point is the image's top-left pixel.
			Point hotSpot = new Point(0, 0);
			Cursor cursor = Toolkit.getDefaultToolkit().createCustomCursor(cursorImage, hotSpot, name);
			getJContentPane().setCursor(cursor);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * This method initializes jButtonAbout
	 * 
	 * @return FontButton
	 */
	private FontButton getJButtonAbout() {
		if (jButtonAbout == null) {
			jButtonAbout = new FontButton();
			jButtonAbout.setOutlineColor(Color.BLACK);
			jButtonAbout.setOutlineWidth(1.5f);
			jButtonAbout.setText("About");
			jButtonAbout.setEnabled(false);
			jButtonAbout.setFont(new Font("Under attack", 1, 34));
			jButtonAbout.setOpaque(false);
			jButtonAbout.setContentAreaFilled(false);
			jButtonAbout.setForeground(Color.white);
		}
		return jButtonAbout;
	}

	/**
	 * Ends the whole JVM with status 0.
	 */
	protected void action_Exit() {
		System.exit(0);
	}

	/**
	 * Reached only through ActionOptionsApply, so the options panel already exists. It installs
	 * the customizer's edited copy, saves it and returns to the main menu. On failure the error
	 * window opens and the options screen stays shown.
	 */
	protected void applyOptions() {
		try {
			DefaultGameConfigCustomizer customizer = draviVikOptionsPanel.getDefaultGameConfigCustomizer();

			DefaultGameConfig newGameConfig = customizer.getGameConfig();

			getDraviVik().setGameConfig(newGameConfig);
			getDraviVik().saveOptions();
			actionShowMainMenu();
		} catch (Exception ex) {
			handleException(ex);
		}
	}

	/**
	 * The same panel serves the Scores button (null highlight) and the end of a game (the new
	 * scores). The list is set and refreshed before the highlight is applied.
	 */
	protected void actionShowHighScores(List highlight) {
		HighScoreList highScoreList = getDraviVik().getHighScoreList();
		if (draviVikScoresPanel == null) {
			draviVikScoresPanel = new DraviVikScoresPanel();
			draviVikScoresPanel.setBackAction(new ActionScoresBack());
		}

		draviVikScoresPanel.setOpaque(false);
		HighScorePanel panel = draviVikScoresPanel.getHighScorePanel();
		panel.setHighScoreList(highScoreList);
		panel.refreshHighScoreList();
		panel.setHighlightScores(highlight);
		setCenterComponent(draviVikScoresPanel);
	}

	/**
	 * rollSupport is null only if its constructor threw during initDraviVikPanel.
	 */
	protected void actionShowMainMenu() {
		setCenterComponent(getJPanelMainMenu());
		if (rollSupport != null) {
			rollSupport.refresh();
		}

	}

	protected void actionShowPlayMenu() {
		if (draviVikPlayMenuPanel == null) {
			draviVikPlayMenuPanel = new DraviVikPlayMenuPanel();
			draviVikPlayMenuPanel.setStartAction(new ActionPlayMenuStart());
			draviVikPlayMenuPanel.setPractiseAction(new ActionPlayPractiseMenu());
			draviVikPlayMenuPanel.setBackAction(new ActionPlayMenuBack());
		}
		draviVikPlayMenuPanel.setOpaque(false);
		setCenterComponent(draviVikPlayMenuPanel);
	}

	/**
	 * Fetches all level descriptors and sorts them through the game object. If either step throws,
	 * the panel still opens with whatever the list held at that point, possibly empty or unsorted.
	 */
	protected void actionShowPractiseMenu() {
		List levels = new ArrayList();
		try {
			DraviVikResourceRegistry reg = getDraviVik().getResourceRegistry();
			reg.getLevelDescriptors(levels);
			levels = getDraviVik().sortLevels(levels);
		} catch (Exception e) {
			e.printStackTrace();
		}

		if (draviVikPractisePanel == null) {
			draviVikPractisePanel = new DraviVikPractisePanel();
			draviVikPractisePanel.setPlayAction(new ActionPractisePlay());
			draviVikPractisePanel.setBackAction(new ActionPractiseBack());
		}
		draviVikPractisePanel.setLevels(levels);
		draviVikPractisePanel.setOpaque(false);
		setCenterComponent(draviVikPractisePanel);
	}

	/**
	 * The outermost panel to put into a window; the first call builds the whole widget tree.
	 */
	public JPanel getDraviVikContentPane() {
		return getJPanelMain();
	}

	public DraviVik getDraviVik() {
		return draviVik;
	}

	/**
	 * A null argument clears the field and leaves the footer labels as they were.
	 */
	public void setDraviVik(DraviVik draviVik) {
		this.draviVik = draviVik;
		if (draviVik != null) {
			String draviVikTitle = draviVik.getDraviVikTitle();
			String draviVikVersion = draviVik.getDraviVikVersion();
			String draviVikHomeURL = draviVik.getDraviVikHomeURL();
			getJLabelVersion().setText(draviVikTitle + " " + draviVikVersion);
			getJLabelHomeURL().setText(draviVikHomeURL);
		}
	}

	/**
	 * The Runnable action classes are handed to sub-panels as callbacks; each one forwards to a
	 * method of this panel.
	 */
	protected class ActionOptionsApply implements Runnable {
		public void run() {
			applyOptions();
		}
	} // End ActionOptionsApply

	protected class ActionOptionsCancel implements Runnable {
		public void run() {
			actionShowMainMenu();
		}
	} // End ActionOptionsCancel

	/**
	 * Builds a descriptor for the intro level class by name and starts it on a game thread, the
	 * same way as a practice level.
	 */
	protected void actionShowIntro() {
		String id = "intro";
		String name = "Space Killer";
		String className = "com.dravivik.dravivik.level.intro.IntroLevel";
		LevelDescriptor introLevelDescr = new LevelDescriptor(id, name, className);
		startNewGame(introLevelDescr);
	}

	protected class ActionPractisePlay implements Runnable {
		public void run() {
			// With no level selected, Play returns to the play menu instead of starting a game.
			final LevelDescriptor levelDescr = draviVikPractisePanel.getSelectedLevelDescriptor();
			if (levelDescr == null) {
				actionShowPlayMenu();
				return;
			}

			startNewGame(levelDescr);
		}
	}

	protected class ActionPractiseBack implements Runnable {
		public void run() {
			actionShowPlayMenu();
		}
	}

	protected class ActionScoresBack implements Runnable {
		public void run() {
			actionShowMainMenu();
		}
	}

	protected class ActionPlayMenuStart implements Runnable {
		public void run() {
			startNewGame();
		}
	}

	protected class ActionPlayPractiseMenu implements Runnable {
		public void run() {
			actionShowPractiseMenu();
		}
	}

	protected class ActionPlayMenuBack implements Runnable {
		public void run() {
			actionShowMainMenu();
		}
	}

	/**
	 * A one-row GridLayout makes the content pane fill this panel. setSize gives only an initial
	 * 746 by 586 size that a parent layout may change.
	 */
	private JPanel getJPanelMain() {
		if (jPanelMain == null) {
			GridLayout gridLayout1 = new GridLayout();
			gridLayout1.setRows(1);
			jPanelMain = new JPanel();
			jPanelMain.setLayout(gridLayout1);
			jPanelMain.setSize(new Dimension(746, 586));
			jPanelMain.add(getJContentPane(), null);
		}
		return jPanelMain;
	}

	/**
	 * Shown while the game runs; runNewGame clears the panel's game afterwards but leaves the
	 * panel in place until the next screen replaces it.
	 */
	protected void actionShowEngineStatus(DraviVikGame game) {
		if (draviVikEnginePanel == null) {
			draviVikEnginePanel = new DraviVikEnginePanel();
		}
		draviVikEnginePanel.setGame(game);
		draviVikEnginePanel.setOpaque(false);
		setCenterComponent(draviVikEnginePanel);
	}

}
