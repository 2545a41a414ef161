/*
 * A Swing options panel with a title, a scrollable area and Apply/Cancel buttons. The scrollable
 * area holds a game-config customizer and two read-only text fields labelled as the options file
 * and the log file. The two buttons do not act on the settings themselves. Each button looks up a
 * caller-supplied Runnable at click time and runs it, or does nothing when that Runnable is null.
 * All child components are built lazily by getters, each created once during initialize. The
 * customizer is the only child exposed through a public getter.
 */
package com.dravivik.dravivik.ui;

import com.dravivik.game2d.ui.DefaultGameConfigCustomizer;
import com.dravivik.util.render.FontButton;
import com.dravivik.util.render.FontLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

public class DraviVikOptionsPanel extends JPanel {

	private static final long serialVersionUID = 2472105151685798813L;

	private JScrollPane jScrollPane = null;
	private JPanel buttonPanel = null;
	private FontButton jButtonOptionsCancel = null;
	private FontButton jButtonOptionsApply = null;
	private JPanel contentPanel = null;
	private DefaultGameConfigCustomizer defaultGameConfigCustomizer = null;
	private JPanel fileSettingsPanel = null;
	private JLabel optionsFileLabel = null;
	private JTextField jTextFieldOptionsFile = null;
	private JTextField jTextFieldLogFile = null;
	/**
	 * Owner-supplied button actions; either may be null, and its button then does nothing.
	 */
	private Runnable applyAction;
	private Runnable cancelAction;
	
	/**
	 * Default constructor
	 * 
	 */
	public DraviVikOptionsPanel() {
		super();
		initialize();
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// Layout: the title is in row 0, anchored west, and the scroll pane is in row 1, with
		// weighty 1.0 so it takes all vertical slack and fills it. The buttons are in row 4,
		// anchored east. GridBagLayout gives the empty rows 2 and 3 zero height, so the buttons
		// sit directly below the scroll pane.
		GridBagConstraints gridConstraints1 = new GridBagConstraints();
		FontLabel titleLabel = new FontLabel();
		titleLabel.setOutlineColor(Color.BLACK);
		titleLabel.setOutlineWidth(1.5f);
		GridBagConstraints gridConstraints5 = new GridBagConstraints();
		GridBagConstraints gridConstraints = new GridBagConstraints();
		this.setLayout(new GridBagLayout());
		this.setSize(608, 510);
		this.setBackground(new Color(20, 94, 156));
		gridConstraints5.gridx = 0;
		gridConstraints5.gridy = 4;
		gridConstraints5.anchor = GridBagConstraints.EAST;
		gridConstraints.gridx = 0;
		gridConstraints.gridy = 0;
		gridConstraints.anchor = GridBagConstraints.WEST;
		gridConstraints.insets = new Insets(4, 4, 4, 4);
		// Every cell in this panel has weightx 0, so GridBagLayout centres the whole grid
		// horizontally instead of stretching any column.
		gridConstraints.weightx = 0.0D;
		titleLabel.setText("Options:");
		titleLabel.setFont(new Font("Under attack", Font.BOLD, 36));
		titleLabel.setForeground(Color.YELLOW);
		gridConstraints1.gridx = 0;
		gridConstraints1.gridy = 1;
		gridConstraints1.weightx = 0.0;
		gridConstraints1.weighty = 1.0;
		gridConstraints1.fill = GridBagConstraints.VERTICAL;
		// Components are added out of row order; GridBagLayout places each by its gridy, so this
		// order does not affect where they appear.
		this.add(getButtonPanel(), gridConstraints5);
		this.add(titleLabel, gridConstraints);
		this.add(getJScrollPane(), gridConstraints1);
	}

	/**
	 * This method initializes jScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getContentPanel());
			jScrollPane.setOpaque(false);
			jScrollPane.setBackground(new Color(78, 132, 200));
			jScrollPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			// When the panel is too small for preferred sizes, GridBagLayout falls back to minimum
			// sizes, so the pane is kept at least 500 pixels wide and only 7 pixels high.
			jScrollPane.setMinimumSize(new Dimension(500, 7));
		}
		return jScrollPane;
	}

	/**
	 * This method initializes buttonPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getButtonPanel() {
		if (buttonPanel == null) {
			buttonPanel = new JPanel();
			// With the JPanel default FlowLayout, Apply appears left of Cancel because it is added
			// first.
			buttonPanel.add(getJButtonOptionsApply(), null);
			buttonPanel.add(getJButtonOptionsCancel(), null);
			buttonPanel.setOpaque(false);
		}
		return buttonPanel;
	}

	/**
	 * This method initializes jButtonOptionsApply
	 * 
	 * @return javax.swing.JButton
	 */
	private FontButton getJButtonOptionsApply() {
		if (jButtonOptionsApply == null) {
			jButtonOptionsApply = new FontButton();
			jButtonOptionsApply.setOutlineColor(Color.BLACK);
			jButtonOptionsApply.setOutlineWidth(1.5f);
			jButtonOptionsApply.setText("Apply");
			jButtonOptionsApply.setOpaque(false);
			jButtonOptionsApply.setForeground(new Color(58, 214, 58));
			jButtonOptionsApply.setContentAreaFilled(false);
			jButtonOptionsApply.setFont(new Font("Under attack", Font.BOLD, 24));
			jButtonOptionsApply.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// The action is read on each click, so setApplyAction after construction takes
					// effect without rebuilding the button.
					Runnable action = getApplyAction();
					
					if(action != null)
						action.run();
				}
			});
		}
		return jButtonOptionsApply;
	}

	/**
	 * This method initializes jButtonOptionsCancel
	 * 
	 * @return javax.swing.JButton
	 */
	private FontButton getJButtonOptionsCancel() {
		if (jButtonOptionsCancel == null) {
			jButtonOptionsCancel = new FontButton();
			jButtonOptionsCancel.setOutlineColor(Color.BLACK);
			jButtonOptionsCancel.setOutlineWidth(1.5f);
			jButtonOptionsCancel.setText("Cancel");
			jButtonOptionsCancel.setOpaque(false);
			jButtonOptionsCancel.setForeground(new Color(255, 120, 20));
			jButtonOptionsCancel.setContentAreaFilled(false);
			jButtonOptionsCancel.setFont(new Font("Under attack", Font.BOLD, 24));
			jButtonOptionsCancel.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					// Same lookup as Apply: the current cancel action is run if it is set, and a
					// null action makes the click a no-op.
					Runnable action = getCancelAction();
					
					if(action != null)
						action.run();
				}
			});
		}
		return jButtonOptionsCancel;
	}

	/**
	 * This method initializes contentPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			// The customizer sits in row 0 at its natural size, and the file settings sit in row
			// 1, stretched to the column width; both have 4-pixel margins.
			GridBagConstraints gridConstraints4 = new GridBagConstraints();
			GridBagConstraints gridConstraints3 = new GridBagConstraints();
			contentPanel = new JPanel();
			contentPanel.setLayout(new GridBagLayout());
			contentPanel.setOpaque(false);
			gridConstraints3.gridx = 0;
			gridConstraints3.gridy = 0;
			gridConstraints3.insets = new Insets(4, 4, 4, 4);
			gridConstraints4.gridx = 0;
			gridConstraints4.gridy = 1;
			gridConstraints4.insets = new Insets(4, 4, 4, 4);
			gridConstraints4.fill = GridBagConstraints.HORIZONTAL;
			contentPanel.add(getDefaultGameConfigCustomizer(), gridConstraints3);
			contentPanel.add(getFileSettingsPanel(), gridConstraints4);
		}
		return contentPanel;
	}

	/**
	 * This method initializes defaultGameConfigCustomizer
	 * 
	 * @return com.dravivik.game2d.ui.DefaultGameConfigCustomizer
	 */
	public DefaultGameConfigCustomizer getDefaultGameConfigCustomizer() {
		// Public, so callers can reach the config editor; the same instance is returned on each
		// call.
		if (defaultGameConfigCustomizer == null) {
			defaultGameConfigCustomizer = new DefaultGameConfigCustomizer();
			defaultGameConfigCustomizer.setOpaque(false);
		}
		return defaultGameConfigCustomizer;
	}

	/**
	 * This method initializes fileSettingsPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getFileSettingsPanel() {
		if (fileSettingsPanel == null) {
			GridBagConstraints logFieldConstraints = new GridBagConstraints();
			GridBagConstraints logLabelConstraints = new GridBagConstraints();
			JLabel logFileLabel = new JLabel();
			GridBagConstraints optionsLabelConstraints = new GridBagConstraints();
			GridBagConstraints optionsFieldConstraints = new GridBagConstraints();
			fileSettingsPanel = new JPanel();
			fileSettingsPanel.setLayout(new GridBagLayout());
			// The text fields sit in column 2 and the labels in column 0. Column 1 holds nothing,
			// so its width is zero. With weightx 1.0 and horizontal fill, the fields absorb all
			// extra width of the file settings row.
			optionsFieldConstraints.gridx = 2;
			optionsFieldConstraints.gridy = 0;
			optionsFieldConstraints.weightx = 1.0D;
			optionsFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
			optionsFieldConstraints.insets = new Insets(4, 4, 4, 4);
			optionsLabelConstraints.insets = new Insets(4, 4, 4, 4);
			optionsLabelConstraints.anchor = GridBagConstraints.WEST;
			fileSettingsPanel.setOpaque(false);
			logLabelConstraints.gridx = 0;
			logLabelConstraints.gridy = 1;
			logLabelConstraints.insets = new Insets(4, 4, 4, 4);
			logLabelConstraints.anchor = GridBagConstraints.WEST;
			logFileLabel.setText("Log file:");
			logFileLabel.setForeground(Color.white);
			logFieldConstraints.gridx = 2;
			logFieldConstraints.gridy = 1;
			logFieldConstraints.weightx = 1.0D;
			logFieldConstraints.fill = GridBagConstraints.HORIZONTAL;
			logFieldConstraints.insets = new Insets(4, 4, 4, 4);
			// The options label keeps the default RELATIVE position. Because it is added first, it
			// lands at column 0 of row 0. If it were added after the field at (2,0), it would move
			// to column 3.
			fileSettingsPanel.add(getOptionsFileLabel(),
					optionsLabelConstraints);
			fileSettingsPanel.add(getJTextFieldOptionsFile(),
					optionsFieldConstraints);
			fileSettingsPanel.add(logFileLabel, logLabelConstraints);
			fileSettingsPanel.add(getJTextFieldLogFile(), logFieldConstraints);
		}
		return fileSettingsPanel;
	}

	/**
	 * This method initializes optionsFileLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getOptionsFileLabel() {
		if (optionsFileLabel == null) {
			optionsFileLabel = new JLabel();
			optionsFileLabel.setText("Options file:");
			optionsFileLabel.setForeground(Color.white);
		}
		return optionsFileLabel;
	}

	/**
	 * This method initializes jTextFieldOptionsFile
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextFieldOptionsFile() {
		if (jTextFieldOptionsFile == null) {
			jTextFieldOptionsFile = new JTextField();
			jTextFieldOptionsFile.setOpaque(false);
			// Transparent and not editable, so the value can only be set from code.
			jTextFieldOptionsFile.setEditable(false);
		}
		return jTextFieldOptionsFile;
	}

	/**
	 * This method initializes jTextFieldLogFile
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getJTextFieldLogFile() {
		if (jTextFieldLogFile == null) {
			jTextFieldLogFile = new JTextField();
			jTextFieldLogFile.setOpaque(false);
			// Same setup as the options file field: read-only and transparent.
			jTextFieldLogFile.setEditable(false);			
		}
		return jTextFieldLogFile;
	}

	public Runnable getApplyAction() {
		return applyAction;
	}

	/**
	 * Replaces any earlier action; passing null disables the Apply button's effect.
	 */
	public void setApplyAction(Runnable applyAction) {
		this.applyAction = applyAction;
	}

	public Runnable getCancelAction() {
		return cancelAction;
	}

	/**
	 * Replaces any earlier action; passing null makes Cancel do nothing.
	 */
	public void setCancelAction(Runnable cancelAction) {
		this.cancelAction = cancelAction;
	}
}
