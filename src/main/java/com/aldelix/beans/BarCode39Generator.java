package com.aldelix.beans;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;

import org.krysalis.barcode4j.impl.code39.Code39Bean;
import org.krysalis.barcode4j.output.bitmap.BitmapCanvasProvider;
import org.krysalis.barcode4j.tools.UnitConv;

/**
 * 这是一个条码生成器封装类
 *
 * 基于  barcode4j 条码窗口工具构建
 *
 */
public class BarCode39Generator {

	private String tempDir; // 临时文件目录

	private int dpi; // 分辨率
	private Code39Bean bean;

	/**
	 * 创建一个条码封装类
	 *
	 * @param tempDir 产生临时文件的目录
	 * @param dpi     条码的分辨率
	 */
	public BarCode39Generator(String tempDir, int dpi) {
		this.tempDir = tempDir;
		bean = new Code39Bean();

		// 设置条码的解析度
		this.dpi = dpi;
		// Module width is one pixel at the given dpi; for example, at 100 dpi it is 0.254 mm.
		bean.setModuleWidth(UnitConv.in2mm(1.0f / dpi)); // makes the narrow bar
		// width exactly one
		// pixel
		// 宽度因子
		bean.setWideFactor(3);
		// With no quiet zone, the image ends right at the first and last bar, so callers must add
		// any margin themselves.
		bean.doQuietZone(false);
	}

	/**
	 * 将条码生成到文件
	 *
	 * @param outputFile  生成的输出文件
	 * @param barCodeText 要生成的条码文本
	 * @throws IOException 操作错误时抛出
	 */
	public void generateImageFile(File outputFile, String barCodeText)
			throws IOException {
		File parentFile = outputFile.getParentFile();
		if (parentFile != null && !parentFile.exists()) {
			parentFile.mkdirs();
		}
		// The stream is created before the try, so a failed open throws without anything needing
		// to be closed.
		OutputStream out = new FileOutputStream(outputFile);
		try {
			// BitmapCanvasProvider 为一个具有图片绘制功能的类，该类产生图片相应的位图。
			BitmapCanvasProvider canvas = new BitmapCanvasProvider(out,
					"image/jpeg",
					dpi, BufferedImage.TYPE_BYTE_BINARY, false, 0);
			bean.generateBarcode(canvas, barCodeText);
			// finish() must run before the stream closes so that the encoded image is flushed into
			// the file.
			canvas.finish();
		} finally {
			out.close();
		}
	}

	/**
	 * 将条码生成到文件
	 *
	 * @param outputFileName 输出文件的全路径
	 * @param barCodeText    要生成的条码文本
	 * @throws IOException 操作错误时抛出
	 */
	public void generateImageFile(String outputFileName, String barCodeText)
			throws IOException {
		generateImageFile(new File(outputFileName), barCodeText);
	}

	/**
	 * 产生条码图形的Image对象
	 *
	 * @param barCodeText 条码文本值
	 * @return 条码的Image对象
	 * @throws IOException 出错时抛出
	 */
	public Image createBarCodeImage(String barCodeText) throws IOException {
		File file = new File(tempDir, "000001.jpg");
		if (file.exists()) {
			// A fixed file name is reused, so each call overwrites the previous image and
			// concurrent calls collide.
			file.delete();
		}
		generateImageFile(file, barCodeText);
		// The image is read fully into memory here, so the file can be deleted or overwritten
		// later without affecting it.
		Image image = ImageIO.read(file);
		file.deleteOnExit();
		return image;
	}

	/**
	 * 产生条码ImageIcon
	 *
	 * @param barCodeText 条码文本值
	 * @return 条码图形的ImageIcon
	 * @throws IOException 出错时抛出
	 */
	public ImageIcon createBarCodeImageIcon(String barCodeText)
			throws IOException {
		File file = new File(tempDir + "/000001.jpg");
		if (file.exists()) {
			file.delete();
		}
		generateImageFile(file, barCodeText);
		// Read through ImageIO, not the AWT toolkit, which caches images by path and would give a
		// later call the earlier barcode.
		ImageIcon icon = new ImageIcon(ImageIO.read(file));
		file.deleteOnExit();
		return icon;
	}

	public static void main(String[] args) {
		JFrame frame = new JFrame("Test");
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(800, 600);
		JLabel label = new JLabel();
		frame.getContentPane().setLayout(null);
		frame.getContentPane().add(label);
		label.setBounds(10, 10, 500, 300);
		BarCode39Generator generator = new BarCode39Generator("c:/test", 100);
		try {
			ImageIcon icon = generator.createBarCodeImageIcon("123456789");
			label.setIcon(icon);
		} catch (Exception e) {
			e.printStackTrace();
		}
		frame.setVisible(true);
	}
}
