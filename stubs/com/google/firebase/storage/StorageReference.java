/*
 * Local stand-in for Firebase's StorageReference: a path in the storage folder of FirebaseStorage.
 */
package com.google.firebase.storage;

import java.io.File;
import java.util.List;

public class StorageReference {
    private final FirebaseStorage mStorage;
    private final String mPath;

    StorageReference(FirebaseStorage storage, String path) {
        mStorage = storage;
        mPath = path;
    }

    public StorageReference child(String path) {
        return new StorageReference(mStorage, mPath.isEmpty() ? path : mPath + "/" + path);
    }

    /** The downloads of this same path that have not ended yet. */
    public List<FileDownloadTask> getActiveDownloadTasks() {
        return mStorage.getActiveTasks(mPath);
    }

    /** Starts copying <storage folder>/<path> to dest on a background thread. */
    public FileDownloadTask getFile(File dest) {
        File source = new File(System.getProperty("firebase.storage.dir"), mPath);
        FileDownloadTask task = new FileDownloadTask(mStorage, mPath, source, dest);
        mStorage.addTask(task);
        task.start();
        return task;
    }
}
