/*
 * Supplies a workbench view whose component is the content pane of a lazily built DraviVikPanel.
 * Asking for the component creates the panel. Creating the panel first creates the DraviVik model
 * from two files in the platform config directory and from the temp directory. Both objects are
 * cached in fields, so later calls reuse them. Installing or uninstalling child views leaves the
 * component unchanged.
 */
package com.dravivik.dravivik.view;

import com.dravivik.dravivik.DraviVik;
import com.dravivik.dravivik.ui.DraviVikPanel;
import com.dravivik.util.Platform;
import com.dravivik.util.workbench.View;

import java.awt.Component;
import java.io.File;

public class DraviVikView extends View {
    private DraviVik draviVik;
    private DraviVikPanel draviVikPanel;

    @Override // com.dravivik.util.workbench.View
    protected Component createComponent() {
        return getDraviVikPanel().getDraviVikContentPane();
    }

    @Override // com.dravivik.util.workbench.View
    protected void installChildComponent(View child, Component childComponent) {
    }

    @Override // com.dravivik.util.workbench.View
    protected void uninstallChildComponent(View child, Component childComponent) {
    }

    /**
     * Overridable factory that gives the new panel the cached model, building that model first if
     * needed.
     */
    protected DraviVikPanel createDraviVikPanel() {
        try {
            DraviVik draviVik = getDraviVik();
            DraviVikPanel draviVikPanel = new DraviVikPanel();
            draviVikPanel.setDraviVik(draviVik);
            return draviVikPanel;
        } catch (Exception ex) {
            // Checked exceptions from building the model are rethrown as Error. The panel field
            // stays null, so the next getDraviVikPanel call tries again.
            throw new Error(ex);
        }
    }

    public DraviVikPanel getDraviVikPanel() {
        if (this.draviVikPanel == null) {
            setDraviVikPanel(createDraviVikPanel());
        }
        return this.draviVikPanel;
    }

    private void setDraviVikPanel(DraviVikPanel draviVikPanel) {
        this.draviVikPanel = draviVikPanel;
    }

    protected DraviVik createDraviVik() throws Exception {
        Platform platform = Platform.getInstance();
        File configDir = platform.getConfigDir();
        File draviVikOptionsFile = new File(configDir, "dravivik.properties");
        File draviVikScoreFile = new File(configDir, "dravivik.registry");
        File tempDir = platform.getTempDir();
        return new DraviVik(draviVikOptionsFile, draviVikScoreFile, tempDir);
    }

    protected DraviVik getDraviVik() throws Exception {
        if (this.draviVik == null) {
            setDraviVik(createDraviVik());
        }
        return this.draviVik;
    }

    private void setDraviVik(DraviVik draviVik) {
        this.draviVik = draviVik;
    }
}
