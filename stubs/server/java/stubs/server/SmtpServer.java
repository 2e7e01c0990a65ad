/*
 * Stand-in for the crash mail's SMTP server (CrashMailSender's mail host, mapped to 127.0.0.1 by
 * stubs/server/hosts through -Djdk.net.hosts.file). It accepts every message and keeps it in mails.
 */
package stubs.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SmtpServer {

	public static class Mail {
		public String sender;
		public final List<String> recipients = new CopyOnWriteArrayList<>();
		public String data;
	}

	public final List<Mail> mails = new CopyOnWriteArrayList<>();
	private final ServerSocket socket;

	public SmtpServer(int port) throws IOException {
		socket = new ServerSocket(port, 50, InetAddress.getByName("127.0.0.1"));
		Thread t = new Thread(() -> {
			try {
				while (true) {
					Socket s = socket.accept();
					new Thread(() -> session(s), "smtp-session").start();
				}
			} catch (IOException e) {
				// closed by stop()
			}
		}, "smtp");
		t.setDaemon(true);
		t.start();
	}

	public static SmtpServer start(int port) throws IOException {
		return new SmtpServer(port);
	}

	public int port() {
		return socket.getLocalPort();
	}

	public void stop() throws IOException {
		socket.close();
	}

	public static void main(String[] args) throws IOException {
		System.out.println("smtp on 127.0.0.1:" + start(args.length > 0 ? Integer.parseInt(args[0]) : 25).port());
	}

	private void session(Socket s) {
		try (Socket c = s) {
			BufferedReader in = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8));
			OutputStream out = c.getOutputStream();
			reply(out, "220 127.0.0.1 ESMTP");
			Mail mail = new Mail();
			for (String line; (line = in.readLine()) != null;) {
				String cmd = line.toUpperCase();
				// No command order is enforced, so RCPT TO or DATA before MAIL FROM is accepted.
				if (cmd.startsWith("MAIL FROM:")) {
					mail.sender = address(line);
				} else if (cmd.startsWith("RCPT TO:")) {
					mail.recipients.add(address(line));
				} else if (cmd.equals("DATA")) {
					reply(out, "354 End data with <CR><LF>.<CR><LF>");
					StringBuilder data = new StringBuilder();
					while ((line = in.readLine()) != null && !line.equals("."))
						data.append(line.startsWith(".") ? line.substring(1) : line).append("\r\n");
					mail.data = data.toString();
					mails.add(mail);
					mail = new Mail();
				} else if (cmd.equals("QUIT")) {
					reply(out, "221 Bye");
					return;
				}
				// Every other command gets a plain 250 OK, including EHLO, RSET and unknown ones.
				// A standard SMTP server instead lists its extensions on EHLO, clears the
				// transaction on RSET and rejects unknown commands.
				reply(out, "250 OK");
			}
		} catch (IOException e) {
			// the client went away
		}
	}

	private static String address(String line) {
		return line.substring(line.indexOf(':') + 1).trim().replaceAll("^<|>$", "");
	}

	private static void reply(OutputStream out, String line) throws IOException {
		out.write((line + "\r\n").getBytes(StandardCharsets.US_ASCII));
		out.flush();
	}
}
