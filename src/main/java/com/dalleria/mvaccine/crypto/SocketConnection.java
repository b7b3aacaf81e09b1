/*
 * Wraps a TCP socket with data streams and a framed message format. writeMessage sends a 1-byte
 * type, a 2-byte big-endian length and the body. receivePacket reads the same frame back and keeps
 * the type in messageType. The four-argument constructor tries a first address, falls back to a
 * second and sets a read timeout; the two-argument form connects once and sets no timeout. decode
 * is a static string helper that the other classes here call.
 */
package com.dalleria.mvaccine.crypto;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketException;

public final class SocketConnection {
    public Socket socket;
    public DataOutputStream output;
    public DataInputStream input;
    /**
     * True only when the first address connected; false means the second address is in use.
     */
    public boolean usingFallback;
    /**
     * The type byte of the frame last read by receivePacket. It is overwritten on each call,
     * including for empty frames.
     */
    public byte messageType;
    /**
     * 300000 ms is 5 minutes. The four-argument constructor passes the same literal value.
     */
    public static final int TIMEOUT_MS = 300000;
    
    public SocketConnection(final String host, final int port) throws ConnectionException {
        this.socket = null;
        this.output = null;
        this.input = null;
        try {
            final InetAddress address = InetAddress.getByName(host);
            this.socket = new Socket(address, port);
            this.output = new DataOutputStream(this.socket.getOutputStream());
            this.input = new DataInputStream(this.socket.getInputStream());
        }
        catch (IOException e) {
            // Any lookup or connect failure becomes a ConnectionException, and the IOException's
            // detail is dropped.
            throw new ConnectionException(MessageTable.decode(""));
        }
    }
    
    public SocketConnection(final String host, final int port, final String secondHost, final int secondPort) throws ConnectionException {
        this.socket = null;
        this.output = null;
        this.input = null;
        this.usingFallback = false;
        try {
            final InetAddress address = InetAddress.getByName(host);
            this.socket = new Socket(address, port);
            this.output = new DataOutputStream(this.socket.getOutputStream());
            this.input = new DataInputStream(this.socket.getInputStream());
            this.usingFallback = true;
        }
        catch (IOException e) {}
        DebugUtil.logDebug("", new StringBuilder(MessageTable.decode("")).append(this.usingFallback).toString());
        // The second address is only tried when the first one could not be reached
        if (!this.usingFallback) {
            try {
                final InetAddress secondAddress = InetAddress.getByName(secondHost);
                DebugUtil.logDebug("", MessageTable.decode(""));
                DebugUtil.logDebug("", new StringBuilder(MessageTable.decode("")).append(secondAddress).append(MessageTable.decode("")).append(secondPort).toString());
                this.socket = new Socket(secondAddress, secondPort);
                DebugUtil.logDebug("", MessageTable.decode(""));
                this.output = new DataOutputStream(this.socket.getOutputStream());
                this.input = new DataInputStream(this.socket.getInputStream());
            }
            catch (IOException e) {
                throw new ConnectionException(MessageTable.decode(""));
            }
        }
        try {
            // After this, reads block for at most 5 minutes before throwing. A failure to set the
            // timeout is printed, and the connection is kept anyway.
            this.socket.setSoTimeout(300000);
        }
        catch (SocketException e) {
            e.printStackTrace();
        }
    }
    
    public void close() throws ConnectionException {
        try {
            // The input, output and socket are closed in that order. The first IOException skips
            // the remaining closes.
            if (this.input != null) {
                this.input.close();
            }
            if (this.output != null) {
                this.output.close();
            }
            if (this.socket != null) {
                this.socket.close();
            }
        }
        catch (IOException e) {
            throw new ConnectionException(new StringBuilder(MessageTable.decode("")).append(e.getMessage()).toString());
        }
    }
    
    public void writeMessage(final byte[] data, final byte type) throws ConnectionException {
        try {
            final byte[] packet = new byte[data.length + 3];
            packet[0] = type;
            // The length is sent high byte first; for example, 300 becomes 0x01, 0x2C. The body
            // must be at most 65535 bytes to be framed correctly.
            packet[1] = (byte)(data.length >> 8 & 0xFF);
            packet[2] = (byte)(data.length & 0xFF);
            System.arraycopy(data, 0, packet, 3, data.length);
            this.output.write(packet);
        }
        catch (IOException e) {
            throw new ConnectionException(MessageTable.decode(""));
        }
    }
    
    public void writeRaw(final byte[] data) throws IOException {
        this.output.write(data);
    }
    
    public byte[] receivePacket() throws ConnectionException {
        final byte[] header = new byte[3];
        try {
            this.input.readFully(header);
            this.messageType = header[0];
            // The length is read back as an unsigned value from 0 to 65535; for example, 0x01,
            // 0x2C gives 300.
            final int length = (header[1] & 0xFF) * 256 + (header[2] & 0xFF);
            if (length < 0 || length > 65536) {
                throw new ConnectionException(new StringBuilder(MessageTable.decode("")).append(length).toString());
            }
            if (length == 0) {
                // A zero-length frame gives null rather than an empty array, so callers must
                // handle null.
                return null;
            }
            final byte[] body = new byte[length];
            this.input.readFully(body);
            return body;
        }
        catch (IOException e) {
            throw new ConnectionException(MessageTable.decode(""));
        }
    }
    
    public void readInto(final byte[] buffer) throws IOException {
        this.input.readFully(buffer);
    }
    
    /**
     * Unlike readInto, this loop stops without error at end of stream, leaving the rest of buffer
     * unfilled.
     */
    public void readFully(final byte[] buffer) throws IOException {
        int length = buffer.length;
        int offset = 0;
        while (length > 0) {
            final int read = this.input.read(buffer, offset, length);
            if (read == -1) {
                break;
            }
            length -= read;
            offset += read;
        }
    }
    
    public static String decode(final String s) {
        final int length = s.length();
        final char[] chars = new char[length];
        // Works from the end in steps of two, applying XOR 't' at index i and '}' at the index
        // before it. The key a character gets depends on its distance from the end; with length 3,
        // indexes 2 and 0 use 't' and index 1 uses '}'. Applying decode twice returns the input.
        for (int i = length - 1; i >= 0; --i) {
            chars[i] = (char)(s.charAt(i) ^ 't');
            if (--i < 0) {
                break;
            }
            chars[i] = (char)(s.charAt(i) ^ '}');
        }
        return new String(chars);
    }

    // Hidden-string lookup: its table is not in the source, so it hands the string back unchanged.
    public static String getString(final String s) {
        return s;
    }
}
