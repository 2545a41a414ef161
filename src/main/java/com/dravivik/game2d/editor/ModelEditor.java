/*
 * Provides a Swing editor panel for arranging the elements of an ElementModel through an
 * ElementView. Scroll bars move the view's origin over the model's bounds, and the central
 * ViewPanel turns mouse and key input into selection, area selection, dragging and clipboard
 * commands. Model coordinates are always the view origin plus panel pixels. The selection lives in
 * the ViewPanel and the clipboard is supplied from outside. Copy and paste call methods on the
 * object passed to setClipboard, so that setter must run before either is used. A list of
 * ElementType objects, grouped by their group value, feeds the Create menus.
 */
package com.dravivik.game2d.editor;

import com.dravivik.game2d.Element;
import com.dravivik.game2d.ElementModel;
import com.dravivik.game2d.ElementType;
import com.dravivik.game2d.ElementView;
import com.dravivik.game2d.Rect;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.geom.Rectangle2D;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollBar;
import javax.swing.JToolBar;

/**
 * The panel is laid out in three rows: the toolbar at the top, the view panel with its scroll bars
 * in the middle taking all spare space, and a status label at the bottom.
 */
public class ModelEditor extends JPanel {

	private static final long serialVersionUID = 267732137852015021L;
	
	/**
	 * Only stored and returned here; nothing in this class reads or writes the file.
	 */
	private File modelFile;
	private ElementModel model;
	private ElementView view;
	/**
	 * Holds ElementType objects. The create menu items remember positions in this list, so it is
	 * replaced through setElementTypes, which rebuilds those items.
	 */
	private List elementTypes = new ArrayList();
	/**
	 * One JMenu per type group. The same menus are moved into either the Create submenu or the Add
	 * button popup each time one of them is shown, because a Swing component can have only one
	 * parent.
	 */
	private List createElementMenuItems = new ArrayList();
	private int scrollUnit = 10;
	private JScrollBar scrollBarY = null;
	private JScrollBar scrollBarX = null;
	private ViewPanel viewPanel = null;
	/**
	 * Kept in panel pixels rather than model coordinates, so each drag event moves the selection
	 * by the pointer's pixel delta since the previous event.
	 */
	private Point lastDragPoint = new Point();
	private ElementClipboard clipboard;
	
	/**
	 * Only grows. createElementId raises it past every numeric id found in the model before
	 * handing out a value.
	 */
	private long nextElementId = 1L;
	/**
	 * True between a first and a second press on empty space. Area selection is click-then-click,
	 * not press-and-drag, and mouse moves in between stretch the rectangle.
	 */
	private boolean selecting = false;
	/**
	 * Records whether the XOR rectangle is currently on screen. Drawing it again erases it, so
	 * this decides whether the old one must be erased before a new one is drawn.
	 */
	private boolean selectionVisible = false;
	/**
	 * Both corners are stored in model coordinates, so they stay correct if the view scrolls while
	 * a selection is open.
	 */
	private double selectionStartX, selectionStartY,
				   selectionEndX, selectionEndY;
	private JPanel jPanelStatus = null;
	private JLabel jLabelStatus = null;
	private JToolBar jToolBar = null;
	private JButton jButtonCopy = null;
	private JButton jButtonPaste = null;
	private JPanel jPanelTools = null;
	private JButton jButtonCut = null;
	private JButton jButtonDelete = null;
	private JPanel jPanelView = null;
	private JButton jButtonAdd = null;
	private JPopupMenu jPopupMenu = null;
	private JMenu jMenuCreate = null;
	private JMenuItem jMenuItemCopy = null;
	private JMenuItem jMenuItemCut = null;
	private JMenuItem jMenuItemPaste = null;
	private JMenuItem jMenuItemDelete = null;
	private JPopupMenu jPopupMenuCreate = null;
	
	public ModelEditor() {
		super();
		initialize();
	}
	
	private void initialize() {
		// The view gets all extra space through weight 1.0 in both directions. The tools and
		// status rows span two columns, so column 0 beside the view stays empty.
		java.awt.GridBagConstraints viewConstraints = new GridBagConstraints();
		viewConstraints.gridy = 1;
		viewConstraints.gridx = 1;
		viewConstraints.fill = java.awt.GridBagConstraints.BOTH;
		viewConstraints.weightx = 1.0;
		viewConstraints.weighty = 1.0;
		java.awt.GridBagConstraints toolsConstraints = new GridBagConstraints();
		toolsConstraints.fill = java.awt.GridBagConstraints.BOTH;
		toolsConstraints.gridwidth = 2;
		toolsConstraints.gridx = 0;
		toolsConstraints.gridy = 0;
		java.awt.GridBagConstraints statusConstraints = new GridBagConstraints();
		statusConstraints.fill = java.awt.GridBagConstraints.BOTH;
		statusConstraints.gridy = 3;
		statusConstraints.gridx = 0;
		statusConstraints.gridwidth = 2;
		this.setLayout(new GridBagLayout());
		this.add(getJPanelStatus(), statusConstraints);
		this.add(getJPanelTools(), toolsConstraints);
		this.add(getJPanelView(), viewConstraints);
		this.setSize(536, 307);
		this.setBackground(new java.awt.Color(0,150,250));
	}
	
	public ElementModel getModel() {
		return model;
	}
	
	/**
	 * Only the scroll ranges are reset. The view is not refitted until setView or a resize of the
	 * view panel calls refreshViewSize.
	 */
	public void setModel(ElementModel model) {
		this.model = model;
		this.refreshScrollSize();
	}
	
	public ElementView getView() {
		return view;
	}
	
	public void setView(ElementView view) {
		// Re-setting the same view keeps the current selection. A different view clears it,
		// because the selected elements belong to the old one.
		if (this.view == view) return;
		this.view = view;
		this.getViewPanel().removeAllSelectedElements();
		this.getViewPanel().setView(view);
		this.refreshViewSize();
	}

	/**
	 * Scroll bar values are used directly as the view origin, so the maxima are model units.
	 * Without a model the range defaults to 2000 by 2000. Bounds are truncated, so a width of
	 * 1234.7 gives a maximum of 1234. The bars keep JScrollBar's default visible amount, so the
	 * largest reachable value is the maximum minus that extent.
	 */
	protected void refreshScrollSize() {
		int modelWidth = 2000, modelHeight = 2000;
		if (model != null) {
			Rectangle2D bounds = model.getBounds();
			modelWidth = (int) bounds.getWidth();
			modelHeight = (int) bounds.getHeight();
		}
		this.getScrollBarX().setMinimum(0);
		this.getScrollBarX().setMaximum(modelWidth);
		this.getScrollBarY().setMinimum(0);
		this.getScrollBarY().setMaximum(modelHeight);
	}

	/**
	 * Keeps the view origin but resizes the view to the panel's current pixel size. It runs on
	 * every component resize of the view panel.
	 */
	protected void refreshViewSize() {
		if (view != null && model != null) {
			Rect rect = view.getViewRect();
			model.updateView(view, rect.getX(), rect.getY(), viewPanel.getWidth(), viewPanel.getHeight());
			viewPanel.repaint();
			this.refreshViewInfo();
		}
	}

	/**
	 * Moves only the horizontal origin and keeps the current y. A repaint wipes any XOR rectangle,
	 * so an open selection is marked as not drawn, and the next mouse move draws it fresh instead
	 * of erasing it.
	 */
	protected void updateViewX(double x) {
		if (view != null && model != null) {
			if (view.getModel() == model) {
				model.updateView(view, x, view.getViewRect().getY(), viewPanel.getWidth(), viewPanel.getHeight());
				viewPanel.repaint();
				this.refreshViewInfo();
				if (selecting) {
					selectionVisible = false;
				}
			}
		}
	}

	/**
	 * Vertical counterpart of updateViewX: it keeps x, moves y, and marks an open area selection
	 * as no longer drawn.
	 */
	protected void updateViewY(double y) {
		if (view != null && model != null) {
			if (view.getModel() == model) {
				model.updateView(view, view.getViewRect().getX(), y, viewPanel.getWidth(), viewPanel.getHeight());
				viewPanel.repaint();
				this.refreshViewInfo();
				if (selecting) {
					selectionVisible = false;
				}
			}
		}
	}
	
	/**
	 * Assumes a non-null view. Its callers check for one before calling.
	 */
	protected void refreshViewInfo() {
		Rect rect = view.getViewRect();
		getJLabelStatus().setText("View: " + rect.getX() + ", " + rect.getY()
									+ ", " + rect.getWidth() + ", " + rect.getHeight());
	}

	protected void refreshSelectedElementInfo() {
		// Only the first element the iterator returns is reported, even when several are selected.
		Iterator i = getViewPanel().getSelectedElements();
		if (!i.hasNext()) {
			getJLabelStatus().setText("Nothing selected.");
		} else {
			Element el = (Element) i.next();
			getJLabelStatus().setText("Selected: " + el
										+ ", Pos: " + ((int) el.getX())
										+ ", " + ((int) el.getY()));
		}
	}
	
	/**
	 * The x and y values are model coordinates. A miss clears the selection unless Ctrl extends
	 * it, and returns false so the caller starts or ends an area selection. With Ctrl a hit
	 * toggles the element. Without Ctrl, a hit on an element that is already selected keeps the
	 * whole selection, so a following drag moves the group.
	 */
	protected boolean selectElementAt(double x, double y, boolean extendSelection) {
		Element el = getElementAt(x, y);
		if (el == null) {
			if (!extendSelection) {
				getViewPanel().removeAllSelectedElements();
				getViewPanel().repaint();
				refreshSelectedElementInfo();
			}
			return false;
		}
		System.out.println("-> select element at " + x + ", " + y + " --> " + el);
		if (view == null) return false;
		if (extendSelection) {
			if (getViewPanel().isSelectedElement(el)) {
				getViewPanel().removeSelectedElement(el);
			} else {
				getViewPanel().addSelectedElement(el);
			}
		} else {
			if (getViewPanel().isSelectedElement(el)) return true;
			getViewPanel().removeAllSelectedElements();
			getViewPanel().addSelectedElement(el);
		}
		getViewPanel().repaint();
		refreshSelectedElementInfo();
		return true;
	}
	
	/**
	 * Scans the view's element list from the end, so when two elements contain the point, the one
	 * later in the list is returned.
	 */
	protected Element getElementAt(double x, double y) {
		if (view == null) return null;
		ArrayList viewElements = new ArrayList();
		view.getElements(viewElements);
		int count = viewElements.size();
		for (int c = count - 1; c >= 0; c --) {
			Element el = (Element) viewElements.get(c);
			if (el.contains(x, y)) {
				return el;
			}
		}
		return null;
	}

	/**
	 * Takes candidates from the whole model, not just the view. An element must start at or after
	 * the rectangle's corner and end strictly before its far edges. For example, x=0 and w=10
	 * inside a rectangle with x=0 and w=10 is not selected, because 10 < 10 fails.
	 */
	protected void selectElementsWithin(double x, double y, double w, double h, boolean extendSelection) {
		if (view == null) return;
		if (!extendSelection) getViewPanel().removeAllSelectedElements();
		ArrayList elements = new ArrayList();
		model.getElements(elements);
		int count = elements.size();
		for (int c = count - 1; c >= 0; c --) {
			Element el = (Element) elements.get(c);
			// Check if element is within specified rect
			double elx = el.getX();
			double ely = el.getY();
			double elw = el.getWidth();
			double elh = el.getHeight();
			if (elx >= x && ely >= y
				&& elx + elw < x + w
				&& ely + elh < y + h) {
					if (!getViewPanel().isSelectedElement(el)) {
						getViewPanel().addSelectedElement(el);
					}
				}
		}
		getViewPanel().repaint();
		refreshSelectedElementInfo();
	}
	
	/**
	 * The vertical bar's value becomes the view's y origin in model units. Changes are ignored
	 * while no view is set.
	 */
	private JScrollBar getScrollBarY() {
		if (scrollBarY == null) {
			scrollBarY = new JScrollBar();
			scrollBarY.setUnitIncrement(scrollUnit);
			scrollBarY.addAdjustmentListener(new java.awt.event.AdjustmentListener() { 
				public void adjustmentValueChanged(java.awt.event.AdjustmentEvent e) {
					if (view != null) {
						updateViewY(e.getValue());
					}
				}
			});
		}
		return scrollBarY;
	}

	/**
	 * Horizontal counterpart of the vertical bar: its value becomes the view's x origin.
	 */
	private JScrollBar getScrollBarX() {
		if (scrollBarX == null) {
			scrollBarX = new JScrollBar();
			scrollBarX.setOrientation(JScrollBar.HORIZONTAL);
			scrollBarX.setUnitIncrement(scrollUnit);
			scrollBarX.addAdjustmentListener(new java.awt.event.AdjustmentListener() { 
				public void adjustmentValueChanged(java.awt.event.AdjustmentEvent e) {
					if (view != null) {
						updateViewX(e.getValue());
					}
				}
			});
		}
		return scrollBarX;
	}

	/**
	 * Created once, and all of its listeners are attached here the first time, so they are never
	 * registered twice.
	 */
	private ViewPanel getViewPanel() {
		if (viewPanel == null) {
			viewPanel = new ViewPanel();
			viewPanel.setSize(1, 1);
			viewPanel.setBackground(new java.awt.Color(153,204,255));
			// Events
			viewPanel.addComponentListener(new java.awt.event.ComponentAdapter() { 
				public void componentResized(java.awt.event.ComponentEvent e) {
					refreshViewSize();
				}
			});
			viewPanel.addMouseListener(new java.awt.event.MouseListener() { 
				public void mouseClicked(java.awt.event.MouseEvent e) {}
				public void mouseEntered(java.awt.event.MouseEvent e) {}
				public void mouseExited(java.awt.event.MouseEvent e) {}
				// Panel pixels become model coordinates by adding the view origin. With the view
				// at (100,50), a press at (20,30) selects at (120,80). The press point is also
				// stored as the start of a possible drag.
				public void mousePressed(java.awt.event.MouseEvent e) {
					if (view != null) {
						lastDragPoint.setLocation(e.getX(), e.getY());
						Rect rect = view.getViewRect();
						//-- Select element
						boolean rc = selectElementAt((rect.getX() + e.getX()), (rect.getY() + e.getY()),
																				((e.getModifiers() & InputEvent.CTRL_MASK) != 0));
						// Request focus
						getViewPanel().requestFocus();
						//-- If click hit no element, start/stop area selection
						if (!rc) {
							// A first press on empty space opens the rectangle at a single point.
							// A second press on empty space closes it and selects.
							if (!selecting) {
								// Start selection
								selecting = true;
								selectionStartX = rect.getX() + e.getX();
								selectionStartY = rect.getY() + e.getY();
								selectionEndX = selectionStartX;
								selectionEndY = selectionStartY;
								//-- Draw selection rect
								paintSelectionRect();
								selectionVisible = true;
							} else {
								// End selection
								selecting = false;
								selectionEndX = rect.getX() + e.getX();
								selectionEndY = rect.getY() + e.getY();
								//-- Erase selection rect
								paintSelectionRect();
								selectionVisible = false;
								// Perform selection
								double x = selectionStartX;
								double y = selectionStartY;
								double x2 = selectionEndX;
								double y2 = selectionEndY;
								// The corners are normalised to a top-left point plus a size. For
								// example, a start of (120,80) and an end of (60,100) give x=60,
								// y=80, w=60, h=20.
								if (x > x2) {
									double swap = x;
									x = x2;
									x2 = swap;
								}
								if (y > y2) {
									double swap = y;
									y = y2;
									y2 = swap;
								}
								double w = x2 - x;
								double h = y2 - y;
								selectElementsWithin(x, y, w, h, ((e.getModifiers() & InputEvent.CTRL_MASK) != 0));
							}
						}
					}
				}
				// Checked on release, where some platforms report the popup trigger. The group
				// menus are moved back into the Create submenu because the Add button popup may
				// currently hold them.
				public void mouseReleased(java.awt.event.MouseEvent e) { 
					if (e.isPopupTrigger()) {
						int count = createElementMenuItems.size();
						getJMenuCreate().removeAll();
						for (int c = 0; c < count; c ++) {
							getJMenuCreate().add((JMenuItem) createElementMenuItems.get(c));
						}
						getJPopupMenu().show(getViewPanel(), e.getX(), e.getY());
					}
				}
			});
			viewPanel.addMouseMotionListener(new java.awt.event.MouseMotionListener() { 
				// After a first press on empty space, dragging stretches the rectangle: it erases
				// the old one and draws the new one. Otherwise every selected element moves by the
				// pixel delta since the last event. A press at (10,10) then a drag to (15,12)
				// moves each one by (5,2).
				public void mouseDragged(java.awt.event.MouseEvent e) {
					if (selecting) {
						// Update/draw selection rect
						if (selectionVisible) {
							paintSelectionRect();
						}
						Rect rect = view.getViewRect();
						selectionEndX = rect.getX() + e.getX();
						selectionEndY = rect.getY() + e.getY();
						paintSelectionRect();
						selectionVisible = true;
					} else {
						// Drag
						Iterator i = getViewPanel().getSelectedElements();
						double moveX = e.getX() - lastDragPoint.getX();
						double moveY = e.getY() - lastDragPoint.getY();
						lastDragPoint.setLocation(e.getX(), e.getY());
						while (i.hasNext()) {
							Element el = (Element) i.next();
							model.moveBy(el, moveX, moveY);
						}
						getViewPanel().repaint();
						refreshSelectedElementInfo();
					}
				}
				// Between the two presses of an area selection, the rectangle follows the pointer
				// even with no button held.
				public void mouseMoved(java.awt.event.MouseEvent e) {
					if (selecting) {
						// Update/draw selection rect
						if (selectionVisible) {
							paintSelectionRect();
						}
						Rect rect = view.getViewRect();
						selectionEndX = rect.getX() + e.getX();
						selectionEndY = rect.getY() + e.getY();
						paintSelectionRect();
						selectionVisible = true;
					}
				}
			});
			viewPanel.addKeyListener(new KeyListener() { 
				public void keyTyped(KeyEvent e) {
					System.out.println("keyTyped: " + e);
				}
				public void keyPressed(KeyEvent e) {
					// Ctrl-V, Ctrl-A, Ctrl-C and Ctrl-X are shortcuts, and Delete needs no
					// modifier. Any V press returns here with or without Ctrl, so it is never
					// logged. Plain A, C or X falls through to the log line.
					switch (e.getKeyCode()) {
						case KeyEvent.VK_V:
							if ((e.getModifiers() & InputEvent.CTRL_MASK) != 0) {
								try {
									pasteElements();
								} catch (Exception ex) {
									ex.printStackTrace();
								}
							return;
						}
						break;
						case KeyEvent.VK_A:
							if ((e.getModifiers() & InputEvent.CTRL_MASK) != 0) {
								selectAllElements();
								return;
							}
							break;
						case KeyEvent.VK_C:
							if ((e.getModifiers() & InputEvent.CTRL_MASK) != 0) {
								try {
									copySelectedElements();
								} catch (Exception ex) {
									ex.printStackTrace();
								}
								return;
							}
							break;
						// Cut is copy followed by delete. If copying throws, nothing is deleted.
						case KeyEvent.VK_X:
							if ((e.getModifiers() & InputEvent.CTRL_MASK) != 0) {
								try {
									copySelectedElements();
									deleteSelectedElements();
								} catch (Exception ex) {
									ex.printStackTrace();
								}
								return;
							}
							break;
						case KeyEvent.VK_DELETE: {
							deleteSelectedElements();
							return;
						}
					}
					System.out.println("keyPressed: " + e);
				}
				public void keyReleased(KeyEvent e) {
				}
			});
		}
		return viewPanel;
	}

	/**
	 * This method initializes jPanelStatus	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelStatus() {
		// The label fills the width so long status text is laid out across the panel.
		if (jPanelStatus == null) {
			jPanelStatus = new JPanel();
			java.awt.GridBagConstraints statusConstraints = new GridBagConstraints();
			statusConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			statusConstraints.weightx = 1.0;
			jPanelStatus.setLayout(new GridBagLayout());
			jPanelStatus.add(getJLabelStatus(), statusConstraints);
			jPanelStatus.setBackground(java.awt.Color.gray);
		}
		return jPanelStatus;
	}

	/**
	 * This method initializes jLabelStatus	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabelStatus() {
		if (jLabelStatus == null) {
			jLabelStatus = new JLabel();
			jLabelStatus.setText("JLabelStatus");
			jLabelStatus.setForeground(java.awt.Color.white);
		}
		return jLabelStatus;
	}

	/**
	 * This method initializes jToolBar	
	 * 	
	 * @return javax.swing.JToolBar	
	 */
	private JToolBar getJToolBar() {
		// Button order here is the order shown: add, copy, cut, paste, delete.
		if (jToolBar == null) {
			jToolBar = new JToolBar();
			jToolBar.add(getJButtonAdd());
			jToolBar.add(getJButtonCopy());
			jToolBar.add(getJButtonCut());
			jToolBar.add(getJButtonPaste());
			jToolBar.add(getJButtonDelete());
			jToolBar.setOpaque(false);
		}
		return jToolBar;
	}

	/**
	 * This method initializes jButtonCopy	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonCopy() {
		if (jButtonCopy == null) {
			jButtonCopy = new JButton();
			jButtonCopy.setText("");
			jButtonCopy.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/dravivik/game2d/icons/copy_edit.gif")));
			jButtonCopy.setToolTipText("Copy selected element(s)");
			jButtonCopy.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					try {
						copySelectedElements();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});
		}
		return jButtonCopy;
	}
	
	/**
	 * With nothing selected, the clipboard keeps its previous contents. Otherwise it is cleared
	 * and refilled with every selected element.
	 */
	protected void copySelectedElements() throws Exception {
		if (getViewPanel().getSelectedElementCount() < 1) return;
		ElementClipboard board = getClipboard();
		board.clear();
		Iterator i = getViewPanel().getSelectedElements();
		while (i.hasNext()) {
			Element el = (Element) i.next();
			board.addElement(el);
		}
	}
	
	/**
	 * Each element the clipboard returns gets a fresh id from createElementId before it is added,
	 * so pasted elements do not reuse the ids of the copied ones. The pasted elements replace the
	 * selection. Failures from the consistency check are printed and do not undo the paste.
	 */
	protected void pasteElements() throws Exception {
		ElementClipboard board = getClipboard();
		int count = board.getElementCount();
		if (count < 1) return;
		getViewPanel().removeAllSelectedElements();
		for (int c = 0; c < count; c ++) {
			Element el = board.getElementAt(c);
			if (el == null) continue;
			el.setId(createElementId());
			getModel().add(el);
			getViewPanel().addSelectedElement(el);
		}
		try {
			getView().checkConsistency();
		} catch (Exception e) {
			e.printStackTrace();
		}
		getViewPanel().validate();
		getViewPanel().repaint();
	}

	/**
	 * This method initializes jButtonPaste	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonPaste() {
		if (jButtonPaste == null) {
			jButtonPaste = new JButton();
			jButtonPaste.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/dravivik/game2d/icons/paste_edit.gif")));
			jButtonPaste.setToolTipText("Paste element(s)");
			jButtonPaste.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					try {
						pasteElements();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});
		}
		return jButtonPaste;
	}

	/**
	 * This method initializes jPanelTools	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelTools() {
		// A one-row grid stretches the toolbar across the whole tools row.
		if (jPanelTools == null) {
			java.awt.GridLayout gridLayout = new java.awt.GridLayout();
			jPanelTools = new JPanel();
			gridLayout.setRows(1);
			jPanelTools.setLayout(gridLayout);
			jPanelTools.add(getJToolBar(), null);
			jPanelTools.setBackground(new java.awt.Color(230,228,228));
		}
		return jPanelTools;
	}

	/**
	 * This method initializes jButtonCut	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonCut() {
		// Runs copy and then delete, as the Ctrl-X shortcut does.
		if (jButtonCut == null) {
			jButtonCut = new JButton();
			jButtonCut.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/dravivik/game2d/icons/cut_edit.gif")));
			jButtonCut.setToolTipText("Cut element(s)");
			jButtonCut.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					try {
						copySelectedElements();
						deleteSelectedElements();
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			});
		}
		return jButtonCut;
	}

	/**
	 * This method initializes jButtonDelete	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonDelete() {
		if (jButtonDelete == null) {
			jButtonDelete = new JButton();
			jButtonDelete.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/dravivik/game2d/icons/delete_edit.gif")));
			jButtonDelete.setToolTipText("Delete element(s)");
			jButtonDelete.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					deleteSelectedElements();
				}
			});
		}
		return jButtonDelete;
	}
	
	/**
	 * Selects from the whole model rather than the view, and does not update the status label.
	 */
	protected void selectAllElements() {
		getViewPanel().removeAllSelectedElements();
		if (model != null) {
			Iterator i = model.getElements();
			while (i.hasNext()) {
				getViewPanel().addSelectedElement((Element) i.next());
			}
		}
		getViewPanel().repaint();
	}
	
	/**
	 * Elements are removed from the model while the selection is iterated. The selection is
	 * cleared only afterwards, so nothing changes the selection during the loop. Consistency
	 * failures are printed only.
	 */
	protected void deleteSelectedElements() {
		Iterator i = getViewPanel().getSelectedElements();
		while (i.hasNext()) {
			Element el = (Element) i.next();
			getModel().remove(el);
		}
		try {
			getView().checkConsistency();
		} catch (Exception e) {
			e.printStackTrace();
		}
		getViewPanel().removeAllSelectedElements();
		getViewPanel().repaint();
	}

	/**
	 * This method initializes jPanelView	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelView() {
		// The view panel has no weight of its own. It gains the spare width and height because it
		// shares a column with the horizontal bar (weightx 1) and a row with the vertical bar
		// (weighty 1).
		if (jPanelView == null) {
			jPanelView = new JPanel();
			java.awt.GridBagConstraints viewPanelConstraints = new GridBagConstraints();
			java.awt.GridBagConstraints scrollBarYConstraints = new GridBagConstraints();
			java.awt.GridBagConstraints scrollBarXConstraints = new GridBagConstraints();
			viewPanelConstraints.gridx = 0;
			viewPanelConstraints.gridy = 0;
			viewPanelConstraints.insets = new java.awt.Insets(0,0,0,0);
			viewPanelConstraints.fill = java.awt.GridBagConstraints.BOTH;
			scrollBarYConstraints.gridx = 1;
			scrollBarYConstraints.gridy = 0;
			scrollBarYConstraints.weighty = 1.0;
			scrollBarYConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
			scrollBarXConstraints.gridx = 0;
			scrollBarXConstraints.gridy = 1;
			scrollBarXConstraints.weightx = 1.0;
			scrollBarXConstraints.weighty = 0.0;
			scrollBarXConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
			jPanelView.setLayout(new GridBagLayout());
			jPanelView.add(getViewPanel(), viewPanelConstraints);
			jPanelView.add(getScrollBarY(), scrollBarYConstraints);
			jPanelView.add(getScrollBarX(), scrollBarXConstraints);
			jPanelView.setBorder(javax.swing.BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));
		}
		return jPanelView;
	}
	
	/**
	 * Shows the editor alone in a frame, with no model, view or clipboard set.
	 */
	public static void main(String[] args) {
		javax.swing.JFrame frame = new javax.swing.JFrame();
		ModelEditor ed = new ModelEditor();
		frame.setContentPane(ed);
		frame.pack();
		frame.setVisible(true);
	}

	/**
	 * This method initializes jButtonAdd	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonAdd() {
		// The group menus are moved into this popup each time, and the popup opens just below the
		// button.
		if (jButtonAdd == null) {
			jButtonAdd = new JButton();
			jButtonAdd.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/dravivik/game2d/icons/newaccessbean_wiz.gif")));
			jButtonAdd.setToolTipText("Create element");
			jButtonAdd.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent e) {
					int count = createElementMenuItems.size();
					getJPopupMenuCreate().removeAll();
					for (int c = 0; c < count; c ++) {
						getJPopupMenuCreate().add((JMenuItem) createElementMenuItems.get(c));
					}
					getJPopupMenuCreate().show(getJButtonAdd(), 0, getJButtonAdd().getHeight());
				}
			});
		}
		return jButtonAdd;
	}

	/**
	 * This method initializes jPopupMenu	
	 * 	
	 * @return javax.swing.JPopupMenu	
	 */
	private JPopupMenu getJPopupMenu() {
		// Holds the shared Create submenu and four edit items. The edit items are created
		// disabled.
		if (jPopupMenu == null) {
			jPopupMenu = new JPopupMenu();
			jPopupMenu.add(getJMenuCreate());
			jPopupMenu.add(getJMenuItemCopy());
			jPopupMenu.add(getJMenuItemCut());
			jPopupMenu.add(getJMenuItemPaste());
			jPopupMenu.add(getJMenuItemDelete());
		}
		return jPopupMenu;
	}

	/**
	 * This method initializes jMenuCreate	
	 * 	
	 * @return javax.swing.JMenu	
	 */
	private JMenu getJMenuCreate() {
		if (jMenuCreate == null) {
			jMenuCreate = new JMenu();
			jMenuCreate.setText("Create");
			jMenuCreate.setToolTipText("Create new element..");
			jMenuCreate.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/dravivik/game2d/icons/newaccessbean_wiz.gif")));
		}
		return jMenuCreate;
	}

	/**
	 * This method initializes jMenuItemCopy	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItemCopy() {
		if (jMenuItemCopy == null) {
			jMenuItemCopy = new JMenuItem();
			jMenuItemCopy.setText("Copy");
			jMenuItemCopy.setToolTipText("Copy element(s)");
			jMenuItemCopy.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/dravivik/game2d/icons/copy_edit.gif")));
			jMenuItemCopy.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
			jMenuItemCopy.setEnabled(false);
		}
		return jMenuItemCopy;
	}

	/**
	 * This method initializes jMenuItemCut	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItemCut() {
		if (jMenuItemCut == null) {
			jMenuItemCut = new JMenuItem();
			jMenuItemCut.setText("Cut");
			jMenuItemCut.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/dravivik/game2d/icons/cut_edit.gif")));
			jMenuItemCut.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
			jMenuItemCut.setEnabled(false);
		}
		return jMenuItemCut;
	}

	/**
	 * This method initializes jMenuItemPaste	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItemPaste() {
		if (jMenuItemPaste == null) {
			jMenuItemPaste = new JMenuItem();
			jMenuItemPaste.setText("Paste");
			jMenuItemPaste.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/dravivik/game2d/icons/paste_edit.gif")));
			jMenuItemPaste.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
			jMenuItemPaste.setEnabled(false);
		}
		return jMenuItemPaste;
	}

	/**
	 * This method initializes jMenuItemDelete	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getJMenuItemDelete() {
		if (jMenuItemDelete == null) {
			jMenuItemDelete = new JMenuItem();
			jMenuItemDelete.setText("Delete");
			jMenuItemDelete.setIcon(new javax.swing.ImageIcon(getClass().getResource("/com/dravivik/game2d/icons/delete_edit.gif")));
			jMenuItemDelete.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
			jMenuItemDelete.setEnabled(false);
		}
		return jMenuItemDelete;
	}

	/**
	 * Returns the live list, so changes made through it are not reflected in the menus until
	 * setElementTypes is called again.
	 */
	public List getElementTypes() {
		return elementTypes;
	}
	
	public void setElementTypes(List list) {
		this.elementTypes = list;	
		refreshCreateElementMenuItems();
	}
	
	/**
	 * The old menus are dropped by removing index 0 once per old entry. Types are then grouped by
	 * their group value as text, where a null group becomes "null". Menus appear in order of each
	 * group's first use. For example, types A(g1), B(g2), C(g1) give g1{A, C} and g2{B}, and
	 * choosing C calls createElement(2). Each item captures its index in elementTypes at build
	 * time.
	 */
	protected void refreshCreateElementMenuItems() {
		int newCount = this.elementTypes.size();
		int oldCount = this.createElementMenuItems.size();
		//-- Clear items
		for (int c = 0; c < oldCount; c ++) {
			this.createElementMenuItems.remove(0);
		}
		//-- Categories (menu items)
		java.util.HashMap menus = new java.util.HashMap();
		for (int c = 0; c < newCount; c ++) {
			ElementType type = (ElementType) this.elementTypes.get(c);
			String group = "" + type.getGroup();
			String name = "" + type.getId();
			JMenu menu = (JMenu) menus.get(group);
			if (menu == null) {
				menu = new JMenu();
				menu.setText(group);
				menus.put(group, menu);
				this.createElementMenuItems.add(menu);
			}
			final int itemIndex = c;
			JMenuItem item = new JMenuItem();
			item.setText(name);
			item.addActionListener(new java.awt.event.ActionListener() { 
				public void actionPerformed(java.awt.event.ActionEvent ev) {
					// Create element
					createElement(itemIndex);
				}
			});
			menu.add(item);
		}
	}
	
	/**
	 * Create element of specified type near the top-left corner of the view.
	 * @param elementTypeIndex
	 */
	protected void createElement(int elementTypeIndex) {
		// Get type
		ElementType elementType = (ElementType) this.elementTypes.get(elementTypeIndex);
		// A null entry in the type list creates nothing.
		if (elementType == null) return;
		System.out.println("Add element of type: " + elementType);
		// Create element
		try {
			// The element starts 10 units right of and below the view's origin, with size 1 by 1,
			// in model coordinates. Any exception, including one from a missing view or model, is
			// printed and the method returns normally.
			Rect viewRect = this.view.getViewRect();
			Element el = elementType.createElement(createElementId(),
				viewRect.getX() + 10, viewRect.getY() + 10, 1, 1);
			this.model.add(el);
			try {
				getView().checkConsistency();
			} catch (Exception e) {
				e.printStackTrace();
			}
			this.getViewPanel().repaint();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Generate next available element id.
	 * @return Object Next available element id.
	 */
	public synchronized Object createElementId() {
		// Every call rescans all model ids and parses each as a decimal long, ignoring ids that do
		// not parse. For example, with ids "3", "7" and "door" and a counter at 1, the counter
		// rises to 8, "8" is returned, and the counter is left at 9. Without a model the counter
		// just increments. It is synchronized on this editor.
		if (model != null) {
			Iterator i = model.getElements();
			while (i.hasNext()) {
				Object id = ((Element) i.next()).getId();
				try {
					long n = Long.parseLong("" + id);
					if (n >= nextElementId) nextElementId = n + 1;
				} catch (NumberFormatException e) {
					// Non-numeric ids cannot collide with generated ones
				}
			}
		}
		return "" + (nextElementId ++);
	}

	/**
	 * This method initializes jPopupMenuCreate	
	 * 	
	 * @return javax.swing.JPopupMenu	
	 */
	private JPopupMenu getJPopupMenuCreate() {
		// Starts empty. The Add button fills it each time it is pressed.
		if (jPopupMenuCreate == null) {
			jPopupMenuCreate = new JPopupMenu();
		}
		return jPopupMenuCreate;
	}
	
	public ElementClipboard getClipboard() {
		return clipboard;
	}
	
	public void setClipboard(ElementClipboard clipboard) {
		this.clipboard = clipboard;
	}

	/**
	 * @return the modelFile
	 */
	public File getModelFile() {
		return modelFile;
	}
	
	/**
	 * @param modelFile the modelFile to set
	 */
	public void setModelFile(File modelFile) {
		this.modelFile = modelFile;
	}
	
	protected void handleException(Throwable e) {
		e.printStackTrace();
	}
	
	/**
	 * Converts the stored model corners back to panel pixels using the current view origin. With
	 * the origin at (50,50), a start of (120,80) and an end of (60,100) give x=10, y=30, w=60,
	 * h=20. It draws in XOR mode directly on the panel's graphics, so a second identical call
	 * erases the rectangle, and any repaint removes it. The view origin must not change between
	 * the paired draw and erase calls.
	 */
	protected void paintSelectionRect() {
		Rect rect = view.getViewRect();
		int x = (int) (selectionStartX - rect.getX());
		int y = (int) (selectionStartY - rect.getY());
		int x2 = (int) (selectionEndX - rect.getX());
		int y2 = (int) (selectionEndY - rect.getY());
		if (x > x2) {
			int swap = x;
			x = x2;
			x2 = swap;
		}
		if (y > y2) {
			int swap = y;
			y = y2;
			y2 = swap;
		}
		int w = x2 - x;
		int h = y2 - y;
		//-- Draw selection rect
		java.awt.Graphics g = getViewPanel().getGraphics();
		g.setXORMode(java.awt.Color.yellow);
		g.drawRect(x, y, w, h);
		g.setPaintMode();
	}

}
