/*
 * Console driver that runs a SocketHelper against one device. main sets looping and a repeat count
 * of 3, then connects to the address given as the first argument or to a built-in default. It runs
 * a fixed series of commands and reads, then closes the helper. All state lives in the static
 * mSocketHelper, so every helper method here depends on main having created it first. Most helpers
 * wrap a single SocketHelper call and print its result under a label.
 */
package com.belnetia.pov;

import com.belnetia.pov.model.BtInfo;
import com.belnetia.pov.model.DeviceState;
import com.belnetia.pov.model.FileItem;
import com.belnetia.pov.model.VideoItem;
import com.belnetia.pov.socket.SocketHelper;

import java.io.IOException;
import java.util.List;

public class Test {
	
	/**
	 * Shared by every static helper and null until main assigns it, so calling any helper before
	 * that throws NullPointerException.
	 */
	static SocketHelper mSocketHelper;
	
	public static void main(String[] args) {
		mSocketHelper = new SocketHelper();

		mSocketHelper.setLooping(true);
		mSocketHelper.setRepeat(3);
		// Uses args[0] as the device address when at least one argument is given, otherwise the
		// fixed default; the result is only printed, and the steps below run whatever it is.
		boolean isSuccess = mSocketHelper.connect(args.length > 0 ? args[0] : "10.0.0.140", "<password>", "BelneTia_100H_40000023");

		System.out.println("连接结果：" + isSuccess);

		System.out.println("Start.....");
		// Fixed order: close the device, brightness 0, pause then resume, the state read and the
		// four position and name reads, angle 90 (its result not printed), volume 10, and a second
		// close.
		closeDevice();
		setLight(0);
		pausePlayer();
		resumePlayer();
		readDeviceState();
		readCurrentVideoPosition();
		readCurrentListPosition();
		readCurrentVideoName();
		readCurrentListName();
		mSocketHelper.setAngle(90);

		setVolume(10);
		closeDevice();

		// Comes after the last command because every call above goes through this same instance.
		mSocketHelper.close();
	}
	
	/**
	 * A one-element array of local paths is uploaded, and success is reported as a non-empty
	 * returned list. Each of IOException, PovException and InterruptedException is caught and
	 * printed as a stack trace.
	 */
	private static void uploadFile() {
		try {
			List<FileItem> fileList = mSocketHelper.uploadFile(new String[]{"E:\\1.mp4"});
			System.out.println("上传文件结果：" + (fileList.size() > 0 ) + " " + fileList.size());
		} catch (IOException e) {
			e.printStackTrace();
		} catch (PovException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reads the current play list and sets each item's repeat count, then updates the list
	 * test2.txt and reads all list names with the items of each. Last, it counts the videos on the
	 * device.
	 */
	private static void readFileList() {
		List<FileItem> fileItemList = mSocketHelper.readCurrentPlayList();
		for (FileItem item : fileItemList) {
			// setRepeatCount takes a String, so the count is passed as the text "2".
			item.setRepeatCount("2");
		}
		System.out.println("当前播放列表素材数量：" + fileItemList.size());
		boolean isSuccess = mSocketHelper.updateFileList("test2.txt", null);
		System.out.println("更新列表结果：" + isSuccess);
		List<String> fileList = mSocketHelper.readFileList();
		System.out.println("播放列表数量：" + fileList.size());
		// The index into the names from readFileList is the position passed to readPlayList, so
		// with 3 names it reads lists 0, 1 and 2.
		for (int i = 0; i < fileList.size(); i++) {
			List<FileItem> playList = mSocketHelper.readPlayList(i);
			System.out.println(i + "  " + fileList.get(i) + "播放列表素材数量：" + playList.size());
		}
		
		List<VideoItem> videoList = mSocketHelper.readVideoList();
		System.out.println("设备内素材数量：" + videoList.size());
	}
	
	private static void updateFileList(List<FileItem> list, String listName) {
		boolean isSuccess = mSocketHelper.updateFileList(listName, list);
		System.out.println("更新列表结果:" + isSuccess);
	}
	
	private static void openDevice() {
		boolean b1 = mSocketHelper.openDevice();
		System.out.println("开启结果：" + b1);
	}
	
	private static void closeDevice() {
		boolean b2 = mSocketHelper.closeDevice();
		System.out.println("关闭结果:" + b2);
	}
	
	private static void setLight(int light) {
		boolean b = mSocketHelper.setLight(light);
		System.out.println("设置亮度结果：" + b);
	}
	
	/**
	 * removeVideo and deleteVideo below both take a position and differ only in the SocketHelper
	 * method they call and the label they print.
	 */
	private static void removeVideo(int position) {
		boolean b = mSocketHelper.removeVideo(position);
		System.out.println("移除素材结果：" + b);
	}
	
	private static void deleteVideo(int position) {
		boolean b = mSocketHelper.deleteVideo(position);
		System.out.println("删除素材结果：" + b);
	}
	
	private static void deleteList(int position) {
		boolean b = mSocketHelper.deleteList(position);
		System.out.println("删除列表结果：" + b);
	}
	
	private static void useList(int position) {
		boolean b = mSocketHelper.usePlayList(position);
		System.out.println("使用列表结果：" + b);
	}
	
	private static void clearList() {
		boolean b = mSocketHelper.clearList();
		System.out.println("清空当前列表结果：" + b);
	}
	
	private static void clearAllVideo() {
		boolean b = mSocketHelper.clearAllVideo();
		System.out.println("清空所有素材结果：" + b);
	}
	private static void readCurrentVideoPosition() {
		int index = mSocketHelper.readCurrentPosition();
		System.out.println("当前播放素材的下标：" + index);
	}

	private static void readCurrentVideoName() {
		String name = mSocketHelper.readCurrentName();
		System.out.println("当前播放的素材名称：" + name);
	}

	private static void readCurrentListPosition() {
		int index = mSocketHelper.readCurrentListPosition();
		System.out.println("当前播放的列表下标：" + index);
	}

	private static void readCurrentListName() {
		String name = mSocketHelper.readCurrentListName();
		System.out.println("当前播放的列表名称：" + name);
	}

	private static void pausePlayer() {
		boolean b = mSocketHelper.pausePlayer();
		System.out.println("暂停播放：" + b);
	}
	
	private static void resumePlayer() {
		boolean b = mSocketHelper.resumePlayer();
		System.out.println("继续播放：" + b);
	}
	
	private static void playVideo(int position) {
		boolean b = mSocketHelper.playVideo(position);
		System.out.println("播放视频：" + b);
	}
	
	private static void readDeviceState() {
		DeviceState deviceState = mSocketHelper.readDeviceState();
		System.out.println("设备状态：" + (deviceState != null));
	}
	
	/**
	 * sta2Ap needs no arguments, while the reverse switch ap2Sta below passes a network name and a
	 * password.
	 */
	private static void sta2Ap() {
		boolean b = mSocketHelper.sta2Ap();
		System.out.println("sta2Ap结果：" + b);
	}
	
	private static void ap2Sta(String wifi, String pwd) {
		boolean b = mSocketHelper.ap2Sta(wifi, pwd);
		System.out.println("ap2Sta结果：" + b);
	}
	
	/**
	 * Start and end times are passed on as strings, unchanged.
	 */
	private static void openTiming(String startTime, String endTime) {
		boolean b = mSocketHelper.openTiming(startTime, endTime);
		System.out.println("开启定时结果：" + b);
	}
	
	private static void closeTiming() {
		boolean b = mSocketHelper.closeTiming();
		System.out.println("关闭定时结果：" + b);
	}
	
	private static void setAngle(int angle) {
		boolean b = mSocketHelper.setAngle(angle);
		System.out.println("设置角度结果：" + b);
	}
	
	/**
	 * Prints only the number of Bluetooth entries returned, not their contents.
	 */
	private static void readBtList() {
		List<BtInfo> btInfos = mSocketHelper.readBluetoothList();
		System.out.println("读取蓝牙列表：" + btInfos.size());
	}
	
	private static void setVolume(int volume) {
		boolean b = mSocketHelper.setVolume(volume);
		System.out.println("设置音量结果：" + b);
	}
	
	/**
	 * setBreath, setBluetooth and setSelfStart each take an int switch value and pass it to the
	 * helper unchanged.
	 */
	private static void setBreath(int breath) {
		boolean b = mSocketHelper.setBreath(breath);
		System.out.println("设置呼吸灯开关：" + b);
	}
	
	private static void setBluetooth(int bluetooth) {
		boolean b = mSocketHelper.setBluetooth(bluetooth);
		System.out.println("设置蓝牙开关：" + b);
	}
	
	private static void setSelfStart(int selfStart) {
		boolean b = mSocketHelper.setSelfStart(selfStart);
		System.out.println("设置自启动开关：" + b);
	}
	
	private static void connectBluetooth(String btAddress) {
		boolean b = mSocketHelper.connectBluetooth(btAddress);
		System.out.println("连接到指定蓝牙：" + b);
	}
}
