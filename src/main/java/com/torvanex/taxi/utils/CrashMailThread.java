/*
 * Thread that runs one SMTP exchange: the greeting, HELO, MAIL FROM, one RCPT TO per recipient,
 * DATA, the message, the closing dot and QUIT, with a reply read after each command. It shares
 * CrashMailSender's socket, streams, addresses and counters, and writes errorCount and mailIndex
 * as it goes. Any IOException ends the exchange, and the finally block closes the socket.
 */
package com.torvanex.taxi.utils;

import android.content.Context;
import android.util.Log;

import java.io.IOException;

/**
 * Sends one SMTP mail with the crash report to every recipient over the sender's open socket.
 * Each reply starting with 4 or 5 counts in the sender's errorCount.
 */
final class CrashMailThread extends Thread {

	private final CrashMailSender sender;
	private final Context context;
	private final String report;

	CrashMailThread(CrashMailSender sender, String name, Context context, String report) {
		super(name);
		this.sender = sender;
		this.context = context;
		this.report = report;
	}

	private void readReply() throws IOException {
		String line;
		// A reply line with '-' in the fourth position, such as 250-SIZE, is a continuation;
		// reading stops at the final line, such as 250 OK.
		do {
			line = sender.smtpInput.readLine();
			// A closed stream ends the whole exchange through the catch in run.
			if (line == null) {
				throw new IOException("connection closed");
			}
			Log.d("mailer", line);
		} while (line.length() > 3 && line.charAt(3) == '-');
		if (line.startsWith("4") || line.startsWith("5")) {
			sender.errorCount++;
		}
	}

	private void send(String command) throws IOException {
		sender.smtpOutput.write((command + "\r\n").getBytes("UTF-8"));
		sender.smtpOutput.flush();
		readReply();
	}

	@Override
	public final void run() {
		if (sender.socket == null) {
			return;
		}
		try {
			readReply();
			send("HELO " + context.getPackageName());
			send("MAIL FROM:<" + sender.senderAddress + ">");
			for (sender.mailIndex = 0; sender.mailIndex < sender.recipients.length; sender.mailIndex++) {
				send("RCPT TO:" + sender.recipients[sender.mailIndex]);
			}
			send("DATA");
			StringBuilder mail = new StringBuilder();
			mail.append("Subject: ").append(context.getPackageName()).append(" crash report\r\n");
			mail.append("From: <").append(sender.senderAddress).append(">\r\n");
			mail.append("To: ").append(sender.recipientList.replace(';', ',')).append("\r\n");
			mail.append("Content-Type: text/plain; charset=UTF-8\r\n\r\n");
			// SMTP wants CRLF lines and ends the data at a line holding a single dot, so leading
			// dots are doubled.
			mail.append(report.replace("\r\n", "\n").replace("\n.", "\n..").replace("\n", "\r\n"))
					.append("\r\n");
			// No reply is read after the message body, because the server answers only after the
			// terminating dot.
			sender.smtpOutput.write(mail.toString().getBytes("UTF-8"));
			send(".");
			send("QUIT");
		} catch (IOException e) {
			Log.d("mailer", e.toString());
		} finally {
			try {
				sender.socket.close();
			} catch (IOException e) {
			}
		}
	}
}
