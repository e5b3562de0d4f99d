/*
 * Connects a game host, reached through AFSDK, to QuickSDK for login, session checks, account
 * switching, payment, role reporting and exit. androidOnCreate stores the host's activity, copies
 * the channel meta-data into the host, installs the QuickSDK notifiers, starts QuickSDK and
 * registers the lifecycle forwarders by name. globalInit separately registers the game-facing SDK_
 * methods. Login and switch-account callbacks fill the shared uid and token, which doLogin and
 * SDK_CheckSession post to the game server. Every outcome reaches the host as a numeric message.
 * androidOnCreate has to run first, because every other method reads mActivity, which is null
 * until then.
 */
package com.zenvenor.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import com.zenvenor.library.AFSDK;
import com.zenvenor.library.MyHttpUtil;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

public class SDK {
	/**
	 * Holds the same object as mActivity, which is a cast of it; it is only used as the context of
	 * the local exit dialog.
	 */
	private static Context mContext;
	private static Activity mActivity;
    /**
     * mUid and mToken start as null and are replaced on each login or account switch; both server
     * checks send the current pair.
     */
    private static String mUid;
    private static String mToken;
    private static String mChannelId;

	/**
	 * Must run before any other method here; the order inside it, notifiers, then Sdk.onCreate,
	 * then init, keeps the init result from arriving before a notifier exists.
	 */
	public static void androidOnCreate() {
		mContext = AFSDK.getInstance().getContext();
		// Assumes the host context is an Activity; any other context throws ClassCastException
		// here.
		mActivity = (Activity) mContext;

        // 获取manifest中的meta-data(渠道名)      
        try {
			ApplicationInfo appInfo = mActivity.getPackageManager().
			        getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
			// Bundle.getString returns null when the value is stored as a number, so a numeric
			// meta-data value such as 0 takes the else branch.
			String mTag = appInfo.metaData.getString("Sdk");
			if (mTag != null) {
			    // mTag 中存放的就是渠道名字 ( 类似uc )
			    Log.e("SDK", "mTag=" + mTag);
			    AFSDK.getInstance().setValue("Sdk", mTag);
			    
			} else { //渠道名为数字型
			    // getInt returns 0 when the key is absent, so a missing entry is stored as "0",
			    // and a value of 5 is stored as "5".
			    int mTagi = appInfo.metaData.getInt("Sdk");
			    // mTagi 中存放的就是渠道名字 ( 类似 0 )
			    Log.e("SDK", "mTagInt=" + mTagi);
			    AFSDK.getInstance().setValue("Sdk", mTagi+"");
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		
		setNotifiers();
	    
	    Sdk.getInstance().onCreate(mActivity);
	    
	    SDK_Init();
	    
	    // Each key is paired with the name of a static method below, so the names must stay in
	    // step with those methods.
	    AFSDK.getInstance().registerFunction("Fun_Android_On_Start", "androidOnStart");
	    AFSDK.getInstance().registerFunction("Fun_Android_On_Resume", "androidOnResume");
		AFSDK.getInstance().registerFunction("Fun_Android_On_Pause", "androidOnPause");
		AFSDK.getInstance().registerFunction("Fun_Android_On_Stop", "androidOnStop");
		AFSDK.getInstance().registerFunction("Fun_Android_On_Restart", "androidOnRestart");
		AFSDK.getInstance().registerFunction("Fun_Android_On_Destroy", "androidOnDestroy");
		AFSDK.getInstance().registerFunction("Fun_Android_On_New_Intent", "androidOnNewIntent");
		AFSDK.getInstance().registerFunction("Fun_Android_On_Activity_Result", "androidOnActivityResult");
	}
	
	/**
	 * The lifecycle forwarders pass the stored activity rather than one given by the caller;
	 * androidOnNewIntent forwards only the intent.
	 */
	public static void androidOnStart() {
	    Sdk.getInstance().onStart(mActivity);
	}

	public static void androidOnResume() {
		Sdk.getInstance().onResume(mActivity);
	}
	
	public static void androidOnPause() {
		Sdk.getInstance().onPause(mActivity);
	}
	
	public static void androidOnStop() {
		Sdk.getInstance().onStop(mActivity);
	}

	public static void androidOnRestart() {
		Sdk.getInstance().onRestart(mActivity);
	}
	
	public static void androidOnDestroy() {
		Sdk.getInstance().onDestroy(mActivity);
	}
	
	public static void androidOnNewIntent(Intent intent) {
		Sdk.getInstance().onNewIntent(intent);
	}
	
	public static void androidOnActivityResult(int requestCode, int resultCode, Intent data) {
		Sdk.getInstance().onActivityResult(mActivity, requestCode, resultCode, data);
	}

	/**
	 * Does not depend on androidOnCreate; it only maps each host key to a method name, and the
	 * methods still need mActivity set before they are called.
	 */
	public static void globalInit(){
	    AFSDK.getInstance().registerFunction("Fun_Login", "SDK_Login");
	    AFSDK.getInstance().registerFunction("Fun_CheckSession", "SDK_CheckSession");
	    AFSDK.getInstance().registerFunction("Fun_SwitchAccount", "SDK_SwitchAccount");
	    AFSDK.getInstance().registerFunction("Fun_QuitDialog", "SDK_QuitDialog");
	    AFSDK.getInstance().registerFunction("Fun_EnterUserCenter", "SDK_EnterUserCenter");
	    AFSDK.getInstance().registerFunction("Fun_Charge", "SDK_ChargeCoin");
	    AFSDK.getInstance().registerFunction("Fun_OnRoleCreate", "SDK_OnRoleCreate");
	    AFSDK.getInstance().registerFunction("Fun_OnEnterGame", "SDK_OnEnterGame");
	    AFSDK.getInstance().registerFunction("Fun_OnRoleLevelUp", "SDK_OnRoleLevelUp");
    }
    public static void SDK_Init() {
        // Debug mode is always switched on.
        QuickSDK.getInstance().setDebugMode(true);
        String productCode = AFSDK.getInstance().getValue("Product_Code");
        String productKey = AFSDK.getInstance().getValue("Product_Key");
        // The result comes back through the InitNotifier: 1000 on success, 1001 on failure.
        Sdk.getInstance().init(mActivity, productCode, productKey);
    }
    
    private static void setNotifiers(){
    	QuickSDK.getInstance().setIsLandScape(true);
        // 初始化回调
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {

            @Override
            public void onSuccess() {
            	Log.e("SDK", "!!!初始化成功");
                AFSDK.getInstance().sendEmptyMessage(1000);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
            	Log.e("SDK", "!!!初始化失败");
                AFSDK.getInstance().sendEmptyMessage(1001);
            }
        });
        // 登录回调
        QuickSDK.getInstance().setLoginNotifier(new LoginNotifier() {

            @Override
            public void onSuccess(UserInfo userInfo) {
                // A null user sends no message, so the host hears nothing back for that login.
                if (userInfo != null) {
                    // 您的游戏服务器,检测此时登陆的用户是否有效
                    mUid = userInfo.getUID();
                    mToken = userInfo.getToken();
                    Log.e("SDK", "!!!quick登录成功:"+mUid);
                    // A QuickSDK login is not reported as success yet; doLogin first asks the game
                    // server, and only its reply sends 1002 or 1003.
                    doLogin();
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                Log.e("SDK", "!!!登录失败:" + errorCode + ":::?" + errorMsg);
                // The same 1003 is sent for this failure, a cancel and a server rejection, so the
                // host cannot tell them apart.
                AFSDK.getInstance().sendEmptyMessage(1003);
            }

            @Override
            public void onCancel() {
            	AFSDK.getInstance().ToastMessage("登录取消");
                AFSDK.getInstance().sendEmptyMessage(1003);
            }
        });

        // 切换账号
        QuickSDK.getInstance().setSwitchAccountNotifier(new SwitchAccountNotifier() {

            @Override
            public void onSuccess(UserInfo userInfo) {
                // 此处要执行切换用户的逻辑(比如:exit游戏角色)
            	AFSDK.getInstance().sendEmptyMessage(1008);
                // 接受新的登录用户信息
                mUid = userInfo.getUID();
                mToken = userInfo.getToken();
            }

            // Failure and cancel of a switch send no message to the host.
            @Override
            public void onFailed(String errorCode, String errorMsg) {
            }

            @Override
            public void onCancel() {
            }
        });

        // 注销
        QuickSDK.getInstance().setLogoutNotifier(new LogoutNotifier() {

            @Override
            public void onSuccess() {
            	AFSDK.getInstance().ToastMessage("注销成功");
            	// Uses the same 1008 as a switch and then opens the login at once; its outcome
            	// arrives through the LoginNotifier.
            	AFSDK.getInstance().sendEmptyMessage(1008);
            	Log.e("SDK", "!!!SDK_Login2");
                User.getInstance().login(mActivity); // 注销后重新登录
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
            }
        });

        // 支付回调
        QuickSDK.getInstance().setPayNotifier(new PayNotifier() {
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID,
                                  String extrasParams) {
            	// Success sends 1004, while failure and cancel both send 1005; the order IDs
            	// passed in are not used.
            	AFSDK.getInstance().sendEmptyMessage(1004);
            	AFSDK.getInstance().ToastMessage("支付成功");
            }

            @Override
            public void onFailed(String cpOrderID, String message, String trace) {
            	AFSDK.getInstance().sendEmptyMessage(1005);
            }

            @Override
            public void onCancel(String cpOrderID) {
            	AFSDK.getInstance().sendEmptyMessage(1005);
            }
        });

        QuickSDK.getInstance().setExitNotifier(new ExitNotifier() {
            // 退出游戏回调
            @Override
            public void onSuccess() {
                // Finishes the activity and then ends the whole process.
                mActivity.finish();
                System.exit(0);
            }

            @Override
            public void onFailed(String message, String trace) {
            	AFSDK.getInstance().ToastMessage("退出失败");
            }
        });
    }

	// SDK接口: 登陆
    public static void SDK_Login() {
    	Log.e("SDK", "!!!SDK_Login");
        // When a user is already logged in, both host uid values are cleared first so that stale
        // ids do not stay; the login call runs in either case.
        if (User.getInstance().isLogin(mActivity)) { // 如果已经登录
        	AFSDK.getInstance().setValue("Game_Sdk_Uid", "");
            AFSDK.getInstance().setValue("Game_Used_Uid", "");
        }
        User.getInstance().login(mActivity); // 账号登录接口
    }
    private static void doLogin(){
    	// Sends the same CHECK_SESSION form as SDK_CheckSession but answers with 1002 or 1003
    	// instead of 1006 or 1007.
    	String url = AFSDK.getInstance().getValue("Client_Url");
    	RequestBody params = new FormBody.Builder().add("operation", "CHECK_SESSION")
    			.add("token", mToken).add("uid", mUid).build();
    	Log.e("SDK", "!!!doLogin");
    	MyHttpUtil.sendOkHttpRequest(url, params, new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                try {
                    JSONObject object = new JSONObject(response.body().string());
                    // getString throws when "valid" is absent, and turns a JSON boolean true into
                    // "true", so both the string and the boolean pass.
                    String validStr = object.getString("valid");
                    Log.e("SDK", "!!!valid"+validStr);
                    // Only the exact string "true" counts. Any other value, or a body that fails
                    // to parse, fails the login with 1003.
                    if (validStr.equals("true")) {
                    	// Game_Sdk_Uid is set only after the server accepts the session.
                    	AFSDK.getInstance().setValue("Game_Sdk_Uid", mUid);
                        Log.e("SDK", "!!!mUid:"+mUid+"mChannelId:"+mChannelId);
                        AFSDK.getInstance().sendEmptyMessage(1002);
                    } else {
                        AFSDK.getInstance().sendEmptyMessage(1003);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    AFSDK.getInstance().sendEmptyMessage(1003);
                }
            }
            //失败

            @Override
            public void onFailure(Call call, final IOException e) {
            	Log.d("Unity", "!!! onFailure response = " + e.getMessage());
            	// A network failure sends 1003 too.
            	AFSDK.getInstance().sendEmptyMessage(1003);
            }
        });
    }
    
 // SDK接口: session验证
    public static void SDK_CheckSession() {
		// Returns nothing itself; the host learns the result from 1006, which also refreshes
		// Game_Sdk_Uid, or from 1007.
		String url = AFSDK.getInstance().getValue("Client_Url");
		RequestBody params = new FormBody.Builder().add("operation", "CHECK_SESSION")
		.add("token", mToken).add("uid", mUid).build();
		MyHttpUtil.sendOkHttpRequest(url, params, new Callback() {
			@Override  
	        public void onResponse(Call call, Response response) throws IOException {  
	            try {
					JSONObject object = new JSONObject(response.body().string());
					// 判断登录用户是否有效
					String validStr = object.getString("valid");

					if (validStr.equals("true")) {
						AFSDK.getInstance().setValue("Game_Sdk_Uid", mUid);
						//成功结果
						AFSDK.getInstance().sendEmptyMessage(1006);
					} else {
						AFSDK.getInstance().sendEmptyMessage(1007);
					}
				} catch (Exception e) {
					e.printStackTrace();
					AFSDK.getInstance().sendEmptyMessage(1007);
				}
	        }  
			//失败
	          @Override  
	          public void onFailure(Call call, IOException e) {
	        	  // 1007: the request failed, or (above) the answer was not a "valid" of "true".
	        	  AFSDK.getInstance().sendEmptyMessage(1007);
	          }  
	      });  
    }
	// SDK接口: 切换用户
    public static void SDK_SwitchAccount() {
    	Log.e("SDK", "!!!SDK切换账号");
        // 107: QuickSDK 切换账号扩展功能
        if (Extend.getInstance().isFunctionSupported(107)) {
            Extend.getInstance().callFunction(mActivity, 107);
            // 如果使用QuickSDK的switch,需要game client实现SwitchAccountNotifier以获得新账号登录的用户信息
        } else {
            // The fallback is a full login, which clears the host uid values when a user is
            // already logged in.
            SDK_Login();
        }
    }
	// SDK接口: 退出确认
	public static void SDK_QuitDialog() {
      // When the channel shows its own exit dialog, Sdk.exit hands over and the ExitNotifier ends
      // the game; otherwise a local confirm dialog is shown.
      if (QuickSDK.getInstance().isShowExitDialog()) {
          Sdk.getInstance().exit(mActivity);
      } else {
          AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
          builder.setTitle("退出？");
          builder.setMessage("是否退出游戏？");
          builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
                  mActivity.finish();
                  System.exit(0);
              }
          });
          builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
              public void onClick(DialogInterface dialog, int which) {
                  dialog.dismiss();
              }
          });

          AlertDialog dialog = builder.create();
          // Touches outside the dialog do not dismiss it; the back key can still cancel it.
          dialog.setCanceledOnTouchOutside(false);
          dialog.show();
      }
	}
	// SDK接口: 用户中心
	public static void SDK_EnterUserCenter() {
		//不支持用户中心功能
		AFSDK.getInstance().ToastMessage("暂不支持该功能操作");
	}
	// SDK接口: 计费
	public static void SDK_ChargeCoin() {
		GameRoleInfo roleInfo = getRoleInfo();
		String charge_money_str = AFSDK.getInstance().getValue("Game_Charge_Money");
		// A missing or non-numeric value throws here, before any order is built, so no payment
		// starts.
		int charge_money = Integer.parseInt(charge_money_str);
		String rate_str = AFSDK.getInstance().getValue("Rate");
		float rate = Float.parseFloat(rate_str);
		// The cast truncates toward zero: Game_Charge_Money 650 with Rate 10 gives 6500 coins,
		// while Rate 0.15 gives 97.5, which becomes 97.
		int coinNum = (int)(charge_money * rate);
		String goodsId = AFSDK.getInstance().getValue("Game_Money_Name");
		String cpid = AFSDK.getInstance().getValue("Game_Charge_Cpid");
		String cburl = AFSDK.getInstance().getValue("Pay_Callback_Url");
        OrderInfo order = new OrderInfo();
        order.setCpOrderID(cpid);  //订单号
        Log.e("SDK", "!!!OrderId:"+cpid);
        order.setGoodsName("元宝");   //充值显示名字
        order.setQuantifier("个");  //计费单位
        // The description shows the same yuan as the amount below, so 650 is shown as "6.5元".
        order.setGoodsDesc( charge_money/100.0f +"元购买"+ coinNum +"元宝");
        order.setCount(coinNum); //购买数量
        // The amount is in whole yuan, so Game_Charge_Money is read as hundredths: 650 becomes
        // 6.5.
        order.setAmount(charge_money/100.0f);    //总金额
        // The goods ID is the coin count as text, for example "6500".
        order.setGoodsID(String.valueOf(coinNum));
        // The same cpid is sent as both the CP order ID and the extras field.
        order.setExtrasParams(cpid);// 自定义字段
        Payment.getInstance().pay(mActivity, order, roleInfo);
    }

	// SDK接口: 创建角色
	public static void SDK_OnRoleCreate() {
		// Unlike getRoleInfo, the role ID, level, VIP level and balance are fixed at "0" and the
		// guild name is fixed.
		GameRoleInfo roleInfo = new GameRoleInfo();
        // game_area 游戏大区ID
        roleInfo.setServerID(AFSDK.getInstance().getValue("Game_Server_Id"));
        roleInfo.setServerName(AFSDK.getInstance().getValue("Game_Server_Name"));// 游戏的大区名字
        roleInfo.setGameRoleName(AFSDK.getInstance().getValue("Game_Role_Name")); // 角色名
        roleInfo.setGameRoleID("0");
        roleInfo.setGameUserLevel("0"); // 角色等级
        roleInfo.setVipLevel("0"); // Vip等级
        roleInfo.setGameBalance("0");// 角色游戏币余额
        roleInfo.setPartyName("暂无");// 工会

        boolean createRole = true;
        // This is the only place that reports with createRole set to true.
        User.getInstance().setGameRoleInfo(mActivity, roleInfo, createRole);// 创建角色调用
    }
    // SDK接口: 进入游戏上报角色信息
    public static void SDK_OnEnterGame() {
    	// Entering the game and leveling up send the same report, with createRole set to false.
    	GameRoleInfo roleInfo = getRoleInfo();
        boolean createRole = false;
        User.getInstance().setGameRoleInfo(mActivity, roleInfo, createRole);
    }
    // SDK接口: 角色等级上报
    public static void SDK_OnRoleLevelUp() {
    	GameRoleInfo roleInfo = getRoleInfo();
        boolean createRole = false;
        User.getInstance().setGameRoleInfo(mActivity, roleInfo, createRole);
    }
    
    private static GameRoleInfo getRoleInfo(){
    	GameRoleInfo roleInfo = new GameRoleInfo();
        // game_area 游戏大区ID
        roleInfo.setServerID(AFSDK.getInstance().getValue("Game_Server_Id"));
        roleInfo.setServerName(AFSDK.getInstance().getValue("Game_Server_Name"));// 游戏的大区名字
        roleInfo.setGameRoleName(AFSDK.getInstance().getValue("Game_Role_Name")); // 角色名
        // The role ID comes from Game_Used_Uid, which SDK_Login blanks when a user is already
        // logged in.
        roleInfo.setGameRoleID(AFSDK.getInstance().getValue("Game_Used_Uid"));
        roleInfo.setGameUserLevel(AFSDK.getInstance().getValue("Game_Role_Level")); // 角色等级
        roleInfo.setVipLevel(AFSDK.getInstance().getValue("Game_Role_Vip_Level")); // Vip等级
        roleInfo.setGameBalance(AFSDK.getInstance().getValue("Game_Role_Money"));// 角色游戏币余额
        roleInfo.setPartyName(AFSDK.getInstance().getValue("Game_Role_Guild_Name"));// 工会
        
        return roleInfo;
    }
}
