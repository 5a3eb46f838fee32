/*
 * Mutable record of one download task: its identity key (file type plus uid), URL, target path,
 * progress counters with formatted size strings, a state word that joins a state code with flag
 * bits, a network type and many generic str and int slots. It is written to a Parcel and read back
 * from one in a fixed field order. It is duplicated through copy and the copyStateTo, copyBaseTo
 * and copyAllTo methods, which differ in which fields they carry. Equality and hashing depend only
 * on the type_uid key.
 */
package com.lorvotra.pictures.download;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.lorvotra.pictures.entity.AppVersionEntity;
import com.lorvotra.pictures.util.AppUtils;

import java.io.File;

public class MulitDownloadBean implements Parcelable {
    
    private int taskId;
    
    private String downloadUrl;
    
    private String fileName;
    
    private String path;
    
    private String name;
    
    /**
     * Holds a DownloadState code, possibly OR'd with flag bits; volatile so a state written on one
     * thread is seen by readers on others.
     */
    private volatile int downloadState;
    
    private long createTime;
    
    /**
     * Bytes received so far; volatile for the same cross-thread progress reads as downloadState.
     */
    private volatile int currentLength;
    
    private int contentLength;
    
    private int fileType;

    private String fileUid;
    
    private NetworkType downloadType;
    private String str1, str2, str3, str4, str5, str6, str7, str8;
    private int int1, int2, int3, int4, int5, int6;
    private int speed;

    /**
     * Human-readable forms of currentLength and contentLength, kept in step by their setters. They
     * are not written to the Parcel, and the Parcel constructor does not set them.
     */
    private String curSize;
    private String size;
    
    /**
     * Cache slots are carried only by copy and copyAllTo; they are neither parceled nor copied by
     * copyStateTo or copyBaseTo.
     */
    private int cacheInt1, cacheInt2;
    private String cacheStr1, cacheStr2;
    private long cacheLong1;
    
    private String fileFrom;

    /**
     * Transient and absent from every copy method, so a copy or a parceled bean has no
     * AppVersionEntity.
     */
    private transient AppVersionEntity appVersion;

    public static final Parcelable.Creator<MulitDownloadBean> CREATOR = new MulitDownloadBeanCreator();
    
    public MulitDownloadBean(){
	}

    /**
     * Reads fields in exactly the order writeToParcel writes them; any change to one side must be
     * mirrored in the other or every later field is misread.
     */
    protected MulitDownloadBean(Parcel in) {
    	taskId = in.readInt();
    	downloadUrl = in.readString();
    	fileName = in.readString();
    	name = in.readString();
    	downloadState = in.readInt();
        createTime = in.readLong();
        currentLength = in.readInt();
        contentLength = in.readInt();
        fileType = in.readInt();
        fileUid = in.readString();
        str1 = in.readString();
        str2 = in.readString();
        str3 = in.readString();
        str4 = in.readString();
        str5 = in.readString();
        str6 = in.readString();
        str7 = in.readString();
        str8 = in.readString();
        int1 = in.readInt();
        int2 = in.readInt();
        int3 = in.readInt();
        int4 = in.readInt();
        speed = in.readInt();
        
        path = in.readString();
        // The network type travels as its int code and is turned back into a NetworkType by
        // fromValue.
        setDownloadTypeCode(in.readInt());
        int5 = in.readInt();
        int6 = in.readInt();
        fileFrom = in.readString();
    }
    
    /**
     * All-field constructor used only by copy, so the copy keeps even the cache fields and stored
     * size strings as they are.
     */
    private MulitDownloadBean(int taskId, String downloadUrl,
			String filename, String path, String name, int downloadState,
			long createTime, int currentLength, int contentLength,
			int filetype, String fileUID, NetworkType downloadType, String str1, String str2,
			String str3, String str4, String str5, String str6, String str7,
			String str8, int int1, int int2, int int3, int int4, int int5,
			int int6, int speed, String curSize, String size, int cacheInt1,
			int cacheInt2, String cacheStr1, String cacheStr2, long cacheLong1, String fileFrom) {
		this.taskId = taskId;
		this.downloadUrl = downloadUrl;
		this.fileName = filename;
		this.path = path;
		this.name = name;
		this.downloadState = downloadState;
		this.createTime = createTime;
		this.currentLength = currentLength;
		this.contentLength = contentLength;
		this.fileType = filetype;
		this.fileUid = fileUID;
		this.downloadType = downloadType;
		this.str1 = str1;
		this.str2 = str2;
		this.str3 = str3;
		this.str4 = str4;
		this.str5 = str5;
		this.str6 = str6;
		this.str7 = str7;
		this.str8 = str8;
		this.int1 = int1;
		this.int2 = int2;
		this.int3 = int3;
		this.int4 = int4;
		this.int5 = int5;
		this.int6 = int6;
		this.speed = speed;
		this.curSize = curSize;
		this.size = size;
		this.cacheInt1 = cacheInt1;
		this.cacheInt2 = cacheInt2;
		this.cacheStr1 = cacheStr1;
		this.cacheStr2 = cacheStr2;
		this.cacheLong1 = cacheLong1;
		this.fileFrom = fileFrom;
	}

	public String getFileFrom() {
		return fileFrom;
	}

	public void setFileFrom(String fileFrom) {
		this.fileFrom = fileFrom;
	}

	public String getName() {
    	return this.name;
    }
    
    /**
     * Builds a new bean from the current field values; the appVersion reference is not passed on.
     */
    public MulitDownloadBean copy() {
    	return new MulitDownloadBean(taskId, downloadUrl, fileName, path, name, downloadState, createTime, currentLength, contentLength, fileType, fileUid, downloadType, str1, str2, str3, str4, str5, str6, str7, str8, int1, int2, int3, int4, int5, int6, speed, curSize, size, cacheInt1, cacheInt2, cacheStr1, cacheStr2, cacheLong1, fileFrom);
    }
    
	public void setDownloadState(int downloadState) {
		this.downloadState = downloadState;
	}

	/**
	 * Also refreshes curSize, so curSize always matches the last length set here.
	 */
	public void setCurrentLength(int currentLength) {
		this.currentLength = currentLength;
		this.curSize = AppUtils.formatSize(currentLength, 1);
	}

	
	/**
	 * Also refreshes size, as setCurrentLength does for curSize.
	 */
	public void setContentLength(int contentLength) {
		this.contentLength = contentLength;
		this.size = AppUtils.formatSize(contentLength, 1);
	}

	public String getFileName() {
		return fileName;
	}
	
	public int getDownloadState() {
		return downloadState;
	}
	
	public String getPath() {
		return path;
	}
	
	public int getCurrentLength() {
		return currentLength;
	}
	
	public int getContentLength() {
		return contentLength;
	}
	
	public int getFileType() {
		return fileType;
	}
	
	public void setPath(String path) {
		if (!TextUtils.isEmpty(path)) {
			// replaceAll makes one left-to-right pass: a//b becomes a/b, but a///b becomes a//b.
			// Null or empty paths are stored unchanged.
			path = path.replaceAll("//", "/");
		}
		this.path = path;
	}

	public long getCreateTime() {
		return createTime;
	}
	
	public String getFileUid() {
		return fileUid;
	}

	public void setFileName(String filename) {
		this.fileName = filename;
	}

	public void setFileType(int filetype) {
		this.fileType = filetype;
	}
	
	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}
	
	public void setFileUid(String fileUID) {
		this.fileUid = fileUID;
	}
	
	public void setDownloadStateWithFlags(DownloadState state, int flags) {
		// Flags are OR'd onto the state code. getDownloadStatusCode keeps only the low 16 bits, so
		// code 3 with flag 0x20000 is stored as 0x20003 and read back there as 3.
		this.downloadState = state.code | flags;
	}

	public void setDownloadStateFrom(DownloadState state) {
		this.downloadState = state.code;
	}
	
	public DownloadState getDownloadStatus() {
		// Passes the whole state word, flag bits included, to fromCode.
		return DownloadState.fromCode(downloadState);
	}
	
	public int getDownloadStatusCode() {
		// Strips any bits above bit 15 from the stored state word.
		return ChildDownloadState.maskToLow16(downloadState);
	}
	
	public void setSpeed(int speed) {
		this.speed = speed;
	}
	
	public int getSpeed() {
		return this.speed;
	}

	public String getStr1() {
		return str1;
	}

	public void setStr1(String str1) {
		this.str1 = str1;
	}

	public String getStr2() {
		return str2;
	}

	public void setStr2(String str2) {
		this.str2 = str2;
	}

	public String getStr3() {
		return str3;
	}

	public void setStr3(String str3) {
		this.str3 = str3;
	}

	public String getStr4() {
		return str4;
	}

	public void setStr4(String str4) {
		this.str4 = str4;
	}

	public String getStr5() {
		return str5;
	}

	public void setStr5(String str5) {
		this.str5 = str5;
	}

	public int getInt1() {
		return int1;
	}

	public void setInt1(int int1) {
		this.int1 = int1;
	}

	public int getInt2() {
		return int2;
	}

	public void setInt2(int int2) {
		this.int2 = int2;
	}

	public int getInt3() {
		return int3;
	}

	public void setInt3(int int3) {
		this.int3 = int3;
	}

	public NetworkType getDownloadType() {
		// A null type reads as nomal here and in getDownloadTypeCode, so writeToParcel never has
		// to write a null type.
		if (downloadType == null) {
			return NetworkType.nomal;
		}
		return downloadType;
	}
	
	public int getDownloadTypeCode() {
		return downloadType == null ? NetworkType.nomal.value : downloadType.value;
	}
	
	public void setDownloadTypeCode(int value) {
		this.downloadType = NetworkType.fromValue(value);
	}
	
	public void setDownloadType(NetworkType downloadType) {
		this.downloadType = downloadType;
	}

	/** The download mode is the network type code (2 wifi only, any other value normal). */
	public void setDownloadMode(int mode) {
		setDownloadTypeCode(mode);
	}

	/** The update information this download belongs to. */
	public void setAppVersion(AppVersionEntity appVersion) {
		this.appVersion = appVersion;
	}

	/** The statistics tag tells where the download was started from. */
	public void setStatisticsInfo(String info) {
		setFileFrom(info);
	}

	public String getUniqueKey() {
		// Identity used by equals and hashCode: file type 3 with uid "abc" gives "3_abc", and a
		// null uid gives "3_null". Changing fileType or fileUid while the bean sits in a
		// hash-based collection changes its hash.
		return fileType + "_" + fileUid;
	}
	
	/**
	 * 判断空间是否足够下载
	 * @return
	 */
	public boolean isDownloadAvailable() {
		try {
			// Free space is measured on the grandparent directory of path: for /a/b/c.apk it is
			// /a.
			File parentFile = new File(path).getParentFile();
			// Requires the full content length plus a 5 MB margin, so a 10 MB file needs 15 MB
			// free.
			long requiredSize = contentLength + 5 * 1024 * 1024L;
			long availableSize = AppUtils.getAvailableSize(parentFile.getParentFile());
			String message = "isAvailableDownload =" + availableSize + ":" + requiredSize;
			AppUtils.debugLog(message);
			if (availableSize >= requiredSize) {
				return true;
			}
			return false;
		} catch (Exception e) {
			String message = "isAvailableDownload false2=" + getUniqueKey() + ":" + path;
			AppUtils.debugLog(message);
		}
		return false;
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof MulitDownloadBean) {
			// The key always contains "_", so the emptiness check always passes and equality comes
			// down to comparing keys.
			if (!TextUtils.isEmpty(getUniqueKey())
					&& getUniqueKey().equals(
							((MulitDownloadBean) o).getUniqueKey()))
				return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		return getUniqueKey().hashCode();
	}

	public String getStr6() {
		return str6;
	}

	public void setStr6(String str6) {
		this.str6 = str6;
	}

	public int getInt4() {
		return int4;
	}

	public void setInt4(int int4) {
		this.int4 = int4;
	}

	public int getInt5() {
		return int5;
	}

	public void setInt5(int int5) {
		this.int5 = int5;
	}

	public String getCurSize() {
		return curSize;
	}

	public String getSize() {
		// Computes size from contentLength on first read if it was never set, for example after
		// unparceling.
		if (TextUtils.isEmpty(size)) {
			this.size = AppUtils.formatSize(contentLength, 1);
		}
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public int getInt6() {
		return int6;
	}

	public void setInt6(int int6) {
		this.int6 = int6;
	}

	public String getStr7() {
		return str7;
	}

	public void setStr7(String str7) {
		this.str7 = str7;
	}

	public String getStr8() {
		return str8;
	}

	public void setStr8(String str8) {
		this.str8 = str8;
	}

	public void setName(String name) {
		if (!TextUtils.isEmpty(name)) {
			// Removes non-breaking spaces before trimming, because trim drops only characters at
			// or below U+0020.
			name = name.replaceAll("\u00A0", "").trim();
		}
		this.name = name;
	}

	public long getCacheLong1() {
		return cacheLong1;
	}
	
	public void setCacheLong1(long cacheLong1) {
		this.cacheLong1 = cacheLong1;
	}
	
	public int getCacheInt1() {
		return cacheInt1;
	}
	
	public void setCacheInt1(int cacheInt1) {
		this.cacheInt1 = cacheInt1;
	}

	/**
	 * 将当前bean状态数据复制到别的bean中
	 * @param copy
	 */
	public void copyStateTo(MulitDownloadBean copy) {
		copy.setContentLength(contentLength);
		copy.setCreateTime(createTime);
		copy.setCurrentLength(currentLength);
		copy.setDownloadState(downloadState);
		
		copy.setFileName(fileName);
		copy.setSpeed(speed);
		
		copy.setInt1(int1);
		copy.setInt2(int2);
		copy.setInt3(int3);
		copy.setInt4(int4);
		copy.setStr1(str1);
		copy.setStr2(str2);
		copy.setStr3(str3);
		copy.setStr4(str4);
		copy.setStr5(str5);
		copy.setStr6(str6);
		copy.setStr7(str7);
		copy.setStr8(str8);
		
		copy.setDownloadType(downloadType);
		copy.setInt5(int5);
		copy.setInt6(int6);
		copy.setFileFrom(fileFrom);
	}

	/**
	 * 将当前bean所有数据复制到别的bean中
	 * @param copy
	 */
	public void copyAllTo(MulitDownloadBean copy) {
		// Same as copyBaseTo plus the cache slots; cacheInt2 and the cache strings have no
		// setters, so they are assigned directly.
		copyBaseTo(copy);
		
		copy.setCacheInt1(cacheInt1);
		copy.cacheInt2 = cacheInt2;
		copy.cacheStr1 = cacheStr1;
		copy.cacheStr2 = cacheStr2;
		copy.setCacheLong1(cacheLong1);
	}

	/**
	 * Copies every parceled field onto the target. The target's setPath and setName normalize the
	 * values again, and the size strings are rebuilt from the lengths.
	 */
	public void copyBaseTo(MulitDownloadBean copy) {
		copy.setContentLength(contentLength);
		copy.setCreateTime(createTime);
		copy.setCurrentLength(currentLength);
		copy.setDownloadState(downloadState);
		
		copy.setFileName(fileName);
		copy.setDownloadUrl(downloadUrl);
		copy.setFileType(fileType);
		copy.setFileUid(fileUid);
		copy.setName(name);
		copy.setTaskId(taskId);
		copy.setPath(path);
		
		copy.setInt1(int1);
		copy.setInt2(int2);
		copy.setInt3(int3);
		copy.setInt4(int4);
		copy.setSpeed(speed);
		copy.setStr1(str1);
		copy.setStr2(str2);
		copy.setStr3(str3);
		copy.setStr4(str4);
		copy.setStr5(str5);
		copy.setStr6(str6);
		copy.setStr7(str7);
		copy.setStr8(str8);
		
		copy.setDownloadType(downloadType);
		copy.setInt5(int5);
		copy.setInt6(int6);
		copy.setFileFrom(fileFrom);
	}

	public String getDownloadUrl() {
		return downloadUrl;
	}

	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}

	public void setTaskId(int taskId) {
		this.taskId = taskId;
	}
	
	@Override
	public String toString() {
		return "MulitDownloadBean [downloadUrl=" + downloadUrl + ", filename="
				+ fileName + ", path=" + path + ", name=" + name
				+ ", downloadState=" + downloadState + ", createTime="
				+ createTime + ", currentLength=" + currentLength
				+ ", contentLength=" + contentLength + ", filetype=" + fileType
				+ ", fileUID=" + fileUid + ", downloadType=" + downloadType
				+ ", str1=" + str1 + ", str2=" + str2 + ", str3=" + str3
				+ ", str4=" + str4 + ", str5=" + str5 + ", str6=" + str6
				+ ", str7=" + str7 + ", str8=" + str8 + ", int1=" + int1
				+ ", int2=" + int2 + ", int3=" + int3 + ", int4=" + int4
				+ ", int5=" + int5 + ", int6=" + int6 + ", speed=" + speed
				+ ", curSize=" + curSize + ", size=" + size + ", cacheInt1="
				+ cacheInt1 + ", cacheInt2=" + cacheInt2 + ", cacheLong1="
				+ cacheLong1 + ", cacheStr1=" + cacheStr1 + ", cacheStr2="
				+ cacheStr2 + ", fileFrom=" + fileFrom + "]";
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Field order is the wire format shared with the Parcel constructor; path and the type code
	 * come after speed, not next to the other strings.
	 */
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(taskId);
        dest.writeString(downloadUrl);
        dest.writeString(fileName);
        dest.writeString(name);
        dest.writeInt(downloadState);
        dest.writeLong(createTime);
        dest.writeInt(currentLength);
        dest.writeInt(contentLength);
        dest.writeInt(fileType);
        dest.writeString(fileUid);
        dest.writeString(str1);
        dest.writeString(str2);
        dest.writeString(str3);
        dest.writeString(str4);
        dest.writeString(str5);
        dest.writeString(str6);
        dest.writeString(str7);
        dest.writeString(str8);
        dest.writeInt(int1);
        dest.writeInt(int2);
        dest.writeInt(int3);
        dest.writeInt(int4);
        dest.writeInt(speed);
        dest.writeString(path);
        dest.writeInt(getDownloadTypeCode());
        dest.writeInt(int5);
        dest.writeInt(int6);
        dest.writeString(fileFrom);
	}
}
