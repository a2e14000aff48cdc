/*
 * Dialog whose bound components all share its data source. addBindingComponent gives each IBinding
 * component that source and rejects anything else with IllegalArgumentException. save walks the
 * content pane tree, calls save on each IBinding, and then saves the source. isModified searches
 * the same tree and stops at the first modified component. Every row roll calls refresh, which
 * does nothing here so that a subclass can override it.
 */
package com.aldelix.beans.data;

import com.aldelix.beans.CDialog;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JDialog;

/**
 * 结合数据源的对话框，
 */
public class JDataDialog extends CDialog implements DataRowRolledListener {
    private static final long serialVersionUID = 1L;

    public JDataDialog(Frame parent, IDataSource dataSource) {
        super(parent);
        this.dataSource = dataSource;
        // initComponents runs after dataSource is set but before the null layout and the listener
        // are in place; an override in a subclass runs before that subclass's own fields are
        // initialized.
        initComponents();
        getContentPane().setLayout(null);
        this.dataSource.addDataRowRolledListener(this);
    }

    public JDataDialog(JDialog parent, IDataSource dataSource) {
        super(parent);
        this.dataSource = dataSource;
        initComponents();
        getContentPane().setLayout(null);
        this.dataSource.addDataRowRolledListener(this);
    }

    // binding object
    private void binding(Component comp) {
        if (comp instanceof IBinding) {
            IBinding bComp = (IBinding) comp;
            bComp.setDataSource(dataSource);
        } else {
            throw new IllegalArgumentException("不是binding object!");
        }
    }

    public void addBindingComponent(Component comp) {
        binding(comp);
        getContentPane().add(comp);
    }

    public void addBindingComponent(Component comp, int x, int y, int width, int height,
            String labelString, int labelWidth) {
        binding(comp);
        // The component is bound first, so its source is set before CDialog places it with its
        // label.
        super.addComponent(comp, x, y, width, height, labelString, labelWidth);
    }

    /**
     * Replaces the null layout set by the constructors with a grid, then revalidates so already
     * added components are laid out.
     */
    public void autoLayout(int rows, int columns) {
        getContentPane().setLayout(new GridLayout(rows, columns));
        getContentPane().validate();
    }

    public void initComponents() {
    }

    // the dataSource be used
    protected IDataSource dataSource;

    public IDataSource getDataSource() {
        return dataSource;
    }

    public IDataNavigate getDataNavigate() {
        return this.dataSource;
    }

    // get data from beans which charged binding with this form dataSource and
    // update dataSource (saved with the dataSource save method)
    public void updateDataSourceFromBeans() {
        updateComponents(getContentPane());
    }

    /**
     * The walk also descends into IBinding components. An exception from one component's save ends
     * it, leaving the components after it unsaved.
     */
    private void updateComponents(Component comp) {
        if (comp instanceof Container) {
            Component[] comps = ((Container) comp).getComponents();
            for (int i = 0; i < comps.length; i++) {
                if (comps[i] instanceof IBinding) {
                    ((IBinding) comps[i]).save();
                }
                updateComponents(comps[i]);
            }
        }
    }

    // check components modified
    protected boolean modified;

    /**
     * modified is sticky: once true, later calls return at once until save clears it. Children of
     * an IBinding component are not searched.
     */
    private void checkComponentModified(Container comp) {
        if (modified) {
            return;
        }
        if (comp instanceof Container) {
            Component[] comps = comp.getComponents();
            for (int i = 0; i < comps.length; i++) {
                if (comps[i] instanceof IBinding) {
                    modified = ((IBinding) comps[i]).isModified();
                    if (modified)
                        return;
                } else if (comps[i] instanceof Container) {
                    checkComponentModified((Container) comps[i]);
                    if (modified)
                        return;
                }
            }
        }
    }

    public boolean isModified() {
        checkComponentModified(getContentPane());
        return modified;
    }

    /**
     * 更新到数据源，这里不需要验证
     */
    public void save() {
        // Components push their values into the current row first, so the source then saves the
        // updated values.
        updateComponents(getContentPane());
        dataSource.save();
        modified = false;
    }

    @Override
    public void rowRolled(DataRowRolledEvent evt) {
        refresh();
    }

    protected void refresh() {

    }
}
