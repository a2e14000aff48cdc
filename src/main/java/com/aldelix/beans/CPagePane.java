/*
 * Draws a white page of 900 by 520 with a black border and absolute positioning, under which child
 * components are placed by coordinates. When a title is set, it is painted in a fixed bold font
 * near the top left with a double red underline. setTitle repaints, so the heading follows the
 * latest title. main opens a frame that shows one page.
 */
package com.aldelix.beans;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.BorderFactory;
import javax.swing.JFrame;

public class CPagePane extends CPanel {

    private String title;
    private static final Font titleFont = new Font("楷体_GB2312", Font.BOLD, 20);
    public static final int X = 130;
    public static final int Y = 70;
    public static final int START_X = 20;

    public CPagePane(String title) {
        this.title = title;
        this.setBackground(Color.white);
        setBorder(BorderFactory.createLineBorder(Color.black));
        setSize(900, 520);
        setLayout(null);
    }

    public CPagePane() {
        this.setBackground(Color.white);
        setBorder(BorderFactory.createLineBorder(Color.black));
        setSize(900, 520);
        setLayout(null);
    }

    public void setTitle(String title) {
        this.title = title;
        repaint();
    }

    /**
     * Fills the whole area white, then, if a title is set, draws it at START_X with baseline 50 in
     * titleFont, plus two red lines at y 60 and 62 that end at 30 plus the title's measured width.
     */
    protected void paintComponent(Graphics g) {
        g.setColor(Color.white);
        Rectangle rect = getBounds();
        g.fillRect(0, 0, rect.width, rect.height);

        g.setColor(Color.BLACK);

        if (title != null) {
            Font oldFont = g.getFont();
            g.setFont(titleFont);
            int width = g.getFontMetrics(titleFont).stringWidth(title);
            int x = 30;
            g.drawString(title, START_X, 50);
            g.setFont(oldFont);

            g.setColor(Color.RED);
            g.drawLine(START_X, 60, x + width, 60);
            g.drawLine(START_X, 62, x + width, 62);
        }
    }

    /**
     * The null content-pane layout lets the page keep its constructor size of 900 by 520 at
     * position (10, 10).
     */
    public static void main(String[] args) {
        JFrame frame = new JFrame("Test");
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.setSize(1000, 800);
        CPagePane page = new CPagePane("下限单");
        frame.getContentPane().setLayout(null);
        frame.getContentPane().add(page);
        page.setLocation(10, 10);
        frame.setVisible(true);
    }
}
