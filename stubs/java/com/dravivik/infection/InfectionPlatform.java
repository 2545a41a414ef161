/*
 * Stand-in for the 'Infection' workbench host (the real host program cannot be had):
 * only what the Space Killer plug-in code needs, rendered with plain Swing. See README.
 */
package com.dravivik.infection;

import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import com.dravivik.util.PluginDescriptor;
import com.dravivik.util.platform.AbstractPlatform;
import com.dravivik.util.platform.RuntimePluginDescriptor;
import com.dravivik.util.workbench.Perspective;
import com.dravivik.util.workbench.Workbench;

/** The host's platform: directories under a base folder, plug-ins from the class path, the workbench window. */
public class InfectionPlatform extends AbstractPlatform {
	private static final Logger logger = Logger.getLogger(InfectionPlatform.class.getName());

	private volatile Workbench workbench;

	public InfectionPlatform(File base) {
		base = base.getAbsoluteFile();
		setHomeDir(dir(base));
		setConfigDir(dir(new File(base, "config")));
		setTempDir(dir(new File(base, "temp")));
		setDataDir(dir(new File(base, "data")));
		setLogDir(dir(new File(base, "log")));
		setPlatformClassLoader(getClass().getClassLoader());
		setInstance(this);
	}

	private static File dir(File f) {
		f.mkdirs();
		return f;
	}

	/** Loads and starts the plug-ins, then shows the workbench with the named perspective. */
	public void start(String perspectiveName) throws Exception {
		List<RuntimePluginDescriptor> descriptors = new ArrayList<>();
		for (Iterator<?> it = getServices(PluginDescriptor.class); it.hasNext();) {
			descriptors.add(new RuntimePluginDescriptor((PluginDescriptor) it.next()));
		}
		initPlugins(descriptors.toArray(new RuntimePluginDescriptor[0]));
		startPlugins();
		addPostStartupHook(new Thread(() -> {
			try {
				SwingUtilities.invokeAndWait(() -> showWorkbench(perspectiveName));
			} catch (Exception e) {
				handleException(e);
			}
		}, "Infection-Workbench"));
		postStartup();
	}

	private void showWorkbench(String perspectiveName) {
		try {
			InfectionPlugin host = (InfectionPlugin) getPlugin(InfectionPluginDescriptor.PLUGIN_ID);
			Perspective perspective = host.getPerspective(perspectiveName);
			if (perspective == null) {
				throw new IllegalStateException("Perspective not found: " + perspectiveName);
			}
			Workbench wb = new Workbench();
			host.getViewProviders().forEach(wb::addViewProvider);
			wb.setPerspective(perspective);
			wb.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
			wb.addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					wb.dispose();
					try {
						shutdown();
					} catch (Exception ex) {
						handleException(ex);
					}
					System.exit(0);
				}
			});
			wb.pack();
			wb.setLocationRelativeTo(null);
			wb.setVisible(true);
			workbench = wb;
		} catch (Exception e) {
			handleException(e);
		}
	}

	/** The workbench window once it is shown, else null. */
	public Workbench getWorkbench() {
		return workbench;
	}

	@Override
	protected void handleException(Throwable e) {
		logger.log(Level.SEVERE, e.getMessage(), e);
	}
}
