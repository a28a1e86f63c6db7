/*
 * Builds a Swing form for entering account transactions in steps, with every component and row
 * panel held in static fields that each rebuild shares. Mode 0 shows three grouped radio buttons.
 * Submitting there switches to mode 1, 2 or 3. Each of those modes refills the same date, label,
 * amount and option rows with its own fields, a currency combo and a new button group. Submitting
 * in modes 1 to 3 passes the field values through saveEntry into a TransactionBuilder, validates
 * them against the account set by setDataSource and returns to mode 0 on success. The constructor
 * must run before any static call, because showMode draws into the panel it stores in current.
 */
package com.brabeza.spv;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JRadioButton;

import com.brabeza.Account;
import com.brabeza.Currency;
import com.brabeza.Money;

/**
 * The panel passes itself to AppUtils.createButton and InputField, and actionPerformed dispatches
 * by comparing each event's action command with the command strings below.
 */
public class TransactionPanel extends BasePanel implements ActionListener {
	public static int startMode = 2;

	/**
	 * These command strings are built once at class initialization through decodeChars and then
	 * StringDecoder.decode. They are matched with equals against button action commands, so a
	 * button's text and the constant it is compared with must come from the same field.
	 */
	private static final String optionOneCommand = StringDecoder.decode(decodeChars(toXorChars("")));
	private static final String optionTwoCommand = StringDecoder.decode(decodeChars(toXorChars("")));
	private static final String optionThreeCommand = StringDecoder.decode(decodeChars(toXorChars("")));
	private static final String resetCommand = StringDecoder.decode(decodeChars(toXorChars("")));
	private static final String submitCommand = StringDecoder.decode(decodeChars(toXorChars("")));
	private static final String helpCommand = StringDecoder.decode(decodeChars(toXorChars("")));
	private static final String firstChoice = StringDecoder.decode(decodeChars(toXorChars("")));
	private static final String secondChoice = StringDecoder.decode(decodeChars(toXorChars("")));
	private static final String thirdChoice = StringDecoder.decode(decodeChars(toXorChars("")));
	private static final String fourthChoice = StringDecoder.decode(decodeChars(toXorChars("")));
	private static final String fifthChoice = StringDecoder.decode(decodeChars(toXorChars("")));
	private static final String addButtonText = StringDecoder.decode(decodeChars(toXorChars("")));
	private static final String removeButtonText = StringDecoder.decode(decodeChars(toXorChars("")));

	/**
	 * The list order is the combo's index order, and saveEntry turns the selected index straight
	 * into Currency.getInstance(index), so reordering these entries changes which currency is
	 * stored.
	 */
	private static Vector<String> choiceList;
	static {
		// The static block runs after the choice fields above because static initializers run in
		// textual order; moving it above them would fill the list with nulls.
		choiceList = new Vector<>();
		choiceList.add(firstChoice);
		choiceList.add(secondChoice);
		choiceList.add(thirdChoice);
		choiceList.add(fourthChoice);
		choiceList.add(fifthChoice);
	}

	/**
	 * Set only by the constructor; showMode, resetForm and every builder draw into it, so calling
	 * them before a TransactionPanel exists throws a NullPointerException.
	 */
	private static TransactionPanel current = null;
	private static BasePanel firstModePanel = null;
	private static BasePanel secondModePanel = null;
	private static BasePanel thirdModePanel = null;
	private static BasePanel fourthModePanel = null;
	private static BasePanel buttonPanel = null;
	private static ButtonGroup modeGroup = null;
	private static JButton submitButton = null;
	private static JButton cancelButton = null;
	private static JButton helpButton = null;
	private static JButton actionButton = null;
	private static Account account = null;
	/**
	 * Mode 0 is the chooser and 1 to 3 are the entry forms; buildLayout sets it to 0 before the
	 * first draw, so the initial 1 is never shown.
	 */
	private static int mode = 1;
	/**
	 * Shared preferred size for all six row panels and the button panel.
	 */
	private static Dimension fieldSize = new Dimension(680,22);
	private static BasePanel dateRowPanel = null;
	private static BasePanel labelRowPanel = null;
	private static BasePanel amountRowPanel = null;
	private static BasePanel optionRowPanel = null;
	private static BasePanel buttonRowPanel = null;
	private static BasePanel titleRowPanel = null;
	private static InputField dateField = null;
	private static InputField secondDateField = null;
	private static AmountField amountField = null;
	private static AmountField secondAmountField = null;
	/**
	 * Starts as an empty combo so clearFields can run before any mode builds one; modes 1 to 3
	 * replace it with the combo returned by addComboBox.
	 */
	private static JComboBox choiceCombo = new JComboBox();
	private static JLabel firstPatternLabel = null;
	private static JLabel secondPatternLabel = null;

	/**
	 * The width is scaled by AppUtils.scaled while the height stays fixed at 22 pixels.
	 */
	private static final Dimension labelSize = new Dimension((int) AppUtils.scaled(180F), 22);
	private static final Dimension buttonSize = new Dimension((int) AppUtils.scaled(60F), 22);
	private static final Dimension spacerSize = new Dimension(0, 3);

	/**
	 * Read as showOptions in showMode, saveEntry and actionPerformed to decide whether each case
	 * stops at its break.
	 */
	public static boolean readOnly = false;

	/**
	 * Indexed by position, so inserting an entry shifts every later index used below. Some entries
	 * pass through StringDecoder.decode where they are used, while others go to Logger or path
	 * building as stored.
	 */
	private static final String[] messages = new String[] {
		decodeChars(toXorChars("")),
		decodeChars(toXorChars("")),
		decodeChars(toXorChars("")),
		decodeChars(toXorChars("")),
		decodeChars(toXorChars("")),
		decodeChars(toXorChars("")),
		decodeChars(toXorChars("")),
		decodeChars(toXorChars("")),
		decodeChars(toXorChars("")),
		decodeChars(toXorChars("")),
		decodeChars(toXorChars("")),
		decodeChars(toXorChars("")),
		decodeChars(toXorChars("")),
		decodeChars(toXorChars("")),
		decodeChars(toXorChars("")),
		decodeChars(toXorChars("")),
		decodeChars(toXorChars("")),
		decodeChars(toXorChars("")),
		decodeChars(toXorChars("")),
		decodeChars(toXorChars("")),
		decodeChars(toXorChars("")),
		decodeChars(toXorChars("")),
		decodeChars(toXorChars("")),
		decodeChars(toXorChars("")),
	};

	/**
	 * Each mode has its own container, and the first is 1000 pixels wide but keeps the given
	 * height. current and both date fields must exist before buildLayout, because the first
	 * showMode draws into current and mode builders add these fields to rows.
	 */
	public TransactionPanel(Dimension size, int alignX, int alignY) {
		super(size, alignX, alignY);

		firstModePanel = new BasePanel(new Dimension(1000, (int) size.getHeight()), alignX, alignY);
		secondModePanel = new BasePanel(size, alignX, alignY);
		thirdModePanel = new BasePanel(size, alignX, alignY);
		fourthModePanel = new BasePanel(size, alignX, alignY);
		current = this;
		dateField = new InputField(this, null);
		secondDateField = new InputField(this, null);

		buildLayout();
	}

	/**
	 * The buttons are created before refreshMode because showMode calls clearStatus, which sets
	 * actionButton's text, and layoutButtons adds cancel, help and submit to buttonPanel.
	 */
	private void buildLayout() {
		dateRowPanel = new BasePanel(fieldSize, 0);
		labelRowPanel = new BasePanel(fieldSize, 0);
		amountRowPanel = new BasePanel(fieldSize, 0);
		optionRowPanel = new BasePanel(fieldSize, 0);
		buttonRowPanel = new BasePanel(fieldSize, 0);
		titleRowPanel = new BasePanel(fieldSize, 0);

		submitButton = AppUtils.createButton(submitCommand, this);
		buttonPanel = new BasePanel(fieldSize, 0);
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));
		actionButton = new JButton(new SubmitAction(this, addButtonText));
		helpButton = AppUtils.createButton(helpCommand, this);
		cancelButton = AppUtils.createButton(resetCommand, this);

		mode = 0;
		refreshMode();
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(helpButton);
	}

	/**
	 * The pattern comes from DateFormats and is lower-cased between messages[7] and messages[6];
	 * for example "dd/MM/yyyy" is shown as "dd/mm/yyyy".
	 */
	private static String datePatternLabel() {
		SimpleDateFormat dateFormat = DateFormats.getFormat();
		String pattern = dateFormat.toPattern();
		return messages[7] + pattern.toLowerCase() + messages[6];
	}

	private static void refreshMode() {
		showMode(mode);
	}

	/**
	 * Hides and empties the panel, creates two new pattern labels and clears every row, so the
	 * builder for the new mode always starts from empty rows. The panel is made visible again only
	 * after the buttons are laid out.
	 */
	public static void showMode(int newMode) {
		boolean showOptions = !readOnly;
		mode = newMode;
		current.setVisible(false);
		current.removeAll();

		firstPatternLabel = new JLabel(datePatternLabel());
		secondPatternLabel = new JLabel(datePatternLabel());
		titleRowPanel.removeAll();
		dateRowPanel.removeAll();
		labelRowPanel.removeAll();
		amountRowPanel.removeAll();
		optionRowPanel.removeAll();
		buttonRowPanel.removeAll();

		clearStatus();

		// Each case builds its mode's rows, then lays out the buttons and shows the panel; a mode
		// outside 0 to 3 shows only the button row.
		switch (newMode) {
		case 0:
			buildModeOnePanel();
			if (showOptions) {
				layoutButtons();
				current.add(buttonPanel);
				current.setVisible(true);
				break;
			}
		case 1:
			buildModeTwoPanel();
			if (showOptions) {
				layoutButtons();
				current.add(buttonPanel);
				current.setVisible(true);
				break;
			}
		case 2:
			buildModeThreePanel();
			if (showOptions) {
				layoutButtons();
				current.add(buttonPanel);
				current.setVisible(true);
				break;
			}
		case 3:
			buildModeFourPanel();
			layoutButtons();
			current.add(buttonPanel);
			current.setVisible(true);
			break;
		default:
			layoutButtons();
			current.add(buttonPanel);
			current.setVisible(true);
			break;
		}
	}

	/**
	 * Returns null for null, empty or unparseable text, and logs messages[0] in both failure
	 * paths. Lenient parsing is turned off, so a date such as 31 February is rejected instead of
	 * rolling over into March.
	 */
	private Date parseDate(String text) {
		if (null == text || text.length() == 0) {
			Logger.log(StringDecoder.decode(messages[0]));
			return null;
		}

		SimpleDateFormat formatter = DateFormats.getFormat();
		formatter.setLenient(false);
		try {
			return formatter.parse(text);
		} catch (ParseException e) {
			Logger.log(StringDecoder.decode(messages[0]));
		}
		return null;
	}

	/**
	 * Puts the action button back to its add text and blanks the status bar; showMode and a
	 * successful saveEntry both call it.
	 */
	private static void clearStatus() {
		actionButton.setText(addButtonText);
		StatusBar.setMessage("");
	}

	/**
	 * If the license is expired or its key is empty, warns with level 20 and opens the settings
	 * dialog at page 3 over the main frame.
	 */
	public static void checkRegistration() {
		if (LicenseState.getInstance().isExpired() || LicenseState.getInstance().getKey().equals("")) {
			Logger.warn(20, messages[8]);
			SettingsDialog.show(SPVFrame.mainFrame, 3);
		}
	}

	/**
	 * Builds the chooser. The text given to each addRadioButton call is later compared with the
	 * selected model's action command in actionPerformed. Grouping the three buttons lets at most
	 * one be selected.
	 */
	private static void buildModeOnePanel() {
		firstModePanel.removeAll();
		
		titleRowPanel.addLabel(StringDecoder.decode(messages[18]));
		titleRowPanel.clear();

		// The bold and italic fonts keep the row's family and size and change only the style.
		Font font = titleRowPanel.getFont();
		Font boldFont = new Font(font.getName(), Font.BOLD, font.getSize());
		String title = SPVFrame.getInstance().getTitle();
		TitledLabel titleLabel = new TitledLabel(title, labelSize, boldFont);
		titleRowPanel.addLabel(titleLabel);

		Font italicFont = new Font(font.getName(), Font.ITALIC, font.getSize());
		TitledLabel stockNameLabel = new TitledLabel(StringDecoder.decode(messages[4]), labelSize, italicFont);
		dateRowPanel.addLabel(stockNameLabel);

		JRadioButton addStockPrice = labelRowPanel.addRadioButton(optionOneCommand, false);
		JRadioButton addStockSplit = amountRowPanel.addRadioButton(optionTwoCommand, false);
		JRadioButton addStockDividend = optionRowPanel.addRadioButton(optionThreeCommand, false);

		// A new group is made on every build, so getSelection in actionPerformed and saveEntry
		// sees only the buttons of the mode now shown.
		modeGroup = new ButtonGroup();
		modeGroup.add(addStockPrice);
		modeGroup.add(addStockSplit);
		modeGroup.add(addStockDividend);

		firstModePanel.setLayout(new BoxLayout(firstModePanel, BoxLayout.Y_AXIS));
		firstModePanel.add(titleRowPanel);
		firstModePanel.add(dateRowPanel);
		firstModePanel.add(labelRowPanel);
		firstModePanel.add(amountRowPanel);
		firstModePanel.add(optionRowPanel);
		submitButton.setText(StringDecoder.decode(messages[19]));
		
		buttonPanel.add(cancelButton);
		current.add(firstModePanel);
	}

	/**
	 * Buy or sell form: a date row, a radio labeled messages[3] with an amount field limited to 0
	 * to Short.MAX_VALUE (32767) and a currency combo, and a second radio with another amount
	 * field. saveEntry compares the selected command with messages[3] to choose the amount branch.
	 */
	private static void buildModeTwoPanel() {
		dateRowPanel.addLabel(StringDecoder.decode(messages[1]));
		dateRowPanel.add(AppUtils.createHorizontalSpacer());
		dateRowPanel.add(dateField);
		dateRowPanel.add(AppUtils.createHorizontalSpacer());
		dateRowPanel.addLabel(datePatternLabel());

		labelRowPanel.addLabel(StringDecoder.decode(messages[4]));

		JRadioButton transactionBuySell = amountRowPanel.addRadioButton(StringDecoder.decode(messages[3]), false);
		amountRowPanel.add(AppUtils.createHorizontalSpacer());
		amountField = amountRowPanel.addAmountField("", 0, Short.MAX_VALUE, 3);
		amountRowPanel.add(AppUtils.createHorizontalSpacer());
		// Replaces the shared combo so clearFields and saveEntry read the one on screen; it starts
		// on secondChoice.
		choiceCombo = amountRowPanel.addComboBox(choiceList, secondChoice);

		JRadioButton transactionDividend = optionRowPanel.addRadioButton(StringDecoder.decode(messages[2]), false);
		secondAmountField = new AmountField("", 6);
		optionRowPanel.add(AppUtils.createHorizontalSpacer());
		optionRowPanel.add(secondAmountField);
		optionRowPanel.add(AppUtils.createHorizontalSpacer());
		optionRowPanel.add(secondPatternLabel);

		modeGroup = new ButtonGroup();
		modeGroup.add(transactionBuySell);
		modeGroup.add(transactionDividend);

		buttonRowPanel.add(actionButton);

		secondModePanel.add(dateRowPanel);
		secondModePanel.add(labelRowPanel);
		secondModePanel.add(amountRowPanel);
		secondModePanel.add(optionRowPanel);
		secondModePanel.add(Box.createRigidArea(spacerSize));
		secondModePanel.add(buttonRowPanel);

		// Mode 2 removes the cancel button here, while modes 3 and 4 add it.
		submitButton.setText(submitCommand);
		buttonPanel.remove(cancelButton);
		current.add(secondModePanel);
	}

	/**
	 * Mode 2 form: the radio labeled messages[14] pairs with an amount field limited to 0 to 100,
	 * and saveEntry parses that field as an integer quantity when messages[14] is selected. The
	 * other radio uses a second amount field with the currency combo.
	 */
	private static void buildModeThreePanel() {
		dateRowPanel.addLabel(StringDecoder.decode(messages[11]));
		dateRowPanel.add(AppUtils.createHorizontalSpacer());
		dateRowPanel.add(dateField);
		dateRowPanel.add(AppUtils.createHorizontalSpacer());
		dateRowPanel.add(firstPatternLabel);

		labelRowPanel.addLabel(StringDecoder.decode(messages[4]));

		JRadioButton symbolChange = amountRowPanel.addRadioButton(StringDecoder.decode(messages[14]), false);
		amountRowPanel.add(AppUtils.createHorizontalSpacer());
		amountField = amountRowPanel.addAmountField("", 0, 100, 10);
		amountRowPanel.add(AppUtils.createHorizontalSpacer());
		amountRowPanel.addLabel(StringDecoder.decode(messages[23]));

		JRadioButton nameChange = optionRowPanel.addRadioButton(StringDecoder.decode(messages[21]), false);
		optionRowPanel.add(AppUtils.createHorizontalSpacer());
		secondAmountField = optionRowPanel.addAmountField("", 0, Short.MAX_VALUE, 10);
		optionRowPanel.add(AppUtils.createHorizontalSpacer());
		optionRowPanel.addLabel(StringDecoder.decode(messages[20]));
		optionRowPanel.add(AppUtils.createHorizontalSpacer());
		choiceCombo = optionRowPanel.addComboBox(choiceList, secondChoice);
		optionRowPanel.add(AppUtils.createHorizontalSpacer());
		optionRowPanel.addLabel(StringDecoder.decode(messages[22]));

		modeGroup = new ButtonGroup();
		modeGroup.add(symbolChange);
		modeGroup.add(nameChange);
		buttonRowPanel.add(actionButton);

		thirdModePanel.add(dateRowPanel);
		thirdModePanel.add(labelRowPanel);
		thirdModePanel.add(amountRowPanel);
		thirdModePanel.add(optionRowPanel);
		thirdModePanel.add(Box.createRigidArea(spacerSize));
		thirdModePanel.add(buttonRowPanel);
		submitButton.setText(submitCommand);
		buttonPanel.add(cancelButton);
		current.add(thirdModePanel);
	}

	/**
	 * Mode 3 form: the radio labeled messages[10] takes a second date in secondDateField, which
	 * saveEntry parses when that radio is selected. The other radio takes an amount with the
	 * currency combo.
	 */
	private static void buildModeFourPanel() {
		dateRowPanel.addLabel(StringDecoder.decode(messages[11]));
		dateRowPanel.add(AppUtils.createHorizontalSpacer());
		dateRowPanel.add(dateField);
		dateRowPanel.add(AppUtils.createHorizontalSpacer());
		dateRowPanel.add(firstPatternLabel);

		labelRowPanel.addLabel(StringDecoder.decode(messages[4]));

		JRadioButton symbolChange = amountRowPanel.addRadioButton(StringDecoder.decode(messages[10]), false);
		amountRowPanel.add(AppUtils.createHorizontalSpacer());
		amountRowPanel.add(secondDateField);
		amountRowPanel.add(AppUtils.createHorizontalSpacer());
		amountRowPanel.add(secondPatternLabel);

		JRadioButton nameChange = optionRowPanel.addRadioButton(StringDecoder.decode(messages[9]), false);
		optionRowPanel.add(AppUtils.createHorizontalSpacer());
		secondAmountField = optionRowPanel.addAmountField("", 0, Short.MAX_VALUE, 10);
		optionRowPanel.add(AppUtils.createHorizontalSpacer());
		choiceCombo = optionRowPanel.addComboBox(choiceList, secondChoice);

		modeGroup = new ButtonGroup();
		modeGroup.add(symbolChange);
		modeGroup.add(nameChange);
		buttonRowPanel.add(actionButton);

		fourthModePanel.add(dateRowPanel);
		fourthModePanel.add(labelRowPanel);
		fourthModePanel.add(amountRowPanel);
		fourthModePanel.add(optionRowPanel);
		fourthModePanel.add(Box.createRigidArea(spacerSize));
		fourthModePanel.add(buttonRowPanel);
		submitButton.setText(submitCommand);
		buttonPanel.add(cancelButton);
		current.add(fourthModePanel);
	}

	/**
	 * Fields are cleared before the redraw, unlike the reset command, which calls showMode(0) and
	 * keeps whatever was typed.
	 */
	public static void resetForm() {
		mode = 0;
		clearFields();
		refreshMode();
	}

	/**
	 * Stored for saveEntry, which passes it to both setAccount and validate; it stays null until
	 * this is called.
	 */
	public static void setDataSource(Account target) {
		account = target;
	}

	/**
	 * Each field is null-checked because the amount fields stay null until a mode that creates
	 * them has been built. The combo is reset to index 0 only when it has items.
	 */
	private static void clearFields() {
		if (null != dateField) {
			dateField.setText("");
		}
		if (null != secondDateField) {
			secondDateField.setText("");
		}
		if (null != amountField) {
			amountField.setText("");
		}
		if (null != secondAmountField) {
			secondAmountField.setText("");
		}
		if (null != choiceCombo) {
			if (choiceCombo.getItemCount() > 0) {
				choiceCombo.setSelectedIndex(0);
			}
		}
	}

	/**
	 * Returns true only when the builder validates cleanly. The date is parsed first, but a
	 * missing radio selection is reported before a bad date, which only moves focus back to the
	 * date field. Each early false return leaves the form as it is so the user can correct it.
	 */
	private boolean saveEntry() {
		boolean showOptions = !readOnly;

		TransactionBuilder entryBuilder = new TransactionBuilder();
		entryBuilder.setAccount(account);
		Date date = parseDate(dateField.getText());

		ButtonModel buttonModel = modeGroup.getSelection();
		if (null == buttonModel) {
			Logger.error(messages[16]);
			return false;
		}

		String selection = buttonModel.getActionCommand();
		if (null == selection) {
			return false;
		}

		if (null == date) {
			dateField.requestFocusInWindow();
			return false;
		}
		entryBuilder.setStatus(StatusBar.getStatus());

		// mode picks the branch: 1 sets an amount and currency, 2 a quantity, and 3 a second date,
		// with an amount and currency path in 2 and 3. Each branch compares the selected command
		// with the label text its builder used.
		switch (mode) {
		case 1:
			entryBuilder.setDate(date);
			if (selection.equals(StringDecoder.decode(messages[3]))) {
				// The combo index maps to a currency through choiceList's order; for example
				// secondChoice, the default selection, is index 1 and gives
				// Currency.getInstance(1).
				int index = choiceCombo.getSelectedIndex();
				Currency currency = Currency.getInstance(index);

				String amountText = amountField.getText();
				if (amountText.length() == 0) {
					Logger.error(messages[12]);
					amountField.requestFocusInWindow();
					return false;
				}

				// parseDouble throws NumberFormatException on non-numeric text; actionPerformed's
				// finally still unlocks the frame if it does.
				double amountValue = Double.parseDouble(amountText);
				entryBuilder.setAmount(new Money(amountValue, currency, SPVFrame.getInstance()));
				if (showOptions) {
					break;
				}
			}
			date = parseDate(secondAmountField.getText());
			if (null == date) {
				secondAmountField.requestFocusInWindow();
				return false;
			}
			entryBuilder.setEndDate(date);
			if (showOptions) {
				break;
			}
		case 2:
			entryBuilder.setStartDate(date);
			if (selection.equals(StringDecoder.decode(messages[14]))) {
				String quantityText = amountField.getText();
				if (quantityText.length() == 0) {
					Logger.error(messages[15]);
					amountField.requestFocusInWindow();
					return false;
				}
				// parseInt likewise throws on non-integer text.
				entryBuilder.setQuantity(Integer.parseInt(quantityText));
				if (showOptions) {
					break;
				}
			}
			int selectedIndex = choiceCombo.getSelectedIndex();
			Currency currency = Currency.getInstance(selectedIndex);
			String amount = secondAmountField.getText();
			if (amount.length() == 0) {
				Logger.error(messages[12]);
				secondAmountField.requestFocusInWindow();
				return false;
			}

			double parsedAmount = Double.parseDouble(amount);
			entryBuilder.setSecondAmount(new Money(parsedAmount, currency, SPVFrame.getInstance()));
			if (showOptions) {
				break;
			}
		case 3:
			entryBuilder.setStartDate(date);
			if (selection.equals(StringDecoder.decode(messages[10]))) {
				Date secondDate = parseDate(secondDateField.getText());
				if (null == secondDate) {
					secondDateField.requestFocusInWindow();
					return false;
				}
				entryBuilder.setSecondDate(secondDate);
				if (showOptions) {
					break;
				}
			}
			int secondSelectedIndex = choiceCombo.getSelectedIndex();
			Currency secondCurrency = Currency.getInstance(secondSelectedIndex);
			String secondAmount = secondAmountField.getText();
			if (secondAmount.length() == 0) {
				Logger.error(messages[13]);
				secondAmountField.requestFocusInWindow();
				return false;
			}

			double secondAmountValue = Double.parseDouble(secondAmount);
			entryBuilder.setThirdAmount(new Money(secondAmountValue, secondCurrency, SPVFrame.getInstance()));
			break;
		default:
			break;
		}

		// Only the first validation error is shown. On success the notice joins messages[17] and
		// the builder's description with a single space.
		ArrayList<String> errors = entryBuilder.validate(account);
		if (errors.isEmpty()) {
			Logger.notify(10, StringDecoder.decode(messages[17]) + " " + entryBuilder.describe());
			clearStatus();
			return true;
		} else {
			Logger.notify(10, errors.get(0));
			return false;
		}
	}

	/**
	 * Locks the frame for the whole handler, and the finally block unlocks it on every return or
	 * exception. In mode 0, submit uses the selected radio to switch modes, and nothing happens if
	 * none is selected. In modes 1 to 3, submit saves and returns to the chooser after a
	 * successful save. Reset redraws mode 0, and help opens messages[5] under the localized path.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		boolean showOptions = !readOnly;

		SPVFrame.lock();
		try {
			String command = event.getActionCommand();
			if (command.equals(submitCommand)) {
				switch (mode) {
				case 0:
					ButtonModel buttonModel = modeGroup.getSelection();
					if (null != buttonModel) {
						String modeCommand = buttonModel.getActionCommand();
						// the chosen radio button picks the next mode; an unknown one leaves the switch
						selectMode: {
							if (modeCommand.equals(optionOneCommand)) {
								mode = 1;
								if (showOptions) {
									break selectMode;
								}
							}
							if (modeCommand.equals(optionTwoCommand)) {
								mode = 2;
								if (showOptions) {
									break selectMode;
								}
							}
							if (!modeCommand.equals(optionThreeCommand)) {
								break;
							}
							mode = 3;
						}
						// Redraws the panel for the mode just chosen.
						refreshMode();
						if (showOptions) {
							break;
						}
					} else {
						break;
					}
				default:
					// A successful save calls resetForm, which clears the fields and shows the
					// chooser again.
					if (saveEntry()) {
						resetForm();
					}
					break;
				}
				if (showOptions) {
					return;
				}
			}

			if (command.equals(resetCommand)) {
				showMode(0);
				if (showOptions) {
					return;
				}
			}

			if (command.equals(helpCommand)) {
				String basePath = AppUtils.getLocalizedPath();
				String fullPath = basePath + messages[5];
				AppUtils.openHelp(fullPath);
			}
		} finally {
			SPVFrame.unlock();
		}
	}

	/**
	 * Horizontal glue first pushes the buttons to the right edge. The cancel button and a 10-pixel
	 * gap appear only in modes 1 to 3, followed by help, another gap and submit.
	 */
	private static void layoutButtons() {
		buttonPanel.removeAll();
		buttonPanel.add(Box.createHorizontalGlue());
		switch (mode) {
		case 1:
		case 2:
		case 3:
			buttonPanel.add(cancelButton);
			buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
			break;
		default:
			break;
		}
		buttonPanel.add(helpButton);
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));
		buttonPanel.add(submitButton);
	}

	/**
	 * true shows the remove text and false the add text; clearStatus always puts the add text
	 * back.
	 */
	static void setActionLabel(boolean add) {
		actionButton.setText(add ? removeButtonText : addButtonText);
	}

	static Dimension getButtonSize() {
		return buttonSize;
	}

	// Only a one-char input is changed here.
	private static char[] toXorChars(String input) {
		// Arrays of any other length are returned unchanged.
		char[] buffer = input.toCharArray();
		if (buffer.length == 1) {
			buffer[0] = (char) (buffer[0] ^ 121);
		}
		return buffer;
	}

	// XORs every char with a key that cycles over five values.
	private static String decodeChars(char[] buffer) {
		// XORs the array in place and returns a string built from it. For example, index 7 gives 7
		// % 5 = 2, which selects key 93. The result is interned, so equal results share one String
		// instance.
		int length = buffer.length;
		int i = 0;
		while (i < length) {
			int key;
			switch (i % 5) {
			case 0:
				key = 28;
				break;
			case 1:
				key = 57;
				break;
			case 2:
				key = 93;
				break;
			case 3:
				key = 100;
				break;
			default:
				key = 121;
				break;
			}
			buffer[i] = (char) (buffer[i] ^ key);
			i += 1;
		}
		return new String(buffer).intern();
	}
}
