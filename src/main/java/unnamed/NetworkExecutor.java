/*
 * Holds one process-wide pool for network jobs and a ConnectivityManager that is fetched on first
 * use. getInstance creates the single instance on its first call. execute hands jobs to a pool of
 * two threads backed by an unbounded queue, and getActiveNetworkInfo needs setContext to have run
 * first.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class NetworkExecutor {
    private final int que = 2;
    private static NetworkExecutor instance;
    
    private ThreadPoolExecutor executor = null;
    
    private Context context;
    private ConnectivityManager connectivityManager = null;
    
    private NetworkExecutor() {
        executor = new ThreadPoolExecutor(2, 2, 0, 
                TimeUnit.MILLISECONDS, new LinkedBlockingQueue(),
                new ThreadPoolExecutor.DiscardOldestPolicy());
    }
    
    public static NetworkExecutor getInstance() {
        if (instance == null) {
            instance = new NetworkExecutor();
        }
        return instance;
    }
    
    /**
     * Throws if setContext has not run, because context is still null when the manager is first
     * fetched. A NullPointerException from the system call itself is caught and gives null.
     */
    public synchronized NetworkInfo getActiveNetworkInfo() {
        if (connectivityManager == null) {
            connectivityManager = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        }
        if (connectivityManager != null) {
            try {
                return connectivityManager.getActiveNetworkInfo();
            } catch (NullPointerException e) {
            }
        }
        return null;
    }
    
    public synchronized void setContext(Application app) {
        context = app;
    }

    public void execute(Runnable job) {
        executor.execute(job);
    }
}
