/*
 * Presents a practice level picker with a heading, a combo box of LevelDescriptor items, a Play
 * button and a Back button. setLevels replaces the combo box contents, and
 * getSelectedLevelDescriptor reads the current choice back, typically from inside the Play
 * callback. Play and Back run Runnables supplied by the owner, and each is skipped when null. The
 * combo box draws its entries through OutlineListCellRenderer as outlined text.
 */
package com.dravivik.dravivik.ui;

import com.dravivik.dravivik.LevelDescriptor;
import com.dravivik.util.render.FontButton;
import com.dravivik.util.render.FontLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JPanel;

public class DraviVikPractisePanel extends JPanel {

	private static final long serialVersionUID = 4659789747417096235L;

	/**
	 * Lets DefaultListCellRenderer work out the text, font and border for the value, then copies
	 * them onto one shared FontLabel. That same label is returned for every cell, so each call
	 * must overwrite everything that varies.
	 */
	protected class OutlineListCellRenderer extends DefaultListCellRenderer {
		private static final long serialVersionUID = -8391828660154343550L;
		private FontLabel fontLabel;
		private Color normalColor = Color.WHITE;
		private Color selectedColor = Color.YELLOW;

		public OutlineListCellRenderer() {
			super();

			fontLabel = new FontLabel();
			fontLabel.setIgnoreSetForeground(true);
			fontLabel.setOutlineWidth(1.5f);
			fontLabel.setOutlineColor(Color.BLACK);
		}

		/**
		 * The text comes from the default renderer, which uses the value's toString for non-icon
		 * values. The returned label is the same object on every call.
		 */
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

			fontLabel.setBorder(getBorder());
			fontLabel.setFont(getFont());
			fontLabel.setText(getText());

			// A selected entry is filled with selectedColor (yellow by default), and every other
			// entry with normalColor (white by default).
			Color fg = isSelected ? selectedColor : normalColor;
			fontLabel.setFillColor(fg);

			return fontLabel;
		}

		public Color getNormalColor() {
			return normalColor;
		}

		public void setNormalColor(Color normalColor) {
			this.normalColor = normalColor;
		}

		public Color getSelectedColor() {
			return selectedColor;
		}

		public void setSelectedColor(Color selectedColor) {
			this.selectedColor = selectedColor;
		}

	}

	private Runnable playAction;

	private Runnable backAction;

	private FontLabel jLabel4 = null;

	private FontButton jButtonPractiseRun = null;

	private JComboBox jComboBoxLevel = null;

	private FontButton jButton1 = null;

	/**
	 * Holds the reference passed to setLevels as is, and may be null.
	 */
	private List<LevelDescriptor> levels;

	public DraviVikPractisePanel() {
		super();
		// Row 2 spans both columns with weighty 1 and a SOUTHWEST anchor, so it absorbs the spare
		// height and Back sits at the bottom left.
		GridBagConstraints s2 = new GridBagConstraints();
		s2.gridx = 0;
		s2.gridwidth = 2;
		s2.weighty = 1.0;
		s2.anchor = GridBagConstraints.SOUTHWEST;
		s2.insets = new Insets(4, 4, 4, 4);
		s2.gridy = 2;
		// The combo box is in row 1, column 0, with weightx 1 and fill BOTH, so it stretches
		// horizontally while Play keeps its preferred width in column 1.
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.gridy = 1;
		gridBagConstraints1.weightx = 1.0;
		gridBagConstraints1.insets = new Insets(4, 4, 4, 4);
		gridBagConstraints1.gridx = 0;
		GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
		gridBagConstraints2.gridx = 1;
		gridBagConstraints2.insets = new Insets(4, 4, 4, 4);
		gridBagConstraints2.gridy = 1;
		GridBagConstraints s1 = new GridBagConstraints();
		s1.gridx = 0;
		s1.anchor = GridBagConstraints.WEST;
		s1.gridy = 0;
		jLabel4 = new FontLabel();
		jLabel4.setOutlineColor(Color.BLACK);
		jLabel4.setOutlineWidth(1.5f);
		jLabel4.setFont(new Font("Under attack", java.awt.Font.BOLD, 36));
		jLabel4.setText("Practise:");
		jLabel4.setForeground(Color.YELLOW);
		this.setLayout(new GridBagLayout());
		this.setSize(new Dimension(404, 300));
		this.setBackground(new Color(128, 186, 238));
		this.add(jLabel4, s1);
		this.add(getJButtonPractiseRun(), gridBagConstraints2);
		this.add(getJComboBoxLevel(), gridBagConstraints1);
		this.add(getJButton1(), s2);
		// This runs after getJComboBoxLevel has already been called above, so the renderer goes
		// onto the combo box that was added.
		initDraviVikPractisePanel();
	}

	private FontButton getJButtonPractiseRun() {
		if (jButtonPractiseRun == null) {
			jButtonPractiseRun = new FontButton();
			jButtonPractiseRun.setOutlineColor(Color.BLACK);
			jButtonPractiseRun.setOutlineWidth(1.5f);
			jButtonPractiseRun.setFont(new Font("Under attack", java.awt.Font.BOLD, 36));
			jButtonPractiseRun.setOpaque(false);
			jButtonPractiseRun.setText("Play");
			jButtonPractiseRun.setContentAreaFilled(false);
			jButtonPractiseRun.setForeground(new Color(58, 214, 58));
			jButtonPractiseRun.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if (playAction != null) {
						playAction.run();
					}
				}
			});
		}
		return jButtonPractiseRun;
	}

	private JComboBox getJComboBoxLevel() {
		if (jComboBoxLevel == null) {
			jComboBoxLevel = new JComboBox();
			jComboBoxLevel.setFont(new Font("Under attack", java.awt.Font.PLAIN, 36));
			jComboBoxLevel.setForeground(Color.white);
			jComboBoxLevel.setOpaque(false);
		}
		return jComboBoxLevel;
	}

	private FontButton getJButton1() {
		if (jButton1 == null) {
			jButton1 = new FontButton();
			jButton1.setOutlineColor(Color.BLACK);
			jButton1.setOutlineWidth(1.5f);
			jButton1.setFont(new Font("Under attack", java.awt.Font.BOLD, 24));
			jButton1.setOpaque(false);
			jButton1.setText("Back");
			jButton1.setContentAreaFilled(false);
			jButton1.setForeground(new Color(255, 120, 20));
			jButton1.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					if (backAction != null) {
						backAction.run();
					}
				}
			});
		}
		return jButton1;
	}

	private void initDraviVikPractisePanel() {
		OutlineListCellRenderer r = new OutlineListCellRenderer();

		getJComboBoxLevel().setRenderer(r);

	}

	public Runnable getPlayAction() {
		return playAction;
	}

	public void setPlayAction(Runnable r) {
		this.playAction = r;
	}

	public Runnable getBackAction() {
		return backAction;
	}

	public void setBackAction(Runnable r) {
		this.backAction = r;
	}

	public List<LevelDescriptor> getLevels() {
		return levels;
	}

	/**
	 * Clears the combo box first so repeated calls do not append duplicates. A null list is
	 * treated as empty. For a list of three levels, the three items are added in list order, and
	 * adding the first to an empty default model selects it.
	 */
	public void setLevels(List<LevelDescriptor> levels) {
		this.levels = levels;

		getJComboBoxLevel().removeAllItems();

		int num = levels == null ? 0 : levels.size();

		for (int c = 0; c < num; c++) {
			LevelDescriptor descr = levels.get(c);
			getJComboBoxLevel().addItem(descr);
		}

	}

	/**
	 * Returns null when the combo box is empty. The cast holds because setLevels is the only
	 * method shown that adds items.
	 */
	public LevelDescriptor getSelectedLevelDescriptor() {
		return (LevelDescriptor) getJComboBoxLevel().getSelectedItem();
	}

}
