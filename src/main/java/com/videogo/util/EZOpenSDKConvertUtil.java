/*
 * Copies fields between SDK bean types and internal record and square types. Each static method
 * writes into its first argument from its second. Cloud record times move between calendars and
 * 14-digit "yyyyMMddHHmmss" strings, and device file times come from ST_FINDFILE_V17 strings. The
 * square converters return early on null, parse numeric strings, and fall back to 0 for
 * coordinates they cannot parse.
 */
package com.videogo.util;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.hik.CASClient.ST_FINDFILE_V17;
import com.videogo.camera.CameraInfoEx;
import com.videogo.device.DeviceInfoEx;
import com.videogo.openapi.EZFavoriteSquareVideo;
import com.videogo.openapi.EZSquareChannel;
import com.videogo.openapi.EZSquareVideo;
import com.videogo.openapi.bean.EZCameraInfo;
import com.videogo.openapi.bean.EZCloudRecordFile;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.videogo.openapi.bean.EZDeviceRecordFile;
import com.videogo.openapi.bean.resp.CameraInfo;
import com.videogo.openapi.bean.resp.SquareColumnInfo;
import com.videogo.openapi.bean.resp.SquareVideoInfo;
import com.videogo.remoteplayback.CloudFileEx;
import com.videogo.remoteplayback.RemoteFileInfo;

import java.text.SimpleDateFormat;

public class EZOpenSDKConvertUtil
{
	public static void convertCameraInfo2EZCameraInfo(EZCameraInfo ezCameraInfo, CameraInfo cameraInfo)
	{
	}
	
	public static void convertCameraInfoEx2EZCameraInfo(EZCameraInfo ezCameraInfo, CameraInfoEx cameraInfoEx)
	{
	}
	
	public static void convertDeviceInfoEx2EZDeviceInfo(EZDeviceInfo ezDeviceInfo, DeviceInfoEx deviceInfoEx)
	{
	}
	
	/**
	 * The key checksum goes into the record's encryption value, and convertEZCloudFile2CloudFileEx
	 * maps it back. Start and stop strings become calendars through Utils.convert14Calender.
	 * Neither argument is null-checked.
	 */
	public static void convertCloudFileEx2EZCloudFile(EZCloudRecordFile ezCloudRecordFile, CloudFileEx cloudFileEx)
	{
		ezCloudRecordFile.setCoverPic(cloudFileEx.getCoverPic());
		ezCloudRecordFile.setDownloadPath(cloudFileEx.getDownloadPath());
		ezCloudRecordFile.setFileId(cloudFileEx.getFileId());
		ezCloudRecordFile.setEncryption(cloudFileEx.getKeyChecksum());
		ezCloudRecordFile.setStartTime(Utils.convert14Calender(cloudFileEx.getStartTime()));
		ezCloudRecordFile.setStopTime(Utils.convert14Calender(cloudFileEx.getStopTime()));
	}
	
	/**
	 * Only start and stop times are copied; every other field of remoteFileInfo is left as it was.
	 */
	public static void convertEZDeviceRecordFile2RemoteFileInfo(RemoteFileInfo remoteFileInfo, EZDeviceRecordFile ezDeviceRecordFile)
	{
		remoteFileInfo.setStartTime(ezDeviceRecordFile.getStartTime());
		remoteFileInfo.setStopTime(ezDeviceRecordFile.getStopTime());
	}
	
	public static void convertEZCloudFile2CloudFileEx(CloudFileEx cloudFileEx, EZCloudRecordFile ezCLoudRecordFile)
	{
		// Both times are formatted before any setter runs, so a null start or stop time throws and
		// leaves cloudFileEx untouched. Each call makes a new SimpleDateFormat using the default
		// time zone, and a time of 14:05:09 ends the string in "140509".
		String startTime = new SimpleDateFormat("yyyyMMddHHmmss").format(ezCLoudRecordFile.getStartTime().getTime());
		String stopTime = new SimpleDateFormat("yyyyMMddHHmmss").format(ezCLoudRecordFile.getStopTime().getTime());
		cloudFileEx.setCoverPic(ezCLoudRecordFile.getCoverPic());
		cloudFileEx.setDownloadPath(ezCLoudRecordFile.getDownloadPath());
		cloudFileEx.setFileId(ezCLoudRecordFile.getFileId());
		cloudFileEx.setKeyChecksum(ezCLoudRecordFile.getEncryption());
		cloudFileEx.setStartTime(startTime);
		cloudFileEx.setStopTime(stopTime);
	}
	
	public static void convert_ST_FINDFILE_V17_to_EZDeviceFile(EZDeviceRecordFile ezDeviceFile, ST_FINDFILE_V17 st_file)
	{
		// Only the two time strings are read from the native file struct and converted with
		// Utils.convert16Calender; there is no null check.
		ezDeviceFile.setStartTime(Utils.convert16Calender(st_file.szStartTime));
		ezDeviceFile.setStopTime(Utils.convert16Calender(st_file.szStopTime));
	}
	
	public static void convertSquareColumnInfo2EZSquareChannel(EZSquareChannel ezSquareChannel, 
			SquareColumnInfo squareColumnInfo)
	{
		// If either side is null the method returns silently and writes nothing.
		if (ezSquareChannel == null || squareColumnInfo == null)
			return;
		// parseInt throws NumberFormatException for a null or non-numeric level or code. This
		// happens before any setter, so on failure the channel is left unchanged.
		int level = Integer.parseInt(squareColumnInfo.getChannelLevel());
		int code = Integer.parseInt(squareColumnInfo.getChannelCode());
		ezSquareChannel.setChannelLevel(level);
		ezSquareChannel.setChannelId(code);
		ezSquareChannel.setChannelName(squareColumnInfo.getChannelName());
	}
	
	public static void convertSquareVideoInfo2EZFavoriteSquareVideo(EZFavoriteSquareVideo ezFavoriteSquareVideo, 
			SquareVideoInfo squareVideoInfo)
	{
		if (ezFavoriteSquareVideo == null || squareVideoInfo == null)
			return;
		// Coordinates default to 0. A null or unparseable latitude or longitude is caught, its
		// stack trace is printed, and 0 is kept, so "abc" gives 0.0 while the other coordinate can
		// still parse.
		double latitude = 0;
		double longitude = 0;
		try
		{
			latitude = Double.parseDouble(squareVideoInfo.getLatitude());
		}
		catch (Exception e)
		{
			ThrowableExtension.printStackTrace(e);
		}
		try
		{
			longitude = Double.parseDouble(squareVideoInfo.getLongitude());
		}
		catch (Exception e)
		{
			ThrowableExtension.printStackTrace(e);
		}
		// Unlike the coordinates, the favorite count is not guarded. A parse failure propagates
		// before any setter, leaving the target unchanged.
		int favorCount = Integer.parseInt(squareVideoInfo.getFavoriteCount());
		ezFavoriteSquareVideo.setSquareId(squareVideoInfo.getSquareId());
		ezFavoriteSquareVideo.setSquareTitle(squareVideoInfo.getTitle());
		ezFavoriteSquareVideo.setSquarePlayUrl(squareVideoInfo.getPlayUrl());
		ezFavoriteSquareVideo.setSquareCoverUrl(squareVideoInfo.getCoverUrl());
		ezFavoriteSquareVideo.setSquareAddress(squareVideoInfo.getAddress());
		ezFavoriteSquareVideo.setSquareLatitude(latitude);
		ezFavoriteSquareVideo.setSquareLongitude(longitude);
		// Like, comment and viewed counts are passed through as returned, without parsing.
		ezFavoriteSquareVideo.setSquareLikeCount(squareVideoInfo.getLikeCount());
		ezFavoriteSquareVideo.setSquareFavoriteCount(favorCount);
		ezFavoriteSquareVideo.setSquareCommentCount(squareVideoInfo.getCommentCount());
		ezFavoriteSquareVideo.setSquareViewedCount(squareVideoInfo.getViewedCount());
		ezFavoriteSquareVideo.setFavoriteId(squareVideoInfo.getFavoriteId());
		// The favorite time is always set to null here, whatever the source holds.
		ezFavoriteSquareVideo.setFavoriteTime(null);
	}
	
	
	/**
	 * Follows the same steps and failure cases as the favorite variant, but writes no favorite id
	 * or favorite time.
	 */
	public static void convertSquareVideoInfo2EZSquareVideo(EZSquareVideo ezSquareVideo, 
			SquareVideoInfo squareVideoInfo)
	{
		if (ezSquareVideo == null || squareVideoInfo == null)
			return;
		double latitude = 0;
		double longitude = 0;
		try
		{
			latitude = Double.parseDouble(squareVideoInfo.getLatitude());
		}
		catch (Exception e)
		{
			ThrowableExtension.printStackTrace(e);
		}
		try
		{
			longitude = Double.parseDouble(squareVideoInfo.getLongitude());
		}
		catch (Exception e)
		{
			ThrowableExtension.printStackTrace(e);
		}
		int favorCount = Integer.parseInt(squareVideoInfo.getFavoriteCount());
		ezSquareVideo.setSquareId(squareVideoInfo.getSquareId());
		ezSquareVideo.setSquareTitle(squareVideoInfo.getTitle());
		ezSquareVideo.setSquarePlayUrl(squareVideoInfo.getPlayUrl());
		ezSquareVideo.setSquareCoverUrl(squareVideoInfo.getCoverUrl());
		ezSquareVideo.setSquareAddress(squareVideoInfo.getAddress());
		ezSquareVideo.setSquareLatitude(latitude);
		ezSquareVideo.setSquareLongitude(longitude);
		ezSquareVideo.setSquareLikeCount(squareVideoInfo.getLikeCount());
		ezSquareVideo.setSquareFavoriteCount(favorCount);
		ezSquareVideo.setSquareCommentCount(squareVideoInfo.getCommentCount());
		ezSquareVideo.setSquareViewedCount(squareVideoInfo.getViewedCount());
	}
}
