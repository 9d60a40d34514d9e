/*
 * Shows an undecorated, always-on-top, nearly transparent dialog that draws a measuring rule with
 * up to three horizontal and three vertical axes, using sizes, steps and tick lengths copied from
 * RulerMain when it is built. The inner panel fixes the margins once in its constructor and then
 * paints the axes and eight small handle squares. A mouse press picks a handle, or else a window
 * move. Each drag event goes through mouseMoveActions, which moves and resizes the dialog. On
 * release the final size is reported back to RulerMain, and Escape disposes the dialog.
 */
import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Rectangle2D;

import javax.swing.JDialog;
import javax.swing.JPanel;

/**
 * The dialog, its anonymous listeners and the inner panel all read and write the fields below, so
 * drag state and margins are shared rather than passed between methods.
 */
class Ruler extends JDialog
{
	private static final long serialVersionUID = 1L;

	private RulerMain mainGUI;
	/**
	 * Holds this so the anonymous listeners can reach the dialog.
	 */
	private JDialog ourFrame;
	/**
	 * Rule sizes exclude the margins. Tick lengths are half-lengths, because each tick is drawn
	 * from the axis minus the length to the axis plus it.
	 */
	private int ruleWidth, ruleHeight, majorStep, minorStep, majorTick, minorTick;
	private int startX, startY, leftMargin, rightMargin, topMargin, bottomMargin, windowWidth, windowHeight;
	/**
	 * Handle squares are rebuilt on every paint, so they stay null until the first paint, and
	 * mousePressed checks them for null.
	 */
	private Rectangle2D topLeftDrag, topRightDrag, middleLeftDrag, middleRightDrag, bottomLeftDrag, bottomRightDrag, topCentreDrag, bottomCentreDrag;
	private boolean topLeftDragging=false, topRightDragging=false, middleLeftDragging=false, middleRightDragging=false, bottomLeftDragging=false, bottomRightDragging=false, topCentreDragging=false, bottomCentreDragging=false, windowDragging=false;
	private int dragStartX, dragStartY;
	private Point dragStartPoint;
	/**
	 * Side of each handle square and the starting size of every margin, so the handles sit outside
	 * the rule area.
	 */
	private int boundTolerance = 8;
	private int newX, newY, deltaX, deltaY;
	/**
	 * Size built up during a drag and sent to RulerMain on release. mousePressed resets it from
	 * the current rule size.
	 */
	private int newRuleWidth = ruleWidth, newRuleHeight = ruleHeight;
	private static Font axisFont = new Font("Serif", Font.PLAIN, 10);
	/**
	 * Alpha 128 of 255 draws the axes half transparent.
	 */
	private static Color axisColor = new Color(255,0,0,128);
	private static Color handleColor = new Color(100,100,100,200);

	public Ruler(RulerMain mainGUI)
	{
		ourFrame = this;

		this.mainGUI = mainGUI;
		// These values are copied once, while the axis visibility and label flags are asked of
		// mainGUI again on every paint.
		ruleWidth = mainGUI.getRulerWidth();
		ruleHeight = mainGUI.getRulerHeight();
		majorStep = mainGUI.getRulerMajorStep();
		minorStep = mainGUI.getRulerMinorStep();
		majorTick = mainGUI.getRulerMajorTick();
		minorTick = mainGUI.getRulerMinorTick();

		// The panel constructor sets the margins, startX, startY and the preferred size, so it
		// must run before pack() and before any drag.
		RulerPanel ruler = new RulerPanel();
		setContentPane(ruler);

		// A window background with alpha below one is only accepted on an undecorated window, so
		// this call must come before setBackground.
		setUndecorated(true);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		setAlwaysOnTop(true);
		setBackground(new Color(0.5f,0.0f,0.0f,0.05f));
		
		addMouseListener(new MouseAdapter()
		{
			// Coordinates are relative to the dialog. For example, a press at (3,3) lies in the
			// top-left square (0,0,8,8). Squares can overlap on a small rule, so more than one
			// flag may be set.
			public void mousePressed(MouseEvent e)
			{
				topLeftDragging = false;
				topRightDragging = false;
				middleLeftDragging = false;
				middleRightDragging = false;
				bottomLeftDragging = false;
				bottomRightDragging = false;
				topCentreDragging = false;
				bottomCentreDragging = false;
				windowDragging = false;
				dragStartX = e.getX();
				dragStartY = e.getY();
				newRuleWidth = ruleWidth;
				newRuleHeight = ruleHeight;
				// Screen location of the dialog, which mouseMoveActions moves by the drag deltas.
				dragStartPoint = ourFrame.getLocationOnScreen();
				if(topLeftDrag!=null && topLeftDrag.contains(e.getX(), e.getY())){topLeftDragging = true;}
				if(topCentreDrag!=null && topCentreDrag.contains(e.getX(), e.getY())){topCentreDragging = true;}
				if(topRightDrag!=null && topRightDrag.contains(e.getX(), e.getY())){topRightDragging = true;}
				if(middleLeftDrag!=null && middleLeftDrag.contains(e.getX(), e.getY())){middleLeftDragging = true;}
				if(middleRightDrag!=null && middleRightDrag.contains(e.getX(), e.getY())){middleRightDragging = true;}
				if(bottomLeftDrag!=null && bottomLeftDrag.contains(e.getX(), e.getY())){bottomLeftDragging = true;}
				if(bottomCentreDrag!=null && bottomCentreDrag.contains(e.getX(), e.getY())){bottomCentreDragging = true;}
				if(bottomRightDrag!=null && bottomRightDrag.contains(e.getX(), e.getY())){bottomRightDragging = true;}
				if(!topLeftDragging && !topCentreDragging && !topRightDragging && !middleLeftDragging && !middleRightDragging && !bottomLeftDragging && !bottomCentreDragging && !bottomRightDragging){windowDragging = true;} // must be dragging the window
			}
			// Applies the last position first, then reports the size. A pure window move reports
			// the unchanged size reset on press.
			public void mouseReleased(MouseEvent r)
			{
				mouseMoveActions(r);
				mainGUI.setWidth(newRuleWidth);
				mainGUI.setHeight(newRuleHeight);
				topLeftDragging = false;
				topRightDragging = false;
				middleLeftDragging = false;
				middleRightDragging = false;
				bottomLeftDragging = false;
				bottomRightDragging = false;
				topCentreDragging = false;
				bottomCentreDragging = false;
				windowDragging = false;
			}
		});
		// Drag events come only through a motion listener, not through the plain mouse listener
		// above.
		addMouseMotionListener(new MouseAdapter()
		{
			public void mouseDragged(MouseEvent c)
			{
				mouseMoveActions(c);
			}
		});
		// Escape only reaches this listener while the dialog has keyboard focus.
		addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent ke)
			{
				if(ke.getKeyCode()==KeyEvent.VK_ESCAPE)
				{
					ourFrame.dispose();
				}
			}
		});
		pack();
	}
	
	/**
	 * Applies one step of a drag. Press coordinates are relative to this window. A right or bottom
	 * handle leaves the window origin in place, so each step advances the drag origin below and the
	 * deltas are per event. A left or top handle moves the window with the cursor, so on that axis
	 * the original press point stays the reference.
	 */
	private void mouseMoveActions(MouseEvent e)
	{
		// newPoint is the same Point object as dragStartPoint, so translate also moves the stored
		// origin.
		Point newPoint = dragStartPoint;
		newX = e.getX();
		newY = e.getY();
		// Example for the right handle: a press at x=200 and an event at x=210 give deltaX=10 and
		// a width 10 larger. dragStartX then becomes 210, so a next event at 215 adds 5.
		deltaX = newX - dragStartX;
		deltaY = newY - dragStartY;
		// The window follows the cursor, so the cursor keeps its offset within the window and the
		// press point stays valid. The return skips resizing and leaves the size as reset on
		// press.
		if(windowDragging){
			newPoint.translate(deltaX, deltaY);
			this.setLocation(newPoint);
			return;
		}
		// Example: a press at x=3 and an event at x=-7 give deltaX=-10. The window moves 10 left
		// and grows 10 wider, and after the move the cursor is again at x=3 in the window.
		if(topLeftDragging){
			if(newX>dragStartX){newPoint.translate(deltaX, 0); newRuleWidth=ruleWidth-deltaX;}
			else{newPoint.translate(deltaX, 0); newRuleWidth=ruleWidth-deltaX;}
			if(newY>dragStartY){newPoint.translate(0, deltaY); newRuleHeight=ruleHeight-deltaY;}
			else{newPoint.translate(0, deltaY); newRuleHeight=ruleHeight-deltaY;}
		}
		if(topCentreDragging){
			if(newY>dragStartY){newPoint.translate(0, deltaY); newRuleHeight=ruleHeight-deltaY;}
			else{newPoint.translate(0, deltaY); newRuleHeight=ruleHeight-deltaY;}
		}
		// Width follows the right edge, which advances per event, while height follows the top
		// edge, whose press point stays fixed.
		if(topRightDragging){
			if(newX>dragStartX){newRuleWidth=ruleWidth+deltaX;}
			else{newRuleWidth=ruleWidth+deltaX;}
			if(newY>dragStartY){newPoint.translate(0, deltaY); newRuleHeight=ruleHeight-deltaY;}
			else{newPoint.translate(0, deltaY); newRuleHeight=ruleHeight-deltaY;}
		}
		if(middleLeftDragging){
			if(newX>dragStartX){newPoint.translate(deltaX, 0); newRuleWidth=ruleWidth-deltaX;}
			else{newPoint.translate(deltaX, 0); newRuleWidth=ruleWidth-deltaX;}
		}
		if(middleRightDragging){
			if(newX>dragStartX){newRuleWidth=ruleWidth+deltaX;}
			else{newRuleWidth=ruleWidth+deltaX;}
		}
		if(bottomLeftDragging){
			if(newX>dragStartX){newPoint.translate(deltaX, 0); newRuleWidth=ruleWidth-deltaX;}
			else{newPoint.translate(deltaX, 0); newRuleWidth=ruleWidth-deltaX;}
			if(newY>dragStartY){newRuleHeight=ruleHeight+deltaY;}
			else{newRuleHeight=ruleHeight+deltaY;}
		}
		if(bottomCentreDragging){
			if(newY>dragStartY){newRuleHeight=ruleHeight+deltaY;}
			else{newRuleHeight=ruleHeight+deltaY;}
		}
		if(bottomRightDragging){
			if(newX>dragStartX){newRuleWidth=ruleWidth+deltaX;}
			else{newRuleWidth=ruleWidth+deltaX;}
			if(newY>dragStartY){newRuleHeight=ruleHeight+deltaY;}
			else{newRuleHeight=ruleHeight+deltaY;}
		}
		// Order matters here. The location and size are applied first, and only then is the origin
		// advanced on an axis whose handle leaves the window origin in place, so the next event
		// measures from this event's point.
		this.setLocation(newPoint);
		ruleWidth=newRuleWidth;
		ruleHeight=newRuleHeight;
		if(!topLeftDragging && !middleLeftDragging && !bottomLeftDragging){dragStartX = newX;}
		if(!topLeftDragging && !topCentreDragging && !topRightDragging){dragStartY = newY;}
		dragStartPoint = newPoint;
		// The window size is always the rule size plus the margins fixed in the RulerPanel
		// constructor. Margins are not recalculated on resize, so label room is based on the label
		// widths of the first ruleWidth and ruleHeight.
		windowWidth = ruleWidth + leftMargin + rightMargin;
		windowHeight = ruleHeight + topMargin + bottomMargin;
		setSize(new Dimension(windowWidth, windowHeight));
		startX = leftMargin;
		startY = topMargin;
		// The repaint rebuilds the handle squares at the new window edges.
		ourFrame.repaint();
	}
	
	/**
	 * Panel that sizes the dialog from the margins and paints the axes and handles.
	 */
	private class RulerPanel extends JPanel
	{
		private static final long serialVersionUID = 1L;

		private RulerPanel()
		{
			FontMetrics metrics = this.getFontMetrics(axisFont);
			// Width of the rule width written as digits, used below for the overhang of the
			// right-end label.
			int fontWidth = metrics.stringWidth(String.valueOf(ruleWidth));
			int zeroWidth = metrics.stringWidth("0");
			int fontHeight = metrics.getHeight();
			// Each margin starts at boundTolerance and grows only for the axes and labels that are
			// shown. For example, with majorTick 5 and the top axis on, topMargin is 13.
			topMargin = boundTolerance;
			if(mainGUI.getTop())
			{
				topMargin += majorTick;
			}
			bottomMargin = boundTolerance;
			if(mainGUI.getBottom())
			{
				bottomMargin += majorTick;
				if(mainGUI.getBottomCalibrate())
				{
					bottomMargin += fontHeight;
				}
			}
			leftMargin = boundTolerance;
			if(mainGUI.getLeft())
			{
				leftMargin += majorTick;
				if(mainGUI.getLeftCalibrate())
				{
					// Left labels run down to the full rule height, so their room comes from it.
					leftMargin += metrics.stringWidth(String.valueOf(ruleHeight));
				}
			}
			rightMargin = boundTolerance;
			if(mainGUI.getRight())
			{
				rightMargin += majorTick;
			}
			// Horizontal labels are centred on their ticks, so the "0" overhangs the left by half
			// its width and the end label overhangs the right by up to half of fontWidth.
			if(mainGUI.getTopCalibrate() || mainGUI.getMiddleCalibrate() || mainGUI.getBottomCalibrate())
			{
				leftMargin += zeroWidth/2;
				rightMargin += fontWidth/2;
			}
			// Vertical labels sit near their tick's height, so the first one needs half a text
			// line above the rule.
			if(mainGUI.getLeftCalibrate() || mainGUI.getCentreCalibrate() || mainGUI.getRightCalibrate())
			{
				topMargin += fontHeight/2;
			}
			windowWidth = ruleWidth + leftMargin + rightMargin;
			windowHeight = ruleHeight + topMargin + bottomMargin;
			setPreferredSize(new Dimension(windowWidth,windowHeight));
			startX = leftMargin;
			startY = topMargin;
		}
		@Override
		public void paintComponent(Graphics g)
		{
			super.paintComponent(g);
			Graphics2D g2d = (Graphics2D) g;
			g2d.setColor(axisColor);
			g2d.setStroke(new BasicStroke(1f));
			// Integer division places the middle axis at ruleHeight/2, for example at 50 for a
			// height of 101.
			if(mainGUI.getTop()){drawH(g2d, startX, startY, ruleWidth, majorTick, minorTick, majorStep, minorStep, mainGUI.getTopCalibrate());}
			if(mainGUI.getMiddle()){drawH(g2d, startX, startY+ruleHeight/2, ruleWidth, majorTick, minorTick, majorStep, minorStep, mainGUI.getMiddleCalibrate());}
			if(mainGUI.getBottom()){drawH(g2d, startX, startY+ruleHeight, ruleWidth, majorTick, minorTick, majorStep, minorStep, mainGUI.getBottomCalibrate());}
			if(mainGUI.getLeft()){drawV(g2d, startX, startY, ruleHeight, majorTick, minorTick, majorStep, minorStep, mainGUI.getLeftCalibrate());}
			if(mainGUI.getCentre()){drawV(g2d, startX+ruleWidth/2, startY, ruleHeight, majorTick, minorTick, majorStep, minorStep, mainGUI.getCentreCalibrate());}
			if(mainGUI.getRight()){drawV(g2d, startX+ruleWidth, startY, ruleHeight, majorTick, minorTick, majorStep, minorStep, mainGUI.getRightCalibrate());}
			// Handles are rebuilt here on every paint so they follow each resize before the next
			// press tests them.
			g2d.setColor(handleColor);
			topLeftDrag = new Rectangle2D.Double(0,0,boundTolerance,boundTolerance);g2d.draw(topLeftDrag);
			// Centred on the centre axis: startX + ruleWidth/2, less half a square.
			topCentreDrag = new Rectangle2D.Double((startX + ruleWidth/2 - boundTolerance/2),0,boundTolerance,boundTolerance);g2d.draw(topCentreDrag);
			topRightDrag = new Rectangle2D.Double((windowWidth - boundTolerance),0,boundTolerance,boundTolerance);g2d.draw(topRightDrag);
			// (windowHeight+topMargin-bottomMargin)/2 works out to topMargin + ruleHeight/2, so
			// this handle lines up with the middle axis.
			middleLeftDrag = new Rectangle2D.Double(0,((windowHeight+topMargin-bottomMargin)/2 - boundTolerance/2),boundTolerance,boundTolerance);g2d.draw(middleLeftDrag);
			middleRightDrag = new Rectangle2D.Double((windowWidth - boundTolerance),((windowHeight+topMargin-bottomMargin)/2 - boundTolerance/2),boundTolerance,boundTolerance);g2d.draw(middleRightDrag);
			bottomLeftDrag = new Rectangle2D.Double(0,(windowHeight - boundTolerance),boundTolerance,boundTolerance);g2d.draw(bottomLeftDrag);
			bottomCentreDrag = new Rectangle2D.Double((startX + ruleWidth/2 - boundTolerance/2),(windowHeight - boundTolerance),boundTolerance,boundTolerance);g2d.draw(bottomCentreDrag);
			bottomRightDrag = new Rectangle2D.Double((windowWidth - boundTolerance),(windowHeight - boundTolerance),boundTolerance,boundTolerance);g2d.draw(bottomRightDrag);
		}
	}
	
	/**
	 * Draws one horizontal axis line, its major ticks with optional labels, then its minor ticks.
	 * A step of zero skips that part and avoids dividing by zero.
	 */
	private void drawH(Graphics2D g, int x, int y, int w, int major, int minor, int majorStep, int minorStep, boolean cal)
	{
		int n, m, i;
		if(majorStep != 0)
		{
			g.drawLine(x,y,x+w,y);
			g.setFont(axisFont);
			FontMetrics metrics = g.getFontMetrics(axisFont);
			Rectangle2D tickBounds;
			Rectangle2D prevBounds;
			int tickStringX, tickStringY;
			// Ticks go from x in whole steps up to w. For example, w=250 and step 100 give n=2 and
			// ticks at 0, 100 and 200, with none at 250.
			n=w/majorStep;m=x;
			tickStringX = x-metrics.stringWidth("0")/2;
			tickStringY = y+metrics.getAscent()+major/2;
			tickBounds = metrics.getStringBounds("0", g);
			// Seeds the previous box with a "0" label so the loop has something to compare
			// against. The i==0 test below always draws the first label.
			prevBounds = new Rectangle2D.Double(tickStringX,tickStringY,tickBounds.getWidth(),tickBounds.getHeight());
			for(i=0;i<=n;i++){
				String number = String.valueOf(i*majorStep);
				int numberWidth = metrics.stringWidth(number);
				tickBounds = metrics.getStringBounds(number, g);
				tickStringX = m-numberWidth/2;
				tickStringY = y+metrics.getAscent()+major;
				tickBounds.setRect(tickStringX,tickStringY,tickBounds.getWidth(),tickBounds.getHeight());
				g.drawLine(m,y+major,m,y-major);
				// A label is drawn only if its box clears the last label drawn. Skipped labels do
				// not update prevBounds, so crowded labels thin out to every second or third tick.
				if(cal && (!tickBounds.intersects(prevBounds) || (i==0))){
					g.drawString(number,m-numberWidth/2,y+metrics.getAscent()+major);
					prevBounds = tickBounds;
				}
				m=m+majorStep;
			}
		}
		if(minorStep==0){return;}
		// Minor ticks follow the same count rule from x, independent of the major ticks.
		n=w/minorStep;m=x;for(i=0;i<=n;i++){g.drawLine(m,y-minor,m,y+minor);m=m+minorStep;}
	}
	
	/**
	 * Vertical version of drawH. Labels end major pixels left of the axis with their baseline at
	 * tick + descent.
	 */
	private void drawV(Graphics2D g, int x, int y, int h, int major, int minor, int majorStep, int minorStep, boolean cal)
	{
		int n, m, i;
		if(majorStep!=0)
		{
			g.drawLine(x,y,x,y+h);
			g.setFont(axisFont);
			FontMetrics metrics = g.getFontMetrics(axisFont);
			Rectangle2D tickBounds;
			Rectangle2D prevBounds;
			int tickStringX, tickStringY, numberWidth;
			n=h/majorStep;m=y;
			tickStringX = x-metrics.stringWidth("0")/2;
			tickStringY = m+metrics.getAscent()+major/2;
			tickBounds = metrics.getStringBounds("0", g);
			prevBounds = new Rectangle2D.Double(tickStringX,tickStringY,tickBounds.getWidth(),tickBounds.getHeight());
			for(i=0;i<=n;i++)
			{
				String number = String.valueOf(i*majorStep);
				numberWidth = metrics.stringWidth(number);
				tickBounds = metrics.getStringBounds(number, g);
				tickStringX = x-numberWidth/2;
				tickStringY = m+metrics.getAscent()+major;
				tickBounds.setRect(tickStringX,tickStringY,tickBounds.getWidth(),tickBounds.getHeight());
				g.drawLine(x+major,m,x-major,m);
				// Every test box is centred on x, so boxes always overlap sideways and only the
				// vertical gap between ticks decides whether a label is skipped.
				if(cal && (!tickBounds.intersects(prevBounds) || (i==0)))
				{
					g.drawString(number,x-metrics.stringWidth(number)-major,m+metrics.getDescent());
					prevBounds = tickBounds;
				}
				m+=majorStep;
			}
		}
		if(minorStep==0){return;}
		n=h/minorStep;m=y;for(i=0;i<=n;i++){g.drawLine(x-minor,m,x+minor,m);m+=minorStep;}
	}
	
	/**
	 * Returns a new Point holding the dialog's current screen position.
	 */
	public Point getPos()
	{
		return new Point(ourFrame.getX(),ourFrame.getY());
	}
}
