/*
 * Displays one image inside a white, black-bordered box, drawn centred when it is smaller than the
 * component. The image can be supplied directly, decoded from a byte array, or loaded from a file.
 * Byte and file loading also keep the raw bytes in imageBuffer for getImageBuffer. setImage and
 * the Image-based upload replace only the picture, so the buffer can then describe a different
 * image.
 */
package com.aldelix.beans;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.JComponent;

/**
 * 图象显示/存入/获取的Bean，可以返回二进制流和图像
 * 
 */
public class CImageItem extends JComponent {
	protected Image image;

	protected byte[] imageBuffer;

	public CImageItem() {
	}

	public CImageItem(Image image) {
		this.image = image;
	}

	/**
	 * When the image is narrower than the component it is centred; with width 100 and image width
	 * 60, x is 20. Otherwise it starts at 1, just inside the border. With no image, placeholder
	 * text is drawn instead.
	 */
	public void paint(Graphics g) {
		Color oldColor = g.getColor();
		Rectangle rect = getBounds();
		g.setColor(Color.WHITE);
		g.fillRect(0, 0, rect.width, rect.height);
		g.setColor(Color.black);
		g.drawRect(0, 0, rect.width - 1, rect.height - 1);
		if (image != null) {
			int iWidth = image.getWidth(null);
			int iHeight = image.getHeight(null);
			int x = 1;
			int y = 1;
			if (iWidth < rect.width)
				x = (rect.width - iWidth) / 2;
			if (iHeight < rect.height)
				y = (rect.height - iHeight) / 2;
			g.drawImage(image, x, y, null);
		} else {
			g.drawString("logo", 5, rect.height / 2 + 8);
		}
		g.setColor(oldColor);
	}

	public Image getImage() {
		return image;
	}

	public void setImage(Image image) {
		this.image = image;
		repaint();
	}

	/**
	 * 向图片传递二进制流,并将其转化为图片
	 * 
	 * @param buffer
	 */
	public void setImageBuffer(byte[] buffer) {
		// The bytes are stored before decoding, so they are kept even if decoding throws; the
		// exception is only printed.
		this.imageBuffer = buffer;
		try {
			InputStream bStream = new ByteArrayInputStream(buffer);
			this.image = ImageIO.read(bStream);
			bStream.close();
			repaint();
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 上传图片文件
	 * 
	 * @param fileName
	 * @param displayWidth
	 * @param displayHeight
	 * @throws IOException
	 */
	public void uploadImageFile(String fileName, int displayWidth,
			int displayHeight) throws IOException {
		loadImage(fileName);
		// Scaling changes only the displayed image, and imageBuffer keeps the unscaled file bytes.
		if (image != null)
			image = image.getScaledInstance(displayWidth, displayHeight,
					Image.SCALE_REPLICATE);
		repaint();
	}

	public void uploadImageFile(Image image, int displayWidth, int displayHeight)
			throws IOException {
		this.image = image;
		if (this.image != null)
			this.image = this.image.getScaledInstance(displayWidth,
					displayHeight, Image.SCALE_REPLICATE);
		repaint();
	}

	private void loadImage(String fileName) throws IOException {
		InputStream stream = new FileInputStream(fileName);
		try {
			// The buffer holds exactly the file's bytes, read in full.
			if (stream.available() > 1024000)
				throw new IOException("图片文件过大,请选择小点的文件!");
			imageBuffer = new byte[(int) new File(fileName).length()];
			new DataInputStream(stream).readFully(imageBuffer);
		} finally {
			stream.close();
		}
		// The picture is decoded by reading the file a second time, not from the buffer just
		// filled.
		image = ImageIO.read(new File(fileName));
	}

	/**
	 * 上传图片
	 * 
	 * @param fileName
	 * @throws IOException
	 */
	public void uploadImageFile(String fileName) throws IOException {
		loadImage(fileName);
		repaint();
	}

	/**
	 * 高级功能：取图片的二进制流
	 * 
	 * @return buffer 二进制数据流
	 */
	public byte[] getImageBuffer() {
		return this.imageBuffer;
	}
}
