/*
 * Talks to a remote HSM service over a framed socket protocol. Every request goes out through
 * sendFrame as a three-byte header (message type, then a two-byte big-endian length) followed by
 * the body, and every reply comes back through readFrame. Most operations call ensureConnected
 * first, which opens the socket lazily and runs the key-info exchange twice before setting
 * initialized; closeHsmSocket clears both. Public operations build a request with inherited
 * helpers, send it under a fixed message type, and parse the reply into inherited state such as
 * statusCode, chunks and the session keys. They return that state, or an int status where negative
 * values signal failure and -101 means an I/O error.
 */
package com.dalleria.mvaccine.crypto;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class KSHsmNet extends HsmSessionBase implements Parcelable
{
    /**
     * Together with port, used by ensureConnected and isPurpose to open the SocketConnection.
     */
    public String                   host            = null;
    public int                      port;
    /**
     * Created on first use and set back to null by closeHsmSocket; every frame read and write goes
     * through it.
     */
    public SocketConnection         socket          = null;

    /**
     * True once both key-info rounds in ensureConnected returned 0; closeHsmSocket resets it so
     * the next connection repeats the exchange.
     */
    public boolean                  initialized;

    /**
     * Reported by shouldDoRelay; nothing in this class assigns it, so it stays false unless set
     * from outside.
     */
    public boolean                  relay;

    /**
     * Stored by putSignature in mode 1 after the license check passes, and returned by
     * getSignatureCertPath.
     */
    public String                   signatureCertPath;

    /**
     * Overwritten by each constructor, so it refers to the most recently created object; CREATOR
     * hands it back instead of rebuilding from a Parcel.
     */
    public static KSHsmNet instance;

    public String getSignatureCertPath()
    {
        return signatureCertPath;
    }

    /**
     * Requests the certificate as message type 102, parses the reply into a status, then saves the
     * current session key and MAC as files under directories derived from the parsed request,
     * creating them as needed. Both key arrays are zeroed and dropped afterwards. Returns the
     * parsed status, or -100 if anything in the storage step throws; exceptions from the network
     * exchange before the try block propagate to the caller.
     */
    public int getCertificate()
            throws Exception
    {
        int ret = -100;
        String path = null;

        byte[] req = buildRequest();
        sendFrame(req, 102);

        byte[] res = readFrame();
        DebugUtil.log(SocketConnection.decode(""), res);

        int status = parseCertificate(res);

        boolean isSuccess = false;
        try {
            HsmRequest certRequest = new HsmRequest(sessionKey);
            // Passing each component through checkPathComponent makes a value with a separator or
            // a dot entry throw into the catch, giving -100 rather than building a path outside
            // the chosen directory.
            final String name = checkPathComponent(new String(certRequest.encryptedBlock.getBytes()));
            if (name.equals("")) {
                path = "";
            } else if (name.equals("")) {
                path = "";
            } else if (name.equals("")) {
                path = "";
            } else if (name.equals("")) {
                path = "";
            } else if (name.equals("")) {
                path = "";
            } else if (name.equals("")) {
                path = "";
            } else {
                // Only this branch creates directories; mkdir makes a single level, so the two are
                // created in turn and existing ones are left alone.
                path = SocketConnection.decode("") + name + "" + "";
                File pkiCertDir = new File(StringDecoder.decode("") + name);
                if (!pkiCertDir.exists()) {
                    pkiCertDir.mkdir();
                }

                File certCertDir = new File(path);
                if (!certCertDir.exists()) {
                    certCertDir.mkdir();
                }
            }
            CertificateStore.prepare();

            // The certificate directory is made unconditionally; mkdir just returns false if it
            // already exists, and the saves below write into it.
            final String certPath = path + "" + checkPathComponent(String.valueOf(certRequest.getName()));
            File certCertDir = new File(certPath);
            certCertDir.mkdir();

            ByteStore.save(certPath + SocketConnection.decode(""), sessionKey, false);
            ByteStore.save(certPath + StringDecoder.decode(""), sessionMac, false);

            // Overwriting the bytes before dropping the reference clears the key material in the
            // array itself. A null sessionKey or sessionMac throws here and ends in the -100 path.
            for(int i = 0; i < sessionKey.length ; i++) {
                sessionKey[i] = 0;
            }
            DebugUtil.log(SocketConnection.decode(""), sessionKey);
            sessionKey = null;

            for(int i = 0; i < sessionMac.length ; i++) {
                sessionMac[i] = 0;
            }
            DebugUtil.log(StringDecoder.decode(""), sessionMac);
            sessionMac = null;

            isSuccess = true;

        } catch (java.lang.Exception e) {
            e.printStackTrace();
        }

        if (!isSuccess) {
            return ret;
        }
        return status;
    }

    /**
     * Rejects a component that could change which directory it lands in: the "." and ".." entries,
     * either slash, the platform separator, or a NUL character. The offending value becomes the
     * IOException message, and any other input is returned unchanged. A null argument fails with
     * NullPointerException on the first equals.
     */
    private static String checkPathComponent(String component)
            throws IOException
    {
        if (component.equals(".") || component.equals("..")
                || component.indexOf('/') >= 0 || component.indexOf('\\') >= 0
                || component.indexOf(File.separatorChar) >= 0 || component.indexOf('\0') >= 0) {
            throw new IOException(component);
        }
        return component;
    }

    /**
     * Leaves the socket unopened and uninitialized; the connection is made on first use. Also
     * overwrites the static instance.
     */
    public KSHsmNet(String urlString, int aPort, Context cntxtAppContext)
    {
        super(cntxtAppContext);
        host = urlString;
        port = aPort;
        initialized = false;
        instance = this;
    }

    /**
     * Same as the other constructor, but hands the certificate file path to the superclass.
     */
    public KSHsmNet(String urlString, int aPort, String certFilePath, Context context)
    {
        super(certFilePath, context);
        host = urlString;
        port = aPort;
        initialized = false;
        instance = this;
    }

    @Override
    public int describeContents()
    {
        return 0;
    }

    /**
     * Decodes the inherited alternationSource bytes with the platform default charset.
     */
    public String getAlternationSignsource() {
        return new String(alternationSource);
    }

    /**
     * Reads one reply frame: a three-byte header, then exactly as many body bytes as the header's
     * length field announces. While HsmProtocol.protocolFlag is 76, a header whose first byte is
     * 0x0F is discarded and another header is read in its place. Only the body is returned; the
     * type byte is dropped.
     */
    private byte[] readFrame()
            throws Exception
    {
        final byte[] header = new byte[3];
        socket.readFully(header);

        while (HsmProtocol.protocolFlag == 76) {
            if (header[0] == 0x0F) {
                socket.readFully(header);
            } else {
                break;
            }
        }

        DebugUtil.log(StringDecoder.decode(""), header);

        // header: message type, then the big-endian body length
        int bodySize = (header[1] & 0xFF) * 0x100 + (header[2] & 0xFF);
        // Two unsigned bytes give 0 to 65535; for example, bytes 0x01 0x2C give 1*256 + 44 = 300.
        // Anything over 8192 is refused before the buffer is allocated.
        if ((bodySize < 0) || (bodySize > 8192)) {
            throw new Exception(SocketConnection.decode("") + bodySize);
        }

        final byte[] body = new byte[bodySize];
        socket.readFully(body);
        DebugUtil.log(StringDecoder.decode(""), body);
        DebugUtil.info("", SocketConnection.decode("") + body);

        return body;
    }

    /**
     * Sends one key-exchange request as type 1 and returns the parsed status; returns -101 without
     * touching the socket if no request could be built.
     */
    private int exchangeKeyInfo()
            throws Exception
    {
        final byte[] req = buildKeyExchangeRequest();
        if (req == null) {
            return -101;
        }

        sendFrame(req, 1);
        final byte[] res = readFrame();
        return parseKeyInfo(res);
    }

    /**
     * The length field holds 16 bits, so bodies must stay at or below 65535 bytes; a 300-byte body
     * is written with header bytes 0x01 0x2C.
     */
    private void sendFrame(byte[] aBytes, int messageType)
            throws IOException
    {
        final byte[] frame = new byte[3 + aBytes.length];

        // merge header to body
        frame[0] = (byte) messageType;
        frame[1] = (byte) (aBytes.length >>> 8 & 0xff);
        frame[2] = (byte) (aBytes.length & 0xff);
        System.arraycopy(aBytes, 0, frame, 3, aBytes.length);

        socket.writeRaw(frame);
    }

    /**
     * Fetches source content and turns it into text according to mode. Mode 1 sends type 103, lets
     * storeSourceBytes fill statusCode, chunks and alternationSource, then picks by statusCode:
     * the first chunk for -1, 1 or 2; alternationSource for 3, 4, 19 or 20; every chunk on its own
     * line for 17 or 18; otherwise an empty string. Mode 2 sends type 10 and returns sourceBytes
     * after applySourceResponse. Any other mode returns null.
     */
    public String getSource()
            throws Exception
    {
        if (mode == 1) {
            StringBuffer sbBill = new StringBuffer();

            byte[] fetchReq = buildFetchRequest();
            DebugUtil.info("", StringDecoder.decode("") + fetchReq);

            sendFrame(fetchReq, 103);
            byte[] res = readFrame();
            DebugUtil.info("", SocketConnection.decode("") + res);

            this.storeSourceBytes(res);

            DebugUtil.info("", StringDecoder.decode("") + statusCode);
            if ((statusCode == -1) || (statusCode == 1) || (statusCode == 2)) {

                sbBill.append(new String(chunks[0]));
                DebugUtil.info("", SocketConnection.decode("") + chunks);
                DebugUtil.info("", StringDecoder.decode("") + sbBill);

                return sbBill.toString();
            }

            if ((statusCode == 3) || (statusCode == 4) || (statusCode == 19) || (statusCode == 20)) {
                sbBill.append(new String(this.alternationSource, SocketConnection.decode("")));
                DebugUtil.info("", StringDecoder.decode("") + this.alternationSource);

                DebugUtil.info("", SocketConnection.decode("") + sbBill);

                return sbBill.toString();
            }

            if ((statusCode == 17) || (statusCode == 18)) {
                // chunkCount bounds the loop, so it must not exceed the length of chunks; a
                // newline follows every chunk, including the last.
                for (int idx = 0; idx < chunkCount; idx++) {
                    sbBill.append((new String(chunks[idx], StringDecoder.decode(""))) + '\n');
                }

                DebugUtil.info("", SocketConnection.decode("") + chunks);
                DebugUtil.info("", StringDecoder.decode("") + sbBill);
            }

            return sbBill.toString();
        } else if (mode == 2) {
            byte[] srcReq = buildSourceRequest();
            sendFrame(srcReq, 10);

            byte[] res = readFrame();
            applySourceResponse(res);

            return new String(sourceBytes);
        }

        return null;
    }

    /**
     * Returns the statusCode left by the most recent parse; no traffic is sent.
     */
    public int getShouldShowSource()
    {
        DebugUtil.info(SocketConnection.decode("") + statusCode);
        return statusCode;
    }

    /**
     * Builds text from state already parsed, with no network traffic. In mode 1, statusCode 1 or
     * 17 gives null; -1 or 2 gives the first chunk; 3, 4, 19 or 20 give alternationSource; 18
     * gives all chunks on separate lines; any other code gives an empty string. A charset failure
     * is only printed, so the affected text is left out.
     */
    public String getPlainText()
    {
        StringBuffer sbBill = new StringBuffer();

        DebugUtil.info("", StringDecoder.decode("") + statusCode);

        if (mode == 1) {
            if ((statusCode == 1) || (statusCode == 17)) {
                return null;
            }

            if ((statusCode == -1) || (statusCode == 2)) {

                try {
                    sbBill.append(new String(chunks[0], SocketConnection.decode("")));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }

                DebugUtil.info("", StringDecoder.decode("") + sbBill);
            } else if ((statusCode == 3) || (statusCode == 4) || (statusCode == 19) || (statusCode == 20)) {
                try {
                    sbBill.append(new String(alternationSource, SocketConnection.decode("")));
                    DebugUtil.info("", StringDecoder.decode("") + sbBill);
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            } else if (statusCode == 18) {
                for (int idx = 0; idx < chunkCount; idx++) {
                    try {
                        sbBill.append(new String(chunks[idx], SocketConnection.decode("")) + '\n');
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }

            DebugUtil.info("", StringDecoder.decode("") + sbBill.toString());
            return sbBill.toString();
        } else if (mode == 2) {
            return new String(sourceBytes);
        }
        return null;
    }

    public int getNumberOfPolicy()
    {
        return policyCount;
    }

    /**
     * Returns the inherited array itself, so callers see, and can change, the stored list.
     */
    public byte[][] getAcceptablelist()
    {
        return acceptableList;
    }

    /**
     * Registers the device, connecting first if needed, then counts stored certificates that are
     * not revoked. Returns that count, a non-zero registration status unchanged, -101 on I/O
     * failure, or -1 for any other exception.
     */
    public int getAcceptableList()
    {
        int ret = -1;
        try {
            int result = registerDevice();
            if (result != 0) {
                return result;
            }

            Vector<CertificateEntry> entries = CertificateStore.listCertificates(this);
            int count = 0;
            for (int i = 0; i < entries.size(); i++) {
                if (entries.elementAt(i).isRevoked() == false) {
                    count++;
                }
            }

            if (result != 0) {
                return result;
            }

            return count;

        } catch (HsmException e) {
            DebugUtil.info(e.toString());;
        } catch (IOException e) {
            DebugUtil.info(e.toString());
            ret = -101;
            return ret;
        } catch (Exception e) {
            DebugUtil.info(e.toString());;
        }

        return ret;
    }

    /**
     * Same as the no-argument form, but runs the policy check instead of registration, so a -50x
     * code from checkPolicy is passed straight through.
     */
    public int getAcceptableList(String aPolicy)
    {
        int ret = -1;
        try {
            int result = checkPolicy(aPolicy);
            DebugUtil.info(SocketConnection.decode("") + result + StringDecoder.decode(""));

            if (result != 0) {
                DebugUtil.info(SocketConnection.decode("") + result
						+ StringDecoder.decode(""));
                return result;
            }

            Vector<CertificateEntry> entries = CertificateStore.listCertificates(this);
            int count = 0;
            for (int i = 0; i < entries.size(); i++) {
                if (entries.elementAt(i).isRevoked() == false) {
                    count++;
                }
            }

            if (result != 0) {
                return result;
            }

            return count;
        } catch (HsmException e) {
            DebugUtil.info(e.toString());;
        } catch (IOException e) {
            DebugUtil.info(e.toString());
            ret = -101;
            return ret;
        } catch (Exception e) {
            DebugUtil.info(e.toString());;
        }

        return ret;
    }

    /**
     * Sends an EM request as type 102 and returns the parsed reply. It does not call
     * ensureConnected, so the socket must already be open; a null socket raises an exception that
     * yields -1. I/O failures give -101.
     */
    public int putEM()
    {
        int ret = -1;

        try {
            final byte[] req = buildEmRequest();
            sendFrame(req, 102);

            final byte[] res = readFrame();
            return parseEmResponse(res);
        } catch (HsmException e) {
            DebugUtil.info(e.toString());;
        } catch (IOException e) {
            DebugUtil.info(e.toString());
            ret = -101;
            return ret;
        } catch (Exception e) {
            DebugUtil.info(e.toString());;
        }

        return ret;
    }

    /**
     * Verifies the license for the certificate first and stops with any non-zero code. Mode 1 then
     * signs xmlBytes and sends the result as type 105. Other modes first send a sign request for
     * the certificate as type 12 and check that reply before signing and sending. In both paths
     * the caller's xmlBytes array is zeroed after signing. Returns 0 on success, a non-zero parse
     * result or errorCode on failure, -101 on I/O errors and -1 otherwise.
     */
    public int putSignature(String certFilePath, byte[] xmlBytes)
    {
        int ret = -1;
        int vcResult;

        LicenseVerifier verifier = new LicenseVerifier();
        try {
            if (mode == 1) {
                vcResult = verifier.verify(certFilePath, xmlBytes);

                DebugUtil.info(SocketConnection.decode(""), StringDecoder.decode("")
                        + vcResult);;
                if(vcResult != 0){
                    return vcResult;
                }

                signatureCertPath = certFilePath;
                final byte[] signedData = signData(certFilePath, xmlBytes);
                for (int i = 0; i < xmlBytes.length; i++) {
                    xmlBytes[i] = 0;
                }

                // A null result from signData is treated as failure, and the inherited errorCode
                // is returned instead.
                if (signedData == null) {
                    DebugUtil.info(SocketConnection.decode(""), StringDecoder.decode("")
                            + errorCode);;
                    return errorCode;
                }

                sendFrame(signedData, 105);
                ret = parseSignResult(readFrame());
                DebugUtil.info(SocketConnection.decode(""), StringDecoder.decode("") + ret);;

            } else {

                ret = verifier.verify(certFilePath, xmlBytes);

                DebugUtil.info(SocketConnection.decode(""), StringDecoder.decode("")
                        + ret);;
                if(ret != 0){
                    return ret;
                }

                byte[] dReq = buildSignRequest(certFilePath);
                sendFrame(dReq, 12);
                checkSignResponse(readFrame());

                final byte[] signedData = signData(certFilePath, xmlBytes);
                for (int i = 0; i < xmlBytes.length; i++) {
                    xmlBytes[i] = 0;
                }

                sendFrame(signedData, 105);
                ret = parseSignResult(readFrame());
            }
        } catch (HsmException e) {
            DebugUtil.info(e.toString());;
            return -1;
        } catch (IOException e) {
            DebugUtil.info(e.toString());
            ret = -101;
            return ret;
        } catch (Exception e) {
            DebugUtil.info(e.toString());;
            return -1;
        }

        if (ret != 0) {
            DebugUtil.info(SocketConnection.decode(""),
                    StringDecoder.decode("") + ret);;
            return ret;
        }

        return 0;
    }

    /**
     * Dropping the socket and the initialized flag together makes the next ensureConnected
     * reconnect and redo the key exchange. If close throws, both fields keep their old values.
     */
    public void closeHsmSocket()
    {
        try {
            socket.close();
            socket = null;
            initialized = false;
        } catch (Exception e) {
            DebugUtil.info(StringDecoder.decode(""));
        }
    }

    /**
     * Opens the socket if none exists. On the first call it runs exchangeKeyInfo twice; unless
     * both rounds return 0, it throws an HsmException carrying the second round's message, and
     * initialized stays false. Once initialized, later calls only log.
     */
    private void ensureConnected()
            throws Exception
    {
        if (socket == null) {
            socket = new SocketConnection(host, port);
        } else {
            DebugUtil.info(StringDecoder.decode(""));
        }

        String step;
        if (!initialized) {
            DebugUtil.info(SocketConnection.decode(""));
            int ret1 = exchangeKeyInfo();
            step = StringDecoder.decode("") + ret1;
            DebugUtil.info(step);

            DebugUtil.info(SocketConnection.decode(""));
            // The second round runs even if the first failed; the combined check afterwards
            // decides.
            int ret2 = exchangeKeyInfo();
            step = StringDecoder.decode("") + ret2;
            if (ret1 != 0 || ret2 != 0) {
                throw new HsmException(step);
            }
        } else {
            step = StringDecoder.decode("");
        }

        DebugUtil.info(step);
        initialized = true;
    }

    /**
     * Sends a register request as type 101 and hands the reply to storeKeys. Returns -1 if no
     * request could be built, -200 for an empty reply body, and 0 otherwise.
     */
    private int registerDevice()
            throws Exception
    {
        ensureConnected();

        final byte[] req = buildRegisterRequest();
        DebugUtil.log(StringDecoder.decode(""), req);
        if (req == null) {
            return -1;
        }

        sendFrame(req, 101);
        final byte[] res = readFrame();
        DebugUtil.log(SocketConnection.decode(""), res);;

        if (res.length == 0) {
            return -200;
        }
        storeKeys(res);

        return 0;
    }

    /**
     * Sends the policy list as type 111. Only the parsed codes -501, -502 and -504 to -507 are
     * returned; any other result, including other negatives, maps to 0. Returns -1 if no request
     * is built and -200 on an empty reply.
     */
    private int checkPolicy(String acceptableList)
            throws Exception
    {
        ensureConnected();

        final byte[] req = buildPolicyRequest(acceptableList);
        DebugUtil.log(StringDecoder.decode(""), req);
        if (req == null) {
            return -1;
        }

        sendFrame(req, 111);
        final byte[] res = readFrame();
        DebugUtil.log(SocketConnection.decode(""), res);

        if (res.length == 0) {
            return -200;
        }

        switch (parsePolicyResult(res)) {
            case -507:
                return -507;
            case -506:
                return -506;
            case -505:
                return -505;
            case -504:
                return -504;
            case -502:
                return -502;
            case -501:
                return -501;
        }

        return 0;
    }

    /**
     * Sends a status query as type 2 without the key exchange, opening the socket if needed but
     * leaving initialized untouched. Returns the third body byte, so the reply must hold at least
     * three bytes or an index exception is thrown.
     */
    public byte isPurpose()
            throws Exception
    {
        byte ret = 0;

        if (socket == null) {
            socket = new SocketConnection(host, port);
        } else {
            DebugUtil.info(SocketConnection.decode(""));;
        }

        byte[] buff = buildStatusRequest();
        DebugUtil.log(StringDecoder.decode(""), buff);;

        sendFrame(buff, 2);

        byte[] temp = readFrame();
        DebugUtil.log(SocketConnection.decode(""), temp);;

        ret = temp[2];

        return ret;
    }

    public boolean shouldDoRelay()
    {
        return relay;
    }

    public CertificateEntry getRelayCertificate()
    {
        return null;
    }

    /**
     * Encrypts the message, sends it as type 230 over an initialized connection and returns the
     * decrypted reply. Any failure propagates to the caller rather than becoming a status code.
     */
    public byte[] putMsgToBill(byte[] bytes)
            throws Exception
    {
        byte[] result = null;
        ensureConnected();

        DebugUtil.info(SocketConnection.decode(""));;

        final byte[] enc = encryptForBill(bytes);
        sendFrame(enc, 230);

        DebugUtil.info(StringDecoder.decode(""));;

        final byte[] res = readFrame();
        result = decryptBillResponse(res);

        DebugUtil.info(SocketConnection.decode(""));

        return result;
    }

    /**
     * createFromParcel ignores the Parcel and returns whatever object was last constructed in this
     * process, or null if none was.
     */
    public static final Parcelable.Creator<KSHsmNet> CREATOR = new Parcelable.Creator<KSHsmNet>() {
        @Override
        public KSHsmNet createFromParcel(Parcel in)
        {
            return KSHsmNet.instance;
        }

        @Override
        public KSHsmNet[] newArray(int size)
        {
            return new KSHsmNet[size];
        }
    };

    /**
     * Writes nothing, matching createFromParcel, which reads nothing.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags)
    {
    }

}
