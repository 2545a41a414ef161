/*
 * Gives a set of buttons a shared rollover effect. addButton sets each button's normal foreground
 * and attaches one shared mouse listener. That listener switches to the rollover colour on enter,
 * back to the normal colour on exit, and replays an optional clip. Colour setters only affect
 * later events, and refresh reapplies the normal colour to every registered button.
 */
package com.dravivik.dravivik.ui;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.sound.sampled.Clip;
import javax.swing.AbstractButton;

/**
 * RolloverButtonSupport<br>
 * Changes the foreground of registered buttons on mouse rollover and plays an
 * optional sound.
 */
public class RolloverButtonSupport {
	protected class MouseHandler extends MouseAdapter {

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * java.awt.event.MouseAdapter#mouseEntered(java.awt.event.MouseEvent)
		 */
		@Override
		public void mouseEntered(MouseEvent e) {
			super.mouseEntered(e);
			Component comp = e.getComponent();
			if (comp instanceof AbstractButton) {
				AbstractButton button = (AbstractButton) comp;
				// Disabled buttons keep the normal foreground, but the sound still plays for them.
				button.setForeground(button.isEnabled() ? rolloverForeground
						: foreground);
				Clip clip = getAudioClip();
				if (clip != null) {
					// Stopping and rewinding first restarts the clip from its beginning even if an
					// earlier hover is still playing.
					clip.stop();
					clip.setFramePosition(0);
					clip.start();
				}
			}

		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see
		 * java.awt.event.MouseAdapter#mouseExited(java.awt.event.MouseEvent)
		 */
		@Override
		public void mouseExited(MouseEvent e) {
			super.mouseExited(e);
			Component comp = e.getComponent();
			if (comp instanceof AbstractButton) {
				AbstractButton button = (AbstractButton) comp;
				button.setForeground(foreground);
			}

		}

	}

	private List buttons;

	private MouseHandler mouseHandler = new MouseHandler();

	private Clip audioClip;

	private Color foreground = Color.white;

	private Color rolloverForeground = Color.yellow;

	public RolloverButtonSupport() {
		buttons = new ArrayList();
	}

	public Clip getAudioClip() {
		return audioClip;
	}

	public void setAudioClip(Clip audioClip) {
		this.audioClip = audioClip;
	}

	public void addButton(AbstractButton button) {
		if (button != null) {
			buttons.add(button);
			button.setForeground(foreground);
			button.addMouseListener(mouseHandler);
		}
	}

	public void removeButton(AbstractButton button) {
		if (button != null) {
			// The listener is detached only if the button was registered, and its current
			// foreground is left unchanged.
			if (buttons.remove(button)) {
				button.removeMouseListener(mouseHandler);
			}
		}
	}

	public Color getForeground() {
		return foreground;
	}

	public void setForeground(Color foreground) {
		this.foreground = foreground;
	}

	public Color getRolloverForeground() {
		return rolloverForeground;
	}

	public void setRolloverForeground(Color rolloverForeground) {
		this.rolloverForeground = rolloverForeground;
	}
	
	/**
	 * Call this after setForeground so registered buttons, including one currently hovered, take
	 * the new normal colour.
	 */
	public void refresh(){
		int num = buttons.size();
		for (int c=0;c<num;c++) {
			AbstractButton button = (AbstractButton) buttons.get(c);
			button.setForeground(this.foreground);
		}
	}
}
