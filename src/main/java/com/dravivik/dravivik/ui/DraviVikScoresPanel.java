/*
 * Shows a HighScorePanel that fills the area, with an Ok button at the bottom right that runs the
 * owner's backAction. The high score panel is exposed publicly so callers can fill it, and it is
 * created once and cached.
 */
package com.dravivik.dravivik.ui;

import com.dravivik.util.render.FontButton;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class DraviVikScoresPanel extends JPanel {

	private static final long serialVersionUID = -8375062726024154938L;

	private Runnable backAction;
	
	private HighScorePanel highScorePanel = null;

	private FontButton jButton = null;

	public DraviVikScoresPanel() {
		super();
		// Ok sits in row 1 with an EAST anchor and no top inset. Row 0 has weights of 1 and fill
		// BOTH, so the score table takes all remaining space.
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 0;
		gridBagConstraints1.anchor = GridBagConstraints.EAST;
		gridBagConstraints1.insets = new Insets(0, 4, 4, 4);
		gridBagConstraints1.gridy = 1;
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.gridy = 0;
		this.setLayout(new GridBagLayout());
		this.setSize(new Dimension(522, 317));
		this.add(getHighScorePanel(), gridBagConstraints);
		this.add(getJButton(), gridBagConstraints1);
	}

	/**
	 * This getter is public and lazy, so callers receive the same instance that the constructor
	 * placed in the layout.
	 */
	public HighScorePanel getHighScorePanel() {
		if (highScorePanel == null) {
			highScorePanel = new HighScorePanel();
			highScorePanel.setOpaque(false);
		}
		return highScorePanel;
	}

	private FontButton getJButton() {
		if (jButton == null) {
			jButton = new FontButton();
			jButton.setOutlineWidth(1.5f);
			jButton.setOutlineColor(Color.BLACK);
			jButton.setFont(new Font("Under attack", java.awt.Font.BOLD, 24));
			jButton.setOpaque(false);
			jButton.setText("Ok");
			jButton.setContentAreaFilled(false);
			jButton.setForeground(new Color(58, 214, 58));
			// The field is read on each click, and a null backAction makes Ok do nothing.
			jButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if (backAction != null) {
						backAction.run();
					}
				}
			});
		}
		return jButton;
	}
	
	public Runnable getBackAction() {
		return backAction;
	}

	public void setBackAction(Runnable r) {
		this.backAction = r;
	}

}
