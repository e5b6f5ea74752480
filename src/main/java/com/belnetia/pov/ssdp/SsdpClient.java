/*
 * Finds devices on the local network by sending one SSDP query to Constant.SSDP_ADDRESS and
 * collecting replies for about five seconds. search() creates a reusable-address UDP socket when
 * none exists, sends Constant.SSDP_QEURY_PARAMS, and passes each reply to parseStr. parseStr
 * records each LOCATION in deviceNames and adds an SsdpDevice to addresses when the ST line
 * matches. When the loop ends, the finally block closes the socket and calls either onSuccess with
 * addresses or onFailed, on the thread that called search().
 */
package com.belnetia.pov.ssdp;

import com.belnetia.pov.Constant;
import com.belnetia.pov.model.SsdpDevice;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SsdpClient {

    private DatagramSocket mSsdpSocket;
    private InetAddress mSsdpAddress;
    private CallBack callBack;
    /**
     * This is passed to onSuccess itself, not a copy, and holds devices in the order their replies
     * arrived.
     */
    public List<SsdpDevice> addresses  = new ArrayList<>();
    /**
     * Holds every LOCATION seen, including those whose ST line did not match, so each location is
     * processed at most once per search.
     */
    public Set<String> deviceNames = new HashSet<>();
    public CallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    public void search() {

        boolean isSuccess = false;
        try {
            if (mSsdpSocket == null) {
                // Constant.SSDP_ADDRESS, the SSDP multicast group unless reassigned. The query is
                // sent to its port Constant.SSDP_RECEIVE_PORT.
                mSsdpAddress = InetAddress.getByName(Constant.SSDP_ADDRESS);

                // Replies come back to local port Constant.SSDP_SEND_PORT.
                mSsdpSocket = new DatagramSocket(null);

                // Address reuse must be set before bind, which is why the socket is created
                // unbound with a null address.
                mSsdpSocket.setReuseAddress(true);
                mSsdpSocket.bind(new InetSocketAddress(Constant.SSDP_SEND_PORT));
            }

            DatagramPacket dgram = new DatagramPacket(Constant.SSDP_QEURY_PARAMS.getBytes(),
                    Constant.SSDP_QEURY_PARAMS.length(), mSsdpAddress, Constant.SSDP_RECEIVE_PORT);
            mSsdpSocket.send(dgram);

            // collect responses for 5 seconds; a receive timeout ends the search normally
            long time = System.currentTimeMillis();
            long curTime = System.currentTimeMillis();
            // Each receive can wait up to 5000 ms on its own, so the total can pass five seconds.
            // For example, with replies at 1 s and 4.9 s, the next receive waits until about 9.9 s
            // and ends the loop by timeout.
            while (curTime - time < 5000L) {
                // Replies longer than 1024 bytes are cut to that size, and p.getLength() limits
                // the string to the bytes actually received.
                DatagramPacket p = new DatagramPacket(new byte[1024], 1024);
                mSsdpSocket.setSoTimeout(5000);
                mSsdpSocket.receive(p);
                // Decodes the reply with the platform default charset.
                String s = new String(p.getData(), 0, p.getLength());
                parseStr(s);
                curTime = System.currentTimeMillis();
            }

        } catch (UnknownHostException e) {
            isSuccess = true;
            e.printStackTrace();
        } catch (SocketTimeoutException e) {
            isSuccess = true;
            e.printStackTrace();
        }catch (IOException e) {
            isSuccess = false;
            e.printStackTrace();
        }finally {
            if (mSsdpSocket != null) {
                mSsdpSocket.close();
            }
            // This runs even after an exception, so when a callback is set it hears the outcome
            // once per search.
            if(callBack != null){
                if(isSuccess){
                    callBack.onSuccess(addresses);
                }else{
                    callBack.onFailed();
                }
            }
        }
    }

    private void parseStr(String str) {
        // Any reply that does not start with a 200 status line is ignored.
        if(str.startsWith("HTTP/1.1 200 OK")){
            String[] values = str.split("\r\n");
            String location = "";
            String server = "";
            for(String value:values){
                if(value.startsWith("LOCATION:")){
                    // Headers are matched case-sensitively by prefix, and the value keeps any
                    // space after the colon, so "LOCATION: x" yields " x". A location already in
                    // deviceNames aborts the whole reply before ST is checked.
                    location = value.replace("LOCATION:","");
                    // skip responses from devices already seen
                    if(!deviceNames.add(location))
                        return;
                }else if(value.startsWith("SERVER:")){
                    server = value.replace("SERVER:","");
                }else if(value.startsWith("ST:")){
                    // A device is added only when the ST line equals this text exactly, with no
                    // space after the colon. It takes the LOCATION and SERVER values seen so far,
                    // so a SERVER header that comes after ST leaves server empty.
                    if("ST:ssdp:belnetia_client".equals(value))
                        addresses.add(new SsdpDevice(server,location));
                }
            }
        }

    }
}
