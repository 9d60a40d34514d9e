import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.GraphicsEnvironment;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.Window;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Drives the program as main builds it: the configuration window's own spinners, boxes and
 * buttons, the ruler found among the open windows, and the mouse and keys through a Robot.
 */
public class RulerMainTest
{
	private static final String WIDTH = "Set ruler width in pixels";
	private static final String HEIGHT = "Set ruler height in pixels";
	private static final String LEFT = "Vertical line on left";

	private Robot robot;
	private RulerMain frame;

	@Before
	public void startProgram() throws Exception
	{
		robot = new Robot();
		// Every Robot event waits until the event queue is idle, so each press or move has been
		// handled before the next one is sent.
		robot.setAutoDelay(30);
		robot.setAutoWaitForIdle(true);
		RulerMain.main(new String[0]);
		waitFor(() -> ruler() != null);
		robot.waitForIdle();
		// Looked up only after a ruler is showing, when main has finished building the
		// configuration window.
		frame = onEdt(() -> (RulerMain) Arrays.stream(Window.getWindows()).filter(w -> w instanceof RulerMain && w.isShowing()).findFirst().get());
	}

	@After
	public void closeAll() throws Exception
	{
		// Disposes every window, so the next test's main starts with no ruler or configuration
		// window left showing.
		onEdt(() -> { Arrays.stream(Window.getWindows()).forEach(Window::dispose); return null; });
	}

	@Test
	public void startShowsConfigTopRightAndRulerAtFiveFive() throws Exception
	{
		Rectangle screen = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDefaultConfiguration().getBounds();
		int right = screen.x + screen.width;
		int width = onEdt(frame::getWidth);
		Color background = onEdt(frame.getContentPane()::getBackground);
		assertEquals("Ruler 03.00", frame.getTitle());
		// Read off the screen, for the reason given at rulerAt.
		robot.waitForIdle();
		// The configuration window lies flush with the screen's right edge at the top: the pixels
		// at right - 1 and right - width show its background, and the pixel just left of it does
		// not.
		assertEquals(background, robot.getPixelColor(right - 1, 0));
		assertEquals(background, robot.getPixelColor(right - width, 0));
		assertNotEquals(background, robot.getPixelColor(right - width - 1, 0));
		waitFor(() -> rulerAt(5, 5));
	}

	@Test
	public void newSizeRebuildsRulerWhereItWas() throws Exception
	{
		Ruler old = ruler();
		Dimension size = onEdt(old::getSize);
		onEdt(() -> { old.setLocation(40, 50); find(JSpinner.class, WIDTH).setValue(300); return null; });
		Ruler now = rebuilt(old);
		// The window follows the width spinner exactly: setting it to 300 takes 200 px off, so the
		// default is 500.
		assertEquals(new Dimension(size.width - 200, size.height), onEdt(now::getSize));
		waitFor(() -> rulerAt(40, 50));
	}

	@Test
	public void ticksFollowTheirStepsAndZeroTurnsThemOff() throws Exception
	{
		BufferedImage image = paint(ruler());
		// With the Bottom line off the bottom margin is the 8 px handle room; the Middle line sits
		// half the default 200 px height above the rule's bottom.
		int middle = image.getHeight() - 8 - 100;
		// Only major ticks (length 4) reach 3 px above the line; the first is the one at 0.
		int zero = firstPainted(image, middle - 3);
		// The major step is 20 px and the minor step is 10 px, so the minor tick at 500 lies past
		// the major ticks.
		assertTrue(painted(image, zero + 20, middle - 3));
		assertTrue(painted(image, zero + 10, middle - 1));
		assertTrue(painted(image, zero + 500, middle - 1));
		Ruler old = ruler();
		onEdt(() -> { find(JSpinner.class, "Space between minor").setValue(0); return null; });
		image = paint(rebuilt(old));
		// With the minor step at 0, the major ticks stay and the minor ticks vanish.
		assertTrue(painted(image, zero + 20, middle - 3));
		assertFalse(painted(image, zero + 10, middle - 1));
	}

	@Test
	public void verticalLineDrawsMinorTickAtItsEnd() throws Exception
	{
		Ruler old = ruler();
		onEdt(() -> { find(JSpinner.class, HEIGHT).setValue(190); find(JCheckBox.class, LEFT).doClick(); return null; });
		BufferedImage image = paint(rebuilt(old));
		// The Left line ends 8 px above the window's bottom; 5 px higher no tick crosses it.
		int end = image.getHeight() - 8;
		int left = firstPainted(image, end - 5);
		// The last pixel row of the line carries a tick reaching 2 px to its left.
		assertTrue(painted(image, left - 2, end));
	}

	@Test
	public void lineBoxesEnableCalibrateAndLabelsWidenMargin() throws Exception
	{
		JCheckBox leftCalibrate = onEdt(() -> find(JCheckBox.class, "Calibrate the major ticks on left line"));
		onEdt(() -> { find(JCheckBox.class, "Horizontal line in middle").doClick(); return null; });
		assertFalse(onEdt(() -> find(JCheckBox.class, "Calibrate the major ticks on middle line").isEnabled()));
		Ruler old = ruler();
		int width = onEdt(old::getWidth);
		onEdt(() -> { find(JCheckBox.class, LEFT).doClick(); return null; });
		Ruler lined = rebuilt(old);
		onEdt(() -> { leftCalibrate.doClick(); return null; });
		Ruler labelled = rebuilt(lined);
		assertTrue(onEdt(labelled::getWidth) > onEdt(lined::getWidth));
		// A Calibrate box left ticked under a line turned off adds no label room.
		onEdt(() -> { find(JCheckBox.class, LEFT).doClick(); return null; });
		// Turning the line off takes the label room away again, back to the first width.
		assertEquals(width, (int) onEdt(rebuilt(labelled)::getWidth));
		assertFalse(onEdt(leftCalibrate::isEnabled));
	}

	@Test
	public void hideShowAndEscape() throws Exception
	{
		onEdt(() -> { ruler().setLocation(40, 50); find(JButton.class, "Hide").doClick(); return null; });
		waitFor(() -> ruler() == null);
		onEdt(() -> { find(JButton.class, "Show").doClick(); return null; });
		waitFor(() -> ruler() != null && rulerAt(40, 50));
		// The ruler stands at (40, 50) with the default 500 x 200 size, so (140, 100) lies on its
		// body; the click gives it focus for the Escape key.
		click(140, 100);
		waitFor(() -> ruler().isFocused());
		robot.keyPress(KeyEvent.VK_ESCAPE);
		robot.keyRelease(KeyEvent.VK_ESCAPE);
		waitFor(() -> ruler() == null);
	}

	@Test
	public void characterTypedOnCheckboxReopensRuler() throws Exception
	{
		onEdt(() -> { ruler().setLocation(40, 50); find(JButton.class, "Hide").doClick(); return null; });
		waitFor(() -> ruler() == null);
		JCheckBox top = onEdt(() -> find(JCheckBox.class, "Horizontal line at top"));
		onEdt(() -> { top.requestFocus(); return null; });
		waitFor(top::isFocusOwner);
		robot.keyPress(KeyEvent.VK_A);
		robot.keyRelease(KeyEvent.VK_A);
		waitFor(() -> ruler() != null && rulerAt(40, 50));
	}

	@Test
	public void dragMovesBodyAndBottomRightHandleResizes() throws Exception
	{
		Ruler old = ruler();
		Dimension size = onEdt(old::getSize);
		// (105, 55) is on the body of the ruler at (5, 5), so dragging by (30, 40) moves it to
		// (35, 45).
		drag(105, 55, 30, 40);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		waitFor(() -> rulerAt(35, 45));
		// The bottom-right handle is the 8 px square in the window's bottom-right corner.
		drag(35 + size.width - 4, 45 + size.height - 4, 30, 20);
		// The size changes while the button is still down. The rebuild and the spinner values
		// follow only after release: 500 + 30 = 530 and 200 + 20 = 220.
		assertEquals(new Dimension(size.width + 30, size.height + 20), onEdt(old::getSize));
		waitFor(() -> rulerAt(35, 45));
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		assertEquals(new Dimension(size.width + 30, size.height + 20), onEdt(rebuilt(old)::getSize));
		assertEquals(530, onEdt(() -> find(JSpinner.class, WIDTH).getValue()));
		assertEquals(220, onEdt(() -> find(JSpinner.class, HEIGHT).getValue()));
	}

	@Test
	public void topLeftHandleFollowsTheCursor() throws Exception
	{
		Ruler old = ruler();
		Dimension size = onEdt(old::getSize);
		// (9, 9) lies inside the top-left handle, which covers 5 to 12 on the ruler at (5, 5).
		drag(9, 9, 30, 30);
		assertEquals(new Dimension(size.width - 30, size.height - 30), onEdt(old::getSize));
		waitFor(() -> rulerAt(35, 35));
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
		assertEquals(new Dimension(size.width - 30, size.height - 30), onEdt(rebuilt(old)::getSize));
		assertEquals(470, onEdt(() -> find(JSpinner.class, WIDTH).getValue()));
		assertEquals(170, onEdt(() -> find(JSpinner.class, HEIGHT).getValue()));
	}

	@Test
	public void quickChangesLeaveOneRuler() throws Exception
	{
		JSpinner height = onEdt(() -> find(JSpinner.class, HEIGHT));
		JCheckBox left = onEdt(() -> find(JCheckBox.class, LEFT));
		// A value and a box changed by two events a few ms apart, as when a click on a box ends
		// the typing in a number field.
		for(int i = 0; i < 20; i++)
		{
			int value = 191 + i;
			onEdt(() -> { height.setValue(value); return null; });
			// Gaps of 0 to 3 ms between the two changes.
			Thread.sleep(i % 4);
			onEdt(() -> { left.doClick(0); return null; });
			Thread.sleep(100);
			// After every round exactly one ruler is showing.
			assertEquals(1, (int) onEdt(() -> rulers().size()));
		}
	}

	@Test
	public void screenLabelMarksThisMonitor() throws Exception
	{
		DisplayMode mode = GraphicsEnvironment.getLocalGraphicsEnvironment().getDefaultScreenDevice().getDisplayMode();
		JLabel label = onEdt(() -> find(JLabel.class, "<html><b>Screen Dimensions"));
		String text = onEdt(label::getText);
		assertTrue(text, text.contains("Monitor 1 (this)  Width " + mode.getWidth() + " Height " + mode.getHeight() + " Resolution "));
		// Clearing the label and moving the window must make the label's text come back.
		onEdt(() -> { label.setText(""); frame.setLocation(frame.getX() - 10, 0); return null; });
		waitFor(() -> label.getText().equals(text));
	}

	@Test
	public void helpButtonShowsHelpText() throws Exception
	{
		// invokeLater, so the test thread is not held if the click blocks while the dialog is
		// open.
		SwingUtilities.invokeLater(() -> find(JButton.class, "?").doClick());
		waitFor(() -> Arrays.stream(frame.getOwnedWindows()).anyMatch(w -> w instanceof JDialog && w.isShowing()));
		JDialog dialog = onEdt(() -> (JDialog) Arrays.stream(frame.getOwnedWindows()).filter(Window::isShowing).findFirst().get());
		Object message = onEdt(() -> ((JOptionPane) dialog.getContentPane().getComponent(0)).getMessage());
		assertTrue(message.toString().startsWith("<html> <b>Screen Ruler</b>"));
	}

	private static <T> T onEdt(Callable<T> work) throws Exception
	{
		// get rethrows anything the work throws, wrapped in an ExecutionException, so a failing
		// assertion inside it still fails the test.
		FutureTask<T> task = new FutureTask<>(work);
		SwingUtilities.invokeAndWait(task);
		return task.get();
	}

	/** Polls on the event thread, so every rebuild queued before the call has run. */
	private static void waitFor(Callable<Boolean> condition) throws Exception
	{
		// Each wait fails after 5 s.
		long end = System.currentTimeMillis() + 5000;
		while(!onEdt(condition))
		{
			assertTrue("timed out", System.currentTimeMillis() < end);
			Thread.sleep(20);
		}
	}

	private static List<Ruler> rulers()
	{
		// Only showing windows count, so a hidden or disposed ruler drops out.
		return Arrays.stream(Window.getWindows()).filter(w -> w instanceof Ruler && w.isShowing()).map(w -> (Ruler) w).collect(Collectors.toList());
	}

	private static Ruler ruler()
	{
		List<Ruler> shown = rulers();
		return shown.isEmpty() ? null : shown.get(shown.size() - 1);
	}

	private static Ruler rebuilt(Ruler old) throws Exception
	{
		// Waits for a showing ruler that is a different object from the old one. A change that
		// keeps the same window would time out here.
		waitFor(() -> ruler() != null && ruler() != old);
		return onEdt(RulerMainTest::ruler);
	}

	/** The component of that type whose tooltip or text starts so. */
	private <T extends Component> T find(Class<T> type, String start)
	{
		// Breadth-first from the content pane, and the first match wins, so each prefix must pick
		// out one component.
		List<Component> todo = new ArrayList<>(List.of(frame.getContentPane()));
		while(!todo.isEmpty())
		{
			Component c = todo.remove(0);
			String text = c instanceof JLabel ? ((JLabel) c).getText() : c instanceof AbstractButton ? ((AbstractButton) c).getText() : "";
			String tip = c instanceof JComponent ? ((JComponent) c).getToolTipText() : null;
			if(type.isInstance(c) && (text.startsWith(start) || tip != null && tip.startsWith(start)))
			{
				return type.cast(c);
			}
			if(c instanceof Container)
			{
				todo.addAll(Arrays.asList(((Container) c).getComponents()));
			}
		}
		throw new AssertionError("no " + start);
	}

	private static BufferedImage paint(Ruler ruler) throws Exception
	{
		return onEdt(() -> {
			// A new ARGB image is fully transparent, so any alpha above 0 means something was
			// painted there.
			BufferedImage image = new BufferedImage(ruler.getWidth(), ruler.getHeight(), BufferedImage.TYPE_INT_ARGB);
			ruler.getContentPane().paint(image.createGraphics());
			return image;
		});
	}

	private static boolean painted(BufferedImage image, int x, int y)
	{
		return (image.getRGB(x, y) >>> 24) != 0;
	}

	/** The first painted x of a row, right of the 8 px handles at the left edge. */
	private static int firstPainted(BufferedImage image, int y)
	{
		int x = 9;
		while(!painted(image, x, y))
		{
			// If the row has no paint, the loop runs off the image and getRGB throws.
			x++;
		}
		return x;
	}

	/**
	 * Whether a ruler's top-left handle stands at (x, y), read off the screen: with no window
	 * manager a new window's own bounds now and then keep (0, 0) while it stands where it was put.
	 */
	private boolean rulerAt(int x, int y)
	{
		// The handle shows green above 40 at (x, y), and the pixel diagonally outside it shows
		// less.
		return robot.getPixelColor(x, y).getGreen() > 40 && robot.getPixelColor(x - 1, y - 1).getGreen() < 40;
	}

	private void click(int x, int y)
	{
		robot.mouseMove(x, y);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		robot.mouseRelease(InputEvent.BUTTON1_DOWN_MASK);
	}

	/** Presses at (x, y) and moves by (dx, dy) in six steps; the caller releases. */
	private void drag(int x, int y, int dx, int dy)
	{
		robot.mouseMove(x, y);
		robot.mousePress(InputEvent.BUTTON1_DOWN_MASK);
		for(int i = 1; i <= 6; i++)
		{
			// Integer division lands the sixth step exactly on (x + dx, y + dy); for a 30 px move
			// the steps are 5, 10, 15, 20, 25 and 30.
			robot.mouseMove(x + dx * i / 6, y + dy * i / 6);
		}
	}
}
