/*
 * Builds a Swing bean customizer that edits the properties of a DefaultGameConfig. The properties
 * are the surface mode, display device and display mode, plus buffer, clock, input manager and
 * input binder choices picked from the lists an Environment supplies. refresh() copies the config
 * into the widgets while the shared refreshing flag is set, so that the item listeners do not
 * write back. Afterwards each listener writes the chosen entry's id, or an editor's text, back to
 * the config under a fixed property key. The constructor builds the whole widget tree through lazy
 * getters. setEnvironment must be called before setGameConfig or setObject, because refresh reads
 * the environment's lists.
 */
package com.dravivik.game2d.ui;

import com.dravivik.game2d.ClockType;
import com.dravivik.game2d.DefaultGameConfig;
import com.dravivik.game2d.Environment;
import com.dravivik.game2d.InputBinder;
import com.dravivik.game2d.InputManager;
import com.dravivik.game2d.SurfaceType;
import com.dravivik.util.swing.DisplayModePropertyEditor;
import com.dravivik.util.swing.GraphicsDevicePropertyEditor;

import java.awt.Color;
import java.awt.DisplayMode;
import java.awt.FlowLayout;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.Customizer;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * setObject is the Customizer entry point; the interface's property-change listener methods are
 * satisfied by the ones JPanel inherits from Component.
 */
public class DefaultGameConfigCustomizer extends JPanel implements Customizer {

	private static final long serialVersionUID = 711905913382238494L;

	/**
	 * Supplies the ordered lists behind the four combo boxes; position c in each combo is position
	 * c in the matching environment list, which is how the listeners turn a selected index back
	 * into an object.
	 */
	private Environment environment;
	/**
	 * The config being edited; it stays null until setGameConfig or setObject is called.
	 */
	private DefaultGameConfig gameConfig;
	/**
	 * Set only for the duration of refresh() and cleared in its finally block; every listener that
	 * writes to the config checks it first, so widget changes made while loading never echo back
	 * into the config.
	 */
	private boolean refreshing = false;

	private JPanel jPanelOptions = null;
	private JRadioButton jRadioButtonWindowMode = null;
	private JRadioButton jRadioButtonFullscreen = null;
	private JCheckBox jCheckBoxAudioEnabled = null;
	private JComboBox jComboBoxClockStrategy = null;
	private JComboBox jComboBoxBufferStrategy = null;
	private JComboBox jComboBoxInputManager = null;
	private JComboBox jComboBoxInputBinder = null;
	private JLabel jLabel3 = null;
	private JLabel jLabel4 = null;
	private JPanel jPanel4 = null;
	private JLabel jLabel7 = null;
	private JLabel jLabel1 = null;
	private JLabel jLabel5 = null;
	private JPanel jPanel3 = null;
	private JLabel jLabel6 = null;
	private DisplayModePropertyEditor displayModePropertyEditor = null;
	private  JRadioButton jRadioButtonExclusive;
	private JLabel lblNewLabel;
	private  GraphicsDevicePropertyEditor displayDevicePropertyEditor;
	
	public DefaultGameConfigCustomizer() {
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		// A one-row grid with a single child makes the options panel fill the whole customizer.
		GridLayout gridLayout3 = new GridLayout();
		this.setLayout(gridLayout3);
		this.setSize(503, 403);
		this.setBackground(Color.gray);
		gridLayout3.setRows(1);
		this.add(getJPanelOptions(), null);
	}

	/**
	 * This method initializes jComboBoxInputBinder
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getJComboBoxInputBinder() {
		// All getters follow the same lazy pattern: the component is built and wired on first
		// call, and later calls return that same instance.
		if (jComboBoxInputBinder == null) {
			jComboBoxInputBinder = new JComboBox();
			jComboBoxInputBinder.setOpaque(false);
			jComboBoxInputBinder.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					// During refresh, removeAllItems and addItem fire item events, because the
					// default combo model selects the first item added to an empty list. Without
					// this guard, refresh would overwrite "inputBinder" with the id of entry 0.
					if (!refreshing) {
						// The listener ignores whether the event is a selection or a deselection
						// and reads the combo's current index, which matches the environment's
						// binder list because refresh added them in that order.
						int i = getJComboBoxInputBinder().getSelectedIndex();
						InputBinder binder = getEnvironment().getInputBinderAt(i);
						getGameConfig().setProperty("inputBinder", binder.getId());
					}
				}
			});
		}
		return jComboBoxInputBinder;
	}

	/**
	 * This method initializes jPanelOptions
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelOptions() {
		// Lays out a two-column grid bag, labels in column 0 and editors in column 1. Rows are 0
		// surface, 1 display device, 2 display mode, 3 buffer strategy, 4 clock, 5 input
		// controller, 6 input mapping and 7 effects.
		if (jPanelOptions == null) {
			java.awt.GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
			jPanelOptions = new JPanel();
			JLabel jLabel2 = new JLabel();
			java.awt.GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			java.awt.GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			java.awt.GridBagConstraints consGridBagConstraints1 = new GridBagConstraints();
			java.awt.GridBagConstraints consGridBagConstraints21 = new GridBagConstraints();
			java.awt.GridBagConstraints consGridBagConstraints4 = new GridBagConstraints();
			java.awt.GridBagConstraints consGridBagConstraints51 = new GridBagConstraints();
			java.awt.GridBagConstraints consGridBagConstraints52 = new GridBagConstraints();
			java.awt.GridBagConstraints consGridBagConstraints12 = new GridBagConstraints();
			java.awt.GridBagConstraints consGridBagConstraints61 = new GridBagConstraints();
			java.awt.GridBagConstraints consGridBagConstraints71 = new GridBagConstraints();
			java.awt.GridBagConstraints consGridBagConstraints8 = new GridBagConstraints();
			java.awt.GridBagConstraints consGridBagConstraints34 = new GridBagConstraints();
			java.awt.GridBagConstraints consGridBagConstraints11 = new GridBagConstraints();
			java.awt.GridBagConstraints consGridBagConstraints22 = new GridBagConstraints();
			consGridBagConstraints22.weightx = 1.0;
			consGridBagConstraints22.fill = java.awt.GridBagConstraints.HORIZONTAL;
			consGridBagConstraints22.gridy = 5;
			consGridBagConstraints22.gridx = 1;
			consGridBagConstraints22.insets = new java.awt.Insets(4, 4, 5, 4);
			consGridBagConstraints11.gridx = 0;
			consGridBagConstraints11.gridy = 5;
			consGridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
			consGridBagConstraints11.insets = new java.awt.Insets(4, 4, 5, 5);
			consGridBagConstraints61.weightx = 1.0;
			consGridBagConstraints61.fill = java.awt.GridBagConstraints.HORIZONTAL;
			consGridBagConstraints61.gridx = 1;
			consGridBagConstraints61.gridy = 4;
			consGridBagConstraints61.insets = new java.awt.Insets(4, 4, 5, 4);
			consGridBagConstraints71.weightx = 1.0;
			consGridBagConstraints71.fill = java.awt.GridBagConstraints.HORIZONTAL;
			consGridBagConstraints71.gridx = 1;
			consGridBagConstraints71.gridy = 3;
			consGridBagConstraints71.insets = new java.awt.Insets(4, 4, 5, 4);
			consGridBagConstraints8.gridx = 0;
			consGridBagConstraints8.gridy = 4;
			consGridBagConstraints34.gridx = 1;
			consGridBagConstraints34.gridy = 7;
			consGridBagConstraints34.anchor = java.awt.GridBagConstraints.WEST;
			consGridBagConstraints12.gridx = 0;
			consGridBagConstraints12.gridy = 3;
			consGridBagConstraints12.anchor = java.awt.GridBagConstraints.WEST;
			consGridBagConstraints12.insets = new java.awt.Insets(4, 4, 5, 5);
			consGridBagConstraints52.gridy = 7;
			consGridBagConstraints52.gridx = 0;
			consGridBagConstraints52.anchor = java.awt.GridBagConstraints.NORTHWEST;
			consGridBagConstraints52.insets = new java.awt.Insets(4, 4, 4, 5);
			consGridBagConstraints4.gridy = 9;
			consGridBagConstraints4.gridx = 1;
			consGridBagConstraints4.anchor = java.awt.GridBagConstraints.NORTHEAST;
			consGridBagConstraints4.weighty = 1.0;
			consGridBagConstraints1.gridx = 0;
			consGridBagConstraints1.gridy = 0;
			consGridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
			consGridBagConstraints51.gridx = 1;
			consGridBagConstraints51.gridy = 0;
			consGridBagConstraints51.fill = GridBagConstraints.NONE;
			consGridBagConstraints51.anchor = java.awt.GridBagConstraints.WEST;
			consGridBagConstraints21.gridx = 0;
			consGridBagConstraints21.gridy = 2;
			consGridBagConstraints21.anchor = java.awt.GridBagConstraints.NORTHWEST;
			consGridBagConstraints21.insets = new java.awt.Insets(4, 4, 5, 5);
			consGridBagConstraints34.insets = new java.awt.Insets(4, 4, 4, 4);
			consGridBagConstraints51.insets = new java.awt.Insets(4, 4, 5, 4);
			consGridBagConstraints1.insets = new java.awt.Insets(4, 4, 5, 5);
			consGridBagConstraints8.insets = new java.awt.Insets(4, 4, 5, 5);
			consGridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
			
			GridBagLayout gbl_jPanelOptions = new GridBagLayout();
			// The zero layout weights do not override the per-component weights, so the editors'
			// weightx of 1.0 gives column 1 all the spare width.
			gbl_jPanelOptions.rowWeights = new double[]{0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0, 0.0};
			gbl_jPanelOptions.columnWeights = new double[]{0.0, 0.0};
			jPanelOptions.setLayout(gbl_jPanelOptions);
			jPanelOptions.add(getJLabel3(), consGridBagConstraints1);
			jPanelOptions.add(getJPanel3(), consGridBagConstraints51);
			
			GridBagConstraints gbc_lblNewLabel = new GridBagConstraints();
			gbc_lblNewLabel.anchor = GridBagConstraints.WEST;
			gbc_lblNewLabel.insets = new Insets(4, 4, 5, 5);
			gbc_lblNewLabel.gridx = 0;
			gbc_lblNewLabel.gridy = 1;
			jPanelOptions.add(getLblNewLabel(), gbc_lblNewLabel);
			
			GridBagConstraints gbc_displayDevicePropertyEditor = new GridBagConstraints();
			gbc_displayDevicePropertyEditor.insets = new Insets(4, 4, 5, 4);
			gbc_displayDevicePropertyEditor.fill = GridBagConstraints.HORIZONTAL;
			gbc_displayDevicePropertyEditor.gridx = 1;
			gbc_displayDevicePropertyEditor.gridy = 1;
			jPanelOptions.add(getDisplayDevicePropertyEditor(), gbc_displayDevicePropertyEditor);
			jPanelOptions.add(getJLabel6(), consGridBagConstraints12);
			jPanelOptions.add(getJLabel7(), consGridBagConstraints8);
			jPanelOptions.add(getJComboBoxClockStrategy(), consGridBagConstraints61);
			jPanelOptions.add(getJComboBoxBufferStrategy(), consGridBagConstraints71);
			jPanelOptions.add(getJLabel1(), consGridBagConstraints11);
			jPanelOptions.add(getJComboBoxInputManager(), consGridBagConstraints22);
			jPanelOptions.setSize(500, 350);
			jPanelOptions.setBackground(new Color(0, 75, 97));
			jPanelOptions.setOpaque(false);
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 6;
			gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
			// The "Input mapping:" label is a local rather than a field; it is only reachable
			// through the panel after this point.
			gridBagConstraints1.insets = new java.awt.Insets(4, 4, 5, 5);
			jLabel2.setText("Input mapping:");
			jLabel2.setForeground(Color.white);
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.gridy = 6;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.insets = new java.awt.Insets(4, 4, 5, 4);
			gridBagConstraints9.gridx = 1;
			gridBagConstraints9.gridy = 2;
			gridBagConstraints9.anchor = GridBagConstraints.NORTHWEST;
			gridBagConstraints9.insets = new Insets(4, 4, 5, 4);
			gridBagConstraints9.weightx = 1.0;
			gridBagConstraints9.fill = GridBagConstraints.HORIZONTAL;
			jPanelOptions.add(getJLabel4(), consGridBagConstraints21);
			jPanelOptions.add(getJLabel5(), consGridBagConstraints52);
			jPanelOptions.add(getJPanel4(), consGridBagConstraints34);
			jPanelOptions.add(jLabel2, gridBagConstraints1);
			jPanelOptions.add(getJComboBoxInputBinder(), gridBagConstraints2);
			jPanelOptions.add(getDisplayModePropertyEditor(), gridBagConstraints9);
			// The group makes the three surface radio buttons mutually exclusive; switching fires
			// item events on both the old and the new button, and each calls
			// handleSurfaceModeChanged.
			ButtonGroup buttonGroup1 = new ButtonGroup();
			buttonGroup1.add(getJRadioButtonWindowMode());
			buttonGroup1.add(getJRadioButtonFullscreen());
			buttonGroup1.add(getJRadioButtonExclusive());
		}
		return jPanelOptions;
	}

	/**
	 * This method initializes jRadioButtonWindowMode
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getJRadioButtonWindowMode() {
		// Both selection and deselection events call the shared handler, which recomputes the mode
		// from all three buttons rather than from the event.
		if (jRadioButtonWindowMode == null) {
			jRadioButtonWindowMode = new JRadioButton();
			jRadioButtonWindowMode.setText("Window");
			jRadioButtonWindowMode.setOpaque(false);
			jRadioButtonWindowMode.setForeground(Color.WHITE);
			jRadioButtonWindowMode.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					handleSurfaceModeChanged();
				}
			});
		}
		return jRadioButtonWindowMode;
	}

	/**
	 * This method initializes jRadioButtonFullscreen
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getJRadioButtonFullscreen() {
		if (jRadioButtonFullscreen == null) {
			jRadioButtonFullscreen = new JRadioButton();
			jRadioButtonFullscreen.setText("Fullscreen");
			jRadioButtonFullscreen.setOpaque(false);
			jRadioButtonFullscreen.setForeground(Color.WHITE);
			jRadioButtonFullscreen.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					handleSurfaceModeChanged();
				}
			});
		}
		return jRadioButtonFullscreen;
	}

	/**
	 * This method initializes jCheckBoxAudioEnabled
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJCheckBoxAudioEnabled() {
		if (jCheckBoxAudioEnabled == null) {
			jCheckBoxAudioEnabled = new JCheckBox();
			jCheckBoxAudioEnabled.setOpaque(false);
			jCheckBoxAudioEnabled.setText("enabled");
			jCheckBoxAudioEnabled.setForeground(Color.white);
			jCheckBoxAudioEnabled.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {

				}
			});
		}
		return jCheckBoxAudioEnabled;
	}

	/**
	 * This method initializes jPanel4
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel4() {
		// Holds the audio check box in a one-column grid with a raised etched border, shown in the
		// effects row.
		if (jPanel4 == null) {
			jPanel4 = new JPanel();
			GridLayout layGridLayout2 = new GridLayout();
			layGridLayout2.setColumns(1);
			jPanel4.setLayout(layGridLayout2);
			jPanel4.add(getJCheckBoxAudioEnabled(), null);
			jPanel4.setOpaque(false);
			jPanel4.setBorder(javax.swing.BorderFactory
					.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));
		}
		return jPanel4;
	}

	/**
	 * This method initializes jLabel7
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel7() {
		if (jLabel7 == null) {
			jLabel7 = new JLabel();
			jLabel7.setText("Clock strategy:");
			jLabel7.setForeground(Color.white);
		}
		return jLabel7;
	}

	/**
	 * This method initializes jComboBoxClockStrategy
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getJComboBoxClockStrategy() {
		// Same index-to-id pattern as the input binder combo, writing the chosen clock type's id
		// under "clockStrategy".
		if (jComboBoxClockStrategy == null) {
			jComboBoxClockStrategy = new JComboBox();
			jComboBoxClockStrategy.setOpaque(false);
			jComboBoxClockStrategy.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					if (!refreshing) {
						int i = getJComboBoxClockStrategy().getSelectedIndex();
						ClockType type = getEnvironment().getClockTypeAt(i);
						getGameConfig().setProperty("clockStrategy", type.getId());
					}
				}
			});
		}
		return jComboBoxClockStrategy;
	}

	/**
	 * This method initializes jComboBoxBufferStrategy
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getJComboBoxBufferStrategy() {
		// Writes the id of the SurfaceType at the selected index under the "bufferStrategy" key,
		// skipped while refreshing.
		if (jComboBoxBufferStrategy == null) {
			jComboBoxBufferStrategy = new JComboBox();
			jComboBoxBufferStrategy.setOpaque(false);
			jComboBoxBufferStrategy.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					if (!refreshing) {
						int i = getJComboBoxBufferStrategy().getSelectedIndex();
						SurfaceType type = getEnvironment().getSurfaceTypeAt(i);
						getGameConfig().setProperty("bufferStrategy", type.getId());
					}
				}
			});
		}
		return jComboBoxBufferStrategy;
	}

	/**
	 * This method initializes jLabel1
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel1() {
		if (jLabel1 == null) {
			jLabel1 = new JLabel();
			jLabel1.setText("Input controller:");
			jLabel1.setForeground(Color.white);
		}
		return jLabel1;
	}

	/**
	 * This method initializes jComboBoxInputManager
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getJComboBoxInputManager() {
		// Writes the id of the InputManager at the selected index under the "inputManager" key,
		// skipped while refreshing.
		if (jComboBoxInputManager == null) {
			jComboBoxInputManager = new JComboBox();
			jComboBoxInputManager.setOpaque(false);
			jComboBoxInputManager.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					if (!refreshing) {
						int i = getJComboBoxInputManager().getSelectedIndex();
						InputManager type = getEnvironment().getInputManagerAt(i);
						getGameConfig().setProperty("inputManager", type.getId());
					}
				}
			});
		}
		return jComboBoxInputManager;
	}

	/**
	 * This method initializes jLabel3
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel3() {
		if (jLabel3 == null) {
			jLabel3 = new JLabel();
			jLabel3.setText("Surface:");
			jLabel3.setForeground(Color.white);
		}
		return jLabel3;
	}

	/**
	 * This method initializes jLabel4
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel4() {
		if (jLabel4 == null) {
			jLabel4 = new JLabel();
			jLabel4.setText("Display mode:");
			jLabel4.setForeground(Color.white);
		}
		return jLabel4;
	}

	/**
	 * This method initializes jPanel3
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel3() {
		// The cast is valid because a new JPanel starts with a FlowLayout. The zero vertical gap
		// keeps the radio row about as tall as the single-widget rows.
		if (jPanel3 == null) {
			jPanel3 = new JPanel();
			FlowLayout flowLayout = (FlowLayout) jPanel3.getLayout();
			flowLayout.setVgap(0);
			jPanel3.add(getJRadioButtonWindowMode(), null);
			jPanel3.add(getJRadioButtonFullscreen(), null);
			jPanel3.setOpaque(false);
			jPanel3.add(getJRadioButtonExclusive());
		}
		return jPanel3;
	}

	/**
	 * This method initializes jLabel6
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel6() {
		if (jLabel6 == null) {
			jLabel6 = new JLabel();
			jLabel6.setText("Buffer strategy:");
			jLabel6.setForeground(Color.white);
		}
		return jLabel6;
	}

	/**
	 * This method initializes jLabel5
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel5() {
		if (jLabel5 == null) {
			jLabel5 = new JLabel();
			jLabel5.setText("Effects:");
			jLabel5.setForeground(Color.white);
		}
		return jLabel5;
	}

	public DefaultGameConfig getGameConfig() {
		return gameConfig;
	}

	/**
	 * Stores the config and immediately reloads every widget from it; refresh dereferences both
	 * this config and the environment, so both must be non-null by now.
	 */
	public void setGameConfig(DefaultGameConfig gameConfig) {
		this.gameConfig = gameConfig;
		refresh();
	}

	/**
	 * Any bean that is not a DefaultGameConfig makes the cast throw ClassCastException before
	 * anything is stored.
	 */
	public void setObject(Object bean) {
		setGameConfig((DefaultGameConfig) bean);
	}

	/**
	 * Loads every widget from gameConfig. The display device is resolved before the display mode
	 * because the mode is parsed against, and falls back to, that device.
	 */
	protected void refresh() {
		try {
			refreshing = true;
			// surface
			String surfaceMode = gameConfig.getProperty("surface");
			// Matching is case-insensitive, so "WINDOW" selects Window; any other value, including
			// a missing property, selects Fullscreen. The selection fires
			// handleSurfaceModeChanged, which updates the editors' enabled state but returns
			// before writing.
			if ("window".equalsIgnoreCase(surfaceMode))
				getJRadioButtonWindowMode().setSelected(true);
			else if ("exclusive".equalsIgnoreCase(surfaceMode))
				getJRadioButtonExclusive().setSelected(true);
			else
				getJRadioButtonFullscreen().setSelected(true);

			// displayDevice.
			String displayDeviceId = gameConfig.getProperty("displayDevice");
			// The device falls back to the default screen device when the property is absent or
			// cannot be parsed.
			GraphicsDevice displayDevice = null;
			if (displayDeviceId != null)
				displayDevice = GraphicsDevicePropertyEditor.parseDisplayDevice(displayDeviceId);

			if (displayDevice == null)
				displayDevice = GraphicsEnvironment.getLocalGraphicsEnvironment()
						.getDefaultScreenDevice();
			getDisplayDevicePropertyEditor().setDisplayDevice(displayDevice);
			
			// displayMode
			String displayModeId = gameConfig.getProperty("displayMode");
			// If the mode id is absent or does not parse for this device, the device's current
			// display mode is shown instead.
			DisplayMode displayMode = null;
			if (displayModeId != null)
				displayMode = DisplayModePropertyEditor.parseDisplayMode(displayDevice, displayModeId);
			if (displayMode==null)
				displayMode = displayDevice==null ? null : displayDevice.getDisplayMode();
			 getDisplayModePropertyEditor().setDevice(displayDevice);
			 getDisplayModePropertyEditor().setDisplayMode(displayMode);

			// surface type
			getJComboBoxBufferStrategy().removeAllItems();
			String surfaceTypeId = gameConfig.getProperty("bufferStrategy");
			SurfaceType selSurface = null;
			if (surfaceTypeId != null)
				selSurface = environment.getSurfaceType(surfaceTypeId);
			int num = environment.getSurfaceTypeCount();
			int selSurfaceIndex = -1;
			for (int c = 0; c < num; c++) {
				SurfaceType surface = environment.getSurfaceTypeAt(c);
				// Matching is by identity, so it relies on the environment returning the same
				// instance from lookup by id and from lookup by index. If nothing matches, the
				// index stays -1 and the combo keeps the first item that addItem selected, without
				// the config being changed.
				if (surface == selSurface)
					selSurfaceIndex = c;
				getJComboBoxBufferStrategy().addItem("" + (c + 1) + ". " + surface);
			}
			if (selSurfaceIndex >= 0)
				getJComboBoxBufferStrategy().setSelectedIndex(selSurfaceIndex);

			// clock type
			getJComboBoxClockStrategy().removeAllItems();
			String clockTypeId = gameConfig.getProperty("clockStrategy");
			ClockType selClockType = null;
			if (clockTypeId != null)
				selClockType = environment.getClockType(clockTypeId);
			num = environment.getClockTypeCount();
			int selClockIndex = -1;
			for (int c = 0; c < num; c++) {
				ClockType clock = environment.getClockTypeAt(c);
				if (clock == selClockType)
					selClockIndex = c;
				getJComboBoxClockStrategy().addItem("" + (c + 1) + ". " + clock);
			}
			if (selClockIndex >= 0)
				getJComboBoxClockStrategy().setSelectedIndex(selClockIndex);

			// InputManager
			getJComboBoxInputManager().removeAllItems();
			String selInputManagerId = gameConfig.getProperty("inputManager");
			InputManager selInputManager = null;
			if (selInputManagerId != null)
				selInputManager = environment.getInputManager(selInputManagerId);
			num = environment.getInputManagerCount();
			int selInputManagerIndex = -1;
			for (int c = 0; c < num; c++) {
				InputManager manager = environment.getInputManagerAt(c);
				if (manager == selInputManager)
					selInputManagerIndex = c;
				getJComboBoxInputManager().addItem("" + (c + 1) + ". " + manager);
			}
			if (selInputManagerIndex >= 0)
				getJComboBoxInputManager().setSelectedIndex(selInputManagerIndex);

			// InputBinder
			getJComboBoxInputBinder().removeAllItems();
			String selInputBinderId = gameConfig.getProperty("inputBinder");
			InputBinder selInputBinder = null;
			if (selInputBinderId != null)
				selInputBinder = environment.getInputBinder(selInputBinderId);
			num = environment.getInputBinderCount();
			int selInputBinderIndex = -1;
			for (int c = 0; c < num; c++) {
				InputBinder binder = environment.getInputBinderAt(c);
				if (binder == selInputBinder)
					selInputBinderIndex = c;
				getJComboBoxInputBinder().addItem("" + (c + 1) + ". " + binder);
			}
			if (selInputBinderIndex >= 0)
				getJComboBoxInputBinder().setSelectedIndex(selInputBinderIndex);

		} finally {
			// Clearing the flag in finally means an exception mid-load, such as a missing
			// environment, cannot leave every listener permanently muted.
			refreshing = false;
		}
	}

	public Environment getEnvironment() {
		return environment;
	}

	/**
	 * Must be set, before calling setGameConfig
	 * 
	 * @param environment
	 */
	public void setEnvironment(Environment environment) {
		// Only stores the reference; combos filled from an earlier environment keep their old
		// items until the next refresh.
		this.environment = environment;
	}
	/**
	 * Stores the editor's text form of the chosen mode under "displayMode"; the format is whatever
	 * the editor's getAsText produces and its parseDisplayMode reads back.
	 */
	private DisplayModePropertyEditor getDisplayModePropertyEditor() {
		if (displayModePropertyEditor == null) {
			displayModePropertyEditor = new DisplayModePropertyEditor();
			displayModePropertyEditor.setForeground(Color.WHITE);
			displayModePropertyEditor.setOpaque(false);
			displayModePropertyEditor.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if (!refreshing) {
						String mode = displayModePropertyEditor.getAsText();
						getGameConfig().setProperty("displayMode", mode);
					}
				}
			});
		}
		return displayModePropertyEditor;
	}
	/**
	 * Registered with the same shared handler as the other two surface buttons; selecting it is
	 * what enables the device and mode editors.
	 */
	private JRadioButton getJRadioButtonExclusive() {
		if (jRadioButtonExclusive == null) {
			jRadioButtonExclusive = new JRadioButton("Exclusive");
			jRadioButtonExclusive.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					handleSurfaceModeChanged();
				}
			});
			jRadioButtonExclusive.setForeground(Color.WHITE);
			jRadioButtonExclusive.setOpaque(false);
		}
		return jRadioButtonExclusive;
	}

	private JLabel getLblNewLabel() {
		if (lblNewLabel == null) {
			lblNewLabel = new JLabel("Display device:");
			lblNewLabel.setForeground(Color.WHITE);
		}
		return lblNewLabel;
	}
	
	
	/**
	 * Device changes, including those made by refresh, go to handleDisplayDeviceChanged, which
	 * repoints the mode editor before checking the refreshing flag.
	 */
	private GraphicsDevicePropertyEditor getDisplayDevicePropertyEditor() {
		if (displayDevicePropertyEditor == null) {
			displayDevicePropertyEditor = new GraphicsDevicePropertyEditor();
			displayDevicePropertyEditor.setOpaque(false);
			displayDevicePropertyEditor.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					handleDisplayDeviceChanged();
				}
			});
		}
		return displayDevicePropertyEditor;
	}
	/**
	 * The enabled state is applied before the refreshing check, so a freshly loaded config also
	 * enables the device and mode editors only in exclusive mode. When neither window nor
	 * exclusive is selected, the value written is "fullscreen".
	 */
	protected void handleSurfaceModeChanged() {
		boolean window = getJRadioButtonWindowMode().isSelected();
		boolean exclusive = getJRadioButtonExclusive().isSelected();
		getDisplayDevicePropertyEditor().setEnabled(exclusive);
		getDisplayModePropertyEditor().setEnabled(exclusive);
		if (refreshing) return;
		DefaultGameConfig config = getGameConfig();
		if (config == null)
			return;
		if (window)
			config.setProperty("surface", "window");
		else if (exclusive)
			config.setProperty("surface", "exclusive");
		else
			config.setProperty("surface", "fullscreen");
	}
	/**
	 * A null device leaves the mode editor on its previous device. The config is updated only
	 * outside refresh and only once a config has been set, storing the device editor's text form
	 * under "displayDevice".
	 */
	protected void handleDisplayDeviceChanged() {
		GraphicsDevice device = displayDevicePropertyEditor.getDisplayDevice();
		if (device!= null)
			getDisplayModePropertyEditor().setDevice(device);
		if (refreshing)
			return;
		DefaultGameConfig config = getGameConfig();
		if (config == null)
			return;
		String devId = displayDevicePropertyEditor.getAsText();
		config.setProperty("displayDevice", devId);
		
	}
	
}
