/*
 * Builds a play menu that stacks Single Player, Practise Level and Multi Player options above a
 * smaller Back button on a light blue background. Clicks are forwarded to Runnable callbacks that
 * the owner installs through the setters. A callback is read when the click happens, so a null one
 * makes the click do nothing. Each widget is built once by a lazy getter and cached in its field,
 * so later calls return the same instance. After the layout is built, the three option buttons are
 * registered with a RolloverButtonSupport.
 */
package com.dravivik.dravivik.ui;

import com.dravivik.util.render.FontButton;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class DraviVikPlayMenuPanel extends JPanel {
	private static final long serialVersionUID = -2225651071947613425L;

	/**
	 * Built lazily by getJButtonMultiPlayer and disabled there.
	 */
	private FontButton jButtonMultiPlayer = null;

	private FontButton jButtonPlayCancel = null;

	private JPanel jPanel6 = null;

	private JPanel jPanel7 = null;

	private FontButton jButtonSinglePlayer = null;

	private FontButton jButtonPractise = null;

	/**
	 * Called by the Single Player button. The field is read on each click, so it can be set or
	 * replaced after construction.
	 */
	private Runnable startAction;
	
	private Runnable practiseAction;
	
	private Runnable backAction;

	/**
	 * Created in initDraviVikPlayMenuPanel and holds the three option buttons, but not Back.
	 */
	private RolloverButtonSupport rollSupport;

	public DraviVikPlayMenuPanel() {
		super();
		// These constraints are the only ones passed to add here: cell (0,0), weights of 1 and
		// fill BOTH, so jPanel6 takes all of this panel's space.
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.weightx = 1.0;
		gridBagConstraints.weighty = 1.0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.gridy = 0;
		GridBagConstraints s1 = new GridBagConstraints();
		s1.insets = new Insets(4, 4, 4, 4);
		s1.gridy = 0;
		s1.gridx = 0;
		GridBagConstraints s2 = new GridBagConstraints();
		s2.insets = new Insets(4, 4, 4, 4);
		s2.gridy = 0;
		s2.weightx = 1.0D;
		s2.fill = GridBagConstraints.NONE;
		s2.anchor = GridBagConstraints.EAST;
		s2.gridx = 1;
		this.setLayout(new GridBagLayout());
		// This sets only the initial size. A parent layout manager can resize the panel.
		this.setSize(new Dimension(588, 392));
		this.setBackground(new Color(137, 177, 238));
		this.add(getJPanel6(), gridBagConstraints);
		// The getters return the cached buttons already placed in jPanel7, so rollover support
		// attaches to the buttons that are shown.
		initDraviVikPlayMenuPanel();
	}

	/**
	 * Lays out a transparent single-column GridBagLayout with the option group in row 0 and Back
	 * in row 1. Back has 4 px insets on every side.
	 */
	private JPanel getJPanel6() {
		if (jPanel6 == null) {
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.insets = new Insets(4, 4, 4, 4);
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.gridx = 0;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.anchor = GridBagConstraints.EAST;
			gridBagConstraints3.gridx = 0;
			gridBagConstraints3.gridy = 1;
			gridBagConstraints3.weightx = 1.0D;
			gridBagConstraints3.insets = new Insets(4, 4, 4, 4);
			jPanel6 = new JPanel();
			jPanel6.setLayout(new GridBagLayout());
			jPanel6.setOpaque(false);
			jPanel6.add(getJPanel7(), gridBagConstraints1);
			jPanel6.add(getJButtonPlayCancel(), gridBagConstraints2);
		}
		return jPanel6;
	}

	/**
	 * Rows are fixed at 4 and columns are left at 0, so GridLayout derives the columns. Three
	 * buttons give (3+4-1)/4 = 1 column, and the fourth row stays empty. Rows are separated by an
	 * 8 px vertical gap.
	 */
	private JPanel getJPanel7() {
		if (jPanel7 == null) {
			GridLayout gridLayout1 = new GridLayout();
			gridLayout1.setRows(4);
			gridLayout1.setVgap(8);
			jPanel7 = new JPanel();
			jPanel7.setOpaque(false);
			jPanel7.setLayout(gridLayout1);
			jPanel7.add(getJButtonSinglePlayer(), null);
			jPanel7.add(getJButtonPractise(), null);
			jPanel7.add(getJButtonMultiPlayer(), null);
		}
		return jPanel7;
	}

	/**
	 * The content area is unfilled and the button is non-opaque, so only the black-outlined white
	 * 36 pt text is drawn.
	 */
	private FontButton getJButtonSinglePlayer() {
		if (jButtonSinglePlayer == null) {
			jButtonSinglePlayer = new FontButton();
			jButtonSinglePlayer.setOutlineColor(Color.BLACK);
			jButtonSinglePlayer.setOutlineWidth(1.5f);
			jButtonSinglePlayer.setFont(new Font("Under attack", java.awt.Font.BOLD, 36));
			jButtonSinglePlayer.setOpaque(false);
			jButtonSinglePlayer.setText("Single Player");
			jButtonSinglePlayer.setContentAreaFilled(false);
			jButtonSinglePlayer.setForeground(Color.white);
			jButtonSinglePlayer.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if (startAction != null) {
						startAction.run();
					}
				}
			});
		}
		return jButtonSinglePlayer;
	}

	/**
	 * Styled like Single Player, and it runs practiseAction when clicked, if one is set.
	 */
	private FontButton getJButtonPractise() {
		if (jButtonPractise == null) {
			jButtonPractise = new FontButton();
			jButtonPractise.setOutlineColor(Color.BLACK);
			jButtonPractise.setOutlineWidth(1.5f);
			jButtonPractise.setFont(new Font("Under attack", java.awt.Font.BOLD, 36));
			jButtonPractise.setOpaque(false);
			jButtonPractise.setText("Practise Level");
			jButtonPractise.setEnabled(true);
			jButtonPractise.setContentAreaFilled(false);
			jButtonPractise.setForeground(Color.white);
			jButtonPractise.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if (practiseAction != null) {
						practiseAction.run();
					}
				}
			});
		}
		return jButtonPractise;
	}

	/**
	 * The button is disabled, so a click fires no action event and its listener, which only prints
	 * a line to standard output, is not reached.
	 */
	private FontButton getJButtonMultiPlayer() {
		if (jButtonMultiPlayer == null) {
			jButtonMultiPlayer = new FontButton();
			jButtonMultiPlayer.setOutlineColor(Color.BLACK);
			jButtonMultiPlayer.setOutlineWidth(1.5f);
			jButtonMultiPlayer.setFont(new Font("Under attack", java.awt.Font.BOLD, 36));
			jButtonMultiPlayer.setOpaque(false);
			jButtonMultiPlayer.setText("Multi Player");
			jButtonMultiPlayer.setEnabled(false);
			jButtonMultiPlayer.setContentAreaFilled(false);
			jButtonMultiPlayer.setForeground(Color.white);
			jButtonMultiPlayer.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					System.out.println("actionPerformed()");
				}
			});
		}
		return jButtonMultiPlayer;
	}

	/**
	 * Back uses 24 pt orange text. It has two listeners, and both fire on each click: the first
	 * prints a line, the second runs backAction if one is set.
	 */
	private FontButton getJButtonPlayCancel() {
		if (jButtonPlayCancel == null) {
			jButtonPlayCancel = new FontButton();
			jButtonPlayCancel.setOutlineColor(Color.BLACK);
			jButtonPlayCancel.setOutlineWidth(1.5f);
			jButtonPlayCancel.setFont(new Font("Under attack", java.awt.Font.BOLD, 24));
			jButtonPlayCancel.setOpaque(false);
			jButtonPlayCancel.setText("Back");
			jButtonPlayCancel.setContentAreaFilled(false);
			jButtonPlayCancel.setForeground(new Color(255, 120, 20));
			jButtonPlayCancel.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					System.out.println("actionPerformed()");
				}
			});
			jButtonPlayCancel.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if (backAction != null) {
						backAction.run();
					}
				}
			});
		}
		return jButtonPlayCancel;
	}

	public Runnable getStartAction() {
		return startAction;
	}

	/**
	 * Passing null turns the Single Player click into a no-op.
	 */
	public void setStartAction(Runnable r) {
		this.startAction = r;
	}

	public Runnable getPractiseAction() {
		return practiseAction;
	}

	public void setPractiseAction(Runnable r) {
		this.practiseAction = r;
	}

	public Runnable getBackAction() {
		return backAction;
	}

	public void setBackAction(Runnable r) {
		this.backAction = r;
	}

	/**
	 * Any exception thrown while setting up rollover is printed and swallowed, so the panel is
	 * still built, just without rollover handling. refresh is called once all three buttons have
	 * been added.
	 */
	protected void initDraviVikPlayMenuPanel() {
		try {
			rollSupport = new RolloverButtonSupport();
			rollSupport.addButton(getJButtonSinglePlayer());
			rollSupport.addButton(getJButtonPractise());
			rollSupport.addButton(getJButtonMultiPlayer());
			rollSupport.refresh();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
