/*
 * A TCP client for a single device that holds a command socket for request/reply exchanges and
 * opens a separate file socket for each upload. connect opens the command socket, may exchange a
 * password, and then starts a heartbeat thread that runs while isConnect stays true. Each command
 * method reconnects on demand and writes a frame built by Utils. It then checks the first three
 * reply bytes with Utils.checkSuccess and decodes either fixed-offset fields or a length-prefixed
 * UTF-8 payload. An IOException closes the command socket, and the method returns false, -1, "" or
 * null. Callers and the heartbeat thread both read and write isConnect and mCmdSocket.
 */
package com.belnetia.pov.socket;

import com.belnetia.pov.Constant;
import com.belnetia.pov.PovException;
import com.belnetia.pov.model.BtInfo;
import com.belnetia.pov.model.DeviceState;
import com.belnetia.pov.model.FileItem;
import com.belnetia.pov.model.ShaderConfig;
import com.belnetia.pov.util.FileUtils;
import com.belnetia.pov.util.GsonUtil;
import com.belnetia.pov.util.Utils;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public class SocketClient {

    /**
     * Command connection. close() sets it to null, and connect builds a new one only when it is
     * null or closed.
     */
    private Socket mCmdSocket;
    /**
     * Upload connection, opened per transfer. closeFileSocket sets it back to null.
     */
    private Socket mFileSocket;
    /**
     * Address used for the file socket. connect sets it only after the command socket has actually
     * connected.
     */
    private String mIpAddress;
    /**
     * Retry counter for connect. It is reset in connect's finally block, so it holds no value
     * between separate calls.
     */
    private int mConnectCount = 0;

    public String getIp() {
        return mIpAddress;
    }

    public void setIp(String ip) {
        this.mIpAddress = ip;
    }

    public boolean isConnect() {
        return isConnect;
    }

    /**
     * True while the command link is believed usable. close() clears it, which also ends the
     * heartbeat loop.
     */
    private boolean isConnect;
    /**
     * Target that the command methods use to reconnect. Every connect call overwrites it.
     */
    private String ip = "192.168.2.1";
    /**
     * Null or empty means no password exchange happens on either socket.
     */
    private String passWord;

    /**
     * When true, a failed connect retries itself recursively.
     */
    public boolean isLooping = false;
    /**
     * Total number of connect attempts, counting the first one.
     */
    public int mRepeat = 3;

    /**
     * Returns isConnect as it stands after the attempt, including any retries.
     */
    public boolean connect(String ip, String passWord) {
        this.ip = ip;
        this.passWord = passWord;
        // With no password the link counts as up before any I/O, so an already open socket returns
        // true without touching the network.
        isConnect = passWord == null || passWord.equals("");
        try {
            if (mCmdSocket == null || mCmdSocket.isClosed()) {
                mCmdSocket = new Socket();
                InetSocketAddress cmdAddress = new InetSocketAddress(ip, Constant.INSTRUCTION_PORT);
                mCmdSocket.setKeepAlive(true);
                // The same timeout bounds both the connect and every later blocking read on this
                // socket.
                mCmdSocket.setSoTimeout(Constant.SOCKET_TIMEOUT_CMD);
                mCmdSocket.connect(cmdAddress, Constant.SOCKET_TIMEOUT_CMD);
                isConnect = passWord == null || passWord.equals("");
                setIp(ip);
            }
            // The password is sent as platform-default-charset bytes on every call, even when an
            // existing socket is reused.
            if (!(passWord == null || passWord.equals(""))) {
                DataOutputStream dos = new DataOutputStream(mCmdSocket.getOutputStream());
                dos.write(passWord.getBytes());
                dos.flush();
                byte[] bytes = new byte[1];
                InputStream is = mCmdSocket.getInputStream();
                // If the stream has ended, read returns -1 and bytes[0] stays 0, so isConnect
                // becomes false.
                is.read(bytes);
                // the device answers '1' when the password is accepted
                isConnect = bytes[0] == 0x31;
            }
            // The heartbeat thread starts only after a successful connect.
            if (isConnect) setConnectListener();

        } catch (IOException e) {
            // Closing and dropping the socket makes the next attempt build a new one; close() also
            // clears isConnect before the retry, so a successful retry's result stands.
            close();
            if (isLooping)
                if (++mConnectCount < mRepeat)
                    connect(ip, passWord);
        } finally {
            // Each nested call resets the counter only after its own increment has been used.
            // Example with mRepeat 3: failures raise it to 1, 2 and then 3, the third check fails,
            // and three attempts are made in total.
            mConnectCount = 0;
        }
        return isConnect;
    }

    /**
     * Starts a thread that probes the command socket every five seconds until isConnect turns
     * false.
     */
    private void setConnectListener() {

        new Thread(new Runnable() {
            @Override
            public void run() {
                while (isConnect) {
                    try {
                        // sendUrgentData sends the low 8 bits as TCP urgent data. If the socket
                        // has been nulled, the resulting exception also lands in the catch.
                        mCmdSocket.sendUrgentData(0xFF);
                        SocketClient.this.isConnect = true;
                        Thread.sleep(5000);
                    } catch (Exception e) {
                        // close() clears isConnect, so the while loop ends after a failed probe.
                        close();
                    }
                }
            }
        }).start();

    }

    /**
     * Returns false without using the socket when mFileSocket is already open. On IOException it
     * falls back to the multiple-list port, where a password is exchanged.
     */
    public boolean connectFileSocket() {
        try {
            if (mFileSocket == null || mFileSocket.isClosed()) {
                mFileSocket = new Socket();
                InetSocketAddress fileAddress = new InetSocketAddress(getIp(), Constant.FILE_PORT);
                mFileSocket.setKeepAlive(true);
                // Uploads use a fixed 5000 ms for both the connect and the reads, independent of
                // the command timeout.
                mFileSocket.setSoTimeout(5000);
                mFileSocket.connect(fileAddress, 5000);
                return mFileSocket.isConnected();
            } else return false;
        } catch (IOException e) {
            return connectMultipleListSocket();
        }
    }

    /**
     * Always replaces mFileSocket with a new socket on port 8003. If a password is set, it is
     * exchanged as on the command socket and only a 0x31 reply counts as success. On IOException
     * mFileSocket is closed and left null, and false is returned.
     */
    private boolean connectMultipleListSocket() {
        try {
            mFileSocket = new Socket();
            InetSocketAddress fileAddress = new InetSocketAddress(getIp(), Constant.FILE_PORT_MULTIPLE);
            mFileSocket.setKeepAlive(true);
            mFileSocket.setSoTimeout(5000);
            mFileSocket.connect(fileAddress, 5000);
            if (passWord == null || passWord.equals(""))
                return mFileSocket.isConnected();
            else {
                DataOutputStream dos = new DataOutputStream(mFileSocket.getOutputStream());
                dos.write(passWord.getBytes());
                dos.flush();
                byte[] bytes = new byte[1];
                InputStream is = mFileSocket.getInputStream();
                is.read(bytes);
                // A stream that has already ended leaves bytes[0] at 0, which counts as rejection.
                return bytes[0] == 0x31;
            }
        } catch (IOException e1) {
            e1.printStackTrace();
            closeFileSocket();
        }
        return false;
    }

    /**
     * Shuts down both directions, then closes. IOExceptions are ignored because the finally block
     * always resets the state.
     */
    public void close() {
        try {
            if (mCmdSocket != null) {
                mCmdSocket.shutdownInput();
                mCmdSocket.shutdownOutput();
                mCmdSocket.close();
            }
        } catch (IOException e) {
        } finally {
            mCmdSocket = null;
            isConnect = false;
        }
    }

    public void closeFileSocket() {
        try {
            if (mFileSocket != null && mFileSocket.isConnected()) {
                mFileSocket.shutdownInput();
                mFileSocket.shutdownOutput();
                mFileSocket.close();
            }
        } catch (IOException e) {
        } finally {
            mFileSocket = null;
        }
    }

    /**
     * Sends a command with a single data value and reports whether the three-byte reply matches
     * the instruction.
     */
    public boolean sendControl(byte instruction, int data) {
        try {
            if (!isConnect) if (!connect(ip, passWord))
                return false;
            DataOutputStream dos = new DataOutputStream(mCmdSocket.getOutputStream());
            dos.write(Utils.getCommand(instruction, data));
            dos.flush();
            byte[] dataResult = new byte[3];
            InputStream is = mCmdSocket.getInputStream();
            is.read(dataResult);

            return Utils.checkSuccess(dataResult, instruction);
        } catch (IOException e) {
            close();
            return false;
        }
    }

    /**
     * Same exchange as the other sendControl, with an added type byte in the frame.
     */
    public boolean sendControl(byte instruction, byte type, int data) {
        try {
            if (!isConnect) if (!connect(ip, passWord))
                return false;
            DataOutputStream dos = new DataOutputStream(mCmdSocket.getOutputStream());
            dos.write(Utils.getCommand(instruction, type, data));
            dos.flush();
            byte[] dataResult = new byte[3];
            InputStream is = mCmdSocket.getInputStream();
            is.read(dataResult);
            return Utils.checkSuccess(dataResult, instruction);
        } catch (IOException e) {
            close();
            return false;
        }

    }

    /**
     * Returns -1 on failure. Otherwise it returns the index that Utils.byteToLong builds from
     * reply bytes 3 and 4 of a five-byte reply.
     */
    public int readCurrentIndex(byte instruction, byte type) {
        try {
            if (!isConnect) if (!connect(ip, passWord))
                return -1;
            DataOutputStream dos = new DataOutputStream(mCmdSocket.getOutputStream());
            dos.write(Utils.getCommand(instruction, type, 0x00));
            dos.flush();
            byte[] dataResult = new byte[5];
            InputStream is = mCmdSocket.getInputStream();
            is.read(dataResult);
            if (!Utils.checkSuccess(dataResult, instruction)) return -1;
            return (int) Utils.byteToLong(new byte[]{dataResult[3], dataResult[4]});
        } catch (IOException e) {
            close();
            return -1;
        }
    }

    /**
     * Reads a three-byte status, then a two-byte length, then that many bytes decoded as UTF-8. It
     * returns "" if there is no connection, the status is bad or an I/O error occurs.
     */
    public String readCurrentName(byte instruction, byte type) {
        try {
            if (!isConnect) if (!connect(ip, passWord))
                return "";
            DataOutputStream dos = new DataOutputStream(mCmdSocket.getOutputStream());
            dos.write(Utils.getCommand(instruction, type, 0x00));
            dos.flush();
            byte[] dataResult = new byte[3];
            InputStream is = mCmdSocket.getInputStream();
            is.read(dataResult);
            if (!Utils.checkSuccess(dataResult, instruction)) return "";
            byte[] lengthResult = new byte[2];
            is.read(lengthResult);
            byte[] fileBytes = readPayload(is, (int) Utils.byteToLong(lengthResult));
            return new String(fileBytes, "UTF-8");
        } catch (IOException e) {
            close();
            return "";
        }


    }

    /**
     * Reads no reply, so true only means the frame was written.
     */
    public boolean sendWifi(byte instruction, String wifi, String pwd) {
        try {
            if (!isConnect) if (!connect(ip, passWord))
                return false;
            DataOutputStream dos = new DataOutputStream(mCmdSocket.getOutputStream());
            dos.write(Utils.getWifiCommand(instruction, wifi, pwd));
            dos.flush();
            return true;
        } catch (IOException e) {
            close();
            return false;
        }
    }

    /**
     * The frame is built from the two times alone; instruction is used only to check the reply.
     */
    public boolean sendTiming(byte instruction, String startTime, String endTime) {
        try {
            if (!isConnect) if (!connect(ip, passWord))
                return false;
            DataOutputStream dos = new DataOutputStream(mCmdSocket.getOutputStream());
            dos.write(Utils.getTimingCommand(startTime, endTime));
            dos.flush();
            byte[] dataResult = new byte[3];
            InputStream is = mCmdSocket.getInputStream();
            is.read(dataResult);
            return Utils.checkSuccess(dataResult, instruction);
        } catch (IOException e) {
            close();
            return false;
        }
    }

    /**
     * If the status check fails, fileJson stays "" and is still parsed, so null means only no
     * connection or an I/O error. dataType chooses between the video-list parser and the play-list
     * parser.
     */
    public List readPlayList(byte instruction, byte dataType, int data) {
        try {
            String fileJson = "";
            if (!isConnect) if (!connect(ip, passWord))
                return null;
            DataOutputStream dos = new DataOutputStream(mCmdSocket.getOutputStream());
            dos.write(Utils.getCommand(instruction, dataType, data));
            dos.flush();
            byte[] dataResult = new byte[3];
            InputStream is = mCmdSocket.getInputStream();
            is.read(dataResult);
            if (Utils.checkSuccess(dataResult, instruction)) {
                byte[] lengthResult = new byte[4];
                is.read(lengthResult);
                byte[] fileBytes = readPayload(is, Utils.byteArrayToInt(lengthResult));
                fileJson = new String(fileBytes, "UTF-8");
            }
            if (dataType == Constant.VIDEO_LIST)
                return Utils.parseVideoList(fileJson);
            else
                return Utils.parsePlayList(fileJson);
        } catch (IOException e) {
            close();
            return null;
        }
    }

    /**
     * data travels as the type byte with a zero data value. The reply uses a four-byte length like
     * readPlayList.
     */
    public List<String> readFileList(byte instruction, byte data) {
        try {
            String fileJson = "";
            if (!isConnect) if (!connect(ip, passWord))
                return null;
            DataOutputStream dos = new DataOutputStream(mCmdSocket.getOutputStream());
            dos.write(Utils.getCommand(instruction, data, 0x00));
            dos.flush();
            byte[] dataResult = new byte[3];
            InputStream is = mCmdSocket.getInputStream();
            is.read(dataResult);
            if (Utils.checkSuccess(dataResult, instruction)) {
                byte[] lengthResult = new byte[4];
                is.read(lengthResult);
                byte[] fileBytes = readPayload(is, Utils.byteArrayToInt(lengthResult));
                fileJson = new String(fileBytes, "UTF-8");
            }
            return Utils.parseFileListList(fileJson);
        } catch (IOException e) {
            close();
            return null;
        }
    }

    /**
     * Decodes the JSON payload into BtInfo objects with Gson, parsing "" when the status check
     * fails.
     */
    public List<BtInfo> readBluetoothList(byte instruction, int data) {
        try {
            String json = "";
            if (!isConnect) if (!connect(ip, passWord))
                return null;
            DataOutputStream dos = new DataOutputStream(mCmdSocket.getOutputStream());
            dos.write(Utils.getCommand(instruction, data));
            dos.flush();
            byte[] dataResult = new byte[3];
            InputStream is = mCmdSocket.getInputStream();
            is.read(dataResult);
            if (Utils.checkSuccess(dataResult, instruction)) {
                byte[] lengthResult = new byte[4];
                is.read(lengthResult);
                byte[] fileBytes = readPayload(is, Utils.byteArrayToInt(lengthResult));
                json = new String(fileBytes, "UTF-8");
            }
            return GsonUtil.GsonToList(json, BtInfo.class);
        } catch (IOException e) {
            close();
            return null;
        }
    }

    /**
     * Reads the whole reply with a single read into a 1024-byte buffer and decodes fields at fixed
     * offsets. It returns null when there is no connection, the status is bad or an I/O error
     * occurs.
     */
    public DeviceState readDeviceState(byte instruction, int data) {
        DeviceState deviceState = null;
        try {
            if (!isConnect) if (!connect(ip, passWord))
                return null;
            DataOutputStream dos = new DataOutputStream(mCmdSocket.getOutputStream());
            dos.write(Utils.getCommand(instruction, data));
            dos.flush();
            byte[] dataResult = new byte[1024];
            InputStream is = mCmdSocket.getInputStream();
            is.read(dataResult);
            if (Utils.checkSuccess(dataResult, instruction)) {
                deviceState = new DeviceState();
                deviceState.setIsRun(dataResult[3]);
                // Byte 4 also gates later fields through a second threshold. For example, 0x10
                // sets cloud to true and reads bytes 50 to 52, while 0x08 sets cloud to true only.
                deviceState.setCloud(dataResult[4] > 0x06);
                deviceState.setBrightness(dataResult[5]);
                deviceState.setFilePosition(Utils.byteToLong(new byte[]{dataResult[6], dataResult[7]}));
                deviceState.setResolution(dataResult[8]);
                deviceState.setOpenTimer(dataResult[9]);
                byte[] buffer = new byte[8];
                System.arraycopy(dataResult, 10, buffer, 0, 8);
                deviceState.setResidualSpace(Utils.byteToLong(buffer));
                // The lengths are clamped to 0..8 to fit buffer. Because bytes are signed, a value
                // above 127 reads as negative and becomes 0, and 12 becomes 8.
                int bootLength = Math.max(0, Math.min(dataResult[18], buffer.length));
                int shutDownLength = Math.max(0, Math.min(dataResult[19], buffer.length));
                // The boot time starts at offset 20 and the shutdown time follows it directly, but
                // offset 36 onward is fixed whatever the lengths are.
                System.arraycopy(dataResult, 20, buffer, 0, bootLength);
                // Only the given length is decoded, with the platform default charset, so bytes
                // left in buffer from earlier fields stay out of the times.
                deviceState.setBootTime(new String(buffer, 0, bootLength));
                System.arraycopy(dataResult, 20 + bootLength, buffer, 0, shutDownLength);
                deviceState.setShutDownTime(new String(buffer, 0, shutDownLength));
                deviceState.setAngle((int) Utils.byteToLong(new byte[]{dataResult[36], dataResult[37]}));
                deviceState.setVolume(dataResult[38]);
                deviceState.setBreath(dataResult[39]);
                deviceState.setBluetooth(dataResult[40]);
                deviceState.setStartMotor(dataResult[41]);
                // Versions join two signed byte values with a dot, so bytes 1 and 5 give "1.5".
                deviceState.setBasicVersion(dataResult[42] + "." + dataResult[43]);
                deviceState.setCoreVersion(dataResult[44] + "." + dataResult[45]);
                deviceState.setFpgaVersion(dataResult[46] + "." + dataResult[47]);
                deviceState.setServerType(dataResult[48]);
                deviceState.setSwitchInterval(dataResult[49]);
                if (dataResult[4] > 0x0E) {
                    deviceState.setUseListIndex(dataResult[50]);
                    deviceState.setMotorSpeed(dataResult[51]);
                    deviceState.setRemoteControlSwitch(dataResult[52]);
                }
            }
        } catch (IOException e) {
            close();
        }
        return deviceState;
    }

    /**
     * Decodes the shader fields from offset 4 of a single 1024-byte read. It returns null when
     * there is no connection, the status is bad or an I/O error occurs.
     */
    public ShaderConfig readShaderConfig(byte instruction, int data) {
        ShaderConfig shaderConfig = null;
        try {
            if (!isConnect) if (!connect(ip, passWord))
                return null;
            DataOutputStream dos = new DataOutputStream(mCmdSocket.getOutputStream());
            dos.write(Utils.getCommand(instruction, data));
            dos.flush();
            byte[] dataResult = new byte[1024];
            InputStream is = mCmdSocket.getInputStream();
            is.read(dataResult);
            if (Utils.checkSuccess(dataResult, instruction)) {
                shaderConfig = new ShaderConfig();
                // Masking with 0xff turns each single byte into 0..255 instead of a negative int.
                shaderConfig.setHorizontalOffset(dataResult[4] & 0xff);
                shaderConfig.setVerticalOffset(dataResult[5] & 0xff);
                shaderConfig.setShaderMode(dataResult[6] & 0xff);
                shaderConfig.setWhiteBackground(dataResult[7] & 0xff);
                shaderConfig.setInner((int) Utils.byteToLong(new byte[]{dataResult[8], dataResult[9]}));
                shaderConfig.setBlur(dataResult[10] & 0xff);
                shaderConfig.setRightAngle((int) Utils.byteToLong(new byte[]{dataResult[11], dataResult[12]}));
                shaderConfig.setRightDistance((int) Utils.byteToLong(new byte[]{dataResult[13], dataResult[14]}));
                shaderConfig.setTopAngle((int) Utils.byteToLong(new byte[]{dataResult[15], dataResult[16]}));
                shaderConfig.setTopDistance((int) Utils.byteToLong(new byte[]{dataResult[17], dataResult[18]}));
                shaderConfig.setLeftAngle((int) Utils.byteToLong(new byte[]{dataResult[19], dataResult[20]}));
                shaderConfig.setLeftDistance((int) Utils.byteToLong(new byte[]{dataResult[21], dataResult[22]}));
                shaderConfig.setBottomAngle((int) Utils.byteToLong(new byte[]{dataResult[23], dataResult[24]}));
                shaderConfig.setBottomDistance((int) Utils.byteToLong(new byte[]{dataResult[25], dataResult[26]}));
            }
        } catch (IOException e) {
            close();
        }
        return shaderConfig;
    }

    /**
     * Sends a count byte, then for each file a header and its content, and waits for a one-byte
     * acknowledgement before the next file. Example: name "a.bin" (5 bytes) with 100 bytes of
     * content gives a header total of 16+5+100 = 121 and a 21-byte header.
     */
    public List<FileItem> sendFile(String[] filePath) throws IOException, PovException {//传输文件
        List<FileItem> fileList = new ArrayList<>();
        try {
            if (!connectFileSocket()) throw new PovException("Can't connect to file socket");
            OutputStream os = mFileSocket.getOutputStream();
            InputStream is = mFileSocket.getInputStream();
            DataOutputStream dos = new DataOutputStream(os);
            // Only the low 8 bits of the count are written.
            dos.write((byte) filePath.length);
            for (String path : filePath) {
                File file = new File(path);
                // A missing file aborts the batch after any earlier files have already been sent.
                if (!file.exists()) throw new PovException("Upload file not exists");
                byte[] fileName = file.getName().getBytes("UTF8");
                byte[] send = new byte[16 + fileName.length];
                System.arraycopy(Utils.longToByte(16 + fileName.length + file.length()), 0, send, 0, 8);//发送报文总长度
                System.arraycopy(Utils.longToByte(fileName.length), 0, send, 8, 8);//文件名长度
                System.arraycopy(fileName, 0, send, 16, fileName.length);//文件名
                dos.write(send);
                int len;
                byte[] buffer = new byte[1024];
                try (FileInputStream fis = new FileInputStream(file)) {
                    while ((len = fis.read(buffer, 0, buffer.length)) > 0) {
                        dos.write(buffer, 0, len);
                    }//读文件内容
                }
                dos.flush();
                byte[] data = new byte[1];
                is.read(data);
                // The acknowledgement must equal the total file count byte, not the position of
                // this file.
                if (data[0] != (byte) filePath.length) {
                    throw new PovException("File write failed:" + path);
                }
                fileList.add(new FileItem(file.getName(), FileUtils.getFileSize(file.length()), "1"));
            }
            return fileList;
        } finally {
            // The file socket is closed after every call, whether it succeeds or fails, so each
            // upload opens a fresh connection.
            closeFileSocket();
        }
    }

    /**
     * data is passed to the Bluetooth address frame builder, and instruction serves only to check
     * the reply.
     */
    public boolean connectBluetooth(byte instruction, String data) {
        try {
            if (!isConnect) if (!connect(ip, passWord))
                return false;
            DataOutputStream dos = new DataOutputStream(mCmdSocket.getOutputStream());
            dos.write(Utils.getBtAddressCommand(data));
            dos.flush();
            byte[] dataResult = new byte[3];
            InputStream is = mCmdSocket.getInputStream();
            is.read(dataResult);
            return Utils.checkSuccess(dataResult, instruction);

        } catch (IOException e) {
            close();
            return false;
        }

    }


    /**
     * Reads until length bytes have arrived or the stream ends. A short stream returns fewer bytes
     * rather than failing.
     */
    private static byte[] readPayload(InputStream is, int length) throws IOException {
        // A four-byte length with the high bit set arrives here as negative and is rejected.
        if (length < 0) throw new IOException("Invalid payload length: " + length);
        // The initial capacity is capped so that a large declared length does not allocate up
        // front.
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, 8192));
        byte[] buffer = new byte[8192];
        int remaining = length;
        while (remaining > 0) {
            int len = is.read(buffer, 0, Math.min(buffer.length, remaining));
            if (len < 0) break;
            out.write(buffer, 0, len);
            remaining -= len;
        }
        return out.toByteArray();
    }

    /**
     * A named list goes through the multiple-list socket with the password exchange; otherwise the
     * default file socket and Constant.DEFAULT_LIST_NAME are used. No acknowledgement is read, and
     * an IOException makes it return false.
     */
    public boolean updateFileList(String fileName, List<FileItem> list) {
        try {
            boolean connect;
            if (fileName != null && !fileName.equals("")) {
                connect = connectMultipleListSocket();
            } else {
                connect = connectFileSocket();
                fileName = Constant.DEFAULT_LIST_NAME;
            }
            if (connect) {
                DataOutputStream dos = new DataOutputStream(mFileSocket.getOutputStream());
                String fileJson = Utils.listToString(list);
                byte[] contentBytes = fileJson.getBytes("UTF8");
                byte[] fileNameBytes = fileName.getBytes("UTF8");
                // Layout: a 0x01 marker, an 8-byte total, an 8-byte name length, then the name.
                // Example: a 4-byte name with 50 bytes of JSON gives a total of 16+4+50 = 70 and a
                // 21-byte header.
                byte[] send = new byte[17 + fileNameBytes.length];
                send[0] = 0x01;
                System.arraycopy(Utils.longToByte(16 + fileNameBytes.length + contentBytes.length), 0, send, 1, 8);//发送报文总长度
                System.arraycopy(Utils.longToByte(fileNameBytes.length), 0, send, 9, 8);//文件名长度
                System.arraycopy(fileNameBytes, 0, send, 17, fileNameBytes.length);//文件名
                dos.write(send);
                dos.write(contentBytes);
                dos.flush();
                return true;
            }
        } catch (IOException e) {
        } finally {
            closeFileSocket();
        }
        return false;
    }

}
