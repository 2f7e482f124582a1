/*
 * Local stand-in for Firebase Storage's FileDownloadTask: copies a file of the storage folder to
 * a local file on a background thread, in chunks. Every listener call comes on the main thread;
 * the task counts as active until its result is delivered there.
 */
package com.google.firebase.storage;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Has no pause, resume, cancel or completion listener, all of which Firebase's FileDownloadTask
 * offers.
 */
public class FileDownloadTask {

    /**
     * Holds only the two byte counts; Firebase's snapshot also gives the task, the storage
     * reference and the error.
     */
    public static class TaskSnapshot {
        private final long mBytesTransferred;
        private final long mTotalByteCount;

        TaskSnapshot(long bytesTransferred, long totalByteCount) {
            mBytesTransferred = bytesTransferred;
            mTotalByteCount = totalByteCount;
        }

        public long getBytesTransferred() {
            return mBytesTransferred;
        }

        public long getTotalByteCount() {
            return mTotalByteCount;
        }
    }

    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private final FirebaseStorage mStorage;
    private final String mPath;
    private final File mSource;
    private final File mDest;
    private final List<OnSuccessListener<? super TaskSnapshot>> mSuccessListeners = new ArrayList<OnSuccessListener<? super TaskSnapshot>>();
    private final List<OnFailureListener> mFailureListeners = new ArrayList<OnFailureListener>();
    private final List<OnProgressListener<? super TaskSnapshot>> mProgressListeners = new ArrayList<OnProgressListener<? super TaskSnapshot>>();

    // Set on the main thread when the result is delivered.
    private boolean mEnded;
    private TaskSnapshot mResult;
    private Exception mError;

    FileDownloadTask(FirebaseStorage storage, String path, File source, File dest) {
        mStorage = storage;
        mPath = path;
        mSource = source;
        mDest = dest;
    }

    String getPath() {
        return mPath;
    }

    void start() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                long total = mSource.length();
                long done = 0;
                Exception error = null;
                try {
                    InputStream in = new FileInputStream(mSource);
                    try {
                        OutputStream out = new FileOutputStream(mDest);
                        try {
                            byte[] buffer = new byte[8192];
                            int count;
                            while ((count = in.read(buffer)) > 0) {
                                out.write(buffer, 0, count);
                                done += count;
                                postProgress(new TaskSnapshot(done, total));
                            }
                        } finally {
                            out.close();
                        }
                    } finally {
                        in.close();
                    }
                } catch (IOException e) {
                    error = e;
                }
                postEnd(new TaskSnapshot(done, total), error);
            }
        }, "FileDownloadTask " + mPath).start();
    }

    public FileDownloadTask addOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        synchronized (this) {
            mSuccessListeners.add(listener);
            if (!mEnded || mError != null) return this;
        }
        postResult();
        return this;
    }

    public FileDownloadTask addOnFailureListener(OnFailureListener listener) {
        synchronized (this) {
            mFailureListeners.add(listener);
            if (!mEnded || mError == null) return this;
        }
        postResult();
        return this;
    }

    public FileDownloadTask addOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
        synchronized (this) {
            mProgressListeners.add(listener);
        }
        return this;
    }

    public synchronized FileDownloadTask removeOnSuccessListener(OnSuccessListener<? super TaskSnapshot> listener) {
        mSuccessListeners.remove(listener);
        return this;
    }

    public synchronized FileDownloadTask removeOnFailureListener(OnFailureListener listener) {
        mFailureListeners.remove(listener);
        return this;
    }

    public synchronized FileDownloadTask removeOnProgressListener(OnProgressListener<? super TaskSnapshot> listener) {
        mProgressListeners.remove(listener);
        return this;
    }

    private void postProgress(final TaskSnapshot snapshot) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OnProgressListener<? super TaskSnapshot> listener : copy(mProgressListeners)) {
                    if (isRegistered(mProgressListeners, listener)) listener.onProgress(snapshot);
                }
            }
        });
    }

    private void postEnd(final TaskSnapshot snapshot, final Exception error) {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                synchronized (FileDownloadTask.this) {
                    mEnded = true;
                    mResult = snapshot;
                    mError = error;
                }
                mStorage.removeTask(FileDownloadTask.this);
                deliverResult();
            }
        });
    }

    /** Delivers the result again, for listeners added after the task ended. */
    private void postResult() {
        mMainHandler.post(new Runnable() {
            @Override
            public void run() {
                deliverResult();
            }
        });
    }

    /**
     * Calls each listener still registered, at most once per task: a delivered listener leaves
     * its list. Listeners may add or remove listeners while this runs.
     */
    private void deliverResult() {
        if (mError == null) {
            for (OnSuccessListener<? super TaskSnapshot> listener : copy(mSuccessListeners)) {
                if (take(mSuccessListeners, listener)) listener.onSuccess(mResult);
            }
        } else {
            for (OnFailureListener listener : copy(mFailureListeners)) {
                if (take(mFailureListeners, listener)) listener.onFailure(mError);
            }
        }
    }

    private synchronized <T> List<T> copy(List<T> listeners) {
        return new ArrayList<T>(listeners);
    }

    private synchronized <T> boolean isRegistered(List<T> listeners, T listener) {
        return listeners.contains(listener);
    }

    private synchronized <T> boolean take(List<T> listeners, T listener) {
        return listeners.remove(listener);
    }
}
