/*
 * A modal dialog that lets the user pick a value for one column of a DataSource. The combo lists a
 * blank entry, a custom-entry item, and the distinct string forms of that column's values; picking
 * the custom item enables a text field for free input. show stores the target, fills the combo and
 * displays the dialog. Since the dialog is modal, setVisible(true) blocks until actionPerformed
 * hides it, after which callers read resultCode and getSelectedValue. Widgets, results and the
 * single dialog instance all live in static fields shared by every call.
 */
package com.brabeza.spv;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ValueChooserDialog extends JDialog implements ActionListener
{
    /**
     * Created on the first call to show, isSupportedType or getController, then reused.
     */
    private static ValueChooserDialog instance = null;
    /**
     * Reset to CANCEL_OPTION on each show, so closing the window reads as a cancel. A valid OK
     * stores the literal 1 rather than JOptionPane.OK_OPTION, which is 0, so callers must test for
     * 1.
     */
    public static int resultCode = JOptionPane.CANCEL_OPTION;
    private static final String cancelLabel;
    private static final String okLabel;
    /**
     * Marker entry in the combo. Selection is compared to it with equals.
     */
    private static final String customItem;
    private static JPanel contentPanel = null;
    private static JComboBox valueCombo = null;
    private static JTextField customField = null;
    private static DataSource dataSource = null;
    /**
     * Null until a confirmed OK. Reset on each show.
     */
    private static String selectedValue = null;
    private static DialogController controller = null;
    /**
     * Column index that populateCombo passes to dataSource.valueAt.
     */
    public static int column = -1;

    private static final String[] strings = {
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")), 
        decodeString(xorChars("")) };


    static
    {
        cancelLabel = StringDecoder.decode( decodeString(xorChars("")));
        okLabel = StringDecoder.decode( decodeString(xorChars("")));
        customItem = StringDecoder.decode( decodeString(xorChars("")));
    }

    ValueChooserDialog()
    {
		super( SPVFrame.mainFrame);
        int mode = ModeState.mode;
        setModal( true);
        setResizable( false);
        // The layout must be built before pack so the size reflects the widgets. The width is then
        // padded by 25 pixels, so a packed width of 300 becomes 325.
        buildLayout();
        getContentPane().add( contentPanel, strings[5]);
        pack();
        controller = new DialogController( this);
        setSize( (int) getSize().getWidth() + 25, (int) getSize().getHeight());
        // Hiding rather than disposing keeps the static widgets usable on the next show.
        setDefaultCloseOperation( JDialog.HIDE_ON_CLOSE);
        setTitle( StringDecoder.decode( strings[4]));
		 if (SPVFrame.modeFlag) { mode++; ModeState.mode =mode; }
    }

    public static void show( DataSource target, int selectedColumn)
    {
        // Set before populateCombo, which reads dataSource and column.
        dataSource = target;
        column = selectedColumn;
        resultCode = JOptionPane.CANCEL_OPTION;
        selectedValue = null;
        Frame frame = JOptionPane.getFrameForComponent( SPVFrame.mainFrame);

        if( instance == null)
        {
            instance = new ValueChooserDialog();
        }

        // Runs after the instance exists because valueCombo is created in buildLayout.
        populateCombo();
        instance.setLocationRelativeTo(frame);
		// Because the dialog is modal, this call blocks until the dialog is hidden.
		instance.setVisible(true);
    }

    @Override
    public void setVisible( boolean visible)
    {
        if( visible)
        {
            // The combo listener is attached only while the dialog is shown and removed on hide.
            // populateCombo runs while the dialog is hidden, so its item changes reach no handler.
            valueCombo.addActionListener( this);
            customField.setEditable( false);
            customField.setEnabled( false);
            customField.setText( "");
            if (ModeState.mode!=0) valueCombo.removeActionListener( this);
        }
        else
        {
            valueCombo.removeActionListener( this);
        }
        super.setVisible( visible);
    }

    private static void populateCombo()
	{
        int mode = ModeState.mode;
		// The TreeSet only filters duplicates. Items enter the combo in row order, not sorted
		// order.
		TreeSet< String> uniqueValues = new TreeSet< String>();
		valueCombo.removeAllItems();
		valueCombo.addItem("");
        valueCombo.addItem( customItem);

		for( int i = 0; i < dataSource.size(); ++i)
		{
            // With ModeState.mode at 0, rows "b", "a", "b" and null give the combo "", the custom
            // item, "b", "a". Null values are skipped.
            Object value = dataSource.valueAt( i, column);

            if( null != value)
            {
                String stringValue = "";

                if( value instanceof Date)
                {
                    stringValue = DateFormats.format( (Date) value);
                    if (mode !=0) stringValue = value.toString();
                }
                else
                {
                    stringValue = value.toString();
                }

                // add returns false for a string already seen, so each distinct text appears once.
                if( uniqueValues.add( stringValue))
                {
                    valueCombo.addItem( stringValue);
                }
            }
            if (mode!=0) break;
		}
	}
    
    private void enableCustomField()
    {
        customField.setEditable( true);
        customField.setEnabled( true);
    }
    
    private void disableCustomField()
    {
        customField.setEditable( false);
        customField.setEnabled( false);
    }

    private void buildLayout()
    {
        selectedValue = null;
        // Each construction reassigns the static widgets, so only one live dialog is supported.
        JButton cancelButton = createButton( cancelLabel);
        JButton okButton = createButton( okLabel);
        valueCombo = new JComboBox();
        contentPanel = new JPanel();
        customField = new JTextField();
        customField.setEditable( false);
        customField.setEnabled( false);

        contentPanel.setLayout(new BoxLayout(contentPanel, BoxLayout.Y_AXIS));
        contentPanel.setBorder(BorderFactory.createEmptyBorder(5,5,5,5));

        JLabel promptLabel = new JLabel( StringDecoder.decode( strings[3]) + strings[1]);
        promptLabel.setAlignmentX( LEFT_ALIGNMENT);
        valueCombo.setAlignmentX( LEFT_ALIGNMENT);
        contentPanel.add( promptLabel);
        contentPanel.add( Box.createVerticalStrut( 5));
        contentPanel.add( valueCombo);
        contentPanel.add( Box.createVerticalStrut( 5));
        contentPanel.add( customField);
        contentPanel.add( Box.createVerticalStrut( 10));

        // create panel for OK/Cancel buttons
        JPanel buttonPanel = new JPanel();

        buttonPanel.setLayout(new BoxLayout( buttonPanel, BoxLayout.LINE_AXIS));
        buttonPanel.setBorder( BorderFactory.createEmptyBorder(0,10,10,10));
        buttonPanel.add( Box.createHorizontalGlue());
        buttonPanel.add( okButton);
        buttonPanel.add( Box.createRigidArea( new Dimension(10,0)));
        buttonPanel.add( cancelButton);

        Container contentPane = getContentPane();

        contentPane.add( contentPanel, strings[0]);
        contentPane.add( buttonPanel, strings[2]);
        // Makes Enter act as OK.
        getRootPane().setDefaultButton( okButton);
    }

    /**
     * The action command equals the label, and actionPerformed tells the buttons apart by
     * comparing commands with the labels.
     */
    private JButton createButton( final String label)
    {
        JButton button = new JButton( label);
        button.setActionCommand( label);
        button.addActionListener( this);
        return button;
    }

    public void actionPerformed( ActionEvent evt)
    {
        int mode = ModeState.mode;
        String command = evt.getActionCommand();

        // Combo events only toggle the custom field. With ModeState.mode at 0 they return before
        // the button handling below.
        if( evt.getSource().equals( valueCombo))
        {
            if( valueCombo.getSelectedItem().equals( customItem))
            {
                enableCustomField();
                if (mode==0) return;
            }
            disableCustomField();
            if (mode==0) return;
        }
        
        if( command.equals( cancelLabel))
        {
            resultCode =  JOptionPane.CANCEL_OPTION;

            if (mode==0)
            {
                setVisible( false);
                return;
            }
        }

        if( command.equals( okLabel))
        {
            selectedValue = (String) valueCombo.getSelectedItem();

            // When the custom item is chosen, the text field supplies the value.
            if( customItem.equals( selectedValue))
            {
                selectedValue = customField.getText();
            }
            
            // Blank or whitespace-only input such as "  " counts as a cancel.
            if( selectedValue == null || "".equals( selectedValue.trim()))
            {
                resultCode = JOptionPane.CANCEL_OPTION;
                if (mode!=0) resultCode = 1;
            }
            else
            {
                resultCode = 1;
            }
        }

        // Hiding ends the modal wait in show.
        setVisible( false);
    }

    /**
     * Returns true for 1 and for 150 through 179 inclusive. For example, 160 is true and 180 is
     * false. && binds tighter than ||, so the range test is evaluated as a unit. Creating the
     * shared instance is a side effect.
     */
    public static boolean isSupportedType( int sqlType)
    {
		if( instance == null)	{	instance = new ValueChooserDialog();	}
		return (sqlType >= 150) && (sqlType <= 179) || (sqlType == 1);
    }

    public static String getSelectedValue()
    {
        return selectedValue;
    }

    /**
     * Building the instance first guarantees controller is non-null.
     */
    public static DialogController getController()
    {
        if( instance == null)
        {
            instance = new ValueChooserDialog();
        }

        return controller;
    }

    /**
     * Requires that the dialog has been constructed once, since valueCombo is null before that.
     */
    public static boolean isCustomSelected()
    {
        return valueCombo.getSelectedItem().equals( customItem);
    }

    // first decoding step for the obfuscated string literals
    private static char [] xorChars(String p) 
    {
        char[] a = p.toCharArray();
        if(a.length == 1) 
        {
            // Single-character input only. Other lengths pass through unchanged.
            a[0] ^= 0x55;
        }
        return a;
    }

    // second decoding step: XOR with a repeating five-value key
    private static String decodeString(char [] a) 
    {
        int i = 0;
        int j = a.length;
        while(i < j) 
        {
            // The mask cycles through five values by index modulo 5.
            int k = i % 5;
            int l = k == 0 ? 46
                : k == 1 ? 76
                : k == 2 ? 54
                : k == 3 ? 22
                : 85 ;
            char c = a[i];
            a[i++] = (char) (c ^ l);
            j = a.length;
        }
        // Interned, so equal decoded strings share one instance.
        return new String(a).intern();
    }
}
