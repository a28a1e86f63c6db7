/*
 * Starts the program: main builds the frame, places the filter toolbar, the transaction panel and
 * the status bar, loads the entries file named by the first argument, then shows the window and
 * checks registration. Static members give other classes the frame, the shared session, a wait
 * cursor while busy, dialogs centred on the frame and the reporting switch.
 */
package com.brabeza.spv;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Frame;
import java.io.File;
import java.io.IOException;

import javax.swing.JDialog;
import javax.swing.JFrame;

import com.brabeza.Account;
import com.brabeza.Session;

/**
 * The main window: the filter toolbar over the transaction panel and the status bar
 */
public class SPVFrame extends JFrame implements ViewHost, FilterSource
{
	/**
	 * Set by main; the static helpers here and in AlertDialogs and AppContext read it, so they
	 * need main to have run.
	 */
	public static SPVFrame mainFrame = null;
	public static boolean modeFlag = false;
	public static boolean stateFlag = false;
	private static Session session = new Session();
	private Account account = new Account();

	/**
	 * @param args the entries file
	 */
	public static void main(String[] args) throws IOException
	{
		mainFrame = new SPVFrame();
		// args[0] must be given; without it the array access throws before any window appears.
		mainFrame.setTitle(new File(args[0]).getName());
		mainFrame.setDefaultCloseOperation(EXIT_ON_CLOSE);
		FilterToolBar toolBar = new FilterToolBar(mainFrame.getTitle(), mainFrame, mainFrame);
		mainFrame.add(toolBar, BorderLayout.NORTH);
		mainFrame.add(new TransactionPanel(new Dimension(700, 160), 0, 0), BorderLayout.CENTER);
		TransactionPanel.setDataSource(mainFrame.account);
		mainFrame.add(StatusBar.getInstance(), BorderLayout.SOUTH);
		session.load(args[0]);
		toolBar.setCountLimit(mainFrame.getCountLimit());
		mainFrame.pack();
		mainFrame.setLocationRelativeTo(null);
		mainFrame.setVisible(true);
		TransactionPanel.checkRegistration();
	}

	public static SPVFrame getInstance()
	{
		return mainFrame;
	}

	public static Session getSession()
	{
		return session;
	}

	public static void lock()
	{
		mainFrame.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	public static void unlock()
	{
		mainFrame.setCursor(Cursor.getDefaultCursor());
	}

	public static void showDialog(JDialog dialog)
	{
		dialog.setLocationRelativeTo(mainFrame);
		dialog.setVisible(true);
	}

	/**
	 * @return true when the system property spv.reporting is true
	 */
	public static boolean isReportingEnabled()
	{
		return Boolean.getBoolean("spv.reporting");
	}

	public Frame getFrame()
	{
		return this;
	}

	/**
	 * Shows the toolbar's filter state, its name and then its values, on the status bar.
	 */
	public void update(boolean changed, FilterToolBar toolBar)
	{
		StatusBar.setMessage(toolBar.getFilterState().getDescription());
	}

	public int getCountLimit()
	{
		return account.size();
	}
}
