/*
 * Stand-in for a busy-indicator component that no registry serves. It keeps the style, speed
 * and active state it is given and draws a plain ring while active.
 */
package com.blogspot.gyfus;

import java.awt.Graphics;

import javax.swing.JComponent;

public class LoadingCircle extends JComponent {

	private static final long serialVersionUID = 1L;

	public enum StylePresets {
		FireFox
	}

	private StylePresets c_style = StylePresets.FireFox;
	private int c_rotationSpeed;
	private boolean c_active;

	public void setStylePreset(StylePresets style) {
		c_style = style;
	}

	public void setRotationSpeed(int speed) {
		c_rotationSpeed = speed;
	}

	public void setActive(boolean active) {
		c_active = active;
		repaint();
	}

	@Override
	protected void paintComponent(Graphics g) {
		if (c_active) {
			int size = Math.min(getWidth(), getHeight()) - 1;
			g.drawOval(0, 0, size, size);
		}
	}
}
