// Stand-in for the HSM signing server that com.dalleria.mvaccine.crypto.KSHsmNet talks to over a socket.
// A plain TCP server on 127.0.0.1 (start() sets the "sydelix.hsm" property to host:port). It speaks the
// frames KSHsmNet writes ([type][length hi][length lo][body]) and the bodies HsmSessionBase builds: EC key
// exchange, status, device registration, policy, bills put (230), fetched (103) or as one source (10), and
// signatures over them (105), which it checks with the public key sent along. It issues no certificates (102).
package backend;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.ECGenParameterSpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.Mac;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Serves on a loopback port the system picks: start publishes host and port, then a daemon thread
 * accepts connections and runs each as a Session on its own daemon thread with a 10-second read
 * timeout. Session reads a frame, answer dispatches on its type, and the reply goes back under
 * that type; an unknown type, a closed socket or a frame that fails to open ends the session. Type
 * 1 with sub-step 1 must come first: it derives the AES key (16 bytes of SHA-256 over the ECDH
 * secret and 'K') and the MAC key, without which open throws. All sessions share the bills list,
 * locked on each use.
 */
public class HsmServer {

	/** Certificate issuers this server accepts signatures from. */
	public static final List<String> ISSUERS = Arrays.asList("CA-ONE", "CA-TWO");

	public final List<byte[]> bills = new ArrayList<>();
	public final List<String> devices = new ArrayList<>();
	private final ServerSocket server;

	private HsmServer(ServerSocket server) {
		this.server = server;
	}

	public static HsmServer start() throws IOException {
		HsmServer s = new HsmServer(new ServerSocket(0, 5, InetAddress.getLoopbackAddress()));
		System.setProperty("sydelix.hsm", "127.0.0.1:" + s.server.getLocalPort());
		Thread t = new Thread(s::acceptLoop, "hsm-server");
		t.setDaemon(true);
		t.start();
		return s;
	}

	public int port() {
		return server.getLocalPort();
	}

	public void stop() throws IOException {
		server.close();
	}

	private void acceptLoop() {
		while (!server.isClosed()) {
			try {
				Socket socket = server.accept();
				socket.setSoTimeout(10000);
				Thread t = new Thread(() -> new Session(socket).run(), "hsm-session");
				t.setDaemon(true);
				t.start();
			} catch (IOException e) {
				return;
			}
		}
	}

	/** One client connection and its session keys. */
	class Session {
		final Socket socket;
		byte[] aesKey;
		byte[] macKey;

		Session(Socket socket) {
			this.socket = socket;
		}

		void run() {
			try (Socket s = socket) {
				DataInputStream in = new DataInputStream(s.getInputStream());
				OutputStream out = s.getOutputStream();
				while (true) {
					byte[] header = new byte[3];
					in.readFully(header);
					byte[] body = new byte[(header[1] & 0xFF) * 256 + (header[2] & 0xFF)];
					in.readFully(body);
					byte[] reply = answer(header[0] & 0xFF, body);
					if (reply == null) return;
					out.write(new byte[]{header[0], (byte) (reply.length >> 8), (byte) reply.length});
					out.write(reply);
					out.flush();
				}
			} catch (IOException | GeneralSecurityException e) {
				// connection closed or a frame that does not open: the session ends
			}
		}

		byte[] answer(int type, byte[] body) throws GeneralSecurityException {
			switch (type) {
				case 1:
					return keyExchange(body);
				case 2:
					return new byte[]{0, 0, 1};
				case 101:
					synchronized (devices) {
						devices.add(new String(open(body), StandardCharsets.UTF_8));
					}
					return seal(list(new ByteArrayOutputStream(), ISSUERS));
				case 111: {
					List<String> accepted = new ArrayList<>();
					for (String issuer : new String(open(body), StandardCharsets.UTF_8).split(",")) {
						if (ISSUERS.contains(issuer.trim())) accepted.add(issuer.trim());
					}
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					writeInt(out, accepted.isEmpty() ? -501 : 0);
					return seal(list(out, accepted));
				}
				case 102:
					open(body);
					return seal(intBytes(-1));
				case 103: {
					open(body);
					ByteArrayOutputStream out = new ByteArrayOutputStream();
					synchronized (bills) {
						// no bill: status 1 (nothing to show) with one empty chunk; one: 2; several: 18
						List<byte[]> chunks = bills.isEmpty() ? Arrays.asList(new byte[0]) : bills;
						writeInt(out, bills.isEmpty() ? 1 : bills.size() == 1 ? 2 : 18);
						item(out, new byte[0]);
						out.write(chunks.size() >> 8);
						out.write(chunks.size());
						for (byte[] bill : chunks) item(out, bill);
					}
					return seal(out.toByteArray());
				}
				case 10:
					open(body);
					return seal(allBills());
				case 12:
					open(body);
					return seal(intBytes(0));
				case 105:
					return seal(intBytes(verify(ByteBuffer.wrap(open(body)))));
				case 230: {
					byte[] bill = open(body);
					synchronized (bills) {
						bills.add(bill);
					}
					return seal(MessageDigest.getInstance("SHA-256").digest(bill));
				}
				default:
					return null;
			}
		}

		byte[] keyExchange(byte[] body) throws GeneralSecurityException {
			byte[] rest = Arrays.copyOfRange(body, 1, body.length);
			if (body[0] == 1) {
				KeyPairGenerator generator = KeyPairGenerator.getInstance("EC");
				generator.initialize(new ECGenParameterSpec("secp256r1"));
				KeyPair keys = generator.generateKeyPair();
				KeyAgreement agreement = KeyAgreement.getInstance("ECDH");
				agreement.init(keys.getPrivate());
				agreement.doPhase(KeyFactory.getInstance("EC").generatePublic(new X509EncodedKeySpec(rest)), true);
				byte[] secret = agreement.generateSecret();
				aesKey = Arrays.copyOf(sha(secret, 'K'), 16);
				macKey = sha(secret, 'M');
				return concat(new byte[]{0}, keys.getPublic().getEncoded());
			}
			if (aesKey != null && MessageDigest.isEqual(rest, hmac("client".getBytes(StandardCharsets.UTF_8)))) {
				return concat(new byte[]{0}, hmac("server".getBytes(StandardCharsets.UTF_8)));
			}
			return new byte[]{(byte) 0xFF};
		}

		/** 0 when the signature over the pending bills checks out with the key sent along (the bills are then done). */
		int verify(ByteBuffer body) throws GeneralSecurityException {
			byte[] signature = take(body);
			byte[] publicKey = take(body);
			Signature verifier = Signature.getInstance("SHA256withRSA");
			verifier.initVerify(KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(publicKey)));
			synchronized (bills) {
				verifier.update(allBills());
				if (!verifier.verify(signature)) return -1;
				bills.clear();
			}
			return 0;
		}

		byte[] allBills() {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			synchronized (bills) {
				for (byte[] bill : bills) out.write(bill, 0, bill.length);
			}
			return out.toByteArray();
		}

		byte[] seal(byte[] plain) throws GeneralSecurityException {
			byte[] iv = new byte[16];
			new SecureRandom().nextBytes(iv);
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(iv));
			byte[] body = concat(iv, cipher.doFinal(plain));
			return concat(body, hmac(body));
		}

		byte[] open(byte[] sealed) throws GeneralSecurityException {
			byte[] body = Arrays.copyOf(sealed, sealed.length - 32);
			if (aesKey == null || !MessageDigest.isEqual(hmac(body), Arrays.copyOfRange(sealed, body.length, sealed.length))) {
				throw new GeneralSecurityException("bad frame");
			}
			Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(aesKey, "AES"), new IvParameterSpec(body, 0, 16));
			return cipher.doFinal(body, 16, body.length - 16);
		}

		byte[] hmac(byte[] data) throws GeneralSecurityException {
			Mac mac = Mac.getInstance("HmacSHA256");
			mac.init(new SecretKeySpec(macKey, "HmacSHA256"));
			return mac.doFinal(data);
		}
	}

	static byte[] list(ByteArrayOutputStream out, List<String> items) {
		out.write(items.size() >> 8);
		out.write(items.size());
		for (String s : items) item(out, s.getBytes(StandardCharsets.UTF_8));
		return out.toByteArray();
	}

	static void item(ByteArrayOutputStream out, byte[] b) {
		out.write(b.length >> 8);
		out.write(b.length);
		out.write(b, 0, b.length);
	}

	static byte[] take(ByteBuffer body) {
		byte[] b = new byte[body.getShort() & 0xFFFF];
		body.get(b);
		return b;
	}

	static void writeInt(ByteArrayOutputStream out, int v) {
		byte[] b = intBytes(v);
		out.write(b, 0, 4);
	}

	static byte[] intBytes(int v) {
		return ByteBuffer.allocate(4).putInt(v).array();
	}

	static byte[] sha(byte[] secret, char label) throws GeneralSecurityException {
		MessageDigest sha = MessageDigest.getInstance("SHA-256");
		sha.update(secret);
		sha.update((byte) label);
		return sha.digest();
	}

	static byte[] concat(byte[] a, byte[] b) {
		byte[] out = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, out, a.length, b.length);
		return out;
	}
}
