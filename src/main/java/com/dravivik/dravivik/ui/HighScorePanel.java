/*
 * Shows a HighScoreList as a read-only, five-column table under a title label, and styles every
 * cell through a shared renderer. The constructor builds the layout and installs a fixed column
 * model. refreshHighScoreList rebuilds the data model from the list's iterator and swaps it in,
 * and that column model stays because automatic column creation is off. While painting, the
 * renderer looks each row back up in the same list by index, so setHighScoreList must come before
 * refresh, and rows must match the list's order. The top three rows get larger fonts and rank
 * colours, and highlighted scores override their colours.
 */
package com.dravivik.dravivik.ui;

import com.dravivik.dravivik.HighScore;
import com.dravivik.dravivik.HighScoreList;
import com.dravivik.util.render.FontLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

/**
 * HighScorePanel<br>
 * Shows the high score list as a table.
 */
public class HighScorePanel extends JPanel {

	private static final long serialVersionUID = 1409091460038527098L;

	/**
	 * Fill colours for the first, second and third rows; COLOR_REST is the semi-transparent
	 * default for all other cells.
	 */
	protected static final Color COLOR_GOLD = new Color(255, 235, 110);

	protected static final Color COLOR_SILVER = new Color(200, 209, 209);

	protected static final Color COLOR_BRONZE = new Color(210, 132, 42);

	protected static final Color COLOR_REST = new Color(180, 180, 180, 180);

	/**
	 * Model column indices, in the order refreshHighScoreList adds its columns; the TableColumns
	 * and the renderer's font and alignment choices key off these.
	 */
	protected static final int COLUMN_POS = 0;

	protected static final int COLUMN_NAME = 1;

	protected static final int COLUMN_TIME = 2;

	protected static final int COLUMN_LEVEL = 3;

	protected static final int COLUMN_SCORE = 4;

	/**
	 * One FontLabel is restyled and returned for every cell, which works because JTable paints
	 * each returned component before asking for the next; the panel makes one instance for body
	 * cells and one for headers.
	 */
	protected class HighScoreTableCellRenderer extends DefaultTableCellRenderer {

		private static final long serialVersionUID = -1047426721368367274L;

		private Font bestFont;

		private Font bestDateFont;

		private Font normalFont;

		private Color textColor = COLOR_REST;

		private Color outlineColor = Color.DARK_GRAY;

		private Color bestTextColor = Color.WHITE;

		private Color bestOutlineColor = Color.BLACK;

		private Color highlightTextColor = Color.CYAN;

		private Color highlightOutlineColor = Color.BLACK;

		private FontLabel label;

		public HighScoreTableCellRenderer() {
			label = new FontLabel();
		}

		/**
		 * Picks font, fill and outline in three passes, each able to override the last: defaults,
		 * then rank styling for rows 0 to 2, then highlight colours if the row's score is in the
		 * highlight list. For example row 1, column COLUMN_TIME gets the best date font in silver
		 * with the best outline colour. Header cells are rendered with row -1, so they skip the
		 * rank styling and the list lookup.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

			Font font = getNormalFont();
			Color fillColor = getTextColor();
			Color outlineColor = getOutlineColor();
			if (row < 3 && row >= 0) {
				if (column == HighScorePanel.COLUMN_TIME) {
					font = getBestDateFont();
				} else {
					font = getBestFont();
				}
				switch (row) {
				case 0:
					fillColor = HighScorePanel.COLOR_GOLD;
					break;
				case 1:
					fillColor = HighScorePanel.COLOR_SILVER;
					break;
				case 2:
					fillColor = HighScorePanel.COLOR_BRONZE;
					break;
				default:
					fillColor = getBestTextColor();
					break;
				}
				outlineColor = getBestOutlineColor();
			}
			// Stays null for header rows; otherwise the index relies on rows matching the list's
			// order as of the last refresh.
			HighScore highScore = null;
			if (row >= 0) {
				highScore = getHighScoreList().getHighScoreAt(row);
			}
			// Membership uses the list's contains, so it depends on HighScore equality; a null
			// highlight list turns highlighting off.
			if (highlightScores != null && highlightScores.contains(highScore)) {
				fillColor = getHighlightTextColor();
				outlineColor = getHighlightOutlineColor();
			}
			String text = String.valueOf(value);
			label.setFont(font);
			label.setForeground(fillColor);
			label.setOutlineColor(outlineColor);
			label.setOutlineWidth(1.5f);

			// Position and level are centred, score is right-aligned, and name and date are
			// left-aligned.
			int horizAlign = SwingConstants.LEFT;
			switch (column) {
			case COLUMN_POS:
			case COLUMN_LEVEL:
				horizAlign = SwingConstants.CENTER;
				break;
			case COLUMN_SCORE:
				horizAlign = SwingConstants.RIGHT;
				break;
			default:
				break;
			}

			label.setHorizontalAlignment(horizAlign);
			label.setOpaque(false);
			label.setText(text);
			return label;
		}

		public Font getBestFont() {
			return this.bestFont;
		}

		public void setBestFont(Font bestFont) {
			this.bestFont = bestFont;
		}

		public Font getNormalFont() {
			return this.normalFont;
		}

		public void setNormalFont(Font normalFont) {
			this.normalFont = normalFont;
		}

		public Color getTextColor() {
			return textColor;
		}

		public void setTextColor(Color textColor) {
			this.textColor = textColor;
		}

		public Color getOutlineColor() {
			return this.outlineColor;
		}

		public void setOutlineColor(Color outlineColor) {
			this.outlineColor = outlineColor;
		}

		public Color getHighlightTextColor() {
			return this.highlightTextColor;
		}

		public void setHighlightTextColor(Color highlightTextColor) {
			this.highlightTextColor = highlightTextColor;
		}

		public Color getHighlightOutlineColor() {
			return this.highlightOutlineColor;
		}

		public void setHighlightOutlineColor(Color highlightOutlineColor) {
			this.highlightOutlineColor = highlightOutlineColor;
		}

		public Color getBestTextColor() {
			return this.bestTextColor;
		}

		public void setBestTextColor(Color bestTextColor) {
			this.bestTextColor = bestTextColor;
		}

		public Color getBestOutlineColor() {
			return this.bestOutlineColor;
		}

		public void setBestOutlineColor(Color bestOutlineColor) {
			this.bestOutlineColor = bestOutlineColor;
		}

		public Font getBestDateFont() {
			return this.bestDateFont;
		}

		public void setBestDateFont(Font bestDateFont) {
			this.bestDateFont = bestDateFont;
		}
	}

	/**
	 * Turns off in-place editing for every cell, so the table is display-only.
	 */
	protected class ScoreTableModel extends DefaultTableModel {

		private static final long serialVersionUID = -4159290360853081675L;

		public ScoreTableModel() {
		}

		public boolean isCellEditable(int row, int column) {
			return false;
		}

	}

	/**
	 * Formats each score's time, read as milliseconds since the epoch, as year-month-day.
	 */
	private DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

	private HighScoreList highScoreList;

	/**
	 * Scores to draw in the highlight colours; null means none.
	 */
	private List highlightScores;

	private JPanel jPanel = null;

	private FontLabel jLabel = null;

	private JScrollPane jScrollPane = null;

	private JTable jTable = null;

	/**
	 * This is the default constructor
	 */
	public HighScorePanel() {
		super();
		// initialize must run first because it creates the table through getJScrollPane;
		// initHighScorePanel then configures that same table and reads font metrics from this
		// panel.
		initialize();
		initHighScorePanel();
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
		gridBagConstraints3.gridx = 0;
		gridBagConstraints3.fill = GridBagConstraints.BOTH;
		gridBagConstraints3.weightx = 1.0D;
		gridBagConstraints3.weighty = 1.0D;
		gridBagConstraints3.gridy = 0;
		this.setLayout(new GridBagLayout());
		this.setSize(new Dimension(645, 354));
		this.setBackground(new Color(84, 150, 238));
		this.add(getJPanel(), gridBagConstraints3);
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		// Created once, and later calls return the same panel. The title sits in grid row 0
		// anchored left, and the scroll pane in row 1 takes all extra space through its weights.
		if (jPanel == null) {
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.fill = GridBagConstraints.BOTH;
			gridBagConstraints2.gridx = 0;
			gridBagConstraints2.gridy = 1;
			gridBagConstraints2.weightx = 1.0D;
			gridBagConstraints2.weighty = 1.0D;
			gridBagConstraints2.insets = new Insets(4, 4, 4, 4);
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.anchor = GridBagConstraints.WEST;
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.gridy = 0;
			gridBagConstraints1.insets = new Insets(4, 4, 4, 4);
			jLabel = new FontLabel();
			jLabel.setOutlineWidth(1.5f);
			jLabel.setOutlineColor(Color.BLACK);
			jLabel.setFont(new Font("Under attack", Font.BOLD, 36));
			jLabel.setText("High Scores:");
			jLabel.setForeground(Color.YELLOW);
			jPanel = new JPanel();
			jPanel.setLayout(new GridBagLayout());
			jPanel.setBackground(new Color(68, 135, 238));
			jPanel.setOpaque(false);
			jPanel.add(jLabel, gridBagConstraints1);
			jPanel.add(getJScrollPane(), gridBagConstraints2);
		}
		return jPanel;
	}

	/**
	 * This method initializes jScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setOpaque(false);
			jScrollPane.setViewportView(getJTable());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jTable
	 * 
	 * @return javax.swing.JTable
	 */
	private JTable getJTable() {
		// Lazy creation lets the scroll pane setup and initHighScorePanel reach the one table
		// instance.
		if (jTable == null) {
			jTable = new JTable();
			jTable.setOpaque(false);
		}
		return jTable;
	}

	/**
	 * Refresh the high score list.
	 */
	public void refreshHighScoreList() {
		// A fresh model on each call replaces all rows; its column names are not shown, because
		// the table keeps its own column model with its own header values.
		ScoreTableModel model = new ScoreTableModel();
		model.addColumn("Pos.");
		model.addColumn("Name");
		model.addColumn("Date");
		model.addColumn("Level");
		model.addColumn("Score");

		int c = 0;
		// Throws NullPointerException if setHighScoreList was never called.
		Iterator i = highScoreList.getHighScores();
		while (i.hasNext()) {
			HighScore score = (HighScore) i.next();
			// Position is 1-based, so the first score becomes "1."; the "" + prefixes store every
			// cell as a String, so a null name shows as "null".
			model.addRow(new Object[] { "" + (++c) + ".", "" + score.getName(), "" + dateFormat.format(new Date(score.getTime())), "" + score.getLevel(), "" + score.getScore() });
		}
		getJTable().setModel(model);

	}

	/**
	 * @return the highScoreList
	 */
	protected HighScoreList getHighScoreList() {
		return this.highScoreList;
	}

	/**
	 * @param highScoreList
	 *            the highScoreList to set
	 */
	public void setHighScoreList(HighScoreList highScoreList) {
		this.highScoreList = highScoreList;
	}

	/**
	 * Builds the fixed column model: five columns bound to the COLUMN_ model indices, each given
	 * the body renderer and the header renderer. Also sets the row height from the largest font.
	 */
	protected void initHighScorePanel() {
		DefaultTableColumnModel columnModel = new DefaultTableColumnModel();
		Font bestFont = new Font("Under attack", Font.BOLD, 28);
		FontMetrics fm1 = getFontMetrics(bestFont);
		// Every row uses the height of the 28-point best font, so the enlarged top three rows are
		// not clipped.
		int bestFontHeight = fm1.getHeight();
		Font bestDateFont = new Font("Under attack", Font.BOLD, 24);
		Font normalFont = new Font("Under attack", Font.BOLD, 20);
		HighScoreTableCellRenderer cellRenderer = new HighScoreTableCellRenderer();
		cellRenderer.setBestFont(bestFont);
		cellRenderer.setBestDateFont(bestDateFont);
		cellRenderer.setNormalFont(normalFont);
		// Header cells arrive with row -1 and never get rank styling, so this renderer only ever
		// draws in the normal font.
		HighScoreTableCellRenderer headerRenderer = new HighScoreTableCellRenderer();
		headerRenderer.setBestFont(normalFont);
		headerRenderer.setBestDateFont(normalFont);
		headerRenderer.setNormalFont(normalFont);

		TableColumn col0 = new TableColumn(COLUMN_POS);
		col0.setMinWidth(30);
		col0.setPreferredWidth(40);
		col0.setMaxWidth(50);
		col0.setHeaderValue(" # ");
		col0.setHeaderRenderer(headerRenderer);
		col0.setCellRenderer(cellRenderer);
		columnModel.addColumn(col0);

		TableColumn col1 = new TableColumn(COLUMN_NAME);
		col1.setHeaderValue("Name");
		col1.setPreferredWidth(190);
		col1.setHeaderRenderer(headerRenderer);
		col1.setCellRenderer(cellRenderer);
		columnModel.addColumn(col1);

		TableColumn col2 = new TableColumn(COLUMN_TIME);
		col2.setHeaderValue("Date");
		col2.setPreferredWidth(110);
		col2.setHeaderRenderer(headerRenderer);
		col2.setCellRenderer(cellRenderer);
		columnModel.addColumn(col2);

		TableColumn col3 = new TableColumn(COLUMN_LEVEL);
		col3.setHeaderValue("Level");
		col3.setPreferredWidth(40);
		col3.setHeaderRenderer(headerRenderer);
		col3.setCellRenderer(cellRenderer);
		columnModel.addColumn(col3);

		TableColumn col4 = new TableColumn(COLUMN_SCORE);
		col4.setHeaderValue(" Score ");
		col4.setPreferredWidth(110);
		col4.setHeaderRenderer(headerRenderer);
		col4.setCellRenderer(cellRenderer);
		columnModel.addColumn(col4);

		// Without this, setModel in refreshHighScoreList would discard this column model and
		// rebuild plain columns from the data model, losing the renderers and widths.
		getJTable().setAutoCreateColumnsFromModel(false);
		getJTable().setShowHorizontalLines(false);
		getJTable().setShowVerticalLines(false);
		getJTable().setColumnModel(columnModel);
		getJTable().setRowHeight(bestFontHeight);
	}

	/**
	 * @return the highlightScores
	 */
	public List getHighlightScores() {
		return this.highlightScores;
	}

	/**
	 * @param highlightScores
	 *            the highlightScores to set
	 */
	public void setHighlightScores(List highlightScores) {
		this.highlightScores = highlightScores;
	}

}
