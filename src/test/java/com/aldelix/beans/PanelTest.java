/*
 * Renders several panels into images and checks the background tiling helper and the image item.
 * Components are sized and laid out by hand because none is placed in a window, and paint draws at
 * the component's own size. The drawing checks look for a second colour rather than exact pixels,
 * so they only prove that something was drawn.
 */
package com.aldelix.beans;

import static com.aldelix.TestSupport.paint;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.JComponent;

import org.junit.Test;

import com.aldelix.util.PaintTools;

public class PanelTest {

	/**
	 * Compares every pixel with the top-left one and returns true at the first difference. An
	 * image of one uniform colour, such as a bare background, returns false.
	 */
	private static boolean hasTwoColours(BufferedImage image) {
		int first = image.getRGB(0, 0);
		for (int x = 0; x < image.getWidth(); x++)
			for (int y = 0; y < image.getHeight(); y++)
				if (image.getRGB(x, y) != first)
					return true;
		return false;
	}

	@Test
	public void panelsPaintIntoAnImage() {
		CStatusBar bar = new CStatusBar();
		bar.addText("Ready", 5, 100);
		CPagePane page = new CPagePane("Order");
		CPanel panel = new CPanel();
		panel.addDisplayText("Name", 5, 5);
		CColorPanel colorPanel = new CColorPanel();
		for (JComponent c : new JComponent[] { bar, page, panel, colorPanel }) {
			// Without a size the components would paint into an empty area. doLayout places their
			// children for that size.
			c.setSize(300, 60);
			c.doLayout();
		}
		assertTrue(hasTwoColours(paint(bar)));
		assertTrue(hasTwoColours(paint(page)));
		// The plain panel and the colour panel only have to paint without throwing.
		paint(panel);
		paint(colorPanel);
	}

	/**
	 * The timeout turns a hang into a failure, because the last call passes an image that never
	 * finishes loading.
	 */
	@Test(timeout = 10000)
	public void backgroundTilesFillARectangleAwayFromTheOriginAndSkipAnImageNotLoaded() {
		BufferedImage wide = new BufferedImage(100, 10, BufferedImage.TYPE_INT_RGB);
		BufferedImage tall = new BufferedImage(10, 40, BufferedImage.TYPE_INT_RGB);
		for (BufferedImage tile : new BufferedImage[] { wide, tall }) {
			Graphics g = tile.createGraphics();
			g.setColor(Color.red);
			g.fillRect(0, 0, tile.getWidth(), tile.getHeight());
			g.dispose();
		}
		BufferedImage target = new BufferedImage(100, 100, BufferedImage.TYPE_INT_RGB);
		Graphics g = target.createGraphics();
		// The rectangle starts at y 50, so red at (5, 95) shows that the 10-high tile covered the
		// rectangle down to its lower part, away from the origin.
		PaintTools.fillImageBackground(g, new Rectangle(0, 50, 100, 50), wide, PaintTools.Y_SCALED);
		assertEquals(Color.red.getRGB(), target.getRGB(5, 95));
		// In the same way, the 10-wide tile must cover the rectangle that starts at x 50 out to x
		// 95.
		PaintTools.fillImageBackground(g, new Rectangle(50, 0, 50, 40), tall, PaintTools.X_SCALED);
		assertEquals(Color.red.getRGB(), target.getRGB(95, 5));
		// An empty byte array gives an image that cannot load; the call only has to return.
		PaintTools.fillImageBackground(g, new Rectangle(0, 0, 10, 10),
				Toolkit.getDefaultToolkit().createImage(new byte[0]), PaintTools.X_SCALED);
		g.dispose();
	}

	@Test
	public void imageItemLoadsAFileWithItsBytesAndRefusesAnOversizedOne() throws Exception {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(5, 4, BufferedImage.TYPE_INT_RGB), "png", png);
		File file = File.createTempFile("logo", ".png");
		file.deleteOnExit();
		Files.write(file.toPath(), png.toByteArray());
		CImageItem item = new CImageItem();
		// A 5 by 4 PNG is written to a temporary file and loaded from its path.
		item.uploadImageFile(file.getPath());
		assertEquals(5, item.getImage().getWidth(null));
		// The first two bytes are those of the PNG signature and the length matches the file, so
		// the item holds the file's bytes as they were read.
		assertEquals((byte) 0x89, item.getImageBuffer()[0]);
		assertEquals('P', item.getImageBuffer()[1]);
		assertEquals(png.size(), item.getImageBuffer().length);

		File big = File.createTempFile("big", ".png");
		big.deleteOnExit();
		// A file of 1,100,000 zero bytes is refused with an IOException.
		Files.write(big.toPath(), new byte[1100000]);
		try {
			item.uploadImageFile(big.getPath());
			fail("oversized file");
		} catch (IOException expected) {
		}
		// The failed upload leaves the earlier 5-wide image in place.
		assertEquals(5, item.getImage().getWidth(null));
	}
}
