package com.brabeza.spv;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

/**
 * Starts the program as its user does, once for each test class (each runs in a
 * JVM of its own), and finds and works its parts on the event thread.
 */
class Program
{
	static SettingsDialog licenceDialog = null;

	static void start() throws Exception
	{
		Thread main = new Thread(() -> {
			try
			{
				SPVFrame.main(new String[] { "example/entries.txt" });
			}
			catch (Exception e)
			{
				throw new RuntimeException(e);
			}
		});
		main.start();
		licenceDialog = waitFor(SettingsDialog.class);
		run(() -> all(licenceDialog, JButton.class).get(0).doClick());
		main.join(10000);
	}

	static <T extends Window> T waitFor(Class<T> type) throws InterruptedException
	{
		for (int i = 0; i < 200; i++)
		{
			for (Window window : Window.getWindows())
			{
				if (type.isInstance(window) && window.isShowing())
				{
					return type.cast(window);
				}
			}
			Thread.sleep(50);
		}
		throw new AssertionError("no " + type.getSimpleName() + " shown");
	}

	static void run(Runnable action) throws Exception
	{
		SwingUtilities.invokeAndWait(action);
	}

	static <T> T get(Callable<T> value) throws Exception
	{
		FutureTask<T> task = new FutureTask<T>(value);
		SwingUtilities.invokeAndWait(task);
		return task.get();
	}

	/**
	 * @return the components of <code>type</code> below <code>root</code>, in the order they stand
	 */
	static <T> List<T> all(Container root, Class<T> type)
	{
		List<T> found = new ArrayList<T>();
		for (Component component : root.getComponents())
		{
			if (type.isInstance(component))
			{
				found.add(type.cast(component));
			}
			if (component instanceof Container)
			{
				found.addAll(all((Container) component, type));
			}
		}
		return found;
	}

	static <T> T first(Class<T> type)
	{
		return all(SPVFrame.mainFrame, type).get(0);
	}

	/**
	 * Clicks the panel's submit button, the last button in it.
	 */
	static void submit()
	{
		List<JButton> buttons = all(first(TransactionPanel.class), JButton.class);
		buttons.get(buttons.size() - 1).doClick();
	}

	/**
	 * Enters a transaction of <code>amount</code> on <code>date</code> through the panel's mode 1 form.
	 */
	static void enter(String date, String amount) throws Exception
	{
		run(() -> {
			TransactionPanel.resetForm();
			first(JRadioButton.class).doClick();
			submit();
			first(InputField.class).setText(date);
			first(JRadioButton.class).doClick();
			first(AmountField.class).setText(amount);
			submit();
		});
	}
}
