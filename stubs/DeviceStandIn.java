/*
 * Stand-in for the POV display device: not the device, only a plain replacement so that the
 * client library can be run and tested on this machine. It answers the frames that SocketClient,
 * SocketHelper and SsdpClient send, holds its state in memory and prints one line per request.
 *
 *   java stubs/DeviceStandIn.java [--bind ADDRESS] [--password PASSWORD] [--serial SERIAL] [name=address ...]
 *
 * Tests start it in-process with DeviceStandIn.start(args) and stop it with close().
 */
package standin;

import java.io.Closeable;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * start reads the arguments, seeds an empty playlist.txt and starts daemon threads. Port 8000
 * feeds serveCommands, which treats any read before authorization, or any read that is not a
 * frame, as a password attempt, and passes each length-prefixed frame to the synchronized handle.
 * Ports 8002 and 8003 feed serveFiles, where only 8003 asks for the password; store keeps .txt
 * files as play list records and other files as videos timed by mp4Seconds. UDP 1900 answers
 * matching M-SEARCH requests. Orders 24, 51 and 57 only log. Free space is a fixed 8 GiB minus
 * stored video sizes.
 */
public class DeviceStandIn implements Closeable {

    private static final String SSDP_ST = "ssdp:belnetia_client";
    private static final long CAPACITY = 8L << 30;
    private static final byte[] REFUSED = {0x35, (byte) 0xA4, (byte) 0xFF};

    private String bind = "127.0.0.1";
    private String password;
    private String serial = "Maker_100H_00000001";
    /** Bluetooth neighbours, address to name. */
    private final Map<String, String> neighbours = new LinkedHashMap<>();

    private int running = 1, brightness = 15, position = 0, timer = 0, angle = 0, volume = 10;
    private int breath = 1, bluetooth = 1, selfStart = 0, serverType = 0, switchInterval = 0;
    private int motorSpeed = 0, remoteControl = 0, currentList = 0;
    private String bootTime = "00:00:00", shutDownTime = "00:00:00";
    /** Orders 32 to 45, ShaderConfig's start values. */
    private final int[] shader = {128, 128, 0, 0, 330, 30, 0, 500, 512, 500, 1024, 500, 1536, 500};
    /** Play lists by name in creation order, each a list of "name,size,repeat," records. */
    private final Map<String, List<String>> playLists = new LinkedHashMap<>();
    /** Videos by name: {size in bytes, period in seconds}. */
    private final Map<String, long[]> videos = new LinkedHashMap<>();

    private final List<Closeable> open = Collections.synchronizedList(new ArrayList<>());
    /** Accepting and SSDP threads: a port is free again only once its blocked thread has left. */
    private final List<Thread> listeners = new ArrayList<>();

    public static void main(String[] args) throws Exception {
        start(args);
        Thread.currentThread().join();
    }

    public static DeviceStandIn start(String... args) throws IOException {
        DeviceStandIn device = new DeviceStandIn();
        for (int i = 0; i < args.length; i++) {
            if (args[i].equals("--bind")) device.bind = args[++i];
            else if (args[i].equals("--password")) device.password = args[++i];
            else if (args[i].equals("--serial")) device.serial = args[++i];
            else {
                String[] pair = args[i].split("=", 2);
                device.neighbours.put(pair[1], pair[0]);
            }
        }
        device.playLists.put("playlist.txt", new ArrayList<>());
        device.listen(8000);
        device.listen(8002);
        device.listen(8003);
        DatagramSocket ssdp = new DatagramSocket(new InetSocketAddress(device.bind, 1900));
        device.open.add(ssdp);
        device.listeners.add(device.thread(() -> device.serveSsdp(ssdp)));
        device.log("listening on " + device.bind + " (8000, 8002, 8003, udp 1900), serial " + device.serial
                + (device.password == null ? ", no password" : ", with password"));
        return device;
    }

    @Override
    public void close() {
        synchronized (open) {
            for (Closeable c : open) {
                try {
                    c.close();
                } catch (IOException e) {
                }
            }
            open.clear();
        }
        for (Thread t : listeners) {
            try {
                t.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    private void listen(int port) throws IOException {
        ServerSocket server = new ServerSocket();
        server.bind(new InetSocketAddress(bind, port));
        open.add(server);
        listeners.add(thread(() -> {
            while (true) {
                Socket s = server.accept();
                open.add(s);
                thread(() -> {
                    try {
                        if (port == 8000) serveCommands(s);
                        else serveFiles(s, port == 8003);
                    } finally {
                        s.close();
                        open.remove(s);
                    }
                });
            }
        }));
    }

    private interface Job {
        void run() throws IOException;
    }

    private Thread thread(Job job) {
        Thread t = new Thread(() -> {
            try {
                job.run();
            } catch (IOException e) {
                // the peer or close() ended the connection
            }
        });
        t.setDaemon(true);
        t.start();
        return t;
    }

    private void log(String line) {
        System.out.println("[stand-in] " + line);
    }

    /** Replies '1' and returns true when the attempt matches (or no password is set), else '0'. */
    private boolean checkPassword(String attempt, OutputStream out) throws IOException {
        boolean ok = password == null || password.equals(attempt);
        log("password " + (ok ? "accepted" : "refused"));
        out.write(ok ? '1' : '0');
        out.flush();
        return ok;
    }

    private void serveCommands(Socket s) throws IOException {
        InputStream in = s.getInputStream();
        OutputStream out = s.getOutputStream();
        boolean authorized = password == null;
        byte[] buf = new byte[4096];
        int len;
        while ((len = in.read(buf)) > 0) {
            boolean frame = len >= 3 && buf[1] == 0x35 && buf[2] == (byte) 0xA4;
            if (!authorized || !frame) {
                authorized = checkPassword(new String(buf, 0, len), out);
                if (!authorized) return;
                continue;
            }
            for (int pos = 0; pos < len; ) {
                byte[] f = new byte[(buf[pos] & 0xff) + 1];
                int have = Math.min(f.length, len - pos);
                System.arraycopy(buf, pos, f, 0, have);
                new DataInputStream(in).readFully(f, have, f.length - have);
                pos += have;
                byte[] reply = handle(f);
                if (reply != null) {
                    out.write(reply);
                    out.flush();
                }
            }
        }
    }

    private static byte[] status(int order) {
        return new byte[]{0x35, (byte) 0xA4, (byte) order};
    }

    private static byte[] withText(int order, String text, int lengthBytes) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        ByteBuffer b = ByteBuffer.allocate(3 + lengthBytes + data.length).put(status(order));
        if (lengthBytes == 4) b.putInt(data.length);
        else b.putShort((short) data.length);
        return b.put(data).array();
    }

    private List<String> names() {
        return new ArrayList<>(playLists.keySet());
    }

    private List<String> current() {
        List<String> names = names();
        return currentList < names.size() ? playLists.get(names.get(currentList)) : new ArrayList<>();
    }

    private static String text(List<String> records) {
        StringBuilder sb = new StringBuilder();
        for (String record : records) sb.append(record).append("\r\n");
        return sb.toString();
    }

    /** Handles one command frame and returns the reply, or null when the client reads none. */
    private synchronized byte[] handle(byte[] f) {
        int order = f[3] & 0xff;
        int value = f.length >= 6 ? ((f[4] & 0xff) << 8) | (f[5] & 0xff) : 0;
        int type = f.length >= 6 ? f[4] : 0, index = f.length >= 6 ? f[5] & 0xff : 0;
        List<String> names = names();
        List<String> list = current();
        String done;
        switch (order) {
            case 1: case 7: running = 1; done = order == 1 ? "open" : "resume"; break;
            case 2: case 6: running = 0; done = order == 2 ? "close" : "pause"; break;
            case 3: brightness = value; done = "brightness " + value; break;
            case 4:
                List<String> from = type == 0 ? list : new ArrayList<>(videos.keySet());
                if (index >= from.size()) return refuse(f);
                if (type == 0) list.remove(index);
                else videos.remove(from.get(index));
                done = (type == 0 ? "remove record " : "delete video ") + index;
                break;
            case 5:
                if (type == 0) list.clear();
                else videos.clear();
                done = type == 0 ? "clear current play list" : "delete all videos";
                break;
            case 8:
                if (value >= list.size()) return refuse(f);
                position = value;
                running = 1;
                done = "play record " + value;
                break;
            case 10:
                log("read device state");
                return state();
            case 11:
                String text;
                if (type == 0) text = text(list);
                else if (type == 1 && index < names.size()) text = text(playLists.get(names.get(index)));
                else if (type == 2) text = String.join("\n", names);
                else if (type == 3) {
                    StringBuilder sb = new StringBuilder();
                    for (Map.Entry<String, long[]> v : videos.entrySet())
                        sb.append(v.getKey()).append(';').append(v.getValue()[0]).append(';').append(v.getValue()[1]).append(';');
                    text = sb.toString();
                } else return refuse(f);
                log("read list, type " + type);
                return withText(order, text, 4);
            case 12:
                log("read current, type " + type);
                if (type == 0 || type == 2)
                    return ByteBuffer.allocate(5).put(status(order)).putShort((short) (type == 0 ? position : currentList)).array();
                if (type == 1) return withText(order, position < list.size() ? list.get(position).split(",")[0] : "", 2);
                if (type == 3) return withText(order, currentList < names.size() ? names.get(currentList) : "", 2);
                return refuse(f);
            case 13:
                bootTime = new String(f, 26, 8, StandardCharsets.US_ASCII);
                shutDownTime = new String(f, 34, 8, StandardCharsets.US_ASCII);
                timer = 1;
                done = "timer on, boot " + bootTime + ", shutdown " + shutDownTime;
                break;
            case 14: timer = 0; done = "timer off"; break;
            case 17: angle = value; done = "angle " + value; break;
            case 18:
                String ssid = new String(f, 6, f[4], StandardCharsets.UTF_8);
                log("station mode, ssid " + ssid);
                return null;
            case 20: volume = value; done = "volume " + value; break;
            case 21: breath = value; done = "breath " + value; break;
            case 22: bluetooth = value; done = "bluetooth " + value; break;
            case 23: selfStart = value; done = "self-start " + value; break;
            case 24: done = "AP mode"; break;
            case 46:
                log("read shader config");
                ByteBuffer b = ByteBuffer.allocate(27).put(status(order)).put((byte) 0);
                for (int i = 0; i < 4; i++) b.put((byte) shader[i]);
                b.putShort((short) shader[4]).put((byte) shader[5]);
                for (int i = 6; i < shader.length; i++) b.putShort((short) shader[i]);
                return b.array();
            case 47:
                StringBuilder json = new StringBuilder("[");
                for (Map.Entry<String, String> n : neighbours.entrySet())
                    json.append(json.length() > 1 ? "," : "").append("{\"name\":\"").append(n.getValue())
                            .append("\",\"address\":\"").append(n.getKey()).append("\"}");
                log("read Bluetooth list");
                return withText(order, json.append("]").toString(), 4);
            case 48:
                String address = new String(f, 5, f[4], StandardCharsets.UTF_8);
                if (!neighbours.containsKey(address)) return refuse(f);
                done = "Bluetooth connected to " + address;
                break;
            case 49: serverType = value; done = "server type " + value; break;
            case 51: done = "restart"; break;
            case 52:
                if (value >= names.size()) return refuse(f);
                playLists.remove(names.get(value));
                if (value < currentList) currentList--;
                else if (value == currentList) currentList = 0;
                done = "delete play list " + value;
                break;
            case 53:
                if (value >= names.size()) return refuse(f);
                currentList = value;
                position = 0;
                done = "use play list " + value;
                break;
            case 54: switchInterval = value; done = "switch interval " + value; break;
            case 55: motorSpeed = value; done = "motor speed " + value; break;
            case 56: remoteControl = value; done = "remote control " + value; break;
            case 57: done = "motor emergency " + value; break;
            default:
                if (order < 32 || order > 45) return refuse(f);
                shader[order - 32] = value;
                done = "shader " + order + " " + value;
        }
        log(done);
        return status(order);
    }

    private byte[] refuse(byte[] f) {
        log("refused order " + (f[3] & 0xff));
        return REFUSED;
    }

    private byte[] state() {
        long used = 0;
        for (long[] v : videos.values()) used += v[0];
        return ByteBuffer.allocate(53).put(status(10))
                .put((byte) running).put((byte) 0x0F).put((byte) brightness).putShort((short) position)
                .put((byte) 0).put((byte) timer).putLong(CAPACITY - used).put((byte) 8).put((byte) 8)
                .put(bootTime.getBytes(StandardCharsets.US_ASCII)).put(shutDownTime.getBytes(StandardCharsets.US_ASCII))
                .putShort((short) angle).put((byte) volume).put((byte) breath).put((byte) bluetooth)
                .put((byte) selfStart).put(new byte[]{1, 0, 2, 1, 3, 2})
                .put((byte) serverType).put((byte) switchInterval).put((byte) currentList)
                .put((byte) motorSpeed).put((byte) remoteControl).array();
    }

    private void serveFiles(Socket s, boolean withPassword) throws IOException {
        InputStream in = s.getInputStream();
        OutputStream out = s.getOutputStream();
        if (withPassword && password != null) {
            byte[] buf = new byte[256];
            int len = in.read(buf);
            if (!checkPassword(len > 0 ? new String(buf, 0, len) : "", out)) return;
        }
        DataInputStream data = new DataInputStream(in);
        int count = data.readUnsignedByte();
        for (int i = 0; i < count; i++) {
            long total = data.readLong();
            byte[] name = new byte[(int) data.readLong()];
            data.readFully(name);
            byte[] content = new byte[(int) (total - 16 - name.length)];
            data.readFully(content);
            store(new String(name, StandardCharsets.UTF_8), content);
            out.write(count);
            out.flush();
        }
    }

    private synchronized void store(String name, byte[] content) {
        if (name.endsWith(".txt")) {
            List<String> records = new ArrayList<>();
            for (String line : new String(content, StandardCharsets.UTF_8).split("\r\n"))
                if (!line.isEmpty()) records.add(line);
            playLists.put(name, records);
            log("play list " + name + ", " + records.size() + " records");
        } else {
            long period = mp4Seconds(ByteBuffer.wrap(content), 0, content.length);
            videos.put(name, new long[]{content.length, period});
            log("video " + name + ", " + content.length + " bytes, " + period + " s");
        }
    }

    /** Whole seconds of the mvhd box's duration / timescale, looked for inside moov; 0 if none. */
    private static long mp4Seconds(ByteBuffer b, int from, int to) {
        for (int pos = from; pos + 8 <= to; ) {
            long size = b.getInt(pos) & 0xffffffffL;
            int header = 8;
            if (size == 1 && pos + 16 <= to) {
                size = b.getLong(pos + 8);
                header = 16;
            } else if (size == 0) size = to - pos;
            if (size < header || pos + size > to) return 0;
            String type = new String(b.array(), pos + 4, 4, StandardCharsets.ISO_8859_1);
            int body = pos + header;
            if (type.equals("moov")) return mp4Seconds(b, body, (int) (pos + size));
            if (type.equals("mvhd") && size >= header + 32) {
                boolean v1 = b.get(body) == 1;
                long scale = b.getInt(body + (v1 ? 20 : 12)) & 0xffffffffL;
                long duration = v1 ? b.getLong(body + 24) : b.getInt(body + 16) & 0xffffffffL;
                return scale == 0 ? 0 : duration / scale;
            }
            pos += size;
        }
        return 0;
    }

    private void serveSsdp(DatagramSocket socket) throws IOException {
        byte[] buf = new byte[2048];
        while (true) {
            DatagramPacket p = new DatagramPacket(buf, buf.length);
            socket.receive(p);
            String request = new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8);
            boolean search = request.startsWith("M-SEARCH");
            boolean ours = false;
            for (String line : request.split("\r\n"))
                ours |= line.startsWith("ST:") && line.substring(3).trim().equals(SSDP_ST);
            if (!search || !ours) continue;
            byte[] reply = ("HTTP/1.1 200 OK\r\nSERVER:" + serial + "\r\nLOCATION:" + bind + "\r\nST:" + SSDP_ST
                    + "\r\n\r\n").getBytes(StandardCharsets.UTF_8);
            socket.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
            log("SSDP search from " + p.getSocketAddress() + " answered");
        }
    }
}
