/*
 * Writes a code to a JPEG file in a temporary directory and reads it back to check its width. It
 * then checks that longer codes give wider images and icons. Only relative widths are asserted.
 * deleteOnExit runs in reverse order of registration, so the file is removed before its directory.
 */
package com.aldelix.beans;

import static org.junit.Assert.assertTrue;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

import org.junit.Test;

public class BarCode39GeneratorTest {

	@Test
	public void writesAJpegOfTheCodeAndGivesAnImageOfIt() throws Exception {
		File dir = Files.createTempDirectory("barcode").toFile();
		dir.deleteOnExit();
		BarCode39Generator generator = new BarCode39Generator(dir.getPath() + File.separator, 100);
		File file = new File(dir, "code.jpg");
		file.deleteOnExit();
		generator.generateImageFile(file, "12345");
		BufferedImage written = ImageIO.read(file);
		assertTrue(written.getWidth() > 50);

		Image image = generator.createBarCodeImage("1234567890");
		// A ten-character code must draw wider than the five-character code written to the file.
		assertTrue(image.getWidth(null) > written.getWidth());

		ImageIcon shorter = generator.createBarCodeImageIcon("1");
		ImageIcon longer = generator.createBarCodeImageIcon("1234567890");
		assertTrue(longer.getIconWidth() > shorter.getIconWidth());
	}
}
