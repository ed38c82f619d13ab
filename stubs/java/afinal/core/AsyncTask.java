// Stand-in for the afinal library's AsyncTask (not available from any registry).
package afinal.core;

/**
 * Android 自带的 AsyncTask 即可胜任。
 */
public abstract class AsyncTask<Params, Progress, Result> extends
		android.os.AsyncTask<Params, Progress, Result> {
}
