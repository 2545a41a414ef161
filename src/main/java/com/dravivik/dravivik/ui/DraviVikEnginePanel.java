/*
 * A Swing panel that shows the state of a game engine as a label reading Stopped, Paused or
 * Running, with a pause/resume button and a stop button. Giving it a game derives the engine from
 * that game. Attaching an engine moves this panel's listener registration from the old engine to
 * the new one. Both attaching an engine and engine state callbacks post one shared Runnable to the
 * Swing event thread, which re-reads the engine and rewrites the label and button text. The button
 * handlers look up the current engine when clicked and do nothing if none is attached.
 */
package com.dravivik.dravivik.ui;

import com.dravivik.game2d.Engine;
import com.dravivik.game2d.EngineListener;
import com.dravivik.game2d.Game;
import com.dravivik.game2d.Surface;
import com.dravivik.util.render.FontButton;
import com.dravivik.util.render.FontLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class DraviVikEnginePanel extends JPanel implements EngineListener {

	private static final long serialVersionUID = 1605842981040058683L;

	private Game game;
	private Engine engine;
	/**
	 * One reusable Runnable posted by setEngine and engineStateChanged, so the label and button
	 * text are always rewritten on the Swing event thread, whatever thread the engine notifies
	 * from.
	 */
	private StatusRefresher statusRefresher = new StatusRefresher();

	protected class StatusRefresher implements Runnable {
		@Override
		public void run() {
			refreshStatus();
		}
	}
	/**
	 * Built in initDraviVikEnginePanel, with only the pause/resume button registered in it.
	 */
	private RolloverButtonSupport rollSupport;
	
	private FontButton jButtonStop = null;
	private JPanel controlPanel = null;
	private JPanel statusPanel = null;
	private FontButton jButtonPauseResume = null;
	private FontLabel lblEngineStatus;
	
	/**
	 * Default constructor
	 */
	public DraviVikEnginePanel() {
		super();
		// Components are built and laid out here, before any engine can be attached, so
		// refreshStatus always finds its label and button.
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// The control panel fills the single cell (0,0), and its weights of 1.0 give it all extra
		// space in this panel.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.gridy = 0;
		this.setLayout(new GridBagLayout());
		this.setSize(new Dimension(588, 392));
		this.setBackground(new Color(137, 177, 238));
		this.add(getControlPanel(), gridBagConstraints);
		initDraviVikEnginePanel();
	}

	/**
	 * This method initializes controlPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getControlPanel() {
		// Each getter creates its component on the first call and returns that same instance
		// afterwards, so layout code and refreshStatus share one object.
		if (controlPanel == null) {
			controlPanel = new JPanel();
			GridBagConstraints gridConstraints = new GridBagConstraints();
			gridConstraints.insets = new Insets(4, 4, 4, 4);
			// The stop button sits in row 1 with 4-pixel margins, under the status panel in row 0.
			gridConstraints.gridy = 1;
			gridConstraints.gridx = 0;
			GridBagConstraints statusConstraints = new GridBagConstraints();
			statusConstraints.gridx = 0;
			statusConstraints.gridy = 0;
			controlPanel.setLayout(new GridBagLayout());
			controlPanel.setOpaque(false);
			controlPanel.add(getStatusPanel(), statusConstraints);
			controlPanel.add(getJButtonStop(), gridConstraints);
		}
		return controlPanel;
	}

	/**
	 * This method initializes statusPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getStatusPanel() {
		if (statusPanel == null) {
			// Rows are fixed at 3 and columns left at 0, so GridLayout derives the columns: with
			// the two components added, (2 + 3 - 1) / 3 = 1 column. The label takes the first row,
			// the button the second, and the third row stays empty, with 8 pixels between rows.
			GridLayout gridLayout = new GridLayout();
			gridLayout.setRows(3);
			gridLayout.setVgap(8);
			statusPanel = new JPanel();
			statusPanel.setOpaque(false);
			statusPanel.setLayout(gridLayout);
			statusPanel.add(getLblEngineStatus());
			statusPanel.add(getJButtonPauseResume(), null);
		}
		return statusPanel;
	}

	/**
	 * This method initializes jButtonPauseResume	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private FontButton getJButtonPauseResume() {
		if (jButtonPauseResume == null) {
			jButtonPauseResume = new FontButton();
			jButtonPauseResume.setOutlineColor(Color.BLACK);
			jButtonPauseResume.setOutlineWidth(1.5f);
			jButtonPauseResume.setFont(new Font("Under attack", Font.BOLD, 36));
			jButtonPauseResume.setOpaque(false);
			// This placeholder text is replaced by "Pause" or "Resume" the first time
			// refreshStatus runs.
			jButtonPauseResume.setText("Pause / Resume");
			jButtonPauseResume.setContentAreaFilled(false);
			jButtonPauseResume.setForeground(Color.white);
			jButtonPauseResume.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					actionPauseResume();
				}
			});
		}
		return jButtonPauseResume;
	}

	/**
	 * This method initializes jButtonStop
	 * 
	 * @return javax.swing.JButton
	 */
	private FontButton getJButtonStop() {
		if (jButtonStop == null) {
			jButtonStop = new FontButton();
			jButtonStop.setOutlineColor(Color.BLACK);
			jButtonStop.setOutlineWidth(1.5f);
			jButtonStop.setFont(new Font("Under attack", Font.BOLD, 24));
			jButtonStop.setOpaque(false);
			jButtonStop.setText("Stop");
			jButtonStop.setContentAreaFilled(false);
			jButtonStop.setForeground(new Color(255, 120, 20));
			jButtonStop.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					actionStop();
				}
			});
		}
		return jButtonStop;
	}

	protected void initDraviVikEnginePanel() {
		// Any exception while setting up rollover support is printed and swallowed, so the
		// constructor still completes.
		try {
			this.rollSupport = new RolloverButtonSupport();
			this.rollSupport.addButton(getJButtonPauseResume());
			this.rollSupport.refresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private FontLabel getLblEngineStatus() {
		if(lblEngineStatus == null) {
			lblEngineStatus = new FontLabel("Engine Status");
			lblEngineStatus.setOutlineColor(Color.BLACK);
			lblEngineStatus.setOutlineWidth(1.5f);
			lblEngineStatus.setHorizontalAlignment(SwingConstants.CENTER);
			lblEngineStatus.setFont(new Font("Under attack", Font.BOLD, 24));
			lblEngineStatus.setForeground(Color.LIGHT_GRAY);
		}
		return lblEngineStatus;
	}
	
	public Game getGame() {
		return game;
	}
	
	/**
	 * A null game also detaches the engine, through setEngine(null).
	 */
	public synchronized void setGame(Game game) {
		this.game = game;
		
		setEngine(game == null ? null : game.getEngine());
	}
	
	public Engine getEngine() {
		return engine;
	}
	
	public synchronized void setEngine(Engine engine) {
		Engine old = this.engine;
		
		// Setting the same engine again, including null over null, returns early, so no duplicate
		// listener is added and no extra refresh is posted.
		if(engine == old)
			return;
		
		// The old registration is removed before the field changes, so the panel listens to at
		// most one engine.
		if(old != null)
			old.removeEngineListener(this);
	
		this.engine = engine;
		
		if(engine != null) {
			engine.addEngineListener(this);
			SwingUtilities.invokeLater(statusRefresher);
		}
	}

	/**
	 * newState is not used; refreshStatus queries the engine directly.
	 */
	public void engineStateChanged(Engine engine, int newState) {
		SwingUtilities.invokeLater(statusRefresher);
	}
	
	/**
	 * Status derivation: if the engine is not running, the text is "Stopped" whatever the paused
	 * flag says; if it is running and paused, "Paused"; otherwise "Running". The button shows
	 * "Resume" whenever the paused flag is true. With no engine, both flags stay false, giving
	 * "Stopped" and "Pause".
	 */
	public void refreshStatus() {
		boolean running = false;
		boolean paused = false;
		
		// The engine is read once into a local, so both flags come from the same engine even if
		// setEngine runs in between.
		Engine engine = getEngine();
		
		if(engine != null) {
			running = engine.isRunning();
			paused = engine.isPaused();
		}
		
		String status = "Stopped";
		
		if(running) {
			if(paused)
				status = "Paused";
			else
				status = "Running";
		}
		
		this.getLblEngineStatus().setText(status);
		
		if(paused)
			this.getJButtonPauseResume().setText("Resume");
		else
			this.getJButtonPauseResume().setText("Pause");
	}

	protected void actionPauseResume() {
		Engine engine = getEngine();
		
		if(engine != null) {
			// Before resuming, the game surface's window is made visible, raised and given focus,
			// when that window is not null.
			if(engine.isPaused()) {
				// give focus to window
				Game game = getGame();
				Surface surface = game.getSurface();
				Window window = surface.getWindow();
				
				if(window != null) {					
					window.setVisible(true);
					window.toFront();
					window.requestFocus();
				}
				engine.resume();
			} else
				engine.pause();
		}		
	}

	protected void actionStop() {
		Engine engine = getEngine();
		
		if(engine != null) {
			// The engine is resumed first and then stopped, in that order, whether or not it was
			// paused.
			engine.resume();
			engine.stop();
		}
	}
}
