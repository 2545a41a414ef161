/*
 * Stand-in for the 'Infection' workbench host (the real host program cannot be had):
 * only what the Space Killer plug-in code needs, rendered with plain Swing. See README.
 */
package com.dravivik.util.workbench;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JTabbedPane;
import javax.swing.JToolBar;

import com.dravivik.util.tooling.TMenu;
import com.dravivik.util.tooling.Tool;

/** The main window: menu bar and toolbar of the active perspective, and a tabbed view area. */
public class Workbench extends JFrame {
	private static final long serialVersionUID = 1L;

	private final Map<String, ViewProvider> viewProviders = new LinkedHashMap<>();
	private final Map<String, View> openViews = new LinkedHashMap<>();
	private final JTabbedPane viewArea = new JTabbedPane();
	private final JToolBar toolBar = new JToolBar();

	public Workbench() {
		super("Infection");
		getContentPane().add(toolBar, BorderLayout.NORTH);
		getContentPane().add(viewArea, BorderLayout.CENTER);
		setPreferredSize(new Dimension(1000, 760));
	}

	public void addViewProvider(ViewProvider provider) {
		viewProviders.put(provider.getId(), provider);
	}

	public ViewProvider getViewProvider(String id) {
		return viewProviders.get(id);
	}

	/** Shows the perspective's menu bar and toolbar groups. */
	public void setPerspective(Perspective p) {
		setTitle("Infection - " + p.getTitle());
		JMenuBar menuBar = new JMenuBar();
		if (p.getMenuGroup() != null) {
			for (Tool t : p.getMenuGroup().getTools()) {
				menuBar.add(createMenuElement(t));
			}
		}
		setJMenuBar(menuBar);
		toolBar.removeAll();
		if (p.getToolbarGroup() != null) {
			for (Tool t : p.getToolbarGroup().getTools()) {
				toolBar.add(configure(new JButton(), t, t.getIcon() == null));
			}
		}
		toolBar.setVisible(toolBar.getComponentCount() > 0);
		revalidate();
	}

	/** The view open for the provider id, or null. */
	public View getView(String viewProviderId) {
		return openViews.get(viewProviderId);
	}

	boolean activateView(String viewProviderId) {
		View v = openViews.get(viewProviderId);
		if (v == null) {
			return false;
		}
		viewArea.setSelectedComponent(v.getComponent());
		return true;
	}

	void addView(String viewProviderId, ViewProvider provider, View view) {
		Component c = view.getComponent();
		openViews.put(viewProviderId, view);
		viewArea.addTab(provider.getName(), provider.getIcon(), c, provider.getTooltip());
		viewArea.setSelectedComponent(c);
		c.requestFocusInWindow();
	}

	private JMenuItem createMenuElement(Tool t) {
		if (t instanceof TMenu) {
			JMenu menu = new JMenu(t.getText());
			menu.setName(t.getName());
			for (Tool child : t.getTools()) {
				menu.add(createMenuElement(child));
			}
			return menu;
		}
		return configure(new JMenuItem(), t, true);
	}

	private <B extends AbstractButton> B configure(B b, Tool t, boolean withText) {
		b.setName(t.getName());
		if (withText) {
			b.setText(t.getText());
		}
		b.setIcon(t.getIcon());
		if (t.getRolloverIcon() != null && b instanceof JButton) {
			b.setRolloverIcon(t.getRolloverIcon());
		}
		b.setToolTipText(t.getTooltip());
		if (t instanceof WorkbenchAction) {
			WorkbenchAction action = (WorkbenchAction) t;
			b.addActionListener(e -> action.invoke(e.getSource()));
		}
		return b;
	}
}
