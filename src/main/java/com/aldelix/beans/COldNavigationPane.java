/*
 * Paints a navigation panel with three parts: the title of the group being shown in a top row,
 * that group's entries as icon-and-text cells below it, and the titles of the other groups stacked
 * at the bottom. Mouse handling turns a y coordinate into either a bottom title or an entry.
 * Releasing over a bottom title switches to that group. Hovering an entry highlights it and shows
 * a hand cursor, and clicking it fires an ItemActionEvent to registered listeners. Hit-testing and
 * painting share ROW_HEIGHT, ITEM_HEIGHT and a 35-pixel entry offset, so changes to one must be
 * matched in the other. Groups are built by addNavigationItem, which collects entries under a
 * common title.
 */
package com.aldelix.beans;

import com.aldelix.util.PaintTools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.util.EventListener;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.CellRendererPane;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.event.EventListenerList;
import javax.swing.event.MouseInputListener;

public class COldNavigationPane extends JPanel implements MouseInputListener {

    private String title;
    /**
     * Groups in insertion order; selectedIndex, getOnItem and the event's item index all refer to
     * positions in this vector.
     */
    private Vector<NavigationItem> items;

    /**
     * Fires only while mouseMoved has left a hovered entry in selectedSubItem; the event carries
     * the shown group's index and the entry's index.
     */
    public void mouseClicked(MouseEvent e) {
        if (selectedSubItem >= 0) {
            fireItemActionEvent(new ItemActionEvent(this, selectedIndex, selectedSubItem));
        }
    }

    public void mouseEntered(MouseEvent e) {
    }

    /**
     * Dropping the hover index removes the entry highlight once the pointer leaves the panel.
     */
    public void mouseExited(MouseEvent e) {
        selectedSubItem = -1;
        repaint();
    }

    public void mousePressed(MouseEvent e) {
    }

    /**
     * Groups switch on release over a bottom title; on repaint the new group's title moves to the
     * top and its entries replace the old ones.
     */
    public void mouseReleased(MouseEvent e) {
        int index = getOnItem(e.getY());
        if (index >= 0) {
            if (selectedIndex != index) {
                selectedIndex = index;
                repaint();
            }
        }
    }

    public void mouseDragged(MouseEvent e) {
    }
    private static Cursor handCursor = Cursor.getPredefinedCursor(Cursor.HAND_CURSOR);
    private Cursor cursor;
    /**
     * The first block updates the highlighted entry and repaints only when it changes; the second
     * shows the hand over bottom titles and otherwise restores the saved cursor.
     */
    public void mouseMoved(MouseEvent e) {
        int subIndex = getOnSubItem(e.getY());
        if (subIndex >= 0) {
            if (selectedSubItem != subIndex) {
                selectedSubItem = subIndex;
                this.setCursor(handCursor);
                repaint();
            }
        } else {
            if (selectedSubItem >= 0) {
                selectedSubItem = -1;
                this.setCursor(cursor);
                repaint();
            }
        }
        int index = getOnItem(e.getY());
        if (index >= 0) {
            this.setCursor(handCursor);
        } else {
            // Restores only a hand cursor, and only when no entry is under the pointer, so this
            // check does not undo the hand set for a hovered entry above.
            if (this.getCursor() == handCursor) {
                if (subIndex < 0) {
                    this.setCursor(cursor);
                }
            }
        }
    }
    /**
     * selectedIndex picks the shown group and starts at the first one; selectedSubItem is the
     * hovered entry of that group, -1 for none.
     */
    private int selectedIndex = 0;
    private int selectedSubItem = -1;
    private Color backColor = Color.white;
    /**
     * Height of each title row, also the step between bottom titles in both hit-testing and
     * painting.
     */
    private final int ROW_HEIGHT = 25;
    private final int ITEM_HEIGHT = 60;
    ItemRenderer itemRenderer;
    protected CellRendererPane cellRendererPane;

    public COldNavigationPane(String title) {
        this.title = title;
        items = new Vector<NavigationItem>();
        itemRenderer = new ItemRenderer();
        cellRendererPane = new CellRendererPane();
        this.addMouseListener(this);
        this.addMouseMotionListener(this);
        cursor = this.getCursor();
    }

    /**
     * Maps y to a group among the bottom titles, skipping the shown one. Example with height 300,
     * three groups and group 0 shown: the client area ends at 27 + 224 = 251, and y 280 gives
     * (280-251)/25 = 1, which is bumped past the shown group to 2. Returns -1 for the top row, the
     * client area, or no groups.
     */
    public int getOnItem(int y) {
        int index = -1;
        if (items.size() <= 0) {
            return -1;
        }
        if (y > 0 && y < ROW_HEIGHT) {
            return -1;
        }
        Rectangle rect = getClientBounds();
        if (y > rect.height + rect.y) {
            int h = y - rect.y - rect.height;
            index = h / ROW_HEIGHT;
            if (index >= selectedIndex) {
                index++;
            }
        }
        return index;
    }

    /**
     * Area between the top title and the bottom titles; its height subtracts one row per group,
     * including the shown group, whose title sits at the top.
     */
    private Rectangle getClientBounds() {
        int y = ROW_HEIGHT + 2;
        int height = getBounds().height - items.size() * ROW_HEIGHT - 1;
        return new Rectangle(1, y, getBounds().width - 1, height);
    }

    /**
     * Maps y to an entry of the shown group using the same 35-pixel start and fit limit as
     * drawItemDetails.
     */
    public int getOnSubItem(int y) {
        if (items.size() <= 0) {
            return -1;
        }
        NavigationItem item = items.elementAt(selectedIndex);
        int index = -1;
        // Entries start at 35 pixels, as drawn; e.g. y 100 gives (100-35)/60 = entry 1.
        int m = y - 35;
        if (m <= 0) {
            return -1;
        }
        index = m / ITEM_HEIGHT;
        if (item.names.size() - 1 < index) {
            return -1;
        }
        // Entries that do not fit above the bottom titles are not drawn, so they are not hit.
        if (35 + (index + 1) * ITEM_HEIGHT > getClientBounds().height + ROW_HEIGHT) {
            return -1;
        }
        return index;
    }

    public Color getBackColor() {
        return backColor;
    }

    public void setBackColor(Color backColor) {
        this.backColor = backColor;
        repaint();
    }

    /**
     * Entries are painted before titles so the title rows stay on top; the caller's colour is
     * restored afterwards.
     */
    public void paint(Graphics g) {
        Color oldColor = g.getColor();

        super.paint(g);

        drawItemDetails(g);
        drawItemTitles(g);

        g.setColor(oldColor);
    }

    private void drawTitle(Graphics g) {
        g.setColor(new Color(240, 240, 240));
        g.fill3DRect(0, 0, getWidth(), ROW_HEIGHT, true);
        PaintTools.drawLeftText(g, Color.black, "", 0, 0, getWidth() - 1, ROW_HEIGHT);
    }

    private void drawItemTitles(Graphics g) {
        if (items.size() <= 0) {
            return;
        }
        NavigationItem item = items.elementAt(selectedIndex);
        PaintTools.drawCenterText(g, Color.black, item.title, 0, 0, getWidth() - 1, ROW_HEIGHT);
        g.setColor(Color.LIGHT_GRAY);
        g.draw3DRect(0, 1, getWidth() - 1, ROW_HEIGHT, true);

        int height = getBounds().height - 1 - ROW_HEIGHT;

        for (int i = items.size() - 1; i >= 0; i--) {
            if (i != selectedIndex) {
                item = items.elementAt(i);

                PaintTools.drawCenterText(g, Color.black, item.title, 0, height, getWidth() - 1, ROW_HEIGHT);
                g.setColor(Color.LIGHT_GRAY);
                g.draw3DRect(0, height, getWidth() - 1, ROW_HEIGHT, true);

                height -= ROW_HEIGHT;
            }
        }
    }

    /**
     * The background is filled even with no groups. The loop stops at the first entry that would
     * pass height + ROW_HEIGHT: with height 224 the limit is 249, so entries at 35, 95 and 155 are
     * drawn and one at 215 is not.
     */
    public void drawItemDetails(Graphics g) {
        int y = ROW_HEIGHT + 2;
        int height = getBounds().height - items.size() * ROW_HEIGHT - 1;
        g.setColor(backColor);
        g.fillRect(1, y, getBounds().width - 1, height);
        if (items.size() <= 0) {
            return;
        }
        NavigationItem item = items.elementAt(selectedIndex);
        int size = item.names.size();
        y = 35;
        for (int i = 0; i < size && y + ITEM_HEIGHT <= height + ROW_HEIGHT; y += ITEM_HEIGHT, i++) {
            drawItem(g, y, item.names.elementAt(i), item.icons.elementAt(i), selectedSubItem == i);
        }
    }

    /**
     * The single ItemRenderer label is reconfigured for each call and stamped through
     * cellRendererPane at full width, so entries need no child components.
     */
    public void drawItem(Graphics g, int y, String text, Icon icon, boolean selected) {
        Component renderer = itemRenderer.getItemRendererComponent(text, icon, selected, JLabel.CENTER);
        cellRendererPane.paintComponent(g, renderer, this, 1, y, getBounds().width, ITEM_HEIGHT);

    }

    /**
     * <p>Moves and resizes this component to conform to the new <code> bounding </code> rectangle <code> r </code> . This component's new position is specified by <code> r.x </code> and <code> r.y </code> , and its new size is specified by <code> r.width </code> and <code> r.height </code> <p>
     */
    public void setBounds(Rectangle rect) {
        setBounds(rect.x, rect.y, rect.width, rect.height);
    }

    /**
     * <p>Moves and resizes this component.</p>
     *
     * <p>The new location of the top left corner is specified by <code>x</code>
     * and <code>y</code>, and the new size is specified by <code>width</code>
     * and <code>height</code></p>
     *
     * @param x the new <i>x</i>-coordinate of this component
     * @param y the new <i>y</i>-coordinate of this component
     * @param width the new <code>width</code> of this component
     * @param height the new <code>height</code> of this component
     */
    public void setBounds(int x, int y, int width, int height) {
        super.setBounds(x, y, width, height);
    }

    /**
     * Entries with the same group title go into one group, and a new title appends a group at the
     * end; title must not be null, since the lookup calls equals on it.
     */
    public void addNavigationItem(String title, String name, Icon icon) {
        NavigationItem item = getNavigationItem(title);
        if (item == null) {
            item = new NavigationItem(title);
            items.add(item);
        }
        item.addItem(name, icon);
    }

    private NavigationItem getNavigationItem(String title) {
        for (int i = 0; i < items.size(); i++) {
            if (title.equals(items.elementAt(i).title)) {
                return items.elementAt(i);
            }
        }
        return null;
    }

    /**
     * One group's title and its entries, held in two parallel vectors that addItem keeps the same
     * length, so index i in names matches index i in icons.
     */
    class NavigationItem {

        String title;
        Vector<String> names;
        Vector<Icon> icons;

        public NavigationItem(String title) {
            this.title = title;
            names = new Vector<String>();
            icons = new Vector<Icon>();
        }

        public void addItem(String name, Icon icon) {
            names.add(name);
            icons.add(icon);
        }

        public String getItemString(int index) {
            return names.elementAt(index);
        }

        public Icon getItemIcon(int index) {
            return icons.elementAt(index);
        }
    }

    // <editor-fold defaultstate="collapsed" desc=" ItemActionEvent Listener Code ">//GEN-BEGIN:ItemActionEventListenerCode
    public interface ItemActionListener extends EventListener {

        public void actionPerformed(ItemActionEvent e);
    }

    /**
     * Adds an ItemActionEvent listener.
     */
    public void addItemActionListener(ItemActionListener l) {
        itemActionListeners.add(ItemActionListener.class, l);
    }

    /**
     * Removes an ItemActionEvent listener.
     */
    public void removeItemActionListener(ItemActionListener l) {
        itemActionListeners.remove(ItemActionListener.class, l);
    }
    protected EventListenerList itemActionListeners = new EventListenerList();

    /**
     * Notify all listeners that have registered interest for
     * notification on this event type.
     */
    protected void fireItemActionEvent(ItemActionEvent evt) {
        // EventListenerList stores class and listener in alternating slots, so the walk steps by
        // two, starting with the last registered.
        Object[] listeners = itemActionListeners.getListenerList();
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == ItemActionListener.class) {
                ((ItemActionListener) listeners[i + 1]).actionPerformed(evt);
            }
        }
    }

    /**
     * Vector.elementAt throws ArrayIndexOutOfBoundsException for an index outside the groups.
     */
    public NavigationItem getNavigationItem(int index) {
        return items.elementAt(index);
    }
    // </editor-fold>//GEN-END:ItemActionEventListenerCode

    class ItemRenderer extends JLabel {

        public ItemRenderer() {
            super();
        }

        /**
         * The label is opaque only when selected, so unselected cells let backColor show through;
         * selected cells take the look and feel's list selection colours. The same label is
         * returned each time.
         */
        public Component getItemRendererComponent(String value, Icon icon, boolean isSelected, int alignmentX) {

            setOpaque(false);
            if (isSelected) {
                setOpaque(true);
                setBackground(UIManager.getColor("List.selectionBackground"));
                setForeground(UIManager.getColor("List.selectionForeground"));
            } else {
                setForeground(Color.black);
            }

            setText(value);
            setIcon(icon);
            setHorizontalAlignment(alignmentX);
            return this;
        }
    }

    /**
     * item is the shown group's index and subitem the entry's index within that group.
     */
    public class ItemActionEvent extends EventObject {

        int item, subitem;

        public ItemActionEvent(Object source, int item, int subitem) {
            super(source);
            this.item = item;
            this.subitem = subitem;
        }

        public int getItem() {
            return item;
        }

        public int getSubItem() {
            return subitem;
        }
    }
}
