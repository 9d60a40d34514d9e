/*
 * Builds the configuration window for an on-screen pixel ruler and rebuilds the ruler window
 * whenever a setting changes. The settings are six number spinners and twelve checkboxes. Each
 * spinner change, checkbox click, committed field, Show press or stray keystroke funnels into
 * applyActions. applyActions first syncs which calibrate boxes are enabled, then queues a task on
 * the event thread that throws away the current Ruler and creates a new one at the old position.
 * Public getters expose the control states, and setWidth/setHeight push sizes back into the
 * spinners. A label listing every monitor's size, insets and resolution is refreshed whenever the
 * frame is activated or moved.
 */
import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.FlowLayout;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

// main class for configuration

class RulerMain extends JFrame {

	private static final long serialVersionUID = 1L;
	/**
	 * Joined with programVersion into the window title, for example "Ruler 03.00".
	 */
	private final String programName = "Ruler";
	private final String programVersion = "03.00";

	/**
	 * Self reference so the anonymous listeners and the queued task can pass the frame itself,
	 * since inside them this is the listener object.
	 */
	private RulerMain mainWindow;
	/**
	 * Null until the first queued rebuild runs; after that it always points to the latest Ruler,
	 * even one already disposed by Hide.
	 */
	private Ruler aRuler;

	/**
	 * Arguments are initial value, minimum, maximum and step, so the ruler starts at 500 by 200
	 * pixels and cannot be spun below 5 pixels on either side.
	 */
	private SpinnerModel spinnerModelRulerWidth = new SpinnerNumberModel(500, 5, 5000, 1);
	private SpinnerModel spinnerModelRulerHeight = new SpinnerNumberModel(200, 5, 5000, 1);
	/**
	 * Step and tick models allow 0, which the tooltips describe as turning those ticks off.
	 */
	private SpinnerModel spinnerModelRulerMajorStep = new SpinnerNumberModel(20, 0, 5000, 1);
	private SpinnerModel spinnerModelRulerMinorStep = new SpinnerNumberModel(10, 0, 5000, 1);
	private SpinnerModel spinnerModelRulerMajorTick = new SpinnerNumberModel(4, 0, 5000, 1);
	private SpinnerModel spinnerModelRulerMinorTick = new SpinnerNumberModel(2, 0, 5000, 1);

	private JLabel rulerWidthLabel = new JLabel("Ruler Width");
	private JLabel rulerHeightLabel = new JLabel("Ruler Height");
	private JLabel rulerMajorLabel = new JLabel("Major Ticks");
	private JLabel rulerMinorLabel = new JLabel("Minor Ticks");
	private JLabel rulerMajorTickLabel = new JLabel("Major Tick Length");
	private JLabel rulerMinorTickLabel = new JLabel("Minor Tick Length");

	private JSpinner rulerWidth = new JSpinner(spinnerModelRulerWidth);
	private JSpinner rulerHeight = new JSpinner(spinnerModelRulerHeight);
	private JSpinner rulerMajor = new JSpinner(spinnerModelRulerMajorStep);
	private JSpinner rulerMinor = new JSpinner(spinnerModelRulerMinorStep);
	private JSpinner rulerMajorTick = new JSpinner(spinnerModelRulerMajorTick);
	private JSpinner rulerMinorTick = new JSpinner(spinnerModelRulerMinorTick);

	private JButton helpButton = new JButton("?");

	private JLabel linesHLabel = new JLabel("Horizontal");
	private JLabel linesVLabel = new JLabel("Vertical");
	private JCheckBox topBox = new JCheckBox("Top");
	private JCheckBox middleBox = new JCheckBox("Middle");
	private JCheckBox bottomBox = new JCheckBox("Bottom");
	private JCheckBox leftBox = new JCheckBox("Left");
	private JCheckBox centreBox = new JCheckBox("Centre");
	private JCheckBox rightBox = new JCheckBox("Right");

	private JLabel calibrateHLabel = new JLabel("Calibrate");
	private JLabel calibrateVLabel = new JLabel("Calibrate");
	/**
	 * The calibrate boxes have no text of their own; the Calibrate column headers in the grid
	 * label them.
	 */
	private JCheckBox topCalibrateBox = new JCheckBox("");
	private JCheckBox middleCalibrateBox = new JCheckBox("");
	private JCheckBox bottomCalibrateBox = new JCheckBox("");
	private JCheckBox leftCalibrateBox = new JCheckBox("");
	private JCheckBox centreCalibrateBox = new JCheckBox("");
	private JCheckBox rightCalibrateBox = new JCheckBox("");

	private JButton showButton = new JButton("Show");
	private JButton hideButton = new JButton("Hide");

	/**
	 * HTML text built by getScreenData; it is set once in the constructor and replaced on
	 * activation or moves.
	 */
	private JLabel screens = new JLabel();

	/**
	 * One left-aligned FlowLayout instance is passed to three panels; each panel lays out only its
	 * own children with it.
	 */
	private FlowLayout flowLayout = new FlowLayout(FlowLayout.LEFT);

	/**
	 * Swing renders a JLabel or option-pane string that starts with <html> as HTML, so the br and
	 * b tags format the help dialog.
	 */
	private String helpText = "<html> <b>Screen Ruler</b><br>All dimensions are in pixels.<br>Ruler will stay in foreground. To close it, type ESC when it is in focus.<br>If ruler has been closed, re-open by changing any value or typing any character with no field active.<br>Resize the ruler by entering Ruler Width and Height or by dragging the handles.<br>Screen dimensions of all monitors are shown. The one the configuration window (not the ruler itself) is on is \"(this)\".<br>The resolution in dots per inch is only available for the default monitor.<br>&copy;2023-2025 Sam Example https://ruler.example.</html>";

	public RulerMain() {

		// Must be set before getScreenData is called during construction, because that method
		// reads the frame's graphics configuration through mainWindow.
		mainWindow = this;

		setTitle(programName + " " + programVersion);

		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent windowEvent) {
				// Closing the configuration window ends the whole process, so the ruler window
				// goes with it.
				System.exit(0);
			}

			// Rebuilding the monitor list on activation keeps the "(this)" marker and insets
			// current after displays change.
			public void windowActivated(WindowEvent wa) {
				screens.setText(getScreenData());
			}
		});

		// A move can carry the frame onto another monitor, so the label is rebuilt to move the
		// "(this)" marker.
		addComponentListener(new ComponentAdapter() {
			public void componentMoved(ComponentEvent e) {
				screens.setText(getScreenData());
			}
		});

		// Stacks the three sections built below vertically: the spinner rows, the line grid and
		// the screen info.
		setLayout(new BoxLayout(getContentPane(), BoxLayout.Y_AXIS));

		// tooltips

		rulerWidthLabel.setToolTipText("Set ruler width in pixels");
		// Each spinner reuses its label's tooltip text, so hovering either one shows the same
		// hint.
		rulerWidth.setToolTipText(rulerWidthLabel.getToolTipText());

		rulerHeightLabel.setToolTipText("Set ruler height in pixels");
		rulerHeight.setToolTipText(rulerHeightLabel.getToolTipText());

		rulerMajorLabel.setToolTipText("Spae between major ticks in pixels. 0 for no major ticks.");
		rulerMajor.setToolTipText(rulerMajorLabel.getToolTipText());

		rulerMinorLabel.setToolTipText("Space between minor ticks in pixels. 0 for no minor ticks.");
		rulerMinor.setToolTipText(rulerMinorLabel.getToolTipText());

		rulerMajorTickLabel.setToolTipText("Set major tick mark size in pixels");
		rulerMajorTick.setToolTipText(rulerMajorTickLabel.getToolTipText());

		rulerMinorTickLabel.setToolTipText("Set minor tick mark size in pixels");
		rulerMinorTick.setToolTipText(rulerMinorTickLabel.getToolTipText());

		helpButton.setToolTipText("Click for information");

		topBox.setToolTipText("Horizontal line at top");
		middleBox.setToolTipText("Horizontal line in middle");
		bottomBox.setToolTipText("Horizontal line at bottom");
		leftBox.setToolTipText("Vertical line on left");
		centreBox.setToolTipText("Vertical line in center");
		rightBox.setToolTipText("Vertical line at right");

		topCalibrateBox.setToolTipText("Calibrate the major ticks on top line");
		middleCalibrateBox.setToolTipText("Calibrate the major ticks on middle line");
		bottomCalibrateBox.setToolTipText("Calibrate the major ticks on bottom line");
		leftCalibrateBox.setToolTipText("Calibrate the major ticks on left line");
		centreCalibrateBox.setToolTipText("Calibrate the major ticks on centre line");
		rightCalibrateBox.setToolTipText("Calibrate the major ticks on right line");

		showButton.setToolTipText("Click this button to show the ruler if it has been hidden.");
		hideButton.setToolTipText(
				"Click this button to hide the ruler (or type escape when the ruler is in focus).");

		((JSpinner.DefaultEditor) rulerWidth.getEditor()).getTextField().addFocusListener(lostFocusListener);
		((JSpinner.DefaultEditor) rulerHeight.getEditor()).getTextField().addFocusListener(lostFocusListener);
		((JSpinner.DefaultEditor) rulerMajor.getEditor()).getTextField().addFocusListener(lostFocusListener);
		((JSpinner.DefaultEditor) rulerMinor.getEditor()).getTextField().addFocusListener(lostFocusListener);
		((JSpinner.DefaultEditor) rulerMajorTick.getEditor()).getTextField().addFocusListener(lostFocusListener);
		((JSpinner.DefaultEditor) rulerMinorTick.getEditor()).getTextField().addFocusListener(lostFocusListener);

		// Fixes the editor field width at 50 pixels so all six spinners line up in their flow
		// rows.
		rulerWidth.getEditor().setPreferredSize(new Dimension(50, 10));
		rulerHeight.getEditor().setPreferredSize(new Dimension(50, 10));
		rulerMajor.getEditor().setPreferredSize(new Dimension(50, 10));
		rulerMinor.getEditor().setPreferredSize(new Dimension(50, 10));
		rulerMajorTick.getEditor().setPreferredSize(new Dimension(50, 10));
		rulerMinorTick.getEditor().setPreferredSize(new Dimension(50, 10));

		// Any value change, whether from arrows, a committed edit or setWidth/setHeight, triggers
		// a full rebuild.
		rulerWidth.addChangeListener(spinnerListener);
		rulerHeight.addChangeListener(spinnerListener);
		rulerMajor.addChangeListener(spinnerListener);
		rulerMinor.addChangeListener(spinnerListener);
		rulerMajorTick.addChangeListener(spinnerListener);
		rulerMinorTick.addChangeListener(spinnerListener);

		// The defaults show the middle horizontal and centre vertical lines with calibration on.
		// Setting these programmatically fires no action events, so they are applied by the
		// applyActions call at the end of the constructor.
		middleBox.setSelected(true);
		middleCalibrateBox.setSelected(true);
		centreBox.setSelected(true);
		centreCalibrateBox.setSelected(true);

		// checkboxes

		topBox.addActionListener(checkboxListener);
		// Both line boxes and calibrate boxes share one listener, so toggling either kind re-runs
		// calibrateLogic and rebuilds the ruler.
		middleBox.addActionListener(checkboxListener);
		bottomBox.addActionListener(checkboxListener);
		leftBox.addActionListener(checkboxListener);
		centreBox.addActionListener(checkboxListener);
		rightBox.addActionListener(checkboxListener);

		topCalibrateBox.addActionListener(checkboxListener);
		middleCalibrateBox.addActionListener(checkboxListener);
		bottomCalibrateBox.addActionListener(checkboxListener);
		leftCalibrateBox.addActionListener(checkboxListener);
		centreCalibrateBox.addActionListener(checkboxListener);
		rightCalibrateBox.addActionListener(checkboxListener);

		// help button

		helpButton.setPreferredSize(new Dimension(20, 20));
		helpButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent a) {
				// The frame is the dialog's parent, so the help box is centred over the
				// configuration window.
				JOptionPane.showMessageDialog(mainWindow, helpText);
			}
		});

		// show button

		showButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Show rebuilds even if nothing changed, which recreates a ruler closed by Hide or
				// ESC.
				applyActions();
			}
		});

		// hide button

		hideButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Guards the case where no ruler has been created yet. aRuler keeps its reference
				// after dispose, so a later rebuild takes the else branch and reopens the ruler
				// where it was.
				if (aRuler != null) {
					aRuler.dispose();
				}
			}
		});

		// place GUI objects on panels

		Box rulerPanel = Box.createVerticalBox();

		JPanel rulerSizePanel = new JPanel(flowLayout);
		rulerSizePanel.add(rulerWidthLabel);
		rulerSizePanel.add(rulerWidth);
		rulerSizePanel.add(rulerHeightLabel);
		rulerSizePanel.add(rulerHeight);
		rulerSizePanel.add(showButton);

		JPanel rulerStepPanel = new JPanel(flowLayout);
		rulerStepPanel.add(rulerMajorLabel);
		rulerStepPanel.add(rulerMajor);
		rulerStepPanel.add(rulerMinorLabel);
		rulerStepPanel.add(rulerMinor);
		rulerStepPanel.add(hideButton);

		JPanel rulerTickPanel = new JPanel(flowLayout);
		rulerTickPanel.add(rulerMajorTickLabel);
		rulerTickPanel.add(rulerMajorTick);
		rulerTickPanel.add(rulerMinorTickLabel);
		rulerTickPanel.add(rulerMinorTick);

		rulerPanel.add(rulerSizePanel);
		rulerPanel.add(rulerStepPanel);
		rulerPanel.add(rulerTickPanel);

		JPanel linesPanel = new JPanel();
		// Sixteen cells are filled row by row: a header row, then top/left, middle/centre and
		// bottom/right, each row pairing a line box with its calibrate box, horizontal side first.
		linesPanel.setLayout(new GridLayout(4, 4));

		linesPanel.add(linesHLabel);
		linesPanel.add(calibrateHLabel);

		linesPanel.add(linesVLabel);
		linesPanel.add(calibrateVLabel);

		linesPanel.add(topBox);
		linesPanel.add(topCalibrateBox);
		linesPanel.add(leftBox);
		linesPanel.add(leftCalibrateBox);

		linesPanel.add(middleBox);
		linesPanel.add(middleCalibrateBox);
		linesPanel.add(centreBox);
		linesPanel.add(centreCalibrateBox);

		linesPanel.add(bottomBox);
		linesPanel.add(bottomCalibrateBox);
		linesPanel.add(rightBox);
		linesPanel.add(rightCalibrateBox);

		JPanel screensPanel = new JPanel(flowLayout);
		// Fills the monitor label before pack so the packed frame is wide enough for it.
		screens.setText(getScreenData());
		screensPanel.add(screens);
		screensPanel.add(helpButton);

		add(rulerPanel);
		add(linesPanel);
		add(screensPanel);

		// This listener is on the frame and on the buttons and checkboxes, which hold the focus
		// when no number field is active, so it fires only when no text field has focus. Any typed
		// character then re-shows the ruler, which is how the help text says a closed ruler is
		// reopened.
		addKeyListener(enterKeyListener);
		showButton.addKeyListener(enterKeyListener);
		hideButton.addKeyListener(enterKeyListener);
		helpButton.addKeyListener(enterKeyListener);

		topBox.addKeyListener(enterKeyListener);
		middleBox.addKeyListener(enterKeyListener);
		bottomBox.addKeyListener(enterKeyListener);
		leftBox.addKeyListener(enterKeyListener);
		centreBox.addKeyListener(enterKeyListener);
		rightBox.addKeyListener(enterKeyListener);

		topCalibrateBox.addKeyListener(enterKeyListener);
		middleCalibrateBox.addKeyListener(enterKeyListener);
		bottomCalibrateBox.addKeyListener(enterKeyListener);
		leftCalibrateBox.addKeyListener(enterKeyListener);
		centreCalibrateBox.addKeyListener(enterKeyListener);
		rightCalibrateBox.addKeyListener(enterKeyListener);

		// The rebuild is queued, not run. When the frame is built from main's invokeLater task, it
		// runs only after that task has positioned and shown the frame.
		applyActions();

		// Sizes the frame to its contents; main relies on the packed width to place the window at
		// the right edge of the screen.
		pack();

	}

	private ChangeListener spinnerListener = new ChangeListener() {
		public void stateChanged(ChangeEvent c) {
			applyActions();
		}
	};

	private ActionListener checkboxListener = new ActionListener() {
		@Override
		public void actionPerformed(ActionEvent e) {
			applyActions();
		}
	};

	// when changing numbers, loses focus then need to apply

	private FocusListener lostFocusListener = new FocusListener() {

		public void focusGained(FocusEvent f) {

		}

		public void focusLost(FocusEvent f) {
			// Temporary focus loss, such as switching to another window, leaves the field active,
			// so no rebuild is done until focus really moves elsewhere.
			if (f.isTemporary()) {
				return;
			}
			applyActions();
		}
	};

	private KeyListener enterKeyListener = new KeyListener() {

		// keyTyped fires for any character, not only Enter, so every typed key on a listened
		// component causes a rebuild.
		public void keyTyped(KeyEvent k) {

			applyActions();

		}

		public void keyPressed(KeyEvent p) {

		}

		public void keyReleased(KeyEvent r) {

		}

	};

	/**
	 * Every change to a spinner, checkbox or key press rebuilds the ruler from scratch rather than
	 * updating it, so the ruler always reflects the current settings read through the getters
	 * below. The ruler work is queued on the event thread, so rebuilds run one after another.
	 */
	private void applyActions() {

		// Runs right away on the calling thread so the calibrate boxes' enabled state is updated
		// before the queued rebuild reads the settings.
		calibrateLogic();

		// queue the ruler work on the event thread

		Runnable showRulerTask = () -> {
			// First run: there is no old position to keep, so the ruler starts near the top-left
			// corner of the screen.
			if (aRuler == null) {
				// create a new ruler
				aRuler = new Ruler(mainWindow);
				aRuler.setLocation(new Point(5, 5));
			} else {
				// The position is read before dispose so the rebuilt ruler appears exactly where
				// the user left it.
				Point oldPos = aRuler.getPos();
				aRuler.dispose();
				aRuler = new Ruler(mainWindow);
				aRuler.setLocation(oldPos);
			}
			// Also makes a ruler visible again after Hide or ESC, because every rebuild creates a
			// fresh window.
			aRuler.setVisible(true);
		};

		SwingUtilities.invokeLater(showRulerTask);

	}

	// add monitor dimensions

	private String getScreenData() {
		String data = "<html><b>Screen Dimensions</b><br>";
		// Lists every screen device; monitors are numbered from 1 in the order this array returns
		// them.
		GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
		GraphicsDevice[] gs = ge.getScreenDevices();
		GraphicsConfiguration graphicsConfig = mainWindow.getGraphicsConfiguration();
		// The device under the configuration frame, compared by identity below to mark its line
		// with "(this)".
		GraphicsDevice ourScreen = graphicsConfig.getDevice();
		String us = "";
		for (int i = 0; i < gs.length; i++) {
			GraphicsDevice gd = gs[i];
			GraphicsConfiguration[] gc = gd.getConfigurations();
			// Insets, such as a taskbar or menu bar, are taken from each device's first
			// configuration.
			Insets insets = Toolkit.getDefaultToolkit().getScreenInsets(gc[0]);
			String dpi = "";
			DisplayMode dm = gd.getDisplayMode();
			if (gd == ourScreen) {
				us = " (this) ";
			} else {
				us = "";
			}
			if (gd == ge.getDefaultScreenDevice()) {
				// Screen resolution comes from the default toolkit, which knows only the default
				// monitor, so it is printed only on that monitor's line.
				dpi = " Resolution " + Toolkit.getDefaultToolkit().getScreenResolution() + " dpi";
			}
			// Adds two lines per monitor, for example "Monitor 1 (this) Width 1920 Height 1080
			// Resolution 96 dpi" and then an indented insets line, with sizes taken from the
			// current display mode.
			data = data + "Monitor " + (i + 1) + us + " Width " + dm.getWidth() + " Height " + dm.getHeight() + dpi
					+ "<br>";
			data = data + "&nbsp;&nbsp;Insets Top " + insets.top + " Bottom " + insets.bottom + " Left " + insets.left
					+ " Right " + insets.right + "<br>";
		}
		data = data + "</html>";
		return data;
	}

	/**
	 * Enables each calibrate box only while its line box is checked. It does not clear the
	 * calibrate box, so its checked state comes back when the line is turned on again.
	 */
	private void calibrateLogic() {

		if (topBox.isSelected()) {
			topCalibrateBox.setEnabled(true);
		} else {
			topCalibrateBox.setEnabled(false);
		}

		if (middleBox.isSelected()) {
			middleCalibrateBox.setEnabled(true);
		} else {
			middleCalibrateBox.setEnabled(false);
		}

		if (bottomBox.isSelected()) {
			bottomCalibrateBox.setEnabled(true);
		} else {
			bottomCalibrateBox.setEnabled(false);
		}

		if (topBox.isSelected()) {
			topCalibrateBox.setEnabled(true);
		} else {
			topCalibrateBox.setEnabled(false);
		}

		if (leftBox.isSelected()) {
			leftCalibrateBox.setEnabled(true);
		} else {
			leftCalibrateBox.setEnabled(false);
		}

		if (centreBox.isSelected()) {
			centreCalibrateBox.setEnabled(true);
		} else {
			centreCalibrateBox.setEnabled(false);
		}

		if (rightBox.isSelected()) {
			rightCalibrateBox.setEnabled(true);
		} else {
			rightCalibrateBox.setEnabled(false);
		}

	}

	public int getRulerWidth() {
		// The models hold Integer values, so the Object from getValue unboxes straight to int.
		return (int) rulerWidth.getValue();
	}

	public int getRulerHeight() {
		return (int) rulerHeight.getValue();
	}

	public int getRulerMajorStep() {
		return (int) rulerMajor.getValue();
	}

	public int getRulerMinorStep() {
		return (int) rulerMinor.getValue();
	}

	public int getRulerMajorTick() {
		return (int) rulerMajorTick.getValue();
	}

	public int getRulerMinorTick() {
		return (int) rulerMinorTick.getValue();
	}

	public boolean getTop() {
		return topBox.isSelected();
	}

	public boolean getMiddle() {
		return middleBox.isSelected();
	}

	public boolean getBottom() {
		return bottomBox.isSelected();
	}

	public boolean getLeft() {
		return leftBox.isSelected();
	}

	public boolean getCentre() {
		return centreBox.isSelected();
	}

	public boolean getRight() {
		return rightBox.isSelected();
	}

	public boolean getTopCalibrate() {
		// True only when the line itself is shown as well. A calibrate box can remain checked
		// while disabled, so this check keeps a hidden line from being calibrated. The
		// non-short-circuit & gives the same result as && here.
		return (topBox.isSelected() & topCalibrateBox.isSelected());
	}

	public boolean getMiddleCalibrate() {
		return (middleBox.isSelected() & middleCalibrateBox.isSelected());
	}

	public boolean getBottomCalibrate() {
		return (bottomBox.isSelected() & bottomCalibrateBox.isSelected());
	}

	public boolean getLeftCalibrate() {
		return (leftBox.isSelected() & leftCalibrateBox.isSelected());
	}

	public boolean getCentreCalibrate() {
		return (centreBox.isSelected() & centreCalibrateBox.isSelected());
	}

	public boolean getRightCalibrate() {
		return (rightBox.isSelected() & rightCalibrateBox.isSelected());
	}

	public void setWidth(int w) {
		// setValue on a number model fires a change only when the value differs, so passing the
		// current width does not trigger another rebuild.
		rulerWidth.setValue(w);
	}

	public void setHeight(int h) {
		rulerHeight.setValue(h);
	}

	public static void main(String[] args) {

		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				RulerMain mainWindow = new RulerMain();
				GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
				GraphicsDevice defaultScreen = ge.getDefaultScreenDevice();
				Rectangle rect = defaultScreen.getDefaultConfiguration().getBounds();
				// Right-aligns the frame on the default monitor. For example, bounds ending at x =
				// 1920 and a packed width of 600 give x = 1320, with the frame at the top edge.
				int x = (int) rect.getMaxX() - mainWindow.getWidth();
				int y = 0;
				mainWindow.setLocation(x, y);
				mainWindow.setVisible(true);
				// Caps the frame's maximum size at the default screen's full size.
				mainWindow.setMaximumSize(new Dimension(Toolkit.getDefaultToolkit().getScreenSize()));
			}
		});

	}

}
