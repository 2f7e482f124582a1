/*
 * Local stand-in for Firebase Storage (not served here). The bucket is a local folder, named by
 * the system property "firebase.storage.dir"; the object at path p is the file <folder>/p.
 */
package com.google.firebase.storage;

import java.util.ArrayList;
import java.util.List;

public class FirebaseStorage {
    private static final FirebaseStorage sInstance = new FirebaseStorage();

    private final List<FileDownloadTask> mActiveTasks = new ArrayList<FileDownloadTask>();

    public static FirebaseStorage getInstance() {
        return sInstance;
    }

    /**
     * The reference for a "gs://bucket/path" URL; the bucket name is ignored, there is one folder.
     */
    public StorageReference getReferenceFromUrl(String gsUrl) {
        String rest = gsUrl.substring(gsUrl.indexOf("//") + 2);
        int slash = rest.indexOf('/');
        return new StorageReference(this, slash < 0 ? "" : rest.substring(slash + 1));
    }

    synchronized void addTask(FileDownloadTask task) {
        mActiveTasks.add(task);
    }

    synchronized void removeTask(FileDownloadTask task) {
        mActiveTasks.remove(task);
    }

    synchronized List<FileDownloadTask> getActiveTasks(String path) {
        List<FileDownloadTask> tasks = new ArrayList<FileDownloadTask>();
        for (FileDownloadTask task : mActiveTasks) {
            if (task.getPath().equals(path)) tasks.add(task);
        }
        return tasks;
    }
}
