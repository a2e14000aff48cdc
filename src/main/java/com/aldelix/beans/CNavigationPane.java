package com.aldelix.beans;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.event.EventListenerList;

/**
 * Accordion-style navigator: modules up to and including the active one show their title buttons
 * in the North strip, the rest in the South strip, and only the active module's panel sits in the
 * Center.
 */
public class CNavigationPane extends JPanel implements ActionListener {

    private List<CNavigateClientPane> panels = new ArrayList<CNavigateClientPane>();
    private JPanel topPane;
    private JPanel bottomPane;
    /**
     * Index into panels; it counts as one of the top buttons, so topCount is activeModule + 1
     * while any module is left.
     */
    private int activeModule;
    private static final int COLUMN_HEAD_HEIGHT = 20;

    /** Creates a new instance of CNavigationPane */
    public CNavigationPane() {
        initComponents();
    }

    public void actionPerformed(ActionEvent e) {
        if (e.getSource() instanceof JButton) {
            JButton button = (JButton) e.getSource();
            String text = button.getText();
            // Matching is by button text, so modules with equal titles cannot be told apart; the
            // last match wins.
            for (int i=0; i<panels.size(); i++) {
                if (panels.get(i).getTitle().equals(text)) {
                    setActiveModule(i);
                    revalidate();
                }
            }
            // Fired on every button click, even when the clicked module was already active and
            // nothing changed.
            fireModuleChanged(new ModuleChangedEvent(button, text));
        }
    }

    /**
     * Each new module is appended, so it appears below the active one; the active index is not
     * changed.
     */
    public void addModule(String title, List<CNavigateItem> items) {
        CNavigateClientPane p = new CNavigateClientPane(title, items);
        panels.add(p);
        // BorderLayout keeps one Center child, so this add replaces whatever was centred until
        // refreshPanels re-adds the active panel.
        add("Center", p);
        refreshPanels();
    }

    public void addModule(String title, CNavigateItem[] items) {
        List<CNavigateItem> list = new ArrayList<CNavigateItem>();
        for (CNavigateItem item : items) {
            list.add(item);
        }
        CNavigateClientPane p = new CNavigateClientPane(title, list);
        panels.add(p);
        add("Center", p);
        refreshPanels();
    }

    /**
     * Only the first panel with a matching title is removed; the loop breaks at once so the list
     * is not changed while being iterated.
     */
    public void removeModule(String title) {
        for (CNavigateClientPane p : panels) {
            if (p.getTitle().equals(title)) {
                // A module removed above the active one moves the active one up by one.
                if (panels.indexOf(p) < activeModule) {
                    activeModule--;
                }
                panels.remove(p);
                remove(p);
                break;
            }
        }
        // keep the active index inside the remaining modules
        if (activeModule >= panels.size() && panels.size() > 0) {
            activeModule = panels.size() - 1;
        }
        refreshPanels();
    }

    /**
     * Removes every module panel still attached before adding the active one, so at most one panel
     * is ever in the Center.
     */
    private void showClientPane() {
        for (int i=0; i<panels.size(); i++) {
            if (hasComponent(panels.get(i))) {
                remove(panels.get(i));
            }
        }
        // With no modules left there is no panel to show.
        if (activeModule < panels.size()) {
            add("Center", panels.get(activeModule));
        }
    }

    private boolean hasComponent(Component comp) {
        Component[] components = this.getComponents();
        for (Component c: components) {
            if (c == comp) {
                return true;
            }
        }
        return false;
    }

    /**
     * An index equal to the current one, or at or past the module count, is ignored; a negative
     * index is not checked.
     */
    public void setActiveModule(int index) {
        if (activeModule == index) {
            return;
        }
        if (panels.size() <= index) {
            return;
        }
        activeModule = index;
        refreshPanels();
    }
    
    /**
     * Rebuilds the title buttons above and below the active module
     * and shows the active module's panel.
     */
    protected void refreshPanels() {
        // Example: five modules with activeModule 1 give two buttons on top (rows 0 and 1) and
        // three below, heights 40 and 60 pixels.
        int topCount = Math.min(activeModule + 1, panels.size());
        int bottomCount = panels.size() - topCount;
        topPane.setPreferredSize(new Dimension(getWidth(), COLUMN_HEAD_HEIGHT * topCount));
        bottomPane.setPreferredSize(new Dimension(getWidth(), COLUMN_HEAD_HEIGHT * bottomCount));
        // GridLayout gets one row per button so each title is COLUMN_HEAD_HEIGHT high.
        topPane.setLayout(new GridLayout(topCount, 1));
        bottomPane.setLayout(new GridLayout(bottomCount, 1));
        // Buttons are rebuilt from scratch on each refresh, so old ones and their listeners are
        // dropped with them.
        topPane.removeAll();
        for (int i=0; i<topCount; i++) {
            JButton button = new JButton(panels.get(i).getTitle());
            topPane.add(button);
            button.addActionListener(this);
        }
        bottomPane.removeAll();
        for (int i=topCount; i<panels.size(); i++) {
            JButton button = new JButton(panels.get(i).getTitle());
            bottomPane.add(button);
            button.addActionListener(this);
        }
        showClientPane();
    }

    private void initComponents() {
        this.setLayout(new BorderLayout());
        topPane = new JPanel();
        bottomPane = new JPanel();
        topPane.setPreferredSize(new Dimension(getWidth(), COLUMN_HEAD_HEIGHT));
        bottomPane.setPreferredSize(new Dimension(getWidth(), COLUMN_HEAD_HEIGHT));
        add("North", topPane);
        add("South", bottomPane);
    }

    // <editor-fold defaultstate="collapsed" desc=" ModuleChangedEvent Listener Code ">//GEN-BEGIN:ModuleChangedEventListenerCode
    /**
     * Adds an ModuleChangedEvent listener.
     */
    public void addModuleChangedListener(ModuleChangedListener listener) {
        moduleListeners.add(ModuleChangedListener.class, listener);
    }

    /**
     * Removes an ModuleChangedEvent listener.
     */
    public void removeModuleChangedListener(ModuleChangedListener listener) {
        moduleListeners.remove(ModuleChangedListener.class, listener);
    }

    /**
     * Notify all listeners that have registered interest for
     * notification on this event type.
     */
    protected void fireModuleChanged(ModuleChangedEvent e) {
        Object[] listeners = moduleListeners.getListenerList();
        // Process the listeners last to first, notifying
        // those that are interested in this event
        for (int i = listeners.length-2; i>=0; i-=2) {
            if (listeners[i]==ModuleChangedListener.class) {
                ((ModuleChangedListener)listeners[i+1]).moduleChanged(e);
            }
        }
    }
    protected EventListenerList moduleListeners = new EventListenerList();
// </editor-fold>//GEN-END:ModuleChangedEventListenerCode
}
