/*
 * Sends one MIME e-mail over SMTP through JavaMail. The setters store recipients, sender, subject
 * and body, and addAttachment appends file parts to a multipart held by the object. send() builds
 * the session properties, assembles the message, inserts the body text as part 0 and hands the
 * message to Transport. The object is also the session's Authenticator, returning the stored user
 * and password when the server requires login.
 */
package com.obvitro.upsalon.tender;

import java.io.File;
import java.util.Date;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Authenticator;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.Multipart;
import javax.mail.PasswordAuthentication;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

/**
 * E-mail 영수증 발송: SMTP 서버(host, port, 계정, 비밀번호, SSL 여부)로 본문과 첨부 파일을 보낸다.
 */
public class Mail extends Authenticator {

	private String _host;
	private String _port;
	private String _user;
	private String _pass;
	private boolean _ssl;

	private String[] _to;
	private String _from;
	private String _subject;
	private String _body;

	/**
	 * Created once in the constructor. Attachments accumulate here, and each send() call inserts
	 * another body part at index 0 of this same multipart.
	 */
	private Multipart _multipart;

	public Mail(String host, String port, String user, String pass, boolean ssl) {
		_host = host;
		_port = port;
		_user = user;
		_pass = pass;
		_ssl = ssl;
		_multipart = new MimeMultipart();
	}

	public void setTo(String[] to) {
		_to = to;
	}

	public void setFrom(String from) {
		_from = from;
	}

	public void setSubject(String subject) {
		_subject = subject;
	}

	public void setBody(String body) {
		_body = body;
	}

	/**
	 * The attachment is named after the last path component, for example "/sdcard/r/receipt.pdf"
	 * becomes "receipt.pdf". The file content is read through the DataHandler when the message is
	 * written out.
	 */
	public void addAttachment(String filename) throws Exception {
		BodyPart messageBodyPart = new MimeBodyPart();
		messageBodyPart.setDataHandler(new DataHandler(new FileDataSource(filename)));
		messageBodyPart.setFileName(new File(filename).getName());
		_multipart.addBodyPart(messageBodyPart);
	}

	/**
	 * 본문을 첫 파트로 넣고 보낸다. 실패하면 javax.mail 의 예외가 그대로 올라간다.
	 */
	public boolean send() throws Exception {
		Properties props = new Properties();
		props.put("mail.smtp.host", _host);
		props.put("mail.smtp.port", _port);
		// With auth set to true, the session asks the Authenticator passed below for credentials.
		props.put("mail.smtp.auth", "true");
		// With SSL, the connection is opened through SSLSocketFactory on the same port, and
		// fallback is false so it never drops to an unencrypted socket. Without SSL, STARTTLS is
		// enabled instead.
		if (_ssl) {
			props.put("mail.smtp.socketFactory.port", _port);
			props.put("mail.smtp.socketFactory.class", "javax.net.ssl.SSLSocketFactory");
			props.put("mail.smtp.socketFactory.fallback", "false");
		} else {
			props.put("mail.smtp.starttls.enable", "true");
		}

		// Passing this as the Authenticator is how getPasswordAuthentication supplies _user and
		// _pass to the SMTP login.
		Session session = Session.getInstance(props, this);

		MimeMessage msg = new MimeMessage(session);
		msg.setFrom(new InternetAddress(_from));
		// setTo must be called before send, because a null _to throws NullPointerException here.
		// Each address is parsed by InternetAddress, which throws on malformed input.
		InternetAddress[] addressTo = new InternetAddress[_to.length];
		for (int i = 0; i < _to.length; i++) {
			addressTo[i] = new InternetAddress(_to[i]);
		}
		msg.setRecipients(Message.RecipientType.TO, addressTo);
		msg.setSubject(_subject);
		msg.setSentDate(new Date());

		BodyPart messageBodyPart = new MimeBodyPart();
		messageBodyPart.setText(_body);
		// Inserting at index 0 puts the text ahead of any attachments already added.
		_multipart.addBodyPart(messageBodyPart, 0);
		msg.setContent(_multipart);

		Transport.send(msg);
		// Only reached after Transport.send succeeds. Any failure is thrown instead, so this
		// method never returns false.
		return true;
	}

	@Override
	public PasswordAuthentication getPasswordAuthentication() {
		return new PasswordAuthentication(_user, _pass);
	}
}
