/*
 * Provides a Swing main window for editing element models, with each open model shown in its own
 * tab as a ModelEditor. The File menu creates, opens, saves and closes models through a
 * PersistenceManager that is built on first use from the resource registry. The Edit menu opens a
 * modal dialog that resizes the selected model's grid. Widgets are built by getter methods that
 * create them on the first call and cache them in fields. The registry's element type list and one
 * clipboard are handed to every editor, opened models have missing or duplicate element ids
 * repaired, and each save keeps one ".bkp" backup of the file it replaces.
 */
package com.dravivik.game2d.editor;

import com.dravivik.game2d.Element;
import com.dravivik.game2d.ElementModel;
import com.dravivik.game2d.ElementView;
import com.dravivik.game2d.config.DefaultPersistenceManager;
import com.dravivik.game2d.config.PersistenceManager;
import com.dravivik.game2d.resource.DefaultResourceRegistry;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class GameEditor extends JFrame {

    private javax.swing.JPanel jContentPane = null;
    private javax.swing.JMenuBar jJMenuBar = null;
    private javax.swing.JMenu jMenu = null;
    private javax.swing.JScrollPane jScrollPane = null;
    private javax.swing.JTabbedPane jTabbedPane = null;
    private javax.swing.JMenuItem jMenuItem = null;
    private javax.swing.JMenuItem jMenuItem1 = null;
    private javax.swing.JMenuItem jMenuItem2 = null;
    private javax.swing.JMenuItem jMenuItem3 = null;
    private javax.swing.JMenu jMenu1 = null;
    private javax.swing.JMenu jMenu2 = null;
    private javax.swing.JMenuItem jMenuItem4 = null;
    private javax.swing.JMenuItem jMenuItem5 = null;
    /**
     * Created on the first getRegistry call; replacing it through setRegistry reloads the element
     * types.
     */
    private DefaultResourceRegistry registry;
    private PersistenceManager persistenceManager;
    /**
     * Element types read from the registry. This same list object is given to every ModelEditor,
     * and refreshElementTypes swaps in a new list rather than clearing this one.
     */
    private ArrayList elementTypes;
    /**
     * One clipboard object shared by all editor tabs, created on first use.
     */
    private ElementClipboard clipboard;
    /**
     * Starting folder for the Open and Save as choosers. It is set to the folder the user last
     * browsed to, even when the load or save that follows fails.
     */
    private File currentDirectory;
    private JMenuItem jMenuItem6 = null;
    private JPanel jContentPane1 = null;
    private JDialog jDialogResizeModel = null;

    /**
     * Routes all three DocumentListener callbacks into one handle method, so a listener that
     * reacts to any text change only has to implement that method.
     */
    public static abstract class DocAdapter implements DocumentListener {

        public void changedUpdate(DocumentEvent e) {
            handle(e);
        }

        public void insertUpdate(DocumentEvent e) {
            handle(e);
        }

        public void removeUpdate(DocumentEvent e) {
            handle(e);
        }

        protected abstract void handle(DocumentEvent e);
    }

    /**
     * Like each getJ... accessor here, this builds its widget on the first call and returns the
     * cached one afterwards, so listeners are attached only once.
     */
    private JMenu getJMenu1() {
        if (jMenu1 == null) {
            jMenu1 = new JMenu();
            jMenu1.setText("Edit");
            jMenu1.add(getJMenuItem4());
        }
        return jMenu1;
    }

    private JMenu getJMenu2() {
        if (jMenu2 == null) {
            jMenu2 = new JMenu();
            jMenu2.setText("Help");
            jMenu2.add(getJMenuItem5());
        }
        return jMenu2;
    }

    private JMenuItem getJMenuItem4() {
        if (jMenuItem4 == null) {
            jMenuItem4 = new JMenuItem();
            jMenuItem4.setText("Resize model..");
            jMenuItem4.addActionListener(new ActionListener()  {

                public void actionPerformed(java.awt.event.ActionEvent e) {
                    action_Edit_ResizeModel();
                }
            });
        }
        return jMenuItem4;
    }

    private JMenuItem getJMenuItem5() {
        if (jMenuItem5 == null) {
            jMenuItem5 = new JMenuItem();
            jMenuItem5.setText("About");
            jMenuItem5.addActionListener(new ActionListener()  {

                public void actionPerformed(java.awt.event.ActionEvent e) {
                    action_Help_About();
                }
            });
        }
        return jMenuItem5;
    }

    /**
     * This method initializes jMenuItem6
     *
     * @return javax.swing.JMenuItem
     */
    private JMenuItem getJMenuItem6() {
        if (jMenuItem6 == null) {
            jMenuItem6 = new JMenuItem();
            jMenuItem6.setText("Close");
            jMenuItem6.addActionListener(new ActionListener()  {

                public void actionPerformed(java.awt.event.ActionEvent e) {
                    action_File_Close();
                }
            });
        }
        return jMenuItem6;
    }

    /**
     * This method initializes jContentPane1
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJContentPane1() {
        if (jContentPane1 == null) {
            // Stacks the six-field form above the button row. The button row is anchored EAST, so
            // Apply and Cancel sit at the right edge.
            GridBagConstraints gridBagConstraints14 = new GridBagConstraints();
            jContentPane1 = new JPanel();
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            jContentPane1.setLayout(new GridBagLayout());
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints14.gridx = 0;
            gridBagConstraints14.gridy = 1;
            gridBagConstraints14.anchor = java.awt.GridBagConstraints.EAST;
            jContentPane1.add(getJPanel(), gridBagConstraints1);
            jContentPane1.add(getJPanel1(), gridBagConstraints14);
        }
        return jContentPane1;
    }

    /**
     * This method initializes jDialogResizeModel
     *
     * @return javax.swing.JDialog
     */
    private JDialog getJDialogResizeModel() {
        if (jDialogResizeModel == null) {
            // The dialog is built once and reused. Its fields keep their last text until
            // refreshModelResizeDialog overwrites them before each showing.
            jDialogResizeModel = new JDialog();
            jDialogResizeModel.setContentPane(getJContentPane1());
            // This fixed size is replaced by pack() each time action_Edit_ResizeModel opens the
            // dialog.
            jDialogResizeModel.setSize(345, 229);
            jDialogResizeModel.setTitle("Resize Model");
        }
        return jDialogResizeModel;
    }
    private JPanel jPanel = null;
    private JTextField jTextFieldModelWidth = null;
    private JTextField jTextFieldModelHeight = null;
    private JTextField jTextFieldGridColumns = null;
    private JTextField jTextFieldGridRows = null;
    private JTextField jTextFieldCellWidth = null;
    private JTextField jTextFieldCellHeight = null;
    /**
     * This method initializes jPanel
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel() {
        if (jPanel == null) {
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            JLabel jLabel5 = new JLabel();
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            JLabel jLabel4 = new JLabel();
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            JLabel jLabel3 = new JLabel();
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            JLabel jLabel2 = new JLabel();
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            JLabel jLabel1 = new JLabel();
            JLabel jLabel = new JLabel();
            jPanel = new JPanel();
            // Each label is placed by its constraint's gridy, not by the variable numbering. Rows
            // 0 to 5 hold model width, model height, grid columns, grid rows, cell width and cell
            // height, matching the text fields placed in column 1 below.
            jPanel.setLayout(new GridBagLayout());
            jLabel.setText("Grid columns:");
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 3;
            gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints2.insets = new java.awt.Insets(4, 4, 4, 4);
            jLabel1.setText("Grid rows:");
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 5;
            gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints3.insets = new java.awt.Insets(4, 4, 4, 4);
            jLabel2.setText("Cell height:");
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 4;
            gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints4.insets = new java.awt.Insets(4, 4, 4, 4);
            jLabel3.setText("Cell width:");
            gridBagConstraints5.gridx = 0;
            gridBagConstraints5.gridy = 0;
            gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints5.insets = new java.awt.Insets(4, 4, 4, 4);
            jLabel4.setText("Model width:");
            gridBagConstraints6.gridx = 0;
            gridBagConstraints6.gridy = 2;
            gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints6.insets = new java.awt.Insets(4, 4, 4, 4);
            gridBagConstraints7.gridx = 0;
            gridBagConstraints7.gridy = 1;
            gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints7.insets = new java.awt.Insets(4, 4, 4, 4);
            jLabel5.setText("Model height:");
            // Text fields go in column 1 with weightx 1.0 and horizontal fill, so they take any
            // extra dialog width while the labels keep their preferred size.
            gridBagConstraints8.gridx = 1;
            gridBagConstraints8.gridy = 0;
            gridBagConstraints8.weightx = 1.0;
            gridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints8.insets = new java.awt.Insets(0, 0, 0, 4);
            gridBagConstraints9.gridx = 1;
            gridBagConstraints9.gridy = 1;
            gridBagConstraints9.weightx = 1.0;
            gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints9.insets = new java.awt.Insets(0, 0, 0, 4);
            gridBagConstraints10.gridx = 1;
            gridBagConstraints10.gridy = 2;
            gridBagConstraints10.weightx = 1.0;
            gridBagConstraints10.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints10.insets = new java.awt.Insets(0, 0, 0, 4);
            gridBagConstraints11.gridx = 1;
            gridBagConstraints11.gridy = 3;
            gridBagConstraints11.weightx = 1.0;
            gridBagConstraints11.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints11.insets = new java.awt.Insets(0, 0, 0, 4);
            gridBagConstraints12.gridx = 1;
            gridBagConstraints12.gridy = 4;
            gridBagConstraints12.weightx = 1.0;
            gridBagConstraints12.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints12.insets = new java.awt.Insets(0, 0, 0, 4);
            gridBagConstraints13.gridx = 1;
            gridBagConstraints13.gridy = 5;
            gridBagConstraints13.weightx = 1.0;
            gridBagConstraints13.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints13.insets = new java.awt.Insets(0, 0, 0, 4);
            jPanel.add(jLabel, gridBagConstraints6);
            jPanel.add(jLabel1, gridBagConstraints2);
            jPanel.add(jLabel2, gridBagConstraints3);
            jPanel.add(jLabel3, gridBagConstraints4);
            jPanel.add(jLabel4, gridBagConstraints5);
            jPanel.add(jLabel5, gridBagConstraints7);
            jPanel.add(getJTextFieldModelWidth(), gridBagConstraints8);
            jPanel.add(getJTextFieldModelHeight(), gridBagConstraints9);
            jPanel.add(getJTextFieldGridColumns(), gridBagConstraints10);
            jPanel.add(getJTextFieldGridRows(), gridBagConstraints11);
            jPanel.add(getJTextFieldCellWidth(), gridBagConstraints12);
            jPanel.add(getJTextFieldCellHeight(), gridBagConstraints13);
        }
        return jPanel;
    }

    /**
     * This method initializes jTextFieldModelWidth
     *
     * @return javax.swing.JTextField
     */
    private JTextField getJTextFieldModelWidth() {
        if (jTextFieldModelWidth == null) {
            jTextFieldModelWidth = new JTextField();
            // Eight columns sets this field's preferred width. Because the other fields in column
            // 1 fill horizontally, this value largely decides how wide the whole field column is.
            jTextFieldModelWidth.setColumns(8);
            jTextFieldModelWidth.getDocument().addDocumentListener(new DocAdapter()  {

                // Runs on every edit of the model width and recomputes the grid column count.
                // Editing the cell width alone does not trigger it.
                protected void handle(DocumentEvent e) {
                    // Empty or non-numeric text, or a cell width of 0, throws here and is ignored,
                    // leaving the columns field unchanged. setText on a non-empty field first
                    // fires a removal that leaves empty text, and that event also ends in the
                    // catch.
                    try {
                        int modelWidth = Integer.parseInt(jTextFieldModelWidth.getText());
                        int cellWidth = Integer.parseInt(jTextFieldCellWidth.getText());
                        // Rounds up so the grid covers the whole width. A model width of 2500 with
                        // cell width 1000 gives 2499 / 1000 + 1 = 3 columns, while 2000 gives 1999
                        // / 1000 + 1 = 2.
                        int gridCols = (modelWidth - 1) / cellWidth + 1;
                        jTextFieldGridColumns.setText("" + gridCols);
                    } catch (Exception ex) {
                    }
                }
            });
        }
        return jTextFieldModelWidth;
    }

    /**
     * This method initializes jTextFieldModelHeight
     *
     * @return javax.swing.JTextField
     */
    private JTextField getJTextFieldModelHeight() {
        if (jTextFieldModelHeight == null) {
            jTextFieldModelHeight = new JTextField();
            jTextFieldModelHeight.getDocument().addDocumentListener(new DocAdapter()  {

                protected void handle(DocumentEvent e) {
                    // Same failure handling as the width listener: bad text or a zero cell height
                    // leaves the rows field as it was.
                    try {
                        int modelHeight = Integer.parseInt(jTextFieldModelHeight.getText());
                        int cellHeight = Integer.parseInt(jTextFieldCellHeight.getText());
                        // Same rounding up as for columns: model height 600 with cell height 250
                        // gives 599 / 250 + 1 = 3 rows.
                        int gridRows = (modelHeight - 1) / cellHeight + 1;
                        jTextFieldGridRows.setText("" + gridRows);
                    } catch (Exception ex) {
                    }
                }
            });
        }
        return jTextFieldModelHeight;
    }

    /**
     * This method initializes jTextFieldGridColumns
     *
     * @return javax.swing.JTextField
     */
    private JTextField getJTextFieldGridColumns() {
        // Filled by refreshModelResizeDialog and by the model width listener, and also editable by
        // hand. applyResizeModelDialog reads this value, not the model width.
        if (jTextFieldGridColumns == null) {
            jTextFieldGridColumns = new JTextField();
        }
        return jTextFieldGridColumns;
    }

    /**
     * This method initializes jTextFieldGridRows
     *
     * @return javax.swing.JTextField
     */
    private JTextField getJTextFieldGridRows() {
        if (jTextFieldGridRows == null) {
            jTextFieldGridRows = new JTextField();
        }
        return jTextFieldGridRows;
    }

    /**
     * This method initializes jTextFieldCellWidth
     *
     * @return javax.swing.JTextField
     */
    private JTextField getJTextFieldCellWidth() {
        // Read by the model width listener and by applyResizeModelDialog. A change here does not
        // recompute the column count until the model width is edited again.
        if (jTextFieldCellWidth == null) {
            jTextFieldCellWidth = new JTextField();
        }
        return jTextFieldCellWidth;
    }

    /**
     * This method initializes jTextFieldCellHeight
     *
     * @return javax.swing.JTextField
     */
    private JTextField getJTextFieldCellHeight() {
        if (jTextFieldCellHeight == null) {
            jTextFieldCellHeight = new JTextField();
        }
        return jTextFieldCellHeight;
    }
    private JPanel jPanel1 = null;
    private JButton jButton = null;
    private JButton jButton1 = null;
    /**
     * This method initializes jPanel1
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJPanel1() {
        if (jPanel1 == null) {
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();
            jPanel1 = new JPanel();
            jPanel1.setLayout(new GridBagLayout());
            // Apply keeps the default RELATIVE position and so lands first, at column 0. Cancel at
            // column 1 has no left inset, so the gap between the buttons comes from Apply's right
            // inset.
            gridBagConstraints15.insets = new java.awt.Insets(4, 4, 4, 4);
            gridBagConstraints16.gridx = 1;
            gridBagConstraints16.gridy = 0;
            gridBagConstraints16.insets = new java.awt.Insets(4, 0, 4, 4);
            jPanel1.add(getJButton(), gridBagConstraints15);
            jPanel1.add(getJButton1(), gridBagConstraints16);
        }
        return jPanel1;
    }

    /**
     * This method initializes jButton
     *
     * @return javax.swing.JButton
     */
    private JButton getJButton() {
        if (jButton == null) {
            jButton = new JButton();
            jButton.setText("Apply");
            jButton.addActionListener(new ActionListener()  {

                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // If a grid or cell field holds text that is not an integer,
                    // applyResizeModelDialog throws before dispose runs, and the dialog stays
                    // open.
                    applyResizeModelDialog();
                    jDialogResizeModel.dispose();
                }
            });
        }
        return jButton;
    }

    /**
     * This method initializes jButton1
     *
     * @return javax.swing.JButton
     */
    private JButton getJButton1() {
        if (jButton1 == null) {
            jButton1 = new JButton();
            jButton1.setText("Cancel");
            jButton1.addActionListener(new ActionListener()  {

                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // Disposing ends the modal setVisible call in action_Edit_ResizeModel without
                    // touching the model. The dialog object is kept, so it can be shown again
                    // later.
                    jDialogResizeModel.dispose();
                }
            });
        }
        return jButton1;
    }

    public static void main(String[] args) {
        // Closing the window disposes the frame, and the windowClosed event that follows ends the
        // JVM. Without the dispose, the default JFrame close behaviour only hides the window, and
        // windowClosed would not fire.
        final GameEditor editor = new GameEditor();
        editor.addWindowListener(new WindowAdapter()  {

            public void windowClosed(WindowEvent e) {
                System.out.println("windowClosed()");
                System.exit(0);
            }

            public void windowClosing(WindowEvent e) {
                System.out.println("windowClosing()");
                editor.dispose();
            }
        });
        editor.setVisible(true);
    }

    /**
     * This is the default constructor
     */
    public GameEditor() {
        // initialize builds the frame and its widget tree first. initGameEditor then loads the
        // element types and sets the starting folder.
        super();
        initialize();
        initGameEditor();
    }

    /**
     * This method initializes this
     */
    private void initialize() {
        this.setSize(616, 452);
        this.setContentPane(getJContentPane());
        this.setJMenuBar(getJJMenuBar());
        this.setTitle("Nebula 2D-Game Editor");
    }

    protected void initGameEditor() {
        // This call reaches getRegistry, which creates the registry and, through setRegistry, runs
        // refreshElementTypes once more inside it. The outer call then builds the list that stays
        // in elementTypes.
        refreshElementTypes();
        // The starting folder for file choosers is the process working directory, made absolute.
        File currDir = new File(".").getAbsoluteFile();
        this.setCurrentDirectory(currDir);
    }

    protected void refreshElementTypes() {
        try {
            DefaultResourceRegistry reg = this.getRegistry();
            // A fresh list each time means an editor holding the previous list keeps it unless the
            // loop below reaches it.
            this.elementTypes = new ArrayList();
            reg.getElementTypes(elementTypes);
            // Only tabs that are ModelEditor instances receive the new list. Editors created later
            // get it from createModelEditor.
            java.awt.Component[] comps = this.getJTabbedPane().getComponents();
            for (int c = 0; c < comps.length; c++) {
                if (comps[c] instanceof ModelEditor) {
                    ModelEditor editor = (ModelEditor) comps[c];
                    editor.setElementTypes(elementTypes);
                }
            }
        } catch (Exception e) {
            // A failure is only reported through handleException. If getElementTypes fails,
            // elementTypes may be left holding a new, partly filled list.
            handleException(e);
        }
    }

    /**
     * This method initializes jContentPane
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJContentPane() {
        if (jContentPane == null) {
            jContentPane = new JPanel();
            jContentPane.setLayout(new BorderLayout());
            jContentPane.add(getJTabbedPane(), java.awt.BorderLayout.CENTER);
        }
        return jContentPane;
    }

    /**
     * This method initializes jJMenuBar
     *
     * @return javax.swing.JMenuBar
     */
    private JMenuBar getJJMenuBar() {
        if (jJMenuBar == null) {
            jJMenuBar = new JMenuBar();
            // Menu bar order is File, Edit, Help.
            jJMenuBar.add(getJMenu());
            jJMenuBar.add(getJMenu1());
            jJMenuBar.add(getJMenu2());
        }
        return jJMenuBar;
    }

    /**
     * This method initializes jMenu
     *
     * @return javax.swing.JMenu
     */
    private JMenu getJMenu() {
        if (jMenu == null) {
            jMenu = new JMenu();
            // File menu entries appear in the order New, Open, Save, Save as, Close. The setText
            // call between the adds only sets the menu title.
            jMenu.add(getJMenuItem());
            jMenu.add(getJMenuItem1());
            jMenu.add(getJMenuItem2());
            jMenu.add(getJMenuItem3());
            jMenu.setText("File");
            jMenu.add(getJMenuItem6());
        }
        return jMenu;
    }

    /**
     * This method initializes jTabbedPane
     *
     * @return javax.swing.JTabbedPane
     */
    private JTabbedPane getJTabbedPane() {
        if (jTabbedPane == null) {
            jTabbedPane = new JTabbedPane();
            // Only logs tab changes to standard output.
            jTabbedPane.addChangeListener(new ChangeListener()  {

                public void stateChanged(javax.swing.event.ChangeEvent e) {
                    System.out.println("stateChanged()");
                }
            });
        }
        return jTabbedPane;
    }

    /**
     * This method initializes jMenuItem
     *
     * @return javax.swing.JMenuItem
     */
    private JMenuItem getJMenuItem() {
        if (jMenuItem == null) {
            jMenuItem = new JMenuItem();
            jMenuItem.setText("New");
            jMenuItem.setIcon(new javax.swing.ImageIcon(getClass().getResource(
                    "/com/dravivik/game2d/icons/newfile_wiz.gif")));
            jMenuItem.addActionListener(new java.awt.event.ActionListener()  {

                public void actionPerformed(java.awt.event.ActionEvent e) {
                    action_File_New();
                }
            });
        }
        return jMenuItem;
    }

    /**
     * This method initializes jMenuItem1
     *
     * @return javax.swing.JMenuItem
     */
    private JMenuItem getJMenuItem1() {
        if (jMenuItem1 == null) {
            jMenuItem1 = new JMenuItem();
            jMenuItem1.setText("Open");
            jMenuItem1.setIcon(new javax.swing.ImageIcon(getClass().getResource(
                    "/com/dravivik/game2d/icons/open.gif")));
            jMenuItem1.addActionListener(new java.awt.event.ActionListener()  {

                public void actionPerformed(java.awt.event.ActionEvent e) {
                    action_File_Open();
                }
            });
        }
        return jMenuItem1;
    }

    /**
     * This method initializes jMenuItem2
     *
     * @return javax.swing.JMenuItem
     */
    private JMenuItem getJMenuItem2() {
        if (jMenuItem2 == null) {
            jMenuItem2 = new JMenuItem();
            jMenuItem2.setText("Save");
            jMenuItem2.setIcon(new javax.swing.ImageIcon(getClass().getResource(
                    "/com/dravivik/game2d/icons/save.gif")));
            jMenuItem2.addActionListener(new java.awt.event.ActionListener()  {

                public void actionPerformed(java.awt.event.ActionEvent e) {
                    action_File_Save();
                }
            });
        }
        return jMenuItem2;
    }

    /**
     * This method initializes jMenuItem3
     *
     * @return javax.swing.JMenuItem
     */
    private JMenuItem getJMenuItem3() {
        if (jMenuItem3 == null) {
            jMenuItem3 = new JMenuItem();
            jMenuItem3.setText("Save as..");
            jMenuItem3.setIcon(new javax.swing.ImageIcon(getClass().getResource(
                    "/com/dravivik/game2d/icons/save.gif")));
            jMenuItem3.addActionListener(new java.awt.event.ActionListener()  {

                public void actionPerformed(java.awt.event.ActionEvent e) {
                    action_File_SaveAs();
                }
            });
        }
        return jMenuItem3;
    }

    public PersistenceManager getPersistenceManager() {
        // Built on first use from the registry, so getRegistry runs first. A manager installed
        // beforehand through setPersistenceManager is used instead.
        if (persistenceManager == null) {
            setPersistenceManager(createPersistenceManager());
        }
        return persistenceManager;
    }

    protected PersistenceManager createPersistenceManager() {
        return new DefaultPersistenceManager(getRegistry());
    }

    public void setPersistenceManager(PersistenceManager manager) {
        this.persistenceManager = manager;
    }

    protected void action_File_Close() {
        // getSelectedIndex is -1 when there are no tabs, so closing with nothing open does
        // nothing. The tab's model is removed without being saved.
        int i = this.getJTabbedPane().getSelectedIndex();
        if (i >= 0) {
            this.getJTabbedPane().removeTabAt(i);
        }
    }

    protected void action_Edit_ResizeModel() {
        // Does nothing without a selected editor. Otherwise it fills the fields from the model,
        // then packs and shows the dialog modally, so setVisible blocks until Apply or Cancel
        // disposes it.
        ModelEditor modelEditor = this.getSelectedModelEditor();
        if (modelEditor == null) {
            return;
        }
        refreshModelResizeDialog();
        // pack sizes the dialog to its content each time it is shown.
        this.getJDialogResizeModel().pack();
        this.getJDialogResizeModel().setModal(true);
        this.getJDialogResizeModel().setVisible(true);
    }

    protected void refreshModelResizeDialog() {
        ModelEditor modelEditor = this.getSelectedModelEditor();
        if (modelEditor == null) {
            return;
        }
        ElementModel model = modelEditor.getModel();
        if (model == null) {
            return;
        }
        // Grid and cell fields are written before model width and height. Writing those last fires
        // the listeners that recompute columns and rows from the cell sizes just set.
        getJTextFieldGridColumns().setText("" + model.getMapColumns());
        getJTextFieldGridRows().setText("" + model.getMapRows());
        // Cell sizes are cut to int, so a cell width of 12.7 shows as 12.
        getJTextFieldCellWidth().setText("" + (int) model.getMapCellWidth());
        getJTextFieldCellHeight().setText("" + (int) model.getMapCellHeight());
        // The cast applies to the cell width before the multiplication, and the int product is
        // then appended. The default 1000 times 100 columns shows 100000, and the listener writes
        // back (100000 - 1) / 1000 + 1 = 100 columns, the same value.
        getJTextFieldModelWidth().setText(
                "" + (int) model.getMapCellWidth() * model.getMapColumns());
        getJTextFieldModelHeight().setText(
                "" + (int) model.getMapCellHeight() * model.getMapRows());
    }

    protected void applyResizeModelDialog() {
        ModelEditor modelEditor = this.getSelectedModelEditor();
        if (modelEditor == null) {
            return;
        }
        ElementModel model = modelEditor.getModel();
        if (model == null) {
            return;
        }
        // Only these four fields are applied; model width and height count only through the
        // columns and rows their listeners wrote. A non-integer entry throws NumberFormatException
        // out of this method before the model is changed.
        int newMapColumns = Integer.parseInt(getJTextFieldGridColumns().getText());
        int newMapRows = Integer.parseInt(getJTextFieldGridRows().getText());
        int newCellWidth = Integer.parseInt(getJTextFieldCellWidth().getText());
        int newCellHeight = Integer.parseInt(getJTextFieldCellHeight().getText());
        System.out.println("Apply Model size: " + newMapColumns + "*" + newCellWidth + ", "
                + newMapRows + "*" + newCellHeight);
        // All views are detached before resizing. Counting down from the last index keeps the
        // index of each view still to be removed unaffected by earlier removals.
        int num = model.getViewCount();
        for (int c = num - 1; c >= 0; c--) {
            model.removeView(model.getViewAt(c));
        }
        model.resizeMap(newMapColumns, newMapRows, newCellWidth, newCellHeight);
        // Clearing the model and setting it again makes the editor bind to the resized model as if
        // it were new. An exception here is printed, and the new view is still installed
        // afterwards.
        try {
            modelEditor.setModel(null);
            modelEditor.setModel(model);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A fresh 800 by 600 view at the origin replaces the removed ones, matching the view
        // createModelEditor sets up.
        ElementView view = (ElementView) model.createView(0, 0, 800, 600);
        modelEditor.setView(view);
    }

    protected void action_Help_About() {
    }

    protected void action_File_New() {
        try {
            // The new tab has no model file, so its first Save goes to Save as.
            ElementModel model = createDefaultModel();
            System.out.println("Model-Elements: " + model.getElementCount());
            this.addModelEditor(createModelEditor(model));
        } catch (Exception e) {
            handleException(e);
        }
    }

    protected void action_File_Open() {
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setCurrentDirectory(getCurrentDirectory());
        // Cancel or a chooser error returns before the remembered folder is changed.
        int rc = fileChooser.showOpenDialog(this);
        if (rc != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = fileChooser.getSelectedFile();
        // The folder is remembered before loading, so it changes even if reading the file fails.
        setCurrentDirectory(fileChooser.getCurrentDirectory());
        try {
            ElementModel newModel = openModel(file);
            // A null model from the persistence manager adds no tab.
            if (newModel != null) {
                ModelEditor modelEditor = createModelEditor(newModel);
                // Ids are repaired before the tab is added. The file is recorded so a later Save
                // writes back to it without asking.
                fixElementModel(newModel, modelEditor);
                modelEditor.setModelFile(file);
                this.addModelEditor(modelEditor);
            }
        } catch (Exception e) {
            this.handleException(e);
        }
    }

    protected void action_File_Save() {
        ModelEditor modelEditor = getSelectedModelEditor();
        if (modelEditor == null) {
            return;
        }
        ElementModel model = modelEditor.getModel();
        if (model == null) {
            return;
        }
        File modelFile = modelEditor.getModelFile();
        // A model that was never saved or opened from a file has no model file and is sent to Save
        // as.
        if (modelFile == null) {
            this.action_File_SaveAs();
            return;
        }
        try {
            this.saveModel(model, modelFile);
        } catch (Exception e) {
            this.handleException(e);
        }
    }

    protected void action_File_SaveAs() {
        ModelEditor modelEditor = getSelectedModelEditor();
        if (modelEditor == null) {
            return;
        }
        ElementModel model = modelEditor.getModel();
        if (model == null) {
            return;
        }
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setCurrentDirectory(getCurrentDirectory());
        int rc = fileChooser.showSaveDialog(this);
        if (rc != JFileChooser.APPROVE_OPTION) {
            return;
        }
        File file = fileChooser.getSelectedFile();
        setCurrentDirectory(fileChooser.getCurrentDirectory());
        try {
            this.saveModel(model, file);
            // The tab is tied to the new file only after the write succeeds. If saving throws, the
            // tab keeps its previous file for later Save calls.
            modelEditor.setModelFile(file);
        } catch (Exception e) {
            this.handleException(e);
        }
    }

    protected void saveModel(ElementModel model, File file) throws Exception {
        // Keeps one backup generation. Saving to level.map first deletes any old level.map.bkp,
        // then renames the current level.map to it, then writes the model to a new level.map.
        if (file.exists()) {
            File bkpFile = new File(file.getPath() + ".bkp");
            if (bkpFile.exists()) {
                bkpFile.delete();
            }
            file.renameTo(bkpFile);
        }
        // The stream is closed in the finally block even when writeModel throws.
        FileOutputStream fout = new FileOutputStream(file);
        try {
            PersistenceManager pm = this.getPersistenceManager();
            pm.writeModel(model, fout);
        } finally {
            fout.close();
        }
    }

    protected ElementModel openModel(File file) throws Exception {
        // The result of readModel is cast to ElementModel, so a stream holding some other object
        // fails with ClassCastException. The stream is closed either way.
        FileInputStream fin = new FileInputStream(file);
        try {
            PersistenceManager pm = this.getPersistenceManager();
            return (ElementModel) pm.readModel(fin);
        } finally {
            fin.close();
        }
    }

    protected ElementModel createDefaultModel() throws Exception {
        // 100 by 100 cells of 1000 by 1000 units give a map 100000 units wide and 100000 high.
        // These are the numbers the resize dialog shows for a new model.
        double cellWidth = 1000.0;
        double cellHeight = 1000.0;
        int columns = 100;
        int rows = 100;
        return new ElementModel(cellWidth, cellHeight, columns, rows);
    }

    protected void handleException(Throwable e) {
        // Only prints the stack trace. The file actions and refreshElementTypes route their
        // failures here, so a subclass can override this method to report errors another way.
        e.printStackTrace();
    }

    protected DefaultResourceRegistry createRegistry() {
        return new DefaultResourceRegistry();
    }

    public DefaultResourceRegistry getRegistry() {
        // Going through setRegistry means the first call also loads the element types.
        if (registry == null) {
            setRegistry(createRegistry());
        }
        return registry;
    }

    public void setRegistry(DefaultResourceRegistry registry) {
        // The field is assigned before refreshing because refreshElementTypes reads the registry
        // back through getRegistry, which would otherwise create another one.
        this.registry = registry;
        this.refreshElementTypes();
    }

    protected ModelEditor createModelEditor(ElementModel model) {
        // Every editor receives the same element type list and the same clipboard object. Every
        // editor also starts with an 800 by 600 view at the origin.
        ModelEditor editor = new ModelEditor();
        editor.setElementTypes(elementTypes);
        editor.setModel(model);
        editor.setClipboard(getClipboard());
        ElementView view = (ElementView) model.createView(0, 0, 800, 600);
        editor.setView(view);
        return editor;
    }

    protected void addModelEditor(ModelEditor editor) {
        // All tabs carry the same title. Adding a tab selects it only if it is the first one.
        this.getJTabbedPane().add("Model-Editor", editor);
    }

    protected ModelEditor getSelectedModelEditor() {
        // Returns null when no tab is selected, which each caller checks. The cast assumes every
        // tab holds a ModelEditor.
        return (ModelEditor) this.getJTabbedPane().getSelectedComponent();
    }

    protected ElementClipboard createClipboard() {
        return new DefaultElementClipboard();
    }

    public ElementClipboard getClipboard() {
        // Created on first use, then shared by every editor that createModelEditor builds.
        if (clipboard == null) {
            setClipboard(createClipboard());
        }
        return clipboard;
    }

    public void setClipboard(ElementClipboard clipboard) {
        this.clipboard = clipboard;
    }

    protected void fixElementModel(ElementModel model, ModelEditor editor) {
        // Gives every element a non-null id that is unique within the model. The first element
        // with a given id keeps it, and elements with a null or already seen id get the lowest
        // decimal string from nextId upward that has not been seen yet.
        HashSet ids = new HashSet();
        long nextId = 1;
        Iterator i = model.getElements();
        while (i.hasNext()) {
            Element el = (Element) i.next();
            Object id = el.getId();
            // For ids "1", null, "1": the first element keeps "1". The null one finds "1" taken
            // and gets "2". The third is a duplicate, finds "2" taken and gets "3".
            if (id == null || ids.contains(id)) {
                // new Id
                while (true) {
                    // Generated ids are Strings compared with equals, so an existing id of another
                    // type, such as a Long 1, never blocks the String "1". nextId is not reset
                    // between elements, so each search starts where the last one ended.
                    String sid = String.valueOf(nextId);
                    if (!ids.contains(sid)) {
                        id = sid;
                        el.setId(id);
                        break;
                    }
                    nextId++;
                }
            }
            // Kept and generated ids both go into the set, so later elements cannot reuse them.
            ids.add(id);
        }
    }

    public File getCurrentDirectory() {
        return currentDirectory;
    }

    public void setCurrentDirectory(File currentDirectory) {
        this.currentDirectory = currentDirectory;
    }
}
