package com.aldelix.beans.data;

import java.util.Enumeration;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreePath;

public class JDataTreePane extends JScrollPane implements DataRowChangedListener {
    protected JTree tree = new JTree();
    /**
     * The cast relies on the default model of a new JTree.
     */
    protected DefaultTreeModel treeModel = (DefaultTreeModel) tree.getModel();
    protected IDataSource dataSource;
    protected String title;
    protected MutableTreeNode root;
    
    /**
     * @return Returns the title.
     */
    public String getTitle() {
        return title;
    }
    /**
     * @param title The title to set.
     */
    public void setTitle(String title) {
        this.title = title;
    }
    
    public void rowDeleted(DataRowEvent evt) {
        // A deleted row with no matching node is ignored.
        MutableTreeNode node = getTreeNode(evt.getDataRow());
        if (node != null)
            treeModel.removeNodeFromParent(node);
    }

    public void rowInserted(DataRowEvent evt) {
        MutableTreeNode node = new DefaultMutableTreeNode(evt.getDataRow());
        // New rows go in at index 0, so they appear at the top.
        treeModel.insertNodeInto(node, root, 0);
    }

    public void rowUpdated(DataRowEvent evt) {
        tree.repaint();
    }
    
    public JDataTreePane(IDataSource dataSource, String title) {
        super();
        setViewportView(tree);
        this.dataSource = dataSource;
        this.dataSource.addDataRowChangedListener(this);
        // The root node shows the title passed here; the title field is not set by this
        // constructor.
        root = new DefaultMutableTreeNode(title);
        treeModel.setRoot(root);
    }
    
    /**
     *  Refreshes all the data in the tree from the data source.
     */
    public void refreshData() {
        List<IDataRow> dataRows = dataSource.getDataRows();
        // Existing nodes are removed first. Each row is inserted at index 0, so the order is
        // reversed: rows A, B, C show as C, B, A, as if inserted one by one.
        while (root.getChildCount() > 0) {
            treeModel.removeNodeFromParent((MutableTreeNode) root.getChildAt(0));
        }
        for (IDataRow dataRow : dataRows) {
            MutableTreeNode node = new DefaultMutableTreeNode(dataRow);
            treeModel.insertNodeInto(node, root, 0);
        }
    }
    
    /**
     * <p>Expands the given tree path.
     * @param treePath javax.swing.tree.TreePath
     */
    public void expandTreePath(TreePath treePath) {
        tree.expandPath(treePath);
    }
    
    public IDataSource getDataSource() {
        return dataSource;
    }
    
    public void setDataSource(IDataSource dataSource) {
        this.dataSource.removeDataRowChangedListener(this);
        this.dataSource = dataSource;
        this.dataSource.addDataRowChangedListener(this);
        refreshData();
    }
    
    private DefaultMutableTreeNode getTreeNode(IDataRow dataRow) {        
        Enumeration<DefaultMutableTreeNode> enumeration = root.children();
        while (enumeration.hasMoreElements()) {
            DefaultMutableTreeNode node = enumeration.nextElement();
            // Matching is by identity and only among the root's direct children.
            if (node.getUserObject() == dataRow)
                return node;
        }
        return null;
    }
}
