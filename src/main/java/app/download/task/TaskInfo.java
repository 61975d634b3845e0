/*
 * Mutable record for one download: its id, status, file name, URL, save path, MIME type, thread
 * count, byte counters, timestamps and error details. It is stored through TasksModelDao and kept
 * in TaskManager's in-memory list. Each field is a public boxed value with a getter and setter, so
 * any of them may be null.
 */
package app.download.task;

import java.util.Date;

public class TaskInfo {

    /**
     * Holds the engine's int id widened to Long; TaskManager matches tasks by this value and
     * unboxes it, so a null here throws in those lookups.
     */
    public Long taskId;
    public Integer status;
    public String fileName;
    public String url;
    public String savePath;
    public String mimeType;
    public Integer threadCount;
    public Long downloadedBytes;
    /**
     * Starts at 0 and is rewritten by TaskManager.updateTotalBytes; TaskManager.getTotalBytesOf
     * unboxes it, so a stored row must not hold null.
     */
    public Long totalBytes;
    public Date createdAt;
    /**
     * Left null when TaskManager builds a new task.
     */
    public Date updatedAt;
    /**
     * TaskManager starts it at 0 together with an empty errorMessage.
     */
    public Integer errorCode;
    public String errorMessage;

    /**
     * Arguments follow the field order exactly; nothing is checked or defaulted.
     */
    public TaskInfo(Long taskId, Integer status, String fileName, String url, String savePath, String mimeType,
            Integer threadCount, Long downloadedBytes, Long totalBytes, Date createdAt,
            Date updatedAt, Integer errorCode, String errorMessage) {
        this.taskId = taskId;
        this.status = status;
        this.fileName = fileName;
        this.url = url;
        this.savePath = savePath;
        this.mimeType = mimeType;
        this.threadCount = threadCount;
        this.downloadedBytes = downloadedBytes;
        this.totalBytes = totalBytes;
        this.createdAt = createdAt;
        this.updatedAt = updatedAt;
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public void setDownloadedBytes(Long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public void setTaskId(Long taskId) {
        this.taskId = taskId;
    }

    public void setThreadCount(Integer threadCount) {
        this.threadCount = threadCount;
    }

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public void setTotalBytes(Long totalBytes) {
        this.totalBytes = totalBytes;
    }

    public void setUpdatedAt(Date updatedAt) {
        this.updatedAt = updatedAt;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public Long getTaskId() {
        return this.taskId;
    }

    public Long getDownloadedBytes() {
        return this.downloadedBytes;
    }

    public Integer getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(Integer errorCode) {
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public void setCreatedAt(Date createdAt) {
        this.createdAt = createdAt;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public Date getUpdatedAt() {
        return this.updatedAt;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public String getMimeType() {
        return this.mimeType;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getSavePath() {
        return this.savePath;
    }

    public Date getCreatedAt() {
        return this.createdAt;
    }

    public Integer getThreadCount() {
        return this.threadCount;
    }

    public Integer getStatus() {
        return this.status;
    }

    public Long getTotalBytes() {
        return this.totalBytes;
    }

    public String getUrl() {
        return this.url;
    }

    /**
     * Leaves every field null, so each getter returns null until its value is set.
     */
    public TaskInfo() {
    }

}
