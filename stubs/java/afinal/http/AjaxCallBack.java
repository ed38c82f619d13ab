// Stand-in for the afinal library's AjaxCallBack (not available from any registry).
package afinal.http;

/**
 * FinalHttp 的回调：结果在主线程送达。
 */
public abstract class AjaxCallBack<T> {

	public void onSuccess(T t) {
	}

	public void onFailure(Throwable t, String strMsg) {
	}
}
