/*
 * Links a Cocos2d-x Lua game to the 91 platform SDK (NdCommplatform) and to JPush through static
 * methods that Lua calls over its Java bridge. setContext and setJPushApplication must run first,
 * because most methods use the stored activity or application. initSdk starts SDK setup on the UI
 * thread. A successful setup leads to accountLogin, which hands the player id string to a Lua
 * function on the GL thread. Payment and account switching follow the same pattern: the SDK is
 * called on the UI thread and Lua is answered on the GL thread. The static fields are shared by
 * every call and hold the login string, the toolbar and the pause and answer flags.
 */
package com.brarobex.hzcard.nd91;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.nd.commplatform.NdCommplatform;
import com.nd.commplatform.NdMiscCallbackListener;
import com.nd.commplatform.NdPageCallbackListener;
import com.nd.commplatform.OnInitCompleteListener;
import com.nd.commplatform.entry.NdAppInfo;
import com.nd.commplatform.entry.NdBuyInfo;
import com.nd.commplatform.gc.widget.NdToolBar;
import com.brarobex.hzcard.Hzcard;
import com.brarobex.hzcard.JPushApplication;

import java.util.HashSet;
import java.util.Set;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class NDSDK {	
	/**
	 * The game activity, used for UI-thread and GL-thread posting, toasts and SDK calls; it stays
	 * null until setContext runs.
	 */
	static Hzcard context = null;
	static NdToolBar toolBar = null;
	static JPushApplication jPushApplication = null;
	/**
	 * Login string passed to Lua. After accountLogin with uin 12345 it is "91_12345|1.1.0-0421",
	 * while switchAccount stores only "91_12345", without the version.
	 */
	static String sndid = "";
	/**
	 * Read and set only by tolua, where the first call flips it so that later calls answer Lua.
	 */
	private static Boolean p_state = false;
    static String NDKEY = "YOUR_ND_APP_KEY";
	static int    NDID  = 0;
	static OnInitCompleteListener initCompleteListener;
	/**
	 * Lets onResume skip the pause page on the first resume it sees.
	 */
	static Boolean isFirstTime=true;
	public static String CLIENT_VERSION = "1.1.0-0421";
	public static void setContext(Hzcard cxt){
		System.out.println("set sucsess");
		context =cxt;
	}
	public static void setJPushApplication(JPushApplication JPush){
		System.out.println("set sucsess");
		jPushApplication = JPush;
	}

	/**
	 * The same Lua id is captured by both the background listener and the init listener, so
	 * whichever of them starts a login answers that one Lua function.
	 */
	public static void initSdk(final int luaFunctionId) {
		context.canResume = true;
		System.out.println(111);
		context.runOnUiThread(new Runnable() {

		public void run() {
				final NdAppInfo appInfo = new NdAppInfo();

				// 设置91PlatForm 上应用的 app Id
				appInfo.setCtx(context);
				appInfo.setAppId(NDID);
				// 设置91PlatForm 上应用的 App Key
				appInfo.setAppKey(NDKEY);
				appInfo.setNdVersionCheckStatus(0);
				// 设置平台退出监听器
				NdCommplatform.getInstance().setOnPlatformBackground(
						new NdMiscCallbackListener.OnPlatformBackground() {
							@Override
							public void onPlatformBackground() {
								System.out.println("91退出平台监听");
								// Leaving the platform while logged out starts the login flow
								// again with the original Lua id.
								if (!NdCommplatform.getInstance().isLogined()) {
									accountLogin(luaFunctionId);
								}
							}
						});
				//初始化完成监听
				initCompleteListener = new OnInitCompleteListener() {
					
					@Override
					protected void onComplete(int errorCode) {
						System.out.println("find");
						  switch (errorCode) {
						  case 0:
							  System.out.println("初始化成功");
							 accountLogin(luaFunctionId);
							  break;
						  case 1:
							  System.out.println(222);
							  break;
						  default:
							  break;
						  }
						
					}
				};
				NdCommplatform.getInstance().ndInit(context, appInfo , initCompleteListener);
			}
		});

	}
	
	
	/**
	 * 登录
	 */
	static void accountLogin(final int luaFunctionId){
		// Assumes initSdk has already assigned initCompleteListener; if the field is still null,
		// this line throws NullPointerException.
		initCompleteListener.destroy();
		NdCommplatform.getInstance().ndSetScreenOrientation(4);
		NdCommplatform.getInstance().ndLogin(context,
				new NdMiscCallbackListener.OnLoginProcessListener() {

					@Override
					public void finishLoginProcess(int code) {
						String tip = "";
						if (code == 0) {
							// For example, getUid returning "91_12345" gives
							// "91_12345|1.1.0-0421".
							sndid = getUid()+"|"+CLIENT_VERSION;
							tip = "登录成功";
							//JPush别名设置 - uid__91
							JPushInterface.setAlias(jPushApplication, getUid() + "__91", null);
							// The toolbar is kept in the static field.
							toolBar = NdToolBar.create(context, 6);
							toolBar.show();
							Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
							
							// Lua callbacks run on the GL thread. The function id stays held, as leaving
							// the platform while logged out signs in again and answers it once more.
							context.runOnGLThread(new Runnable() {
								public void run() {
									Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, sndid);
								}
							});
						} else {
							tip = "登录失败，请尝试重新登录，错误代码：" + code;
							Toast.makeText(context, tip, Toast.LENGTH_SHORT).show();
							// The retry comes back to this listener, so its outcome reaches Lua.
							NdCommplatform.getInstance().ndLogin(context, this);
						}
					}

				});
	}
	/**
	 * 获取用户ID
	 * 
	 * @return 用户ID(91_uid)，未登录时为空字符串
	 */
	public static String getUid() {
		String uid = "";
		if (NdCommplatform.getInstance().isLogined()) {
			uid =  "91_" +  NdCommplatform.getInstance().getLoginUin();
		}
		return uid;
	}
	
	/**
	 * The order number is used as both the serial and the description, and the count is always 1.
	 * The Lua id is released only after a successful payment; failure, cancel and other codes show
	 * a toast and never call Lua.
	 */
	public static void payForCoinsOppo(final String pOrderNo, final int price,
			final int cash, final int luaid) {
		context.isPayment = true;
		context.runOnUiThread(new Runnable() {

			@Override
			public void run() {

				System.out.print("what");
				NdBuyInfo buyInfo = new NdBuyInfo();
				buyInfo.setSerial(pOrderNo);
				buyInfo.setProductId("com.brarobex.www");
				buyInfo.setProductPrice(price);

				// Price is checked before cash, so price 5 with cash 1800 is named as the gift
				// pack. Otherwise cash 600 gives the name "600钻石".
				if (price == 5) {
					buyInfo.setProductName("5元充值礼包");
					buyInfo.setCount(1);
				} else if (cash == 1800) {
					// 1800钻石为月卡
					buyInfo.setProductName("月卡");
					buyInfo.setCount(1);
				} else {
					buyInfo.setProductName(cash + "钻石");
					buyInfo.setCount(1);
				}
				buyInfo.setPayDescription(pOrderNo);
				// 调用第三方代币充值
				int aError = NdCommplatform.getInstance().ndUniPay(buyInfo, context,
						new NdMiscCallbackListener.OnPayProcessListener() {

							@Override
							public void finishPayProcess(int code) {
								if (code == 0) {

									Toast.makeText(context, "购买成功",
											Toast.LENGTH_SHORT).show();
									context.runOnGLThread(new Runnable() {
										public void run() {
											// On success Lua receives the order number, and its
											// function is then released, so it is answered only
											// once.
											Log.d("tolua", "tolua-----step 21-----" + luaid);
											Cocos2dxLuaJavaBridge
													.callLuaFunctionWithString(luaid, pOrderNo);
											Cocos2dxLuaJavaBridge
													.releaseLuaFunction(luaid);
										}
									});
								} else if (code == -18003) {
									// 充值失败
									Toast.makeText(context, "购买失败",
											Toast.LENGTH_SHORT).show();
								} else if (code == -18004) {
									// 充值取消
									Toast.makeText(context, "取消",
											Toast.LENGTH_SHORT).show();
								} else {
									// 其他失败
									Toast.makeText(context,
											"购买失败" + code, Toast.LENGTH_SHORT)
											.show();
								}
							}
						});
				// 参数有错
				if (aError != 0) {
					Toast.makeText(context, "您输入的商品信息格式不正确",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

	}

	/**
	 * The first call only sets p_state and neither answers Lua nor releases the id. Every later
	 * call answers with "test" and releases the id it is given.
	 */
	public static void tolua(final int luaFunctionId, String orid) {
		Log.d("tolua", "tolua-----step 1");
		if (p_state) {
			Log.d("tolua", "tolua-----step 2");
			context.runOnGLThread(new Runnable() {
				public void run() {
					Log.d("tolua", "tolua-----step 21");
					Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, "test");
					Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
				}
			});
		} else {
			Log.d("tolua", "tolua-----step 3");
			p_state = true;
		}
	}

	public static void onResume() {
		// The pause page is skipped only on the first call; every later resume shows it and toasts
		// when it closes.
		if(!isFirstTime){
		NdCommplatform.getInstance().ndPause(
				new NdPageCallbackListener.OnPauseCompleteListener(context) {

					@Override
					public void onComplete() {
						// 退出暂停页
						Toast.makeText(context, "退出暂停页",
								Toast.LENGTH_LONG).show();
					}
				});
		}
		isFirstTime = false;
	}
	public static void sdkLogout(){
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				NdCommplatform.getInstance().ndLogout(1,context);
			}
		});
	}
	/**
	 * Unlike accountLogin, this stores the bare uid, does not keep the new toolbar in toolBar, and
	 * releases the Lua id after one success. A failure retries ndSwitchAccount with this same
	 * listener, so the retry's outcome still reaches Lua.
	 */
	public static void switchAccount(final int luaFunctionId){
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				NdMiscCallbackListener.OnLoginProcessListener loginProcessListener = new NdMiscCallbackListener.OnLoginProcessListener() {

					@Override
					public void finishLoginProcess(int code) {
						String tip = "";
						if (code == 0) {
							// With uin 12345, both sndid and the alias prefix are "91_12345".
							sndid = getUid();
							tip = "登录成功";
							//JPush别名设置 - uid__91
							JPushInterface.setAlias(jPushApplication, sndid + "__91", null);
							Toast.makeText(context,
									tip, Toast.LENGTH_SHORT).show();
							NdToolBar.create(context, 6);
							context.runOnGLThread(new Runnable() {
								 
								public void run() {
									Cocos2dxLuaJavaBridge.callLuaFunctionWithString(luaFunctionId, sndid);
									Cocos2dxLuaJavaBridge.releaseLuaFunction(luaFunctionId);
								}
							});
						} else {
							tip = "登录失败，请尝试重新登录，错误代码：" + code;
							Toast.makeText(context,
									tip, Toast.LENGTH_SHORT)
									.show();
							NdCommplatform.getInstance().ndSwitchAccount(
									context, this);
						}
					}
				};
				NdCommplatform.getInstance().ndSwitchAccount(
						context, loginProcessListener);
			}
		});
	}
	/**
	 * For level "12", the tags become {"91", "level12"}.
	 */
	public static void setJpushLevelTags(String level) {
	    Set<String> tags = new HashSet<String>();
	    tags.add("91");
	    tags.add("level"+level);
	    Log.e("setJpushLevelTags----------------","level"+level);
	    JPushInterface.setTags(jPushApplication, tags,null);
	}
	/**
	 * Shows the pause page without any follow-up action when it closes.
	 */
	public static void ndPause() {
		NdCommplatform.getInstance().ndPause(
				new NdPageCallbackListener.OnPauseCompleteListener(context) {

					@Override
					public void onComplete() {
					}
				});
	}
	
	public static void exitSDK(){
		context.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Once the exit page completes, the SDK is destroyed, the activity is finished and
				// the process is ended by System.exit(0), so nothing after this runs.
				NdCommplatform.getInstance().ndExit(new NdPageCallbackListener.OnExitCompleteListener(context) {
					@Override
					public void onComplete() {
						NdCommplatform.getInstance().destory();
						context.finish();
						System.exit(0);
					}
				});
			}
		});
	}
	/**
	 * The URL is handed to whatever activity handles ACTION_VIEW. If no app can handle it,
	 * startActivity throws ActivityNotFoundException.
	 */
	public static void openURL(String url){
		Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        context.startActivity(intent);
	}
}
