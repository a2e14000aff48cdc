/*
 * Static drawing helpers that place text in a box with a chosen alignment and fill a rectangle
 * with an image. The text methods set the colour, draw, then restore the Graphics object's
 * previous colour. The fill method either stretches the image or tiles it along one axis, chosen
 * by the constants here.
 */
package com.aldelix.util;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Rectangle;

import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class PaintTools {
    /**
     * Fill modes for fillImageBackground. Only SCALED and Y_SCALED have their own branches; any
     * other value, CENTER, TITLED and X_SCALED included, tiles horizontally.
     */
    public static final int CENTER = 2;
    public static final int TITLED = 1;
    public static final int SCALED = 3;
    public static final int X_SCALED = 4;
    public static final int Y_SCALED = 5;

    public static void drawCenterText(Graphics g, Color color, String text, int x, int y, int width, int height) {
        Color oldColor = g.getColor();
        g.setColor(color);
        int textWidth = SwingUtilities.computeStringWidth(g.getFontMetrics(), text);
        int startX = x + (width - textWidth) / 2;
        // Baseline is the top plus the font size plus half the space left over. For y=0, height 40
        // and size 12 this gives 12 + 14 = 26.
        int startY = y + g.getFont().getSize() + (height - g.getFont().getSize()) / 2;
        g.drawString(text, startX, startY);
        g.setColor(oldColor);
    }
    public static void drawLeftText(Graphics g, Color color, String text, int x, int y, int width, int height) {
        Color oldColor = g.getColor();
        g.setColor(color);
        // Fixed 5-pixel inset from x; width does not affect the position.
        int startX = x +5;
        int startY = y + g.getFont().getSize() + (height - g.getFont().getSize()) / 2;
        g.drawString(text, startX, startY);
        g.setColor(oldColor);
    }

    public static void drawRightText(Graphics g, Color color, String text, int x, int y, int width, int height) {
        drawText(g, color, text, x, y, width, height, SwingConstants.RIGHT, SwingConstants.CENTER);
    }

    public static void drawText(Graphics g, Color color, String text, int x, int y, int width, int height, int horizontalAlignment, int verticalAlignment) {
        Color oldColor = g.getColor();
        g.setColor(color);
        int textWidth = SwingUtilities.computeStringWidth(g.getFontMetrics(), text);
        // This starting value is replaced in every branch below.
        int startX = 2;
        int startY = y + g.getFont().getSize() + (height - g.getFont().getSize()) / 2;
        if (horizontalAlignment == SwingConstants.LEFT){
            startX = x + 2;
        }else if(horizontalAlignment == SwingConstants.RIGHT){
            // Right-aligns to the box's right edge. For x=10, width=100 and a text 30 wide this
            // gives 80; a negative result is clamped to 2.
            startX = width - textWidth + x;
            if(startX<0){
                startX  = 2 ;
            }
        }else {
            // Any alignment other than LEFT or RIGHT centres the text.
            startX = x + (width - textWidth) / 2;
        }
        g.drawString(text, startX, startY);
        g.setColor(oldColor);

    }

    public static void fillImageBackground(Graphics g, Rectangle rect, Image image, int type) {
        // With a null observer these are -1 until the image is loaded; such an image cannot be
        // tiled yet, so only the SCALED fill draws it.
        int iWidth = image.getWidth(null);
        int iHeight = image.getHeight(null);
        if (type != PaintTools.SCALED && (iWidth <= 0 || iHeight <= 0)) {
            return;
        }
        Image i = image;
        if (type == PaintTools.SCALED) {
            // Stretches the image to the rectangle, ignoring its aspect ratio; hint 0 is
            // Image.SCALE_DEFAULT.
            i = image.getScaledInstance(rect.width, rect.height, 0);
            g.drawImage(i, rect.x, rect.y, null);
        } else if (type == PaintTools.Y_SCALED) {
            // Matches the width to the rectangle, then tiles downward in steps of the image
            // height. The last tile can pass the rectangle's bottom unless the Graphics clip cuts
            // it.
            if(iWidth!=rect.width){
                i = image.getScaledInstance(rect.width, iHeight, 0);
            }
            for(int y = rect.y;y<rect.y+rect.height;y+=iHeight){
                g.drawImage(i, rect.x, y, null);
            }
        } else {
            // Matches the height to the rectangle, then tiles rightward in steps of the image
            // width.
            if(iHeight!=rect.height){
                i = image.getScaledInstance(iWidth,rect.height , 0);
            }
            for(int x = rect.x;x<rect.x+rect.width;x+=iWidth){
                g.drawImage(i, x, rect.y, null);
            }
        }
    }
}
