/*
 * Panel that paints a background image, scaled by PaintTools. The image is read from a classpath
 * resource into a static field shared by all instances.
 */
package com.aldelix.beans;

import com.aldelix.util.PaintTools;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

import javax.imageio.ImageIO;
import javax.swing.JPanel;

/**
 * VWorks Panel组件，可以设置一些特殊效果背景的Panel
 *
 *
 */
public class CColorPanel extends JPanel {

	private static Image backImage;

	/**
	 * 创建一个VWorksPanel
	 */
	public CColorPanel() {
		try {
			// If the read fails, the field stays null, nothing is painted and the next constructor
			// tries again.
			if (backImage == null) {
				backImage = ImageIO.read(getClass().getResource(
						"/com/aldelix/beans/panel.png"));
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	@Override
	protected void paintComponent(Graphics g) {
		Rectangle rect = getBounds();
		if (backImage != null) {
			PaintTools.fillImageBackground(g, rect, backImage, PaintTools.SCALED);
		}
	}
}
