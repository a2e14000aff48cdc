/*
 * A panel with no layout manager, whose helpers place components at given bounds and use
 * IUIDefaults sizes for unspecified dimensions. One helper also places a caption label directly to
 * the left of the component.
 */
package com.aldelix.beans;

import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class CPanel extends JPanel {

    public CPanel() {
        this.setLayout(null);
    }

    /**
     * Here only negative sizes select the defaults, so 0 keeps a zero size. The label ends at x:
     * with x 100 and label width 80 it spans 20 to 100, at the component's height.
     */
    public void addComponent(Component comp, int x, int y, int width, int height, String labelString, int labelWidth) {
        this.add(comp);
        int w = width;
        if (w < 0) {
            w = IUIDefaults.COMP_WIDTH;
        }
        int h = height;
        if (h < 0) {
            h = IUIDefaults.COMP_HEIGHT;
        }
        comp.setBounds(x, y, w, h);
        JLabel label = new JLabel(labelString);
        this.add(label);
        int lW = labelWidth;
        if (lW < 0) {
            lW = IUIDefaults.LABEL_WIDTH;
        }
        label.setBounds(x - lW, y, lW, h);
    }

    /**
     * Unlike the labelled overload, zero or negative sizes both select the IUIDefaults values.
     */
    public void addComponent(Component comp, int x, int y, int width, int height) {
        this.add(comp);
        int w = width > 0 ? width : IUIDefaults.COMP_WIDTH;
        int h = height > 0 ? height : IUIDefaults.COMP_HEIGHT;
        comp.setBounds(x, y, w, h);
    }

    /**
     * Passing -1 makes addComponent use the default width and height.
     */
    public void addDisplayText(String displayText, int x, int y) {
        JLabel label = new JLabel(displayText);
        addComponent(label, x, y, -1, -1);
    }

    public void addDisplayText(String displayText, int x, int y, int width, int height) {
        JLabel label = new JLabel(displayText);
        addComponent(label, x, y, width, height);
    }
}
