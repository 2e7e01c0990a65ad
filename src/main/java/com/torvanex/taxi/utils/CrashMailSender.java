package com.torvanex.taxi.utils;

import android.content.Context;
import android.util.Log;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.net.UnknownHostException;

public final class CrashMailSender {

	Socket socket = null;
	int errorCount = 0;

	String senderAddress = "robot@mailer.example";
	String recipientList = "<dev1@mailer.example>;<dev2@mailer.example>;<dev3@mailer.example>;<dev4@mailer.example>;<dev5@mailer.example>;<dev6@mailer.example>;<dev7@mailer.example>";
	String recipients[];
	
	DataOutputStream smtpOutput;
	DataInputStream smtpInput;
	int mailIndex = 0;

	MailCallback callback = null;

	public CrashMailSender(MailCallback callback) {
		this.callback = callback;
	}

	public final void sendCrashReport(final String report, Context context) {
		try {
			socket = new Socket("smtp.exmail.qq.com", 25);
			smtpOutput = new DataOutputStream(socket.getOutputStream());
			smtpInput = new DataInputStream(socket.getInputStream());
			// Splitting on ';' gives seven entries, each still wrapped in angle brackets.
			recipients = recipientList.split(";");
		} catch (UnknownHostException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			Log.d("mailer", e.toString());
		}
		// The mail goes out on the calling thread, so the caller can wait for it. It runs even if
		// connecting failed above; socket, streams and recipients then stay null.
		new CrashMailThread(this, "crashmailThread", context, report).run();
	}
}
