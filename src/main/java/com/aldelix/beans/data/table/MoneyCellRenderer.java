/*
 * Draws a money value as a ledger row: eleven 10-pixel slots, each holding one digit of the amount
 * rounded to hundredths, right-aligned so the last two slots carry the fraction in italics. A
 * single shared instance is handed out, and each getTableCellRendererComponent call recolours it,
 * stores the value and returns it. Values too large for the slots go to CurrencyCellRenderer
 * instead.
 */
package com.aldelix.beans.data.table;

import com.aldelix.beans.data.JDataTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class MoneyCellRenderer extends JComponent implements
    ITableCellRenderer{
  protected double money;
  protected int horizontalAlignment = SwingConstants.CENTER;
  protected int verticalAlignment = SwingConstants.CENTER;
  /**
   * Shared instance, created on the first call to getDefaultTableCellRender.
   */
  private static ITableCellRenderer cellRenderer;
  public MoneyCellRenderer() {
    super();
    this.setFont(UIManager.getFont("Label.font"));
    this.setForeground(UIManager.getColor("Label.foreground"));
    this.setBackground(UIManager.getColor("Table.background"));
    this.setOpaque(false);
  }
  
  
  
  public static ITableCellRenderer getDefaultTableCellRender(){
  	if(cellRenderer == null){
  		cellRenderer = new MoneyCellRenderer();
  	}
  	return cellRenderer;
  }

  /**
   * @return int
   */
  public int getHorizontalAlignment() {
    return horizontalAlignment;
  }

  /**
   * Sets the horizontalAlignment.
   * @param horizontalAlignment The horizontalAlignment to set
   */
  public void setHorizontalAlignment(int horizontalAlignment) {
    this.horizontalAlignment = horizontalAlignment;
  }

  /**
   * @return int
   */
  public int getVerticalAlignment() {
    return verticalAlignment;
  }

  /**
   * Sets the verticalAlignment.
   * @param verticalAlignment The verticalAlignment to set
   */
  public void setVerticalAlignment(int verticalAlignment) {
    this.verticalAlignment = verticalAlignment;
  }

  protected void paintComponent(Graphics g) {
    Color oldColor = g.getColor();
    Rectangle rect = getBounds();
    if (this.isOpaque()) {
      g.setColor(getBackground());
      g.fillRect(0, 0, rect.width, rect.height);

    }

    // Slot lines: grey at x = 30 and 60, which groups the integer digits in threes; red at x = 90,
    // before the two fraction slots; light grey elsewhere. There is no line at x = 0.
    int span = 10;
    int x = 0;
    int h = rect.height;
    
    g.setColor(Color.GRAY);
    g.drawLine(rect.width-1, 0, rect.width-1, h);
    
    Color lightColor= new Color(200,200,200);
    for (int i = 0; i < 11; i++) {
      if(i==3 || i==6){
        g.setColor(Color.GRAY);
      }else if(i==9){
        g.setColor(Color.red);
      }else{
        g.setColor(lightColor);
      }
      if( i !=0){
        g.drawLine(x,0,x,h);
      }  
      x += span;
    }
      
    g.setColor(oldColor);
    
    double m = money;
    x = 3;
    // Digits are drawn from the absolute value; the minus sign goes one slot to the left of the
    // first digit, which sits in slot 11 minus the digit count (at least three, as in 0.05).
    if(money<0)m=-money;
    
    if (money < 0) {
      int minusSlot = 10 - Math.max(3, String.valueOf(Math.round(m * 100)).length());
      x += minusSlot * span;
      g.drawString("-", x, 15);
      x -= minusSlot * span;
    }
    g.setColor(Color.black);
    Font font = new Font("Times New Roman", Font.PLAIN, 14);
    Font font2 = new Font("Times New Roman", Font.ITALIC, 14);
    // Slot i shows the digit at index 10 - i counted from the right of the amount in hundredths,
    // so slot 10 shows the last hundredths digit.
    for (int i = 0; i < 11; i++) {
      char v = getNumberChar(10-i,m);
      if(i==9 || i==10){
        g.setFont(font2);
      }else{
        g.setFont(font);
      }
      if(v!='x'){
      	g.drawString(""+v, x, 15);
      }
      x += span;
    }
  }

  /**
   * Indexes from the right of round(money * 100); for 12.5 this is "1250", giving '0', '5', '2',
   * '1' for indexes 0 to 3 and 'x', which is left blank, from index 4 up.
   */
  private char getNumberChar(int index,double money){
    long intValue = Math.round(money*100);
    StringBuffer buffer = new StringBuffer(String.valueOf(intValue));
    if(buffer.length()<=index){
      // Amounts below 1 are padded so the units and tenths slots show 0: 0.05 becomes "5" and
      // prints as 0 0 5.
      if(money <1 && (index ==1 || index==2)){
        return '0';
      }
      return 'x';
    }
    
    return buffer.charAt(buffer.length()-index-1);
  }
  
  public Component getTableCellRendererComponent(JDataTable table, Object value,
      boolean isSelected, boolean hasFocus,int alignmentX,int alignmentY) {
  	double v = 0d;
  	if(value != null){
  		// A non-null value must be a Double; null is shown as 0.
  		v = ((Double)value).doubleValue();
  	}
    // Amounts outside this range are handed to the currency renderer, and its component is
    // returned in place of this one. At the upper bound the amount is eleven digits in hundredths,
    // which fills all the slots.
    if(v > 900000000 || v < -90000000){
    	ITableCellRenderer render = CurrencyCellRenderer.getCurrencyTableCellRender();
    	return render.getTableCellRendererComponent(table, value, isSelected, hasFocus, alignmentX, alignmentY);
    }
    if (isSelected) {
      super.setForeground(table.getSelectionForeground());
      super.setBackground(table.getSelectionBackground());
    } else {
      super.setForeground(table.getForeground());
      super.setBackground(table.getBackground());
    }

    setFont(table.getFont());
    if(value != null){
      setMoney(v);
    }else{
      setMoney(0);
    }
    setHorizontalAlignment(alignmentX);
    setVerticalAlignment(alignmentY);

    if (hasFocus) {
      // The focused cell gets the look-and-feel focus border; all other cells get none.
      setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
    } else {
      setBorder(null);
    }
    return this;
  }
    
  /**
   * @return double
   */
  public double getMoney() {
    return money;
  }

  /**
   * Sets the money.
   * @param money The money to set
   */
  public void setMoney(double money) {
    this.money = money;
  }
  
  public static void main(String[] args){
    
    long intValue = Math.round(919.9999999999999);
    System.out.println(intValue);
  }

}
